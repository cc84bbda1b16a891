// Stand-in for Minecraft 1.21.1's LootTable: a table read from its JSON data file. It rolls its
// pools by weight (conditions and functions are not modelled) and encodes back to that JSON.
package net.minecraft.world.level.storage.loot;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.util.GsonHelper;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSet;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSets;

public class LootTable {
    public static final LootTable EMPTY = new LootTable(new JsonObject());

    public static final Codec<LootTable> DIRECT_CODEC = new Codec<>() {
        @Override
        public <T> DataResult<T> encodeStart(DynamicOps<T> ops, LootTable table) {
            return DataResult.success(ops.fromJson(table.json.deepCopy()));
        }
    };

    private static final Random RANDOM = new Random();
    /** The tables whose roll is under way on this thread, outermost first. */
    private static final ThreadLocal<Set<LootTable>> ROLLING = ThreadLocal.withInitial(HashSet::new);

    private final JsonObject json;

    public LootTable(JsonObject json) {
        this.json = json;
    }

    public LootContextParamSet getParamSet() {
        return json.has("type") ? LootContextParamSets.byId(json.get("type").getAsString()) : LootContextParamSets.ALL_PARAMS;
    }

    public List<ItemStack> getRandomItems(LootParams params) {
        List<ItemStack> drops = new ArrayList<>();
        // A table already being rolled further up the chain of nested tables rolls nothing, so a
        // cycle of tables ends.
        if (!ROLLING.get().add(this)) return drops;
        try {
            JsonArray pools = GsonHelper.getAsJsonArray(json, "pools", new JsonArray());
            for (JsonElement pool : pools) {
                // bonus_rolls is never read, so luck adds no rolls here as it does in the game.
                int rolls = rolls(pool.getAsJsonObject().get("rolls"));
                JsonArray entries = GsonHelper.getAsJsonArray(pool.getAsJsonObject(), "entries", new JsonArray());
                for (int i = 0; i < rolls && !entries.isEmpty(); i++) {
                    rollEntry(pickByWeight(entries), params, drops);
                }
            }
        } finally {
            ROLLING.get().remove(this);
        }
        return drops;
    }

    private static int rolls(JsonElement rolls) {
        if (rolls == null) return 1;
        if (rolls.isJsonPrimitive()) return rolls.getAsInt();
        JsonObject range = rolls.getAsJsonObject();
        // Reads a range as whole-number min and max and ignores its provider type, where the game
        // also takes fractional and non-uniform providers.
        int min = range.get("min").getAsInt();
        return min + RANDOM.nextInt(range.get("max").getAsInt() - min + 1);
    }

    private static JsonObject pickByWeight(JsonArray entries) {
        int total = 0;
        for (JsonElement entry : entries) total += weight(entry.getAsJsonObject());
        // Weights that sum to zero make nextInt throw here, where the game rolls nothing from that
        // pool.
        int pick = RANDOM.nextInt(total);
        for (JsonElement entry : entries) {
            pick -= weight(entry.getAsJsonObject());
            if (pick < 0) return entry.getAsJsonObject();
        }
        throw new IllegalStateException("No entry picked");
    }

    private static int weight(JsonObject entry) {
        return entry.has("weight") ? entry.get("weight").getAsInt() : 1;
    }

    /** alternatives takes its first child, group and sequence all of them. */
    private static void rollEntry(JsonObject entry, LootParams params, List<ItemStack> drops) {
        String type = GsonHelper.getAsString(entry, "type", "");
        String name = GsonHelper.getAsString(entry, type.equals("minecraft:loot_table") ? "value" : "name", "");
        switch (type) {
            case "minecraft:item" -> drops.add(new ItemStack(BuiltInRegistries.ITEM.get(ResourceLocation.parse(name))));
            // Always gives one of every item in the tag; the game, with expand set, picks a single
            // one at random.
            case "minecraft:tag" -> BuiltInRegistries.ITEM.getTag(TagKey.create(Registries.ITEM, ResourceLocation.parse(name)))
                    .ifPresent(tag -> {
                        for (Holder<Item> holder : tag) drops.add(new ItemStack(holder.value()));
                    });
            case "minecraft:loot_table" -> drops.addAll(params.getLevel().getServer().reloadableRegistries()
                    .getLootTable(ResourceKey.create(Registries.LOOT_TABLE, ResourceLocation.parse(name))).getRandomItems(params));
            case "minecraft:alternatives" -> rollEntry(entry.getAsJsonArray("children").get(0).getAsJsonObject(), params, drops);
            case "minecraft:group", "minecraft:sequence" -> {
                for (JsonElement child : entry.getAsJsonArray("children")) rollEntry(child.getAsJsonObject(), params, drops);
            }
            case "minecraft:empty" -> { }
            default -> throw new IllegalArgumentException("Unknown loot entry type " + type);
        }
    }
}
