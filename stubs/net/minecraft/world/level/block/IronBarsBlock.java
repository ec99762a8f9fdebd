// Stand-in for Minecraft's net.minecraft.world.level.block.IronBarsBlock (plain, for running the mod here).
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;

/**
 * Bars and panes that connect to their neighbours; here a plain block.
 */
public class IronBarsBlock extends Block {

    protected IronBarsBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }
}
