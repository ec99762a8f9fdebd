// Stand-in for Minecraft's net.minecraft.client.model.geom.ModelPart (plain, for running the mod here).
package net.minecraft.client.model.geom;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Consumer;

import org.joml.Vector3f;
import org.joml.Vector3fc;

/**
 * A part of a model: its pose, its boxes (kept as min/max corners) and named children.
 */
public final class ModelPart {
    public float x;
    public float y;
    public float z;
    public float xRot;
    public float yRot;
    public float zRot;
    private final PartPose initialPose;
    private final float[][] boxes;
    private final Map<String, ModelPart> children;

    public ModelPart(PartPose initialPose, float[][] boxes, Map<String, ModelPart> children) {
        this.initialPose = initialPose;
        this.boxes = boxes;
        this.children = new LinkedHashMap<>(children);
        resetPose();
    }

    /** Returns the named child; here a missing one is made empty rather than failing. */
    public ModelPart getChild(String name) {
        return children.computeIfAbsent(name, n -> new ModelPart(PartPose.ZERO, new float[0][], Map.of()));
    }

    public void setPos(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public void resetPose() {
        this.x = initialPose.x();
        this.y = initialPose.y();
        this.z = initialPose.z();
        this.xRot = initialPose.xRot();
        this.yRot = initialPose.yRot();
        this.zRot = initialPose.zRot();
        for (ModelPart child : children.values()) {
            child.resetPose();
        }
    }

    /** Hands every box corner, in model units / 16 and through the pose stack, to the output. */
    public void getExtentsForGui(PoseStack poseStack, Consumer<Vector3fc> output) {
        poseStack.pushPose();
        poseStack.translate(x / 16.0F, y / 16.0F, z / 16.0F);
        poseStack.mulPose(new org.joml.Quaternionf().rotationZYX(zRot, yRot, xRot));
        for (float[] box : boxes) {
            for (int i = 0; i < 8; i++) {
                float bx = ((i & 1) == 0 ? box[0] : box[3]) / 16.0F;
                float by = ((i & 2) == 0 ? box[1] : box[4]) / 16.0F;
                float bz = ((i & 4) == 0 ? box[2] : box[5]) / 16.0F;
                output.accept(poseStack.last().pose().transformPosition(bx, by, bz, new Vector3f()));
            }
        }
        for (ModelPart child : children.values()) {
            child.getExtentsForGui(poseStack, output);
        }
        poseStack.popPose();
    }
}
