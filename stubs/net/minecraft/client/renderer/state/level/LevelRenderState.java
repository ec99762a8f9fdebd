// Stand-in for Minecraft's net.minecraft.client.renderer.state.level.LevelRenderState (plain, for running the mod here).
package net.minecraft.client.renderer.state.level;

/**
 * What was extracted from the level for this frame; here only the camera.
 */
public class LevelRenderState {
    public final CameraRenderState cameraRenderState = new CameraRenderState();
}
