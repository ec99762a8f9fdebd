// Stand-in for Minecraft's net.minecraft.client.renderer.blockentity.BannerRenderer (plain, for running the mod here).
package net.minecraft.client.renderer.blockentity;

import com.mojang.math.Transformation;

import org.joml.Matrix4f;

/**
 * The vanilla banner renderer; here only its placement transformations.
 */
public final class BannerRenderer {
    /** Wall banners turn by their facing; standing banners by 22.5 degree segments. */
    public static final WallAndGroundTransformations<Transformation> TRANSFORMATIONS = new WallAndGroundTransformations<>(
            facing -> new Transformation(new Matrix4f().translation(0.5F, 0.0F, 0.5F)
                    .rotateY((float) Math.toRadians(-BedRenderer.yRot(facing)))),
            segment -> new Transformation(new Matrix4f().translation(0.5F, 0.0F, 0.5F)
                    .rotateY((float) Math.toRadians(-segment * 22.5F))));

    private BannerRenderer() {
    }
}
