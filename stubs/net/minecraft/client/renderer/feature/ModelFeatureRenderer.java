// Stand-in for Minecraft's net.minecraft.client.renderer.feature.ModelFeatureRenderer (plain, for running the mod here).
package net.minecraft.client.renderer.feature;

/**
 * Draws submitted models; here it only carries the crumbling-overlay type.
 */
public class ModelFeatureRenderer {
    /** Block-breaking progress drawn over a model. */
    public record CrumblingOverlay(int progress) {
    }
}
