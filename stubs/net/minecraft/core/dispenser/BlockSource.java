// Stand-in for Minecraft's net.minecraft.core.dispenser.BlockSource (plain, for running the mod here).
package net.minecraft.core.dispenser;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/**
 * The dispenser that is dispensing: its level, position, state and block entity.
 *
 * @param level the level
 * @param pos the dispenser position
 * @param state the dispenser state
 * @param blockEntity the dispenser block entity
 */
public record BlockSource(ServerLevel level, BlockPos pos, BlockState state, BlockEntity blockEntity) {
}
