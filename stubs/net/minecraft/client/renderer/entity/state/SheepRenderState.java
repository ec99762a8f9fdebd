// Stand-in for Minecraft's net.minecraft.client.renderer.entity.state.SheepRenderState (plain, for running the mod here).
package net.minecraft.client.renderer.entity.state;

/**
 * The render state of a sheep; here only its wool colour.
 */
public class SheepRenderState {
    /** Opaque white until extracted. */
    public int woolColor = 0xFFFFFFFF;

    public int getWoolColor() {
        return woolColor;
    }
}
