package com.ralberex.gtbcs_cataclysmic_uis.utils;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.logging.LogUtils;
import com.mojang.serialization.JsonOps;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.RegistryOps;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.TagKey;
import net.minecraft.util.GsonHelper;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.parameters.LootContextParam;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSet;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;

import org.slf4j.Logger;

/**
 * Turns a loot table id into a list of item stacks the player can hope to see.
 *
 * <p>Loot tables hide their contents behind pools, entries, tags and nested tables, so the contents
 * cannot be read straight off the record. This walks the structure recursively and also rolls the
 * table against a player context so that modifier added drops show up too. The result is a best
 * effort preview, not an exact guarantee.
 */
public final class LootTableFlattener {

    /** Upper bound on collected entries. */
    public static final int MAX_ENTRIES = 256;

    /** Maximum nesting depth when following loot tables that reference other tables. */
    private static final int MAX_DEPTH = 8;

    /** How many times the table is rolled against the player to surface modifier drops. */
    private static final int SAMPLE_ROLLS = 48;

    private static final Logger LOGGER = LogUtils.getLogger();

    /**
     * Keyed by table id only, not by player. The first caller's context and held tool decide the
     * sampled drops for everyone until clearCache runs.
     */
    private static final Map<ResourceLocation, List<ItemStack>> CACHE = new HashMap<>();

    private LootTableFlattener() {}

    /** Forgets every cached preview. */
    public static void clearCache() {
        // Nothing else evicts entries. A cached list stays until this is called.
        CACHE.clear();
    }

    /**
     * Builds the preview list for a loot table. Cached per table, so only the first call for a given
     * table does any real work.
     *
     * @param player the player whose context drives the sample rolls
     * @param tableId the loot table to preview, namespace plus path without the {@code loot_table/} prefix
     * @return read only list of stacks, never null
     */
    public static List<ItemStack> flatten(ServerPlayer player, ResourceLocation tableId) {
        if (player == null || tableId == null) {
            // Null input returns an empty list and caches nothing.
            return List.of();
        }

        List<ItemStack> cached = CACHE.get(tableId);
        if (cached != null) {
            return cached;
        }

        MinecraftServer server = player.server;
        // LinkedHashSet drops duplicates and keeps first-seen order, so structure items come
        // before sampled ones.
        Set<Item> items = new LinkedHashSet<>();

        // The structure walk runs first, so its items claim the MAX_ENTRIES budget before sampling
        // adds any.
        collectTable(server, tableId, items, new HashSet<>(), 0);
        sampleModifiedLoot(player, tableId, items);

        List<ItemStack> result = new ArrayList<>(items.size());
        for (Item item : items) {
            // Only the item survives. Counts and components from the table are lost, and every
            // stack has a count of 1.
            result.add(new ItemStack(item));
        }
        // The list is immutable, so the cached instance can be handed to every caller.
        List<ItemStack> frozen = List.copyOf(result);
        CACHE.put(tableId, frozen);
        return frozen;
    }

    /* -------------------------------------------------------------------- */
    /* Static structure walk                                                */
    /* -------------------------------------------------------------------- */

    /** Walks a table by reading its definition and following item, tag and nested table entries. */
    private static void collectTable(MinecraftServer server, ResourceLocation tableId, Set<Item> out,
            Set<ResourceLocation> visited, int depth) {
        // Depth grows only through nested table entries, so levels 0 to 8 are read. visited is
        // shared across the whole walk, which means a table reached twice, or through a cycle, is
        // read once.
        if (depth > MAX_DEPTH || !visited.add(tableId) || out.size() >= MAX_ENTRIES) {
            return;
        }

        LootTable table = server.reloadableRegistries()
                .getLootTable(ResourceKey.create(Registries.LOOT_TABLE, tableId));
        // Unknown ids come back as LootTable.EMPTY, which is compared here by identity.
        if (table == LootTable.EMPTY) {
            LOGGER.warn("No loot table found for '{}'. Ids are namespace plus the path under "
                    + "loot_table, without the file extension.", tableId);
            return;
        }

        JsonElement json;
        try {
            // RegistryOps lets registry references inside the table encode. Any failure skips this
            // table but leaves the rest of the walk running.
            RegistryOps<JsonElement> ops = RegistryOps.create(JsonOps.INSTANCE,
                    server.registryAccess());
            // Serialize back to JSON so pools and entries can be inspected generically.
            json = LootTable.DIRECT_CODEC.encodeStart(ops, table)
                    .getOrThrow();
        } catch (Exception e) {
            LOGGER.warn("Could not read loot table '{}'", tableId, e);
            return;
        }

        // A table without an object shape or a pools array contributes nothing, and this is not
        // treated as an error.
        if (!json.isJsonObject()) {
            return;
        }
        JsonObject object = json.getAsJsonObject();
        JsonArray pools = GsonHelper.getAsJsonArray(object, "pools", null);
        if (pools == null) {
            return;
        }

        for (JsonElement poolElement : pools) {
            if (!poolElement.isJsonObject()) {
                continue;
            }
            JsonArray entries = GsonHelper.getAsJsonArray(poolElement.getAsJsonObject(), "entries",
                    null);
            if (entries == null) {
                continue;
            }
            for (JsonElement entryElement : entries) {
                // Entries of one table stay at the same depth. Only a nested table reference adds
                // a level.
                collectEntry(server, entryElement, out, visited, depth);
            }
        }
    }

