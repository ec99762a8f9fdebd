// Stand-in for Minecraft's net.minecraft.world.level.block.FallingBlock (plain, for running the mod here).
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

/**
 * A block that falls when nothing holds it up.
 */
public abstract class FallingBlock extends Block implements Fallable {

    protected FallingBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    /** Whether a falling block passes through this state (here: air only). */
    public static boolean isFree(BlockState state) {
        return state.isAir();
    }
}
