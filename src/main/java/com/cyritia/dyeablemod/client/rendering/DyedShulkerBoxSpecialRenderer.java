/*
 * Renders a shulker box item as the shulker box model, tinted with the stack's dye color. The
 * nested Unbaked factory comes from a unit codec and bakes a renderer that bakes the shulker box
 * model layer and keeps the context's sprite getter. For each stack, extractArgument reads the dye
 * component into an Argument, and submit resets the model pose and submits it with that color made
 * fully opaque.
 */
package com.cyritia.dyeablemod.client.rendering;

import com.cyritia.dyeablemod.client.rendering.blockentity.DyedShulkerBoxBlockEntityRenderer;
import com.cyritia.dyeablemod.component.DyeData;
import com.cyritia.dyeablemod.component.ModComponents;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.serialization.MapCodec;

import java.util.function.Consumer;

import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.Sheets;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.special.SpecialModelRenderer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.resources.model.sprite.SpriteGetter;
import net.minecraft.client.resources.model.sprite.SpriteId;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemStack;

import org.joml.Vector3fc;
import org.jspecify.annotations.Nullable;

/**
 * Special model renderer that draws a dyed shulker box shell.
 */
public class DyedShulkerBoxSpecialRenderer implements SpecialModelRenderer<DyedShulkerBoxSpecialRenderer.Argument> {
    /**
     * One texture serves every color; the tint passed to submitModel supplies the color.
     */
    private static final SpriteId SPRITE = new SpriteId(
            Sheets.SHULKER_SHEET,
            Identifier.fromNamespaceAndPath("dyeable", "entity/shulker/dyed_shulker_box")
    );

    /**
     * Only the low 24 bits are drawn, because toARGB replaces the alpha byte.
     */
    public record Argument(int color) {}

    private final DyedShulkerBoxBlockEntityRenderer.ShulkerBoxModel model;
    private final SpriteGetter sprites;

    public DyedShulkerBoxSpecialRenderer(BakingContext context) {
        this.model = new DyedShulkerBoxBlockEntityRenderer.ShulkerBoxModel(
                context.entityModelSet().bakeLayer(ModelLayers.SHULKER_BOX)
        );
        this.sprites = context.sprites();
    }

    @Override
    public @Nullable Argument extractArgument(ItemStack stack) {
        DyeData data = stack.get(ModComponents.DYE_DATA);
        // A stack without dye data renders white (0xFFFFFF), so this method never returns null.
        return new Argument(data != null ? data.color() : 0xFFFFFF);
    }

    @Override
    public void submit(@Nullable Argument argument, PoseStack poseStack, SubmitNodeCollector submitNodeCollector,
                       int lightCoords, int overlayCoords, boolean hasFoil, int outlineColor) {
        if (argument == null) return;

        // The one model instance is shared by every stack this renderer draws, so its pose is set
        // on each submit.
        model.setupAnim(0.0F);
        submitNodeCollector.submitModel(
                model,
                0.0F,
                poseStack,
                lightCoords,
                OverlayTexture.NO_OVERLAY,
                toARGB(argument.color()),
                SPRITE,
                sprites,
                outlineColor,
                null
        );
    }

    public void getExtents(Consumer<Vector3fc> output) {
        // No extents reported.
    }

    private static int toARGB(int rgb) {
        // This forces full alpha and drops any high bits, so 0x123456 becomes 0xFF123456.
        return 0xFF000000 | (rgb & 0x00FFFFFF);
    }

    public static final class Unbaked implements SpecialModelRenderer.Unbaked<Argument> {
        /**
         * The unit codec carries no fields, so decoding always yields a new-less shared Unbaked
         * instance.
         */
        public static final MapCodec<Unbaked> MAP_CODEC = MapCodec.unit(new Unbaked());

        public MapCodec<Unbaked> type() {
            return MAP_CODEC;
        }

        @Override
        public DyedShulkerBoxSpecialRenderer bake(BakingContext context) {
            return new DyedShulkerBoxSpecialRenderer(context);
        }
    }
}
