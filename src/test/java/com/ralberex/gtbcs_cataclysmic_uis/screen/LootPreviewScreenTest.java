/*
 * Drives the loot preview on the Ignis boss screen end to end. Setup starts the game, drops any
 * cached previews, opens the screen and renders it twice around a pause. The test then clicks the
 * chip and checks the loading state, ticks the server and then the whole game so the reply reaches
 * the client, and checks the preview's items and rarities. A second click brings back the static
 * rewards. The private fields and methods are reached by name through Bosses and reflection.
 */
package com.ralberex.gtbcs_cataclysmic_uis.screen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.github.L_Ender.cataclysm.init.ModItems;
import com.ralberex.gtbcs_cataclysmic_uis.Bosses;
import com.ralberex.gtbcs_cataclysmic_uis.boss_screen.BossScreenData.RewardItem;
import com.ralberex.gtbcs_cataclysmic_uis.boss_screen.BossScreenData.RewardRarity;
import com.ralberex.gtbcs_cataclysmic_uis.boss_screen.BossScreenTarget;
import com.ralberex.gtbcs_cataclysmic_uis.utils.GCBUClientHelper;

import java.lang.reflect.Method;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import standin.host.ClientDriver;
import standin.host.IntegratedGame;

/** The loot preview round trip: chip -> LootPreviewRequestPacket -> flattener -> LootPreviewPacket -> screen. */
class LootPreviewScreenTest {

    /** cataclysm:entities/ignis in walk order: its two items, then boss_common's tag members. */
    private static final List<Item> IGNIS_LOOT = List.of(ModItems.IGNITIUM_INGOT.get(),
            ModItems.MUSIC_DISC_IGNIS.get(), Items.DIAMOND, Items.EXPERIENCE_BOTTLE);
    /**
     * The reward row shown before any preview is loaded. It matches the first two entries of
     * IGNIS_LOOT, so the preview differs from it only by the diamond and the experience bottle.
     */
    private static final List<Item> IGNIS_STATIC_REWARDS = List.of(ModItems.IGNITIUM_INGOT.get(),
            ModItems.MUSIC_DISC_IGNIS.get());

    @BeforeEach
    void openIgnisScreen() throws InterruptedException {
        IntegratedGame.start();
        GCBUClientHelper.clearLootPreviews(); // a preview left by another test would skip loading
        GCBUClientHelper.openBossScreen("ignis", BossScreenTarget.ofBlock(new BlockPos(0, 64, 2)));
        // The first frame draws the screen while it opens. The second, drawn after the wall-clock
        // animation has run, draws the chip, so clickChip's width check holds.
        ClientDriver.renderFrame();
        Thread.sleep(300); // the open animation runs on the wall clock
        ClientDriver.renderFrame();
    }

    @Test
    void chipRequestsPreviewShowsLoadingThenTheTableItemsAndHidesItAgain() throws Exception {
        // assertInstanceOf returns the screen already cast, ready for the reflective helpers.
        BossInfoScreen screen = assertInstanceOf(BossInfoScreen.class, ClientDriver.screen());
        assertEquals(IGNIS_STATIC_REWARDS, rewardAreaItems(screen));

        assertTrue(clickChip(screen));
        ClientDriver.renderFrame();
        // call returns an Object, so the cast unboxes it; a non-Boolean result would throw
        // ClassCastException here.
        assertTrue((boolean) call(screen, "isLootPreviewLoading"), "loading until the reply is handled");
        assertEquals(List.of(), rewardAreaItems(screen), "the loading notice replaces the reward row");

        // Ticking only the server handles the request and queues the answer for the client thread.
        // That is why exactly one task is pending and the cached preview is still null.
        IntegratedGame.server().tick(); // the server handles the request and answers
        assertEquals(1, IntegratedGame.clientThread().size(), "LootPreviewPacket is on its way");
        assertNull(GCBUClientHelper.getLootPreview("ignis"));

        // A full game tick lets the client run the queued reply, which stores the preview under
        // "ignis".
        IntegratedGame.tick();
        List<ItemStack> preview = GCBUClientHelper.getLootPreview("ignis");
        assertNotNull(preview);
        assertEquals(IGNIS_LOOT, preview.stream().map(ItemStack::getItem).toList());
        ClientDriver.renderFrame();
        assertFalse((boolean) call(screen, "isLootPreviewLoading"));
        assertEquals(IGNIS_LOOT, rewardAreaItems(screen), "the reward click areas stand for the table's items");
        @SuppressWarnings("unchecked")
        List<RewardItem> shown = (List<RewardItem>) call(screen, "activeRewards");
        // This follows IGNIS_LOOT's order: ingot EPIC, disc RARE, diamond NORMAL, bottle UNCOMMON.
        assertEquals(List.of(RewardRarity.EPIC, RewardRarity.RARE, RewardRarity.NORMAL, RewardRarity.UNCOMMON),
                shown.stream().map(RewardItem::getRarity).toList(), "frames follow each item's rarity");
        ClientDriver.saveFrame(Path.of("target/frames/ignis_loot_preview.png"));

        // A second click on the same chip toggles the preview off again.
        assertTrue(clickChip(screen));
        ClientDriver.renderFrame();
        assertEquals(IGNIS_STATIC_REWARDS, rewardAreaItems(screen), "the static rewards come back");
    }

    // ---------------------------------------------------------------------------------------

    /** Clicks the middle of the chip as last drawn; its rectangle only counts once drawn. */
    private static boolean clickChip(BossInfoScreen screen) throws Exception {
        Object chip = Bosses.field(screen, "lootToggleButton");
        int width = (int) Bosses.field(chip, "width");
        // A zero width means the chip was never drawn, so the test fails here instead of clicking
        // a rectangle that does not count.
        assertTrue(width > 0, "chip drawn");
        return Bosses.clickCentre(chip);
    }

    /**
     * Maps each reward click area's private item field to its Item, in list order. The result is
     * empty while the loading notice is shown.
     */
    private static List<Item> rewardAreaItems(BossInfoScreen screen) throws Exception {
        List<?> areas = (List<?>) Bosses.field(screen, "rewardClickAreas");
        return areas.stream().map(area -> {
            try {
                return ((ItemStack) Bosses.field(area, "item")).getItem();
            } catch (ReflectiveOperationException e) {
                // The checked reflection exception is wrapped because the lambda passed to map
                // cannot throw it.
                throw new IllegalStateException(e);
            }
        }).toList();
    }

    /**
     * Reaches only no-argument methods declared on the object's own runtime class, because
     * getDeclaredMethod does not search superclasses; setAccessible opens private ones.
     */
    private static Object call(Object owner, String name) throws ReflectiveOperationException {
        Method m = owner.getClass().getDeclaredMethod(name);
        m.setAccessible(true);
        return m.invoke(owner);
    }
}
