// Stand-in for Minecraft's net.minecraft.client.model.geom.PartPose (plain, for running the mod here).
package net.minecraft.client.model.geom;

/**
 * The initial offset and rotation of a model part.
 */
public record PartPose(float x, float y, float z, float xRot, float yRot, float zRot) {
    public static final PartPose ZERO = new PartPose(0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F);
}
