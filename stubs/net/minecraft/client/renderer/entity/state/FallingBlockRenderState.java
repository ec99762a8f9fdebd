// Stand-in for Minecraft's net.minecraft.client.renderer.entity.state.FallingBlockRenderState (plain, for running the mod here).
package net.minecraft.client.renderer.entity.state;

import net.minecraft.client.renderer.block.MovingBlockRenderState;

/**
 * The render state of a falling block entity.
 */
public class FallingBlockRenderState {
    public final MovingBlockRenderState movingBlockRenderState = new MovingBlockRenderState();
}
