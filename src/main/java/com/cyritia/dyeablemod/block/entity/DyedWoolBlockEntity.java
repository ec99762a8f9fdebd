/*
 * Dyed block entity bound to the DYED_WOOL type; all storage and syncing come from
 * DyedBlockEntity.
 */
package com.cyritia.dyeablemod.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

public class DyedWoolBlockEntity extends DyedBlockEntity {
    public DyedWoolBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.DYED_WOOL, pos, state);
    }
}
