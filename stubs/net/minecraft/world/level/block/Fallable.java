// Stand-in for Minecraft's net.minecraft.world.level.block.Fallable (plain, for running the mod here).
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.item.FallingBlockEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

/**
 * A block that can fall; told when its falling entity lands.
 */
public interface Fallable {

    default void onLand(Level level, BlockPos pos, BlockState state, BlockState replaceableState, FallingBlockEntity fallingBlock) {
    }
}
