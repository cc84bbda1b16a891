// Stand-in for the Cataclysm mod's Cursed Tombstone block entity.
package com.github.L_Ender.cataclysm.blockentities;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class Cursed_tombstone_Entity extends BlockEntity {
    public Cursed_tombstone_Entity(BlockPos pos, BlockState state) {
        super(pos, state);
    }
}
