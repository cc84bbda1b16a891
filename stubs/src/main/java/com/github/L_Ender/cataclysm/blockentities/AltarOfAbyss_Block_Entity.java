// Stand-in for the Cataclysm mod's Altar of Abyss block entity: one slot, filled by placeItem.
package com.github.L_Ender.cataclysm.blockentities;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BaseContainerBlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class AltarOfAbyss_Block_Entity extends BaseContainerBlockEntity {
    public AltarOfAbyss_Block_Entity(BlockPos pos, BlockState state) {
        super(pos, state, 1);
    }

    /** Puts the stack into the slot on the player's behalf. */
    public void placeItem(Player player, int slot, ItemStack stack) {
        setItem(slot, stack);
    }
}
