// Stand-in for Minecraft's net.minecraft.world.level.block.ConcretePowderBlock (plain, for running the mod here).
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.item.FallingBlockEntity;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.ScheduledTickAccess;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.Nullable;

/**
 * Powder that becomes its concrete block when placed touching water, landing in it, or when water
 * comes beside it.
 */
public class ConcretePowderBlock extends FallingBlock {
    private final Block concrete;

    public ConcretePowderBlock(Block concrete, BlockBehaviour.Properties properties) {
        super(properties);
        this.concrete = concrete;
    }

    @Override
    @Nullable
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        return touchesWater(context.getLevel(), context.getClickedPos()) ? this.concrete.defaultBlockState() : super.getStateForPlacement(context);
    }

    @Override
    public void onLand(Level level, BlockPos pos, BlockState state, BlockState replaceableState, FallingBlockEntity fallingBlock) {
        if (replaceableState.is(Blocks.WATER) || touchesWater(level, pos)) {
            level.setBlock(pos, this.concrete.defaultBlockState(), 3);
        }
    }

    @Override
    protected BlockState updateShape(BlockState state, LevelReader level, ScheduledTickAccess tickAccess, BlockPos pos,
            Direction direction, BlockPos neighborPos, BlockState neighborState, RandomSource random) {
        return touchesWater(level, pos) ? this.concrete.defaultBlockState()
                : super.updateShape(state, level, tickAccess, pos, direction, neighborPos, neighborState, random);
    }

    /** Water at the position or beside it, any side but below. */
    private static boolean touchesWater(BlockGetter level, BlockPos pos) {
        for (Direction direction : Direction.values()) {
            // Only the WATER block counts here. Minecraft tests the neighbour's fluid state
            // against the water tag, so waterlogged blocks also harden the powder, and it ignores
            // a neighbour whose touching face is sturdy.
            if (direction != Direction.DOWN && level.getBlockState(pos.relative(direction)).is(Blocks.WATER)) {
                return true;
            }
        }
        return level.getBlockState(pos).is(Blocks.WATER);
    }
}
