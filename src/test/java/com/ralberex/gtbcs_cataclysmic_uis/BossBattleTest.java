/*
 * Drives the server side of a confirmed battle through IntegratedGame. Each test places a boss
 * trigger, then sends StartBossBattlePacket from the client the way the screen sends it. It ticks
 * once so the server handles the packet, then checks the world, the inventory or the action-bar
 * message. confirm always pairs the send with that tick, so every assertion after it sees the
 * packet already handled. The cases cover each boss's catalyst rule, creative play and missing
 * catalysts. They also cover packets the server drops: a negative difficulty, a target out of
 * reach and a target that no longer exists.
 */
package com.ralberex.gtbcs_cataclysmic_uis;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.github.L_Ender.cataclysm.blockentities.AltarOfAbyss_Block_Entity;
import com.github.L_Ender.cataclysm.blockentities.AltarOfFire_Block_Entity;
import com.github.L_Ender.cataclysm.blocks.Cursed_Tombstone_Block;
import com.github.L_Ender.cataclysm.entity.InternalAnimationMonster.IABossMonsters.Ancient_Remnant.Ancient_Remnant_Entity;
import com.github.L_Ender.cataclysm.entity.InternalAnimationMonster.IABossMonsters.Scylla.Scylla_Entity;
import com.github.L_Ender.cataclysm.init.ModBlocks;
import com.github.L_Ender.cataclysm.init.ModItems;
import com.ralberex.gtbcs_cataclysmic_uis.boss_screen.BossScreenTarget;
import com.ralberex.gtbcs_cataclysmic_uis.network.StartBossBattlePacket;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.network.PacketDistributor;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import standin.host.IntegratedGame;

/**
 * StartBossBattlePacket sent from the client as the screen sends it: the server checks it and
 * runs the target's onBattleTrigger.
 */
class BossBattleTest {
    /**
     * Two blocks along z from where startGame puts the player, well inside reach. Tests that need
     * a second trigger place it at POS offset by one along x.
     */
    private static final BlockPos POS = new BlockPos(0, 64, 2);

    private ServerPlayer player;

    @BeforeEach
    void startGame() {
        player = IntegratedGame.start();
        // x 0.5 and z 0.5 stand the player at the centre of block 0,0, which is the point the
        // reach case measures from.
        player.setPos(0.5, 64.5, 0.5);
    }

    /**
     * The tick lets the server run the queued packet; without it, the assertions would read the
     * world before the battle was started.
     */
    private static void confirm(BossScreenTarget target, int difficulty) {
        PacketDistributor.sendToServer(new StartBossBattlePacket(target, difficulty));
        IntegratedGame.tick();
    }

    /**
     * Reads the client's overlay message, where the tests expect the server's feedback for a
     * refused trigger to appear.
     */
    private static Component actionBar() {
        return Minecraft.getInstance().gui.getOverlayMessage();
    }

    /**
     * Replaces whatever the slot held, so the later count checks start from a known number.
     */
    private void give(int slot, Item item, int count) {
        player.getInventory().setItem(slot, new ItemStack(item, count));
    }

    /**
     * Five ashes in slot 3: the altar gets one and 4 remain. The second confirm finds the altar
     * already holding ashes, and the count stays at 4.
     */
    @Test
    void altarOfFireTakesOneBurningAshes() {
        AltarOfFire_Block_Entity altar = Bosses.altarOfFire(POS);
        give(3, ModItems.BURNING_ASHES.get(), 5);
        confirm(BossScreenTarget.ofBlock(POS), 0);
        assertTrue(altar.getItem(0).is(ModItems.BURNING_ASHES.get()));
        assertEquals(1, altar.getItem(0).getCount());
        assertEquals(4, player.getInventory().getItem(3).getCount());

        // A second trigger on the filled altar takes nothing more.
        confirm(BossScreenTarget.ofBlock(POS), 0);
        assertEquals(4, player.getInventory().getItem(3).getCount());
    }

