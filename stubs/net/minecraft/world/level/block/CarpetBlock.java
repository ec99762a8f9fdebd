// Stand-in for Minecraft's net.minecraft.world.level.block.CarpetBlock (plain, for running the mod here).
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;

/**
 * A thin block lying on the block below; here a plain block.
 */
public class CarpetBlock extends Block {

    public CarpetBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }
}
