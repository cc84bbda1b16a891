// Stand-in for Minecraft 1.21.1's ReloadableServerRegistries: the loot tables of the loaded data
// packs, read from data/<namespace>/loot_table/<path>.json on the class path.
package net.minecraft.server;

import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.storage.loot.LootTable;
import standin.host.ClassPathResources;

public final class ReloadableServerRegistries {
    private ReloadableServerRegistries() {}

    public static class Holder {
        private final Map<ResourceLocation, LootTable> lootTables = new HashMap<>();

        /** LootTable.EMPTY for an id no data file defines. */
        public LootTable getLootTable(ResourceKey<LootTable> key) {
            // Reads each table from the class path on first request and caches it in this holder,
            // where Minecraft loads all tables during the reload.
            return lootTables.computeIfAbsent(key.location(), Holder::read);
        }

        private static LootTable read(ResourceLocation id) {
            try (InputStream in = ClassPathResources.open("data/" + id.getNamespace() + "/loot_table/" + id.getPath() + ".json")) {
                if (in == null) return LootTable.EMPTY;
                return new LootTable(JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject());
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
    }
}
