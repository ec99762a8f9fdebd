package com.cyritia.dyeablemod.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Binds DyedBlockEntity to the DYED_BED type and adds no state. Each half of a bed has one.
 */
public class DyedBedBlockEntity extends DyedBlockEntity {
    public DyedBedBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.DYED_BED, pos, state);
    }
}
