/*
 * Dyed block entity bound to the DYED_CONCRETE_POWDER type; all storage and syncing come from
 * DyedBlockEntity.
 */
package com.cyritia.dyeablemod.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

public class DyedConcretePowderBlockEntity extends DyedBlockEntity {
    public DyedConcretePowderBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.DYED_CONCRETE_POWDER, pos, state);
    }
}
