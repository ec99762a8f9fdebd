// Stand-in for Minecraft's net.minecraft.client.renderer.texture.OverlayTexture (plain, for running the mod here).
package net.minecraft.client.renderer.texture;

/**
 * The packed overlay coordinates.
 */
public final class OverlayTexture {
    /** Packed (u 0, v 10): no hurt or white flash overlay. */
    public static final int NO_OVERLAY = 10 << 16;

    private OverlayTexture() {
    }
}
