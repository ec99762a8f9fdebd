// Stand-in for Minecraft's net.minecraft.client.renderer.special.SpecialModelRenderer (plain, for running the mod here).
package net.minecraft.client.renderer.special;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.serialization.MapCodec;

import java.util.function.Consumer;

import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.resources.model.sprite.SpriteGetter;
import net.minecraft.world.item.ItemStack;

import org.joml.Vector3fc;

/**
 * An item model drawn by code: it extracts an argument from the stack and submits geometry for it.
 */
public interface SpecialModelRenderer<T> {
    T extractArgument(ItemStack stack);

    void submit(T argument, PoseStack poseStack, SubmitNodeCollector submitNodeCollector, int lightCoords,
                int overlayCoords, boolean hasFoil, int outlineColor);

    void getExtents(Consumer<Vector3fc> output);

    /** The decoded, not yet baked form named by an item model's "type". */
    interface Unbaked<T> {
        MapCodec<? extends Unbaked<T>> type();

        SpecialModelRenderer<T> bake(BakingContext context);
    }

    /** What a special renderer is baked with. */
    record BakingContext(EntityModelSet entityModelSet, SpriteGetter sprites) {
    }
}
