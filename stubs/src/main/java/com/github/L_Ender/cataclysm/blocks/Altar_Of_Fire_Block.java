// Stand-in for the Cataclysm mod's Altar of Fire block. Its own use, kept plain: Burning Ashes in
// hand go into an empty altar.
package com.github.L_Ender.cataclysm.blocks;

import com.github.L_Ender.cataclysm.blockentities.AltarOfFire_Block_Entity;
import com.github.L_Ender.cataclysm.init.ModItems;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

/**
 * Burning Ashes used on an altar whose slot 0 is empty put a single ash there; outside creative
 * mode, one is taken from the stack.
 */
public class Altar_Of_Fire_Block extends Block {
    @Override
    protected ItemInteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos, Player player,
            InteractionHand hand, BlockHitResult hit) {
        if (level.getBlockEntity(pos) instanceof AltarOfFire_Block_Entity altar && altar.getItem(0).isEmpty()
                && stack.is(ModItems.BURNING_ASHES.get())) {
            ItemStack one = stack.copy();
            one.setCount(1);
            altar.setItem(0, one);
            if (!player.isCreative()) stack.shrink(1);
            return ItemInteractionResult.SUCCESS;
        }
        return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
    }
}
