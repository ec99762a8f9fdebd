/*
 * Draws a placed dyed bed block in two phases. extractRenderState copies the color, facing and
 * part from the block entity and its block state into a DyedBedRenderState, and submit then works
 * only from that state. Each half draws its bed model twice under a pose rotated for the facing:
 * first with a base sprite for that half, then with an overlay sprite for that half tinted by the
 * color. Break progress is passed to both submissions, so the crumbling overlay appears on both
 * layers.
 */
package com.cyritia.dyeablemod.client.rendering.blockentity;

import com.cyritia.dyeablemod.block.DyedBedBlock;
import com.cyritia.dyeablemod.block.entity.DyedBedBlockEntity;
import com.cyritia.dyeablemod.client.rendering.blockentity.state.DyedBedRenderState;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.Model;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.Sheets;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.blockentity.BedRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.blockentity.state.BlockEntityRenderState;
import net.minecraft.client.renderer.feature.ModelFeatureRenderer;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.resources.model.sprite.SpriteGetter;
import net.minecraft.client.resources.model.sprite.SpriteId;
import net.minecraft.core.Direction;
import net.minecraft.resources.Identifier;
import net.minecraft.util.Unit;
import net.minecraft.world.level.block.state.properties.BedPart;
import net.minecraft.world.phys.Vec3;

import org.jspecify.annotations.Nullable;

public class DyedBedBlockEntityRenderer implements BlockEntityRenderer<DyedBedBlockEntity, DyedBedRenderState> {

    /**
     * Four sprites give each half its own base and overlay texture, picked in submit by part.
     */
    private static final SpriteId BASE_HEAD = new SpriteId(Sheets.BED_SHEET,
            Identifier.fromNamespaceAndPath("dyeable", "entity/bed/dyed_bed_base_head"));
    private static final SpriteId BASE_FOOT = new SpriteId(Sheets.BED_SHEET,
            Identifier.fromNamespaceAndPath("dyeable", "entity/bed/dyed_bed_base_foot"));
    private static final SpriteId OVERLAY_HEAD = new SpriteId(Sheets.BED_SHEET,
            Identifier.fromNamespaceAndPath("dyeable", "entity/bed/dyed_bed_overlay_head"));
    private static final SpriteId OVERLAY_FOOT = new SpriteId(Sheets.BED_SHEET,
            Identifier.fromNamespaceAndPath("dyeable", "entity/bed/dyed_bed_overlay_foot"));

    private final SpriteGetter sprites;
    private final Model.Simple headModel;
    private final Model.Simple footModel;

    /**
     * The head and foot models are baked once per renderer and reused for every bed drawn.
     */
    public DyedBedBlockEntityRenderer(BlockEntityRendererProvider.Context context) {
        this.sprites = context.sprites();
        this.headModel = new Model.Simple(context.entityModelSet().bakeLayer(ModelLayers.BED_HEAD), RenderTypes::entityCutout);
        this.footModel = new Model.Simple(context.entityModelSet().bakeLayer(ModelLayers.BED_FOOT), RenderTypes::entityCutout);
    }

    @Override
    public DyedBedRenderState createRenderState() {
        return new DyedBedRenderState();
    }

    @Override
    public void extractRenderState(DyedBedBlockEntity blockEntity, DyedBedRenderState state,
                                   float partialTicks, Vec3 cameraPosition,
                                   ModelFeatureRenderer.@Nullable CrumblingOverlay breakProgress) {
        // Must run first: it fills the shared state fields that submit later reads, such as
        // lightCoords and breakProgress.
        BlockEntityRenderState.extractBase(blockEntity, state, breakProgress);
        state.color = blockEntity.getColor();
        // Reads FACING and PART from the block state, so the block must have both properties or
        // getValue throws.
        state.facing = blockEntity.getBlockState().getValue(DyedBedBlock.FACING);
        state.part = blockEntity.getBlockState().getValue(DyedBedBlock.PART);
    }

    @Override
    public void submit(DyedBedRenderState state, PoseStack poseStack,
                       SubmitNodeCollector submitNodeCollector, CameraRenderState camera) {
        boolean isHead = state.part == BedPart.HEAD;

        SpriteId baseSprite = isHead ? BASE_HEAD : BASE_FOOT;
        SpriteId overlaySprite = isHead ? OVERLAY_HEAD : OVERLAY_FOOT;
        Model.Simple model = isHead ? headModel : footModel;

        // The push/pop pair confines the facing rotation to this bed; an unbalanced push would
        // leak the transform into later renders.
        poseStack.pushPose();
        // Rotates the model to match the bed's facing, using the same transform as vanilla beds.
        poseStack.mulPose(BedRenderer.modelTransform(state.facing));

        // Base texture (white, no tint)
        submitNodeCollector.submitModel(model, Unit.INSTANCE, poseStack,
                state.lightCoords, OverlayTexture.NO_OVERLAY, -1,
                baseSprite, sprites, 0, state.breakProgress);

        // Tinted overlay on top
        submitNodeCollector.submitModel(model, Unit.INSTANCE, poseStack,
                state.lightCoords, OverlayTexture.NO_OVERLAY, toARGB(state.color),
                overlaySprite, sprites, 0, state.breakProgress);

        // Restores the pose pushed above after both layers have been submitted.
        poseStack.popPose();
    }

    /**
     * Same conversion as the item renderer: 0x3366CC becomes the opaque tint 0xFF3366CC.
     */
    private static int toARGB(int rgb) {
        return 0xFF000000 | (rgb & 0x00FFFFFF);
    }
}
