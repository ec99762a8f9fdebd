// Stand-in for Minecraft's cardinal face shading of a level (plain, for running the mod here).
package net.minecraft.client.renderer.block;

import net.minecraft.core.Direction;

/**
 * How bright each face direction is shaded: down, up, north/south, east/west.
 */
public record CardinalLighting(float down, float up, float northSouth, float eastWest) {
    public static final CardinalLighting DEFAULT = new CardinalLighting(0.5F, 1.0F, 0.8F, 0.6F);

    public float byFace(Direction face) {
        if (face == Direction.DOWN) return down;
        if (face == Direction.UP) return up;
        if (face == Direction.NORTH || face == Direction.SOUTH) return northSouth;
        return eastWest;
    }
}
