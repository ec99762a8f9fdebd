/*
 * Dyed block entity bound to the DYED_CARPET type; all storage and syncing come from
 * DyedBlockEntity.
 */
package com.cyritia.dyeablemod.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

public class DyedCarpetBlockEntity extends DyedBlockEntity {
    public DyedCarpetBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.DYED_CARPET, pos, state);
    }
}
