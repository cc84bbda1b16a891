package com.ralberex.gtbcs_cataclysmic_uis.mixins;

import com.ralberex.gtbcs_cataclysmic_uis.boss_screen.BossScreenOpener;
import com.ralberex.gtbcs_cataclysmic_uis.init.GCBUBossKeys;
import com.github.L_Ender.cataclysm.blockentities.AltarOfAbyss_Block_Entity;
import com.github.L_Ender.cataclysm.blocks.Altar_Of_Abyss_Block;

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
 * Right-clicking an empty Altar of Abyss opens the boss introduction screen
 * instead of the block's own interaction. Once slot 0 holds an item, the
 * click falls through to the original behaviour.
 */
@Mixin(Altar_Of_Abyss_Block.class)
public class AltarOfAbyssBlockMixin {

    @Inject(method = "useItemOn", at = @At("HEAD"), cancellable = true)
    private void gcbu$openBossScreen(ItemStack stack, BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit, CallbackInfoReturnable<ItemInteractionResult> cir) {
        //shift+right-click keeps the original behaviour
        if (player.isShiftKeyDown()) return;
        // A missing block entity, or one of another type, leaves the click to the original code.
        if (!(level.getBlockEntity(pos) instanceof AltarOfAbyss_Block_Entity altar)) return;
        if (!altar.getItem(0).isEmpty()) return; //altar already holds an item
        if (player instanceof ServerPlayer serverPlayer) {
            BossScreenOpener.openForBlock(serverPlayer, GCBUBossKeys.THE_LEVIATHAN, pos);
        }
        // The return value is set on the client too, so the original useItemOn is cancelled on
        // both sides. Only the server opens the screen.
        cir.setReturnValue(ItemInteractionResult.SUCCESS);
    }
}