    /**
     * In creative the altars still receive one catalyst each, but the player's stacks stay at 5
     * and 2.
     */
    @Test
    void creativePlayerKeepsTheCatalyst() {
        player.setCreative(true);
        AltarOfFire_Block_Entity fire = Bosses.altarOfFire(POS);
        AltarOfAbyss_Block_Entity abyss = Bosses.altarOfAbyss(POS.offset(1, 0, 0));
        give(0, ModItems.BURNING_ASHES.get(), 5);
        give(1, ModItems.ABYSSAL_SACRIFICE.get(), 2);
        confirm(BossScreenTarget.ofBlock(POS), 0);
        confirm(BossScreenTarget.ofBlock(POS.offset(1, 0, 0)), 0);
        assertEquals(1, fire.getItem(0).getCount());
        assertEquals(1, abyss.getItem(0).getCount());
        assertEquals(5, player.getInventory().getItem(0).getCount());
        assertEquals(2, player.getInventory().getItem(1).getCount());
    }

    /**
     * The abyss altar takes one of the two sacrifices from slot 7, leaving 1.
     */
    @Test
    void altarOfAbyssGetsOneAbyssalSacrifice() {
        AltarOfAbyss_Block_Entity altar = Bosses.altarOfAbyss(POS);
        give(7, ModItems.ABYSSAL_SACRIFICE.get(), 2);
        confirm(BossScreenTarget.ofBlock(POS), 0);
        assertTrue(altar.getItem(0).is(ModItems.ABYSSAL_SACRIFICE.get()));
        assertEquals(1, altar.getItem(0).getCount());
        assertEquals(1, player.getInventory().getItem(7).getCount());
    }

    /**
     * A POWERED tombstone ends up LIT and still powered. An unpowered tombstone keeps exactly its
     * previous state, and the action bar shows the redstone message instead.
     */
    @Test
    void poweredTombstoneIsLitAndAnUnpoweredOneShowsItsMessage() {
        BlockState unlit = ModBlocks.CURSED_TOMBSTONE.get().defaultBlockState();
        Bosses.tombstone(POS, unlit.setValue(Cursed_Tombstone_Block.POWERED, true));
        confirm(BossScreenTarget.ofBlock(POS), 0);
        BlockState after = IntegratedGame.level().getBlockState(POS);
        assertTrue(after.getValue(Cursed_Tombstone_Block.LIT));
        assertTrue(after.getValue(Cursed_Tombstone_Block.POWERED));

        BlockPos other = POS.offset(1, 0, 0);
        Bosses.tombstone(other, unlit);
        confirm(BossScreenTarget.ofBlock(other), 0);
        assertEquals(unlit, IntegratedGame.level().getBlockState(other));
        assertEquals("The tombstone needs a redstone signal", actionBar().getString());
    }

    /**
     * Scylla needs no catalyst: the confirmed trigger alone sets her active flag.
     */
    @Test
    void scyllaIsWokenByItsOwnInteraction() {
        Scylla_Entity scylla = Bosses.spawn(new Scylla_Entity(IntegratedGame.level()), 3, 64, 0);
        confirm(BossScreenTarget.ofEntity(scylla), 0);
        assertTrue(scylla.getAct());
    }

    /**
     * The necklace held in the off hand is used up, leaving the off hand empty.
     */
    @Test
    void ancientRemnantGetsTheNecklaceHeld() {
        Ancient_Remnant_Entity remnant = Bosses.spawn(new Ancient_Remnant_Entity(IntegratedGame.level()), 3, 64, 0);
        player.setItemInHand(InteractionHand.OFF_HAND, new ItemStack(ModItems.NECKLACE_OF_THE_DESERT.get()));
        confirm(BossScreenTarget.ofEntity(remnant), 0);
        assertTrue(remnant.getNecklace());
        assertTrue(player.getOffhandItem().isEmpty());
    }

