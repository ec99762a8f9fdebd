// Stand-in for Minecraft's net.minecraft.client.renderer.state.level.CameraRenderState (plain, for running the mod here).
package net.minecraft.client.renderer.state.level;

import net.minecraft.world.phys.Vec3;

/**
 * The camera as seen by this frame's renderers.
 */
public class CameraRenderState {
    public Vec3 pos = new Vec3(0.0, 0.0, 0.0);
}
