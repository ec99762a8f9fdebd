/*
 * Renders a dyed bed in an item model by drawing one bed half, head or foot, twice: first with an
 * untinted base sprite, then with an overlay sprite tinted by the stack's dye color. The Unbaked
 * form is decoded through MAP_CODEC from a single "part" field. Baking it builds this renderer,
 * which holds both baked half models, the sprite getter and a BedRenderer used only for extents.
 * extractArgument reads the color from the stack, and submit draws with that argument.
 */
package com.cyritia.dyeablemod.client.rendering;

import com.cyritia.dyeablemod.component.DyeData;
import com.cyritia.dyeablemod.component.ModComponents;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.function.Consumer;

import net.minecraft.client.model.Model;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.Sheets;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.blockentity.BedRenderer;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.client.renderer.special.SpecialModelRenderer;
import net.minecraft.client.resources.model.sprite.SpriteGetter;
import net.minecraft.client.resources.model.sprite.SpriteId;
import net.minecraft.resources.Identifier;
import net.minecraft.util.Unit;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.properties.BedPart;

import org.joml.Vector3fc;
import org.jspecify.annotations.Nullable;

public class DyedBedSpecialRenderer implements SpecialModelRenderer<DyedBedSpecialRenderer.Argument> {
    /**
     * Holds the RGB color read from the stack; toARGB replaces any high byte with full alpha
     * before it is used as a tint.
     */
    public record Argument(int color) {}

    /**
     * Head and foot use this same base/overlay pair, unlike the block entity renderer, which has a
     * separate sprite per half.
     */
    private static final SpriteId BASE = new SpriteId(Sheets.BED_SHEET, Identifier.fromNamespaceAndPath("dyeable", "entity/bed/dyed_bed_base"));
    private static final SpriteId OVERLAY = new SpriteId(Sheets.BED_SHEET, Identifier.fromNamespaceAndPath("dyeable", "entity/bed/dyed_bed_overlay"));

    private final BedRenderer bedRenderer;
    private final Model.Simple headModel;
    private final Model.Simple footModel;
    private final SpriteGetter sprites;
    private final BedPart part;

    public DyedBedSpecialRenderer(SpecialModelRenderer.BakingContext context, BedPart part) {
        this.bedRenderer = new BedRenderer(context);
        this.sprites = context.sprites();
        // Both halves are baked once here, so submit only has to pick one by part and never bakes
        // per frame.
        this.headModel = new Model.Simple(context.entityModelSet().bakeLayer(ModelLayers.BED_HEAD), RenderTypes::entityCutout);
        this.footModel = new Model.Simple(context.entityModelSet().bakeLayer(ModelLayers.BED_FOOT), RenderTypes::entityCutout);
        this.part = part;
    }

    @Override
    public @Nullable Argument extractArgument(ItemStack stack) {
        // A stack without the component falls back to 0xFFFFFF, white, so the overlay draws
        // untinted; this method never returns null.
        DyeData data = stack.get(ModComponents.DYE_DATA);
        return new Argument(data != null ? data.color() : 0xFFFFFF);
    }

    @Override
    public void submit(@Nullable Argument argument, PoseStack poseStack, SubmitNodeCollector submitNodeCollector,
                       int lightCoords, int overlayCoords, boolean hasFoil, int outlineColor) {
        // A null argument draws nothing at all, neither base nor overlay.
        if (argument == null) return;

        // Any part other than HEAD gets the foot model.
        Model.Simple model = part == BedPart.HEAD ? headModel : footModel;

        // Submit base texture (white, no tint)
        submitNodeCollector.submitModel(model, Unit.INSTANCE, poseStack, lightCoords, overlayCoords,
            -1, BASE, sprites, outlineColor, null);

        // Submit tinted overlay
        submitNodeCollector.submitModel(model, Unit.INSTANCE, poseStack, lightCoords, overlayCoords,
            toARGB(argument.color()), OVERLAY, sprites, outlineColor, null);
    }


    /**
     * Bounds come from the vanilla bed renderer for this part, so they match the bed geometry both
     * models use.
     */
    public void getExtents(Consumer<Vector3fc> output) {
        // Return the extents based on which part of the bed this is
        bedRenderer.getExtents(part, output);
    }

    /**
     * Forces full opacity over the low 24 bits, for example 0x3366CC becomes 0xFF3366CC and
     * 0x12345678 becomes 0xFF345678.
     */
    private static int toARGB(int rgb) {
        return 0xFF000000 | (rgb & 0x00FFFFFF);
    }

    public static final class Unbaked implements SpecialModelRenderer.Unbaked<Argument> {
        /**
         * Encodes and decodes only the bed part; the color is not part of the model definition and
         * comes from each stack at render time.
         */
        public static final MapCodec<Unbaked> MAP_CODEC = RecordCodecBuilder.mapCodec(
                instance -> instance.group(
                        BedPart.CODEC.fieldOf("part").forGetter(unbaked -> unbaked.part))
                    .apply(instance, Unbaked::new));

        private final BedPart part;

        public Unbaked(BedPart part) {
            this.part = part;
        }

        /**
         * Exposes MAP_CODEC so this unbaked renderer can be identified and serialized by its
         * codec.
         */
        public MapCodec<Unbaked> type() {
            return MAP_CODEC;
        }

        @Override
        public DyedBedSpecialRenderer bake(SpecialModelRenderer.BakingContext context) {
            return new DyedBedSpecialRenderer(context, part);
        }
    }
}
