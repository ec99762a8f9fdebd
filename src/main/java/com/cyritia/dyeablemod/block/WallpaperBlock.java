/*
 * Block whose state holds six booleans, one per Direction, while the wallpaper itself is kept in a
 * WallpaperBlockEntity created for each placed block. getProperty is the single mapping from
 * Direction to property. It is used both to declare the state properties and to build the default
 * state, so the two always cover the same six.
 */
package com.cyritia.dyeablemod.block;

import com.cyritia.dyeablemod.block.entity.WallpaperBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;

import org.jetbrains.annotations.Nullable;

/**
 * Wallpaper faces live in a WallpaperBlockEntity. The block state only flags which faces carry
 * wallpaper, one boolean per direction, all false by default.
 */
public class WallpaperBlock extends Block implements EntityBlock {

    public WallpaperBlock(BlockBehaviour.Properties properties) {
        super(properties);
        // The Block constructor has already built stateDefinition through
        // createBlockStateDefinition, so all six properties exist here; the state from any() is
        // then forced to all-false one direction at a time.
        BlockState state = stateDefinition.any();
        for (Direction dir : Direction.values()) {
            state = state.setValue(getProperty(dir), false);
        }
        registerDefaultState(state);
    }

    /**
     * The renderer draws a face only when its flag here is set.
     */
    public static BooleanProperty getProperty(Direction dir) {
        // The switch covers all six Direction constants, so it needs no default. It reuses the
        // shared BlockStateProperties flags; for example, Direction.NORTH maps to
        // BlockStateProperties.NORTH.
        return switch (dir) {
            case DOWN -> BlockStateProperties.DOWN;
            case UP -> BlockStateProperties.UP;
            case NORTH -> BlockStateProperties.NORTH;
            case SOUTH -> BlockStateProperties.SOUTH;
            case WEST -> BlockStateProperties.WEST;
            case EAST -> BlockStateProperties.EAST;
        };
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        for (Direction dir : Direction.values()) {
            builder.add(getProperty(dir));
        }
    }

    @Override
    @Nullable
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new WallpaperBlockEntity(pos, state);
    }
}
