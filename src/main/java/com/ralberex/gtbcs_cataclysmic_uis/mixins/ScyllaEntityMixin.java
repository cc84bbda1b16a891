/*
 * Intercepts Scylla's mobInteract so that an inactive Scylla answers a click with the boss screen,
 * and implements the battle trigger, which calls mobInteract again with the interception turned
 * off by a flag.
 */
package com.ralberex.gtbcs_cataclysmic_uis.mixins;

import com.ralberex.gtbcs_cataclysmic_uis.boss_screen.BossScreenOpener;
import com.ralberex.gtbcs_cataclysmic_uis.boss_screen.IBossBattleTrigger;
import com.ralberex.gtbcs_cataclysmic_uis.init.GCBUBossKeys;
import com.github.L_Ender.cataclysm.entity.InternalAnimationMonster.IABossMonsters.Scylla.Scylla_Entity;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Right-clicking a Scylla that isn't active yet opens the boss introduction
 * screen. Triggering the battle from that screen replays the original
 * interaction.
 */
@Mixin(Scylla_Entity.class)
public abstract class ScyllaEntityMixin implements IBossBattleTrigger {

    /**
     * A per-entity guard that is true only during the call replayed by onBattleTrigger; while it
     * is set, the head injection lets mobInteract run its original body.
     */
    @Unique
    private boolean gcbu$replayingInteract = false;

    @Inject(method = "mobInteract", at = @At("HEAD"), cancellable = true)
    private void gcbu$openBossScreen(Player player, InteractionHand hand, CallbackInfoReturnable<InteractionResult> cir) {
        if (gcbu$replayingInteract) return;
        Scylla_Entity self = (Scylla_Entity) (Object) this;
        if (self.getAct()) return; //already active, original behaviour
        if (player instanceof ServerPlayer serverPlayer) {
            BossScreenOpener.openForEntity(serverPlayer, GCBUBossKeys.SCYLLA, self);
        }
        cir.setReturnValue(InteractionResult.SUCCESS);
    }

    @Override
    public void onBattleTrigger(ServerPlayer player, int difficulty) {
        Scylla_Entity self = (Scylla_Entity) (Object) this;
        // A client-side call or an already active Scylla does nothing, so a second trigger after
        // the fight has started is a no-op.
        if (self.level().isClientSide || self.getAct()) return;
        //replay the original interaction, skipping the screen injection
        gcbu$replayingInteract = true;
        // The finally block clears the flag even if mobInteract throws; without it, later clicks
        // would bypass the screen for good.
        try {
            // Always uses the main hand, whatever the player is holding, and discards the result
            // of the original interaction.
            self.mobInteract(player, InteractionHand.MAIN_HAND);
        } finally {
            gcbu$replayingInteract = false;
        }
    }
}
