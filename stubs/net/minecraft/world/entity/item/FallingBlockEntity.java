// Stand-in for Minecraft's net.minecraft.world.entity.item.FallingBlockEntity (plain, for running the mod here).
package net.minecraft.world.entity.item;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.Fallable;
import net.minecraft.world.level.block.state.BlockState;

/**
 * A block falling as an entity: {@link #fall} lifts it out of the level, each {@link #tick} drops
 * it one block until the space below is taken, then it is placed again and its block's
 * {@code onLand} runs.
 */
public class FallingBlockEntity extends Entity {
    private final BlockState blockState;

    private FallingBlockEntity(Level level, double x, double y, double z, BlockState blockState) {
        super(level);
        setPos(x, y, z);
        this.blockState = blockState;
    }

    public static FallingBlockEntity fall(Level level, BlockPos pos, BlockState state) {
        FallingBlockEntity entity = new FallingBlockEntity(level, pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5, state);
        level.setBlock(pos, Blocks.AIR.defaultBlockState(), 3);
        level.addFreshEntity(entity);
        return entity;
    }

    public BlockState getBlockState() {
        return blockState;
    }

    /** One fall step, or landing when the block below is not air. */
    public void tick() {
        if (isRemoved()) {
            return;
        }
        BlockPos pos = blockPosition();
        BlockPos below = pos.below();
        if (level().getBlockState(below).isAir()) {
            setPos(getX(), getY() - 1, getZ());
            return;
        }
        BlockState replaced = level().getBlockState(pos);
        level().setBlock(pos, blockState, 3);
        if (blockState.getBlock() instanceof Fallable fallable) {
            fallable.onLand(level(), pos, blockState, replaced, this);
        }
        discard();
    }
}
