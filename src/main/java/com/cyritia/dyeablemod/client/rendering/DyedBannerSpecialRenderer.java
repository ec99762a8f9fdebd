/*
 * Draws a dyed banner item as a standing banner: the pole and flag with the base texture, the base
 * pattern tinted with the stack's base color, then up to MAX_LAYERS pattern layers, each tinted
 * with its own color and submitted in list order. extractArgument reads the color and layers from
 * the stack's DYE_DATA and BANNER_LAYERS components, and submit draws only from that Argument.
 * Unbaked is the stateless codec entry whose bake builds the renderer from baked standing banner
 * models.
 */
package com.cyritia.dyeablemod.client.rendering;

import com.cyritia.dyeablemod.block.entity.DyedBannerBlockEntity;
import com.cyritia.dyeablemod.component.DyeData;
import com.cyritia.dyeablemod.component.ModComponents;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.serialization.MapCodec;

import java.util.List;
import java.util.function.Consumer;

import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.model.object.banner.BannerFlagModel;
import net.minecraft.client.model.object.banner.BannerModel;
import net.minecraft.client.renderer.Sheets;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.client.renderer.special.SpecialModelRenderer;
import net.minecraft.client.resources.model.sprite.SpriteGetter;
import net.minecraft.client.resources.model.sprite.SpriteId;
import net.minecraft.util.Unit;
import net.minecraft.world.item.ItemStack;

import org.joml.Vector3fc;
import org.jspecify.annotations.Nullable;

public class DyedBannerSpecialRenderer implements SpecialModelRenderer<DyedBannerSpecialRenderer.Argument> {

    private final BannerModel standingModel;
    private final BannerFlagModel standingFlagModel;
    private final SpriteGetter sprites;

    /**
     * baseColor and each layer color are RGB values; toARGB adds full alpha before they are used
     * as tints.
     */
    public record Argument(int baseColor, List<DyedBannerBlockEntity.PatternLayer> layers) {}

    public DyedBannerSpecialRenderer(SpecialModelRenderer.BakingContext context) {
        this.sprites = context.sprites();
        // Models are baked once at construction from the standing banner and standing flag layers.
        this.standingModel = new BannerModel(context.entityModelSet().bakeLayer(ModelLayers.STANDING_BANNER));
        this.standingFlagModel = new BannerFlagModel(context.entityModelSet().bakeLayer(ModelLayers.STANDING_BANNER_FLAG));
    }

    @Override
    public @Nullable Argument extractArgument(ItemStack stack) {
        DyeData data = stack.get(ModComponents.DYE_DATA);
        // A stack without dye data gets white, which leaves the base pattern's texture colors as
        // they are.
        int color = data != null ? data.color() : 0xFFFFFF;
        List<DyedBannerBlockEntity.PatternLayer> layers =
                stack.getOrDefault(ModComponents.BANNER_LAYERS, List.of());
        return new Argument(color, layers);
    }

    @Override
    public void submit(
            @Nullable Argument argument,
            PoseStack poseStack,
            SubmitNodeCollector submitNodeCollector,
            int lightCoords,
            int overlayCoords,
            boolean hasFoil,
            int outlineColor
    ) {
        // Without an argument nothing is drawn.
        if (argument == null) return;

        // Base pole (always rendered once)
        submitNodeCollector.submitModel(
                this.standingModel,
                Unit.INSTANCE,
                poseStack,
                lightCoords,
                overlayCoords,
                -1,
                Sheets.BANNER_BASE,
                this.sprites,
                outlineColor,
                null
        );

        // Banner cloth with the untinted base texture
        submitNodeCollector.submitModel(
                this.standingFlagModel,
                0.0f,
                poseStack,
                lightCoords,
                overlayCoords,
                -1,
                Sheets.BANNER_BASE,
                this.sprites,
                outlineColor,
                null
        );

        // Base pattern layer tinted with the base color
        SpriteId baseSprite = Sheets.BANNER_PATTERN_BASE;
        // The base pattern sprite supplies its own render type through the banner pattern factory.
        submitNodeCollector.submitModel(
                this.standingFlagModel,
                0.0f,
                poseStack,
                baseSprite.renderType(RenderTypes::bannerPattern),
                lightCoords,
                overlayCoords,
                toARGB(argument.baseColor()),
                this.sprites.get(baseSprite),
                outlineColor,
                null
        );

        // Layers beyond MAX_LAYERS are ignored; a shorter list is drawn in full and an empty list
        // draws none.
        for (int i = 0; i < Math.min(argument.layers().size(), DyedBannerBlockEntity.MAX_LAYERS); i++) {
            DyedBannerBlockEntity.PatternLayer layer = argument.layers().get(i);
            // Each layer's pattern selects its sprite; its own color is the tint.
            SpriteId sprite = Sheets.getBannerSprite(layer.pattern());
            submitNodeCollector.submitModel(
                    this.standingFlagModel,
                    0.0f,
                    poseStack,
                    sprite.renderType(RenderTypes::bannerPattern),
                    lightCoords,
                    overlayCoords,
                    toARGB(layer.color()),
                    this.sprites.get(sprite),
                    outlineColor,
                    null
            );
        }
    }

    @Override
    public void getExtents(Consumer<Vector3fc> output) {
        // A fresh pose stack measures both models in their own model space.
        PoseStack poseStack = new PoseStack();
        this.standingModel.root().getExtentsForGui(poseStack, output);
        // Puts the flag in the same rest pose as the 0.0f passed on submit before measuring it.
        this.standingFlagModel.setupAnim(0.0f);
        this.standingFlagModel.root().getExtentsForGui(poseStack, output);
    }

    private static int toARGB(int rgb) {
        // Replaces any top byte with full alpha: 0x80FF0000 becomes 0xFFFF0000.
        return 0xFF000000 | (rgb & 0xFFFFFF);
    }

    public static final class Unbaked implements SpecialModelRenderer.Unbaked<Argument> {
        /**
         * The renderer holds no settings, so one shared instance with a unit codec serves for
         * every use.
         */
        public static final Unbaked INSTANCE = new Unbaked();
        public static final MapCodec<Unbaked> MAP_CODEC = MapCodec.unit(INSTANCE);

        @Override
        public MapCodec<Unbaked> type() {
            return MAP_CODEC;
        }

        @Override
        public DyedBannerSpecialRenderer bake(SpecialModelRenderer.BakingContext context) {
            return new DyedBannerSpecialRenderer(context);
        }
    }
}
