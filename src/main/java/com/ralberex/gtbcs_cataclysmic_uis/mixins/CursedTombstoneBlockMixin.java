/*
 * Hooks the start of the tombstone's useItemOn and, when the state is unlit and a tombstone block
 * entity sits at the position, answers the click itself: a server player is sent the Maledictus
 * boss screen for this position, and setting a return value stops the original handler from
 * running.
 */
package com.ralberex.gtbcs_cataclysmic_uis.mixins;

import com.ralberex.gtbcs_cataclysmic_uis.boss_screen.BossScreenOpener;
import com.ralberex.gtbcs_cataclysmic_uis.init.GCBUBossKeys;
import com.github.L_Ender.cataclysm.blockentities.Cursed_tombstone_Entity;
import com.github.L_Ender.cataclysm.blocks.Cursed_Tombstone_Block;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Right-clicking an unlit Cursed Tombstone opens the boss introduction screen
 * for Maledictus. A lit tombstone is left to its original behaviour.
 */
@Mixin(Cursed_Tombstone_Block.class)
public class CursedTombstoneBlockMixin {

    @Inject(method = "useItemOn", at = @At("HEAD"), cancellable = true)
    private void gcbu$openBossScreen(ItemStack stack, BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit, CallbackInfoReturnable<ItemInteractionResult> cir) {
        // Checked first, so a lit tombstone always reaches the original method; unlike the altar
        // mixins, sneaking gives no way past the screen here.
        if (state.getValue(Cursed_Tombstone_Block.LIT)) return; //already lit
        if (!(level.getBlockEntity(pos) instanceof Cursed_tombstone_Entity)) return;
        // On the client the player is not a ServerPlayer, so nothing opens there, yet the return
        // value below is still set, so the client also skips the original handler and reports
        // success.
        if (player instanceof ServerPlayer serverPlayer) {
            BossScreenOpener.openForBlock(serverPlayer, GCBUBossKeys.MALEDICTUS, pos);
        }
        cir.setReturnValue(ItemInteractionResult.SUCCESS);
    }
}
