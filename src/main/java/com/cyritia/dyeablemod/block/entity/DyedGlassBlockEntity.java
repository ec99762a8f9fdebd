/*
 * Dyed block entity bound to the DYED_GLASS type; all storage and syncing come from
 * DyedBlockEntity.
 */
package com.cyritia.dyeablemod.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

public class DyedGlassBlockEntity extends DyedBlockEntity {
    public DyedGlassBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.DYED_GLASS, pos, state);
    }
}
