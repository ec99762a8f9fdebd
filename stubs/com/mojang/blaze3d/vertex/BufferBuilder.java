// Stand-in for Mojang's com.mojang.blaze3d.vertex.BufferBuilder (plain, for running the mod here).
package com.mojang.blaze3d.vertex;

/**
 * A vertex consumer that accepts vertices and keeps nothing; nothing is drawn here.
 */
public class BufferBuilder implements VertexConsumer {
    @Override
    public VertexConsumer addVertex(float x, float y, float z) {
        return this;
    }

    @Override
    public VertexConsumer setColor(int r, int g, int b, int a) {
        return this;
    }

    @Override
    public VertexConsumer setUv(float u, float v) {
        return this;
    }

    @Override
    public VertexConsumer setUv1(int u, int v) {
        return this;
    }

    @Override
    public VertexConsumer setUv2(int u, int v) {
        return this;
    }

    @Override
    public VertexConsumer setNormal(float x, float y, float z) {
        return this;
    }
}
