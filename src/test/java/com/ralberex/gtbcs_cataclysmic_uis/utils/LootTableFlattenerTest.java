package com.ralberex.gtbcs_cataclysmic_uis.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.github.L_Ender.cataclysm.init.ModBlocks;
import com.github.L_Ender.cataclysm.init.ModItems;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.Rarity;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import standin.host.IntegratedGame;

/** The loot preview, server half: LootTableFlattener on the stand-in's data packs (test data under data/gtbcs_test). */
class LootTableFlattenerTest {

    private static final String NS = "gtbcs_test";
    private final List<Path> written = new ArrayList<>();
    private ServerPlayer player;

    @BeforeEach
    void startGame() {
        player = IntegratedGame.start();
        LootTableFlattener.clearCache(); // isolation from other tests in this JVM
    }

    @AfterEach
    void removeWrittenData() throws IOException {
        for (Path file : written) Files.deleteIfExists(file);
    }

    @Test
    void walkCollectsItemsTagMembersAndNestedTablesThroughCompositesAndReadsACycleOnce() {
        // root: bone, an unregistered id and an empty entry; alternatives{lacrima, group{tidal claws,
        // tag walk_spoils}}; nested cycle_a -> 10 x cycle_b -> 10 x cycle_a. Walking the cycle again
        // each time round (stopped only by the depth limit) would take about 10^8 table reads.
        List<Item> items = assertTimeoutPreemptively(Duration.ofSeconds(10),
                () -> items(LootTableFlattener.flatten(player, id("walk/root"))));

        assertEquals(List.of(Items.BONE, ModItems.LACRIMA.get(), ModItems.TIDAL_CLAWS.get(),
                        Items.NETHER_STAR, ModItems.ESSENCE_OF_THE_STORM.get(),
                        ModItems.CURSIUM_INGOT.get(), ModBlocks.ABYSSAL_EGG.get().asItem()),
                items, "every branch of the composites, the tag's registered members and both tables of "
                        + "the cycle once each, in walk order; no air for the empty entry or unknown ids");
    }

    @Test
    void unknownTableGivesEmptyList() {
        assertEquals(List.of(), LootTableFlattener.flatten(player, id("no_such_table")));
    }

    @Test
    void walkStopsAtMaxEntries() throws IOException {
        int over = LootTableFlattener.MAX_ENTRIES + 44;
        List<Item> fillers = registerFillerItems(over);
        writeData("tags/item/many.json", "{\"values\": [" + IntStream.range(0, over)
                .mapToObj(i -> "\"" + NS + ":filler_" + i + "\"").collect(Collectors.joining(",")) + "]}");

        // capped: the 300-member tag, then a nether star in a later pool.
        List<Item> items = items(LootTableFlattener.flatten(player, id("capped")));

        assertEquals(LootTableFlattener.MAX_ENTRIES, items.size());
        assertEquals(fillers.subList(0, LootTableFlattener.MAX_ENTRIES), items,
                "the first MAX_ENTRIES tag members and nothing after them");
    }

    @Test
    void cacheHoldsPerTableUntilTheServerStopsOrDataPacksReload() throws IOException {
        ResourceLocation table = id("mutable");
        writeData("loot_table/mutable.json", singleItemTable("minecraft:diamond"));
        List<ItemStack> first = LootTableFlattener.flatten(player, table);
        assertEquals(List.of(Items.DIAMOND), items(first));

        // The data changes and the server reads it again, but nothing tells the mod.
        writeData("loot_table/mutable.json", singleItemTable("minecraft:bone"));
        IntegratedGame.server().reloadResources();
        assertSame(first, LootTableFlattener.flatten(player, table), "cached until an event clears it");

        IntegratedGame.stop();
        assertEquals(List.of(Items.BONE), items(LootTableFlattener.flatten(player, table)),
                "ServerStoppedEvent clears the cache");

        writeData("loot_table/mutable.json", singleItemTable("minecraft:experience_bottle"));
        IntegratedGame.reloadDataPacks();
        assertEquals(List.of(Items.EXPERIENCE_BOTTLE), items(LootTableFlattener.flatten(player, table)),
                "OnDatapackSyncEvent clears the cache");
    }

    // ---------------------------------------------------------------------------------------

    private static ResourceLocation id(String path) {
        return ResourceLocation.fromNamespaceAndPath(NS, path);
    }

    private static List<Item> items(List<ItemStack> stacks) {
        return stacks.stream().map(ItemStack::getItem).toList();
    }

    private static String singleItemTable(String item) {
        return "{\"pools\": [{\"rolls\": 1, \"entries\": [{\"type\": \"minecraft:item\", \"name\": \"" + item + "\"}]}]}";
    }

    /**
     * The only place this test adds items: the public registration call a mod uses. The stand-in
     * registers only a handful of items, fewer than MAX_ENTRIES.
     */
    private static List<Item> registerFillerItems(int count) {
        List<Item> fillers = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            ResourceLocation fillerId = id("filler_" + i);
            fillers.add(BuiltInRegistries.ITEM.containsKey(fillerId) ? BuiltInRegistries.ITEM.get(fillerId)
                    : Item.register(fillerId, new Item(Rarity.COMMON)));
        }
        return fillers;
    }

    /** Writes data/gtbcs_test/<path> into the test class path, where the stand-in reads data packs. */
    private void writeData(String path, String json) throws IOException {
        Path root;
        try {
            root = Path.of(LootTableFlattenerTest.class.getProtectionDomain().getCodeSource().getLocation().toURI());
        } catch (java.net.URISyntaxException e) {
            throw new IllegalStateException(e);
        }
        assertTrue(Files.isDirectory(root), "test classes are a directory on the class path");
        Path file = root.resolve("data").resolve(NS).resolve(path);
        Files.createDirectories(file.getParent());
        Files.writeString(file, json);
        if (!written.contains(file)) written.add(file);
    }
}
