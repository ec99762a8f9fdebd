/*
 * Renders dyed shulker boxes with a single white box texture tinted by the block entity's colour.
 * extractRenderState captures the colour, the facing and the open progress for the current partial
 * tick, and submit orients the model by the facing, poses the lid from that progress and submits
 * the tinted model. The nested model keeps a handle on its lid part, which setupAnim moves and
 * turns.
 */
package com.cyritia.dyeablemod.client.rendering.blockentity;

import com.cyritia.dyeablemod.block.DyedShulkerBoxBlock;
import com.cyritia.dyeablemod.block.entity.DyedShulkerBoxBlockEntity;
import com.cyritia.dyeablemod.client.rendering.blockentity.state.DyedShulkerBoxRenderState;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.Model;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.Sheets;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.blockentity.ShulkerBoxRenderer;
import net.minecraft.client.renderer.blockentity.state.BlockEntityRenderState;
import net.minecraft.client.renderer.feature.ModelFeatureRenderer;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.resources.model.sprite.SpriteGetter;
import net.minecraft.client.resources.model.sprite.SpriteId;
import net.minecraft.core.Direction;
import net.minecraft.resources.Identifier;
import net.minecraft.world.phys.Vec3;

import org.jspecify.annotations.Nullable;

public class DyedShulkerBoxBlockEntityRenderer implements BlockEntityRenderer<DyedShulkerBoxBlockEntity, DyedShulkerBoxRenderState> {
    /**
     * One texture serves every colour because the tint is applied at draw time rather than through
     * per-colour sprites.
     */
    private static final SpriteId SPRITE = new SpriteId(Sheets.SHULKER_SHEET, Identifier.fromNamespaceAndPath("dyeable", "entity/shulker/dyed_shulker_box"));
    private final SpriteGetter sprites;
    /**
     * A single model instance is shared by every box, so its lid pose must be set again for each
     * submission.
     */
    private final ShulkerBoxModel model;

    public DyedShulkerBoxBlockEntityRenderer(BlockEntityRendererProvider.Context context) {
        this.sprites = context.sprites();
        this.model = new ShulkerBoxModel(context.entityModelSet().bakeLayer(ModelLayers.SHULKER_BOX));
    }

    @Override
    public DyedShulkerBoxRenderState createRenderState() {
        return new DyedShulkerBoxRenderState();
    }

    @Override
    public void extractRenderState(DyedShulkerBoxBlockEntity blockEntity, DyedShulkerBoxRenderState state, float partialTicks, Vec3 cameraPos, ModelFeatureRenderer.@Nullable CrumblingOverlay breakProgress) {
        BlockEntityRenderState.extractBase(blockEntity, state, breakProgress);
        state.color = blockEntity.getColor();
        // Falls back to UP if the state lacks the FACING property, so submit always has a
        // direction to orient by.
        state.direction = blockEntity.getBlockState().getValueOrElse(DyedShulkerBoxBlock.FACING, Direction.UP);
        state.progress = blockEntity.getProgress(partialTicks);
    }

    @Override
    public void submit(DyedShulkerBoxRenderState state, PoseStack poseStack, SubmitNodeCollector submitNodeCollector, CameraRenderState camera) {
        poseStack.pushPose();
        // Reuses the vanilla shulker box transform, so every facing lines up with the vanilla
        // block.
        poseStack.mulPose(ShulkerBoxRenderer.modelTransform(state.direction));
        // Poses the shared lid with this box's progress before the model is submitted.
        this.model.setupAnim(state.progress);
        submitNodeCollector.submitModel(this.model, state.progress, poseStack, state.lightCoords, OverlayTexture.NO_OVERLAY, toARGB(state.color), SPRITE, this.sprites, 0, state.breakProgress);
        poseStack.popPose();
    }

    private static int toARGB(int rgb) {
        return 0xFF000000 | (rgb & 0x00FFFFFF);
    }

    /**
     * Model typed on Float so its animation input is the open progress, drawn with the entity
     * cutout render type.
     */
    public static class ShulkerBoxModel extends Model<Float> {
        private final ModelPart lid;

        public ShulkerBoxModel(ModelPart root) {
            super(root, RenderTypes::entityCutout);
            // The lid child is looked up once here, so setupAnim can move it without searching the
            // tree.
            this.lid = root.getChild("lid");
        }

        @Override
        public void setupAnim(Float progress) {
            super.setupAnim(progress);
            // Lid rises and twists as the box opens
            this.lid.setPos(0.0F, 24.0F - progress * 0.5F * 16.0F, 0.0F);
            this.lid.yRot = 270.0F * progress * (float) (Math.PI / 180.0);
        }
    }
}
