// Stand-in for Mojang's com.mojang.math.Transformation (plain, for running the mod here).
package com.mojang.math;

import org.joml.Matrix4f;
import org.joml.Matrix4fc;

/**
 * An affine transformation held as a matrix.
 */
public final class Transformation {
    public static final Transformation IDENTITY = new Transformation(new Matrix4f());

    private final Matrix4f matrix;

    public Transformation(Matrix4fc matrix) {
        this.matrix = new Matrix4f(matrix);
    }

    public Matrix4f getMatrix() {
        return new Matrix4f(matrix);
    }
}
