// Stand-in for the Cataclysm mod's Altar of Fire block entity: one slot, slot 0.
package com.github.L_Ender.cataclysm.blockentities;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BaseContainerBlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class AltarOfFire_Block_Entity extends BaseContainerBlockEntity {
    public AltarOfFire_Block_Entity(BlockPos pos, BlockState state) {
        super(pos, state, 1);
    }
}
