// Stand-in for Minecraft's net.minecraft.world.level.block.TransparentBlock (plain, for running the mod here).
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;

/**
 * A see-through full block such as glass; here a plain block.
 */
public class TransparentBlock extends Block {

    public TransparentBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }
}
