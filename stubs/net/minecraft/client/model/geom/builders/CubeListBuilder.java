// Stand-in for Minecraft's net.minecraft.client.model.geom.builders.CubeListBuilder (plain, for running the mod here).
package net.minecraft.client.model.geom.builders;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects boxes for a model part; each box is kept as its min and max corners.
 */
public class CubeListBuilder {
    private final List<float[]> boxes = new ArrayList<>();
    private int xTexOffs;
    private int yTexOffs;

    public static CubeListBuilder create() {
        return new CubeListBuilder();
    }

    public CubeListBuilder texOffs(int x, int y) {
        this.xTexOffs = x;
        this.yTexOffs = y;
        return this;
    }

    public CubeListBuilder addBox(float x, float y, float z, float width, float height, float depth) {
        boxes.add(new float[]{x, y, z, x + width, y + height, z + depth});
        return this;
    }

    float[][] boxes() {
        return boxes.toArray(new float[0][]);
    }
}
