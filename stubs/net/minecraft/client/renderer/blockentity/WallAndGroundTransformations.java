// Stand-in for Minecraft's net.minecraft.client.renderer.blockentity.WallAndGroundTransformations (plain, for running the mod here).
package net.minecraft.client.renderer.blockentity;

import java.util.function.Function;
import java.util.function.IntFunction;

import net.minecraft.core.Direction;

/**
 * Transformations for a block that hangs on a wall (by facing) or stands free (by rotation
 * segment).
 */
public final class WallAndGroundTransformations<T> {
    private final Function<Direction, T> wall;
    private final IntFunction<T> free;

    public WallAndGroundTransformations(Function<Direction, T> wall, IntFunction<T> free) {
        this.wall = wall;
        this.free = free;
    }

    public T wallTransformation(Direction facing) {
        return wall.apply(facing);
    }

    public T freeTransformations(int segment) {
        return free.apply(segment);
    }
}
