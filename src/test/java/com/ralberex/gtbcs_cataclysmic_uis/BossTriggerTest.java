/*
 * Checks that right-clicking each boss trigger in the world opens that boss's screen on the client
 * instead of starting the fight. It also checks that triggers in other states keep their own
 * behaviour. useBlock and useEntity act as the player's click. assertScreenFor then ticks so the
 * open packet reaches the client, and reads the screen's boss key and target kind through the
 * reflective helpers in Bosses.
 */
package com.ralberex.gtbcs_cataclysmic_uis;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.github.L_Ender.cataclysm.blockentities.AltarOfFire_Block_Entity;
import com.github.L_Ender.cataclysm.blocks.Cursed_Tombstone_Block;
import com.github.L_Ender.cataclysm.entity.InternalAnimationMonster.IABossMonsters.Ancient_Remnant.Ancient_Remnant_Entity;
import com.github.L_Ender.cataclysm.entity.InternalAnimationMonster.IABossMonsters.Scylla.Scylla_Entity;
import com.github.L_Ender.cataclysm.init.ModBlocks;
import com.github.L_Ender.cataclysm.init.ModItems;
import com.ralberex.gtbcs_cataclysmic_uis.boss_screen.BossScreenTarget;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import standin.host.IntegratedGame;

/**
 * A right-click on each trigger reaches the client as its boss's screen: the mixin, BossScreenOpener,
 * OpenBossScreenPacket's codec, GCBUClientHelper and GCBUBossScreens, as the game joins them.
 */
class BossTriggerTest {
    /**
     * Two blocks along z from the player's start, the same placement the battle tests use.
     */
    private static final BlockPos POS = new BlockPos(0, 64, 2);

    private ServerPlayer player;

    @BeforeEach
    void startGame() {
        player = IntegratedGame.start();
    }

    /**
     * The tick comes first, because the screen only exists once the client has handled the open
     * packet.
     */
    private void assertScreenFor(String bossKey, BossScreenTarget.Kind kind) throws ReflectiveOperationException {
        IntegratedGame.tick();
        assertEquals(bossKey, Bosses.openBossKey());
        assertEquals(kind, Bosses.openTarget().getKind());
    }

    @Test
    void emptyAltarOfFireOpensIgnis() throws ReflectiveOperationException {
        Bosses.altarOfFire(POS);
        // The click reports SUCCESS, so the game treats the use as consumed.
        assertEquals(InteractionResult.SUCCESS, IntegratedGame.useBlock(POS));
        assertScreenFor("ignis", BossScreenTarget.Kind.BLOCK);
        assertEquals(POS, Bosses.openTarget().getPos());
    }

    @Test
    void emptyAltarOfAbyssOpensTheLeviathan() throws ReflectiveOperationException {
        Bosses.altarOfAbyss(POS);
        IntegratedGame.useBlock(POS);
        assertScreenFor("the_leviathan", BossScreenTarget.Kind.BLOCK);
    }

    /**
     * Sneaking does not bypass the tombstone's screen. The altar differs: in the last test,
     * sneaking lets the altar's own use take the held ashes.
     */
    @Test
    void unlitTombstoneOpensMaledictusEvenWhenSneaking() throws ReflectiveOperationException {
        Bosses.tombstone(POS, ModBlocks.CURSED_TOMBSTONE.get().defaultBlockState());
        player.setShiftKeyDown(true);
        IntegratedGame.useBlock(POS);
        assertScreenFor("maledictus", BossScreenTarget.Kind.BLOCK);
    }

    @Test
    void dormantScyllaOpensScylla() throws ReflectiveOperationException {
        Scylla_Entity scylla = Bosses.spawn(new Scylla_Entity(IntegratedGame.level()), 3, 64, 0);
        IntegratedGame.useEntity(scylla);
        assertScreenFor("scylla", BossScreenTarget.Kind.ENTITY);
        // The target carries the entity's numeric id, which is the value later sent back to the
        // server.
        assertEquals(scylla.getId(), Bosses.openTarget().getEntityId());
        assertFalse(scylla.getAct(), "the click only opens the screen");
    }

    /**
     * The necklace held in the main hand shows that the click does not hand it over; a necklace is
     * only taken when the battle is confirmed.
     */
    @Test
    void ancientRemnantWithoutNecklaceOpensItsScreen() throws ReflectiveOperationException {
        Ancient_Remnant_Entity remnant = Bosses.spawn(new Ancient_Remnant_Entity(IntegratedGame.level()), 3, 64, 0);
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ModItems.NECKLACE_OF_THE_DESERT.get()));
        IntegratedGame.useEntity(remnant);
        assertScreenFor("ancient_remnant", BossScreenTarget.Kind.ENTITY);
        assertFalse(remnant.getNecklace(), "the necklace in hand is not taken by the click");
    }

    /**
     * Five triggers that keep their own behaviour are all clicked before a single tick. One
     * null-screen check after that tick covers all of them, because any open packet among them
     * would have left a screen open.
     */
    @Test
    void triggersThatKeepTheirOwnBehaviourOpenNothing() throws ReflectiveOperationException {
        // Sneaking at an empty altar: the altar's own use takes the held ashes.
        AltarOfFire_Block_Entity sneakedAt = Bosses.altarOfFire(POS);
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ModItems.BURNING_ASHES.get(), 2));
        player.setShiftKeyDown(true);
        IntegratedGame.useBlock(POS);
        assertTrue(sneakedAt.getItem(0).is(ModItems.BURNING_ASHES.get()));
        // Sneaking is turned off again so the remaining clicks test their own states rather than
        // sneaking.
        player.setShiftKeyDown(false);

        // An altar that already holds an item.
        BlockPos filled = POS.offset(1, 0, 0);
        Bosses.altarOfAbyss(filled).setItem(0, new ItemStack(Items.BONE));
        IntegratedGame.useBlock(filled);

        // A lit tombstone.
        BlockPos lit = POS.offset(2, 0, 0);
        BlockState litState = ModBlocks.CURSED_TOMBSTONE.get().defaultBlockState().setValue(Cursed_Tombstone_Block.LIT, true);
        Bosses.tombstone(lit, litState);
        IntegratedGame.useBlock(lit);

        // An active Scylla and a necklaced Ancient Remnant.
        Scylla_Entity scylla = Bosses.spawn(new Scylla_Entity(IntegratedGame.level()), 3, 64, 0);
        scylla.setAct(true);
        IntegratedGame.useEntity(scylla);
        // The remnant spawns at x 4, one block from Scylla at x 3, so each click hits its own
        // entity.
        Ancient_Remnant_Entity remnant = Bosses.spawn(new Ancient_Remnant_Entity(IntegratedGame.level()), 4, 64, 0);
        remnant.setNecklace(true);
        IntegratedGame.useEntity(remnant);

        IntegratedGame.tick();
        assertNull(Minecraft.getInstance().screen);
    }
}
