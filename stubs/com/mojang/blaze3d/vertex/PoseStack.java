// Stand-in for Mojang's com.mojang.blaze3d.vertex.PoseStack (plain, for running the mod here).
package com.mojang.blaze3d.vertex;

import com.mojang.math.Transformation;

import java.util.ArrayDeque;
import java.util.Deque;

import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Quaternionf;

/**
 * A stack of poses (a position matrix and a normal matrix each) that renderers push, transform
 * and pop.
 */
public class PoseStack {
    private final Deque<Pose> poses = new ArrayDeque<>();

    public PoseStack() {
        poses.push(new Pose(new Matrix4f(), new Matrix3f()));
    }

    public void pushPose() {
        Pose top = poses.peek();
        poses.push(new Pose(new Matrix4f(top.pose()), new Matrix3f(top.normal())));
    }

    public void popPose() {
        poses.pop();
    }

    public Pose last() {
        return poses.peek();
    }

    public void translate(double x, double y, double z) {
        translate((float) x, (float) y, (float) z);
    }

    public void translate(float x, float y, float z) {
        last().pose().translate(x, y, z);
    }

    public void mulPose(Quaternionf rotation) {
        last().pose().rotate(rotation);
        last().normal().rotate(rotation);
    }

    public void mulPose(Transformation transformation) {
        last().pose().mul(transformation.getMatrix());
    }

    /** One entry of the stack: the position matrix and the normal matrix. */
    public static final class Pose {
        private final Matrix4f pose;
        private final Matrix3f normal;

        Pose(Matrix4f pose, Matrix3f normal) {
            this.pose = pose;
            this.normal = normal;
        }

        public Matrix4f pose() {
            return pose;
        }

        public Matrix3f normal() {
            return normal;
        }
    }
}