    /**
     * With the necklaces only in slot 20, one of the two is taken from there. The off hand keeps
     * its stack of 3 bones, equal to the stack given.
     */
    @Test
    void ancientRemnantGetsTheNecklaceFromTheInventoryAndTheOffHandComesBack() {
        Ancient_Remnant_Entity remnant = Bosses.spawn(new Ancient_Remnant_Entity(IntegratedGame.level()), 3, 64, 0);
        give(20, ModItems.NECKLACE_OF_THE_DESERT.get(), 2);
        ItemStack bone = new ItemStack(Items.BONE, 3);
        player.setItemInHand(InteractionHand.OFF_HAND, bone);
        confirm(BossScreenTarget.ofEntity(remnant), 0);
        assertTrue(remnant.getNecklace());
        assertEquals(bone, player.getOffhandItem());
        assertEquals(1, player.getInventory().getItem(20).getCount());
        assertTrue(player.getInventory().getItem(20).is(ModItems.NECKLACE_OF_THE_DESERT.get()));
    }

    /**
     * Each boss that needs a catalyst refuses without one and leaves its altar or entity
     * unchanged. It shows its own translated missing_catalyst key. The action bar is read right
     * after each confirm, so each check sees that boss's message and not an earlier one.
     */
    @Test
    void withoutTheCatalystTheMissingCatalystMessageShowsAndNothingChanges() {
        AltarOfFire_Block_Entity fire = Bosses.altarOfFire(POS);
        confirm(BossScreenTarget.ofBlock(POS), 0);
        assertTrue(fire.getItem(0).isEmpty());
        assertEquals(Component.translatable("message.gtbcs_cataclysmic_uis.ignis.missing_catalyst").getString(), actionBar().getString());

        AltarOfAbyss_Block_Entity abyss = Bosses.altarOfAbyss(POS.offset(1, 0, 0));
        confirm(BossScreenTarget.ofBlock(POS.offset(1, 0, 0)), 0);
        assertTrue(abyss.getItem(0).isEmpty());
        assertEquals(Component.translatable("message.gtbcs_cataclysmic_uis.the_leviathan.missing_catalyst").getString(), actionBar().getString());

        Ancient_Remnant_Entity remnant = Bosses.spawn(new Ancient_Remnant_Entity(IntegratedGame.level()), 3, 64, 0);
        confirm(BossScreenTarget.ofEntity(remnant), 0);
        assertFalse(remnant.getNecklace());
        assertEquals(Component.translatable("message.gtbcs_cataclysmic_uis.ancient_remnant.missing_catalyst").getString(), actionBar().getString());
    }

    /**
     * Every case draws on the same five ashes in slot 0, and only the in-reach altar at z 12 takes
     * one. The final count of 4 therefore shows that the negative difficulty, the far altar, the
     * discarded Scylla and the removed altar each took nothing.
     */
    @Test
    void theServerDropsANegativeDifficultyAFarTargetAndAGoneOne() {
        give(0, ModItems.BURNING_ASHES.get(), 5);
        AltarOfFire_Block_Entity near = Bosses.altarOfFire(POS);
        confirm(BossScreenTarget.ofBlock(POS), -1);
        assertTrue(near.getItem(0).isEmpty());

        // The player stands at the centre of x 0, z 0: a block 13 away is too far, 12 is not.
        BlockPos thirteen = new BlockPos(0, 64, 13);
        AltarOfFire_Block_Entity tooFar = Bosses.altarOfFire(thirteen);
        confirm(BossScreenTarget.ofBlock(thirteen), 0);
        assertTrue(tooFar.getItem(0).isEmpty());
        BlockPos twelve = new BlockPos(0, 64, 12);
        AltarOfFire_Block_Entity inReach = Bosses.altarOfFire(twelve);
        confirm(BossScreenTarget.ofBlock(twelve), 0);
        assertEquals(1, inReach.getItem(0).getCount());

        Scylla_Entity scylla = Bosses.spawn(new Scylla_Entity(IntegratedGame.level()), 3, 64, 0);
        // discard takes Scylla out of the level before the packet arrives, so the target names an
        // entity the server no longer has.
        scylla.discard();
        confirm(BossScreenTarget.ofEntity(scylla), 0);
        assertFalse(scylla.getAct());
        // Removing the block also removes its altar block entity, so POS no longer holds a
        // trigger.
        IntegratedGame.level().removeBlock(POS);
        confirm(BossScreenTarget.ofBlock(POS), 0);
        assertEquals(4, player.getInventory().getItem(0).getCount());
    }
}
