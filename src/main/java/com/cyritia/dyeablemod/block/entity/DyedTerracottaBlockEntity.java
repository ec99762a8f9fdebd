/*
 * Dyed block entity bound to the DYED_TERRACOTTA type; all storage and syncing come from
 * DyedBlockEntity.
 */
package com.cyritia.dyeablemod.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

public class DyedTerracottaBlockEntity extends DyedBlockEntity {
    public DyedTerracottaBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.DYED_TERRACOTTA, pos, state);
    }
}
