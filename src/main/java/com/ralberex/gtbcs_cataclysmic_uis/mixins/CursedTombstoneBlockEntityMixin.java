/*
 * Lights the cursed tombstone when a boss battle is triggered for its block entity.
 * onBattleTrigger reads the entity's position and block state and requires a
 * Cursed_Tombstone_Block with POWERED set. It then writes the same state back with LIT switched
 * on; an unpowered tombstone only shows the player the tombstone message.
 */
package com.ralberex.gtbcs_cataclysmic_uis.mixins;

import com.ralberex.gtbcs_cataclysmic_uis.boss_screen.IBossBattleTrigger;
import com.github.L_Ender.cataclysm.blockentities.Cursed_tombstone_Entity;
import com.github.L_Ender.cataclysm.blocks.Cursed_Tombstone_Block;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;

@Mixin(Cursed_tombstone_Entity.class)
public abstract class CursedTombstoneBlockEntityMixin implements IBossBattleTrigger {

    @Override
    public void onBattleTrigger(ServerPlayer player, int difficulty) {
        Cursed_tombstone_Entity self = (Cursed_tombstone_Entity) (Object) this;
        Level level = self.getLevel();
        if (level == null || level.isClientSide) return;

        BlockPos blockPos = self.getBlockPos();
        BlockState blockState = self.getBlockState();

        // The block is confirmed to be the tombstone before its POWERED and LIT properties are
        // read from the state.
        if (!(blockState.getBlock() instanceof Cursed_Tombstone_Block)) return;
        if (!blockState.getValue(Cursed_Tombstone_Block.POWERED)) {
            player.displayClientMessage(
                Component.translatable("block.cataclysm.cursed_tombstone.message"), true);
            return;
        }
        // An already lit tombstone is left as it is, so repeating the trigger changes nothing.
        if (blockState.getValue(Cursed_Tombstone_Block.LIT)) return;

        // Only LIT differs in the written state; POWERED and every other property come from the
        // state read above.
        level.setBlock(blockPos, blockState.setValue(Cursed_Tombstone_Block.LIT, true), 10);
    }
}
