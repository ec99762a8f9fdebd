// Stand-in for Minecraft's net.minecraft.client.renderer.block.MovingBlockRenderState (plain, for running the mod here).
package net.minecraft.client.renderer.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

/**
 * A block drawn away from the grid (a falling block): its state and position.
 */
public class MovingBlockRenderState {
    public BlockPos blockPos;
    public BlockState blockState;
}
