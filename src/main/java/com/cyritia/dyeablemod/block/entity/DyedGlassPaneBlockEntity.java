/*
 * Dyed block entity bound to the DYED_GLASS_PANE type; all storage and syncing come from
 * DyedBlockEntity.
 */
package com.cyritia.dyeablemod.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

public class DyedGlassPaneBlockEntity extends DyedBlockEntity {
    public DyedGlassPaneBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.DYED_GLASS_PANE, pos, state);
    }
}
