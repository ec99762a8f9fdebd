// Stand-in for Minecraft's net.minecraft.world.level.ScheduledTickAccess (plain, for running the mod here).
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Block;

/**
 * Where a block asks for a tick at its position some game ticks later.
 */
public interface ScheduledTickAccess {

    void scheduleTick(BlockPos pos, Block block, int delay);
}