    private static void collectEntry(MinecraftServer server, JsonElement element, Set<Item> out,
            Set<ResourceLocation> visited, int depth) {
        if (!element.isJsonObject() || out.size() >= MAX_ENTRIES) {
            return;
        }
        JsonObject entry = element.getAsJsonObject();

        // alternatives and group wrap child entries instead of naming a drop themselves.
        JsonArray children = GsonHelper.getAsJsonArray(entry, "children", null);
        // Composite entries are expanded before type is read. Their conditions are ignored, so
        // every branch counts.
        if (children != null) {
            for (JsonElement child : children) {
                collectEntry(server, child, out, visited, depth);
            }
            return;
        }

        String type = GsonHelper.getAsString(entry, "type", "");
        // A nested table entry names its table under "value", the other entries under "name". An
        // inline table in "value" has no id and is not followed.
        JsonElement nested = entry.get("value");
        String name = type.endsWith("loot_table") && nested != null && nested.isJsonPrimitive()
                ? nested.getAsString() : GsonHelper.getAsString(entry, "name", "");
        // Entries without a parsable name, such as empty entries, stop here.
        ResourceLocation source = ResourceLocation.tryParse(name);
        if (source == null) {
            return;
        }

        // Types are matched by suffix, so the namespace prefix does not matter. Unmatched types
        // add nothing.
        if (type.endsWith("item")) {
            addItem(out, source);
        } else if (type.endsWith("tag")) {
            addTag(out, source);
        } else if (type.endsWith("loot_table")) {
            collectTable(server, source, out, visited, depth + 1);
        }
        // empty entries roll nothing and are deliberately ignored.
    }

    /* -------------------------------------------------------------------- */
    /* Sampled walk                                                         */
    /* -------------------------------------------------------------------- */

    /** Rolls the table against a player built context so condition gated drops can appear. */
    private static void sampleModifiedLoot(ServerPlayer player, ResourceLocation tableId,
            Set<Item> out) {
        // A missing table yields no samples. Any structure results are kept.
        LootTable table = player.server.reloadableRegistries()
                .getLootTable(ResourceKey.create(Registries.LOOT_TABLE, tableId));
        if (table == LootTable.EMPTY) {
            return;
        }

        // One context is built and reused for all rolls.
        LootParams params = buildSampleParams(player, table.getParamSet());
        if (params == null) {
            return;
        }

        // Up to 48 rolls. The size limit is checked only before each roll, and sampling stops
        // early once it is reached.
        for (int roll = 0; roll < SAMPLE_ROLLS && out.size() < MAX_ENTRIES; roll++) {
            try {
                for (ItemStack stack : table.getRandomItems(params)) {
                    if (!stack.isEmpty()) {
                        out.add(stack.getItem());
                    }
                }
            } catch (Exception e) {
                // The first failing roll ends sampling. Items from earlier rolls are kept.
                LOGGER.debug("Sampling roll failed for loot table '{}'", tableId, e);
                return;
            }
        }
    }

    /**
     * Supplies the context parameters the table allows with plausible player values, so loot
     * tables gated on attacker, tool or origin conditions can still roll. Returns null when the
     * parameter set cannot be satisfied.
     */
    private static LootParams buildSampleParams(ServerPlayer player, LootContextParamSet paramSet) {
        ServerLevel level = player.serverLevel();
        LootParams.Builder builder = new LootParams.Builder(level);
        Set<LootContextParam<?>> allowed = paramSet.getAllowed();

        // Each value is offered only if the set allows it. If a required parameter goes
        // unsupplied, create throws and sampling is skipped.
        offer(builder, allowed, LootContextParams.ORIGIN, player.position());
        offer(builder, allowed, LootContextParams.THIS_ENTITY, player);
        // The player fills every attacker role, so conditions on a player kill can pass.
        offer(builder, allowed, LootContextParams.ATTACKING_ENTITY, player);
        offer(builder, allowed, LootContextParams.DIRECT_ATTACKING_ENTITY, player);
        offer(builder, allowed, LootContextParams.LAST_DAMAGE_PLAYER, player);
        offer(builder, allowed, LootContextParams.DAMAGE_SOURCE,
                level.damageSources().generic());
        // The current main-hand item acts as the tool, so tool-gated drops depend on what is held
        // at the first call for this table.
        offer(builder, allowed, LootContextParams.TOOL, player.getMainHandItem());
        offer(builder, allowed, LootContextParams.BLOCK_STATE, Blocks.STONE.defaultBlockState());
        offer(builder, allowed, LootContextParams.EXPLOSION_RADIUS, 0.0F);

        try {
            return builder.create(paramSet);
        } catch (Exception e) {
            LOGGER.debug("Could not build a sampling context for this parameter set", e);
            return null;
        }
    }

    /** Adds a parameter only when the table's context set actually allows it. */
    private static <T> void offer(LootParams.Builder builder, Set<LootContextParam<?>> allowed,
            LootContextParam<T> param, T value) {
        if (allowed.contains(param)) {
            builder.withParameter(param, value);
        }
    }

    /* -------------------------------------------------------------------- */
    /* Registry lookups                                                     */
    /* -------------------------------------------------------------------- */

    private static void addItem(Set<Item> out, ResourceLocation id) {
        Item item = BuiltInRegistries.ITEM.get(id);
        // get falls back to the default value (air) for unknown ids, so guard against that.
        if (item != Items.AIR) {
            out.add(item);
        }
    }

    private static void addTag(Set<Item> out, ResourceLocation tagId) {
        TagKey<Item> tag = TagKey.create(Registries.ITEM, tagId);
        // An absent tag adds nothing. The limit is checked per holder, so a large tag stops at
        // MAX_ENTRIES.
        BuiltInRegistries.ITEM.getTag(tag).ifPresent(holders -> {
            for (Holder<Item> holder : holders) {
                if (out.size() >= MAX_ENTRIES) {
                    return;
                }
                out.add(holder.value());
            }
        });
    }

}
