// Stand-in for Minecraft's net.minecraft.client.renderer.blockentity.ShulkerBoxRenderer (plain, for running the mod here).
package net.minecraft.client.renderer.blockentity;

import com.mojang.math.Transformation;

import net.minecraft.core.Direction;

import org.joml.Matrix4f;

/**
 * The vanilla shulker box renderer; here only its model transform.
 */
public final class ShulkerBoxRenderer {
    private ShulkerBoxRenderer() {
    }

    /** Points the box's lid along the given direction, about the block centre. */
    public static Transformation modelTransform(Direction facing) {
        Matrix4f m = new Matrix4f().translation(0.5F, 0.5F, 0.5F).scale(0.9995F);
        if (facing == Direction.DOWN) {
            m.rotateX((float) Math.PI);
        } else if (facing == Direction.NORTH) {
            m.rotateX((float) (-Math.PI / 2));
        } else if (facing == Direction.SOUTH) {
            m.rotateX((float) (Math.PI / 2));
        } else if (facing == Direction.WEST) {
            m.rotateZ((float) (Math.PI / 2));
        } else if (facing == Direction.EAST) {
            m.rotateZ((float) (-Math.PI / 2));
        }
        m.scale(1.0F, -1.0F, -1.0F).translate(0.0F, -1.0F, 0.0F);
        return new Transformation(m);
    }
}
