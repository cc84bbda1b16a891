/*
 * Runs the public API end to end, the way outside code would use it. The test registers a
 * BossScreenData under a new key and opens it with BossScreenOpener for a custom
 * IBossBattleTrigger block entity. It then confirms through StartBossBattlePacket.
 * RecordingTrigger stores each difficulty it receives, so the final list shows exactly one trigger
 * call, carrying the value sent.
 */
package com.ralberex.gtbcs_cataclysmic_uis;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ralberex.gtbcs_cataclysmic_uis.boss_screen.BossScreenData;
import com.ralberex.gtbcs_cataclysmic_uis.boss_screen.BossScreenOpener;
import com.ralberex.gtbcs_cataclysmic_uis.boss_screen.BossScreenTarget;
import com.ralberex.gtbcs_cataclysmic_uis.init.GCBUBossScreens;
import com.ralberex.gtbcs_cataclysmic_uis.network.StartBossBattlePacket;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.PacketDistributor;

import org.junit.jupiter.api.Test;

import standin.host.IntegratedGame;

/** Other code's boss: its own screen data and trigger, opened and started through the public API. */
class BossScreenApiTest {

    @Test
    void otherCodeRegistersAScreenOpensItForItsTriggerAndGetsTheBattleStarted() throws ReflectiveOperationException {
        ServerPlayer player = IntegratedGame.start();
        // Standing at 0.5, 64, 0.5 keeps the trigger at 1, 64, 1 within reach for the server's
        // checks.
        player.setPos(0.5, 64, 0.5);
        BlockPos pos = new BlockPos(1, 64, 1);
        Bosses.RecordingTrigger trigger = new Bosses.RecordingTrigger(pos);
        IntegratedGame.level().setBlockEntity(trigger);

        // The has check before registering shows the key is not already registered, so the
        // assertion after it is due to this register call.
        assertFalse(GCBUBossScreens.has("apitest_golem"));
        GCBUBossScreens.register(BossScreenData.builder("apitest_golem").bossName(Component.literal("Golem")).build());
        assertTrue(GCBUBossScreens.has("apitest_golem"));

        // An unknown key opens nothing; a registered one opens its screen for the trigger.
        BossScreenOpener.open(player, "apitest_unknown", BossScreenTarget.ofBlock(pos));
        // Each open sends a packet to the client, and the tick delivers it before the screen is
        // read.
        IntegratedGame.tick();
        assertNull(Bosses.openBossKey());
        BossScreenOpener.openForBlock(player, "apitest_golem", pos);
        IntegratedGame.tick();
        assertEquals("apitest_golem", Bosses.openBossKey());

        // The target is read back from the open screen, so the server resolves the block from what
        // the client received rather than from the test's own value.
        PacketDistributor.sendToServer(new StartBossBattlePacket(Bosses.openTarget(), 2));
        IntegratedGame.tick();
        assertEquals(List.of(2), trigger.difficulties);
    }
}
