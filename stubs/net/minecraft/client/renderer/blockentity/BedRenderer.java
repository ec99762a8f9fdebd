// Stand-in for Minecraft's net.minecraft.client.renderer.blockentity.BedRenderer (plain, for running the mod here).
package net.minecraft.client.renderer.blockentity;

import com.mojang.math.Transformation;

import java.util.function.Consumer;

import net.minecraft.client.renderer.special.SpecialModelRenderer;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.state.properties.BedPart;

import org.joml.Matrix4f;
import org.joml.Vector3f;
import org.joml.Vector3fc;

/**
 * The vanilla bed renderer; here its model transform and item extents.
 */
public class BedRenderer {
    public BedRenderer(SpecialModelRenderer.BakingContext context) {
    }

    /** Turns the bed model to face the given direction about the block centre. */
    public static Transformation modelTransform(Direction facing) {
        return new Transformation(new Matrix4f().translation(0.5F, 0.5625F, 0.5F)
                .rotateY((float) Math.toRadians(-yRot(facing)))
                .rotateX((float) Math.toRadians(90.0F))
                .translate(-0.5F, -0.5F, -0.5F));
    }

    /** Hands the corners of one bed half (a 16 x 9 x 16 block) to the output. */
    public void getExtents(BedPart part, Consumer<Vector3fc> output) {
        float z0 = part == BedPart.HEAD ? 0.0F : 1.0F;
        for (int i = 0; i < 8; i++) {
            output.accept(new Vector3f((i & 1) == 0 ? 0.0F : 1.0F, (i & 2) == 0 ? 0.0F : 0.5625F, z0 + ((i & 4) == 0 ? 0.0F : 1.0F)));
        }
    }

    /** Degrees about Y for a horizontal facing: south 0, west 90, north 180, east 270. */
    static float yRot(Direction facing) {
        if (facing == Direction.WEST) return 90.0F;
        if (facing == Direction.NORTH) return 180.0F;
        if (facing == Direction.EAST) return 270.0F;
        return 0.0F;
    }
}
