/*
 * Renders dyed banners in two steps: extractRenderState copies a banner block entity's base
 * colour, pattern layers, pose and wave phase into a DyedBannerRenderState, and submit draws from
 * that state alone. The pole and flag models are baked once in the constructor and reused for
 * every banner, with the wall or standing pair picked from the state's attachment type. The flag
 * is drawn as stacked passes: an untinted base, a full-flag layer tinted with the base colour,
 * then each pattern layer tinted with its own colour, later passes covering earlier ones.
 */
package com.cyritia.dyeablemod.client.rendering.blockentity;

import com.cyritia.dyeablemod.block.DyedBannerBlock;
import com.cyritia.dyeablemod.block.DyedWallBannerBlock;
import com.cyritia.dyeablemod.block.entity.DyedBannerBlockEntity;
import com.cyritia.dyeablemod.client.rendering.blockentity.state.DyedBannerRenderState;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Transformation;

import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.model.object.banner.BannerFlagModel;
import net.minecraft.client.model.object.banner.BannerModel;
import net.minecraft.client.renderer.Sheets;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.blockentity.BannerRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.blockentity.WallAndGroundTransformations;
import net.minecraft.client.renderer.blockentity.state.BlockEntityRenderState;
import net.minecraft.client.renderer.feature.ModelFeatureRenderer;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.resources.model.sprite.SpriteGetter;
import net.minecraft.client.resources.model.sprite.SpriteId;
import net.minecraft.core.BlockPos;
import net.minecraft.util.Unit;
import net.minecraft.world.level.block.BannerBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

import org.jspecify.annotations.Nullable;

public class DyedBannerBlockEntityRenderer implements BlockEntityRenderer<DyedBannerBlockEntity, DyedBannerRenderState> {
    /**
     * Reuses the vanilla banner transforms, so dyed banners sit and rotate exactly where vanilla
     * banners of the same rotation or facing would.
     */
    private static final WallAndGroundTransformations<Transformation> TRANSFORMATIONS =
        BannerRenderer.TRANSFORMATIONS;

    /**
     * All four models are baked once here and shared by every banner this renderer draws, so
     * submit must not keep per-banner data in them.
     */
    private final SpriteGetter sprites;
    private final BannerModel standingModel;
    private final BannerFlagModel standingFlagModel;
    private final BannerModel wallModel;
    private final BannerFlagModel wallFlagModel;

    public DyedBannerBlockEntityRenderer(BlockEntityRendererProvider.Context context) {
        this.sprites = context.sprites();
        this.standingModel    = new BannerModel(context.entityModelSet().bakeLayer(ModelLayers.STANDING_BANNER));
        this.standingFlagModel = new BannerFlagModel(context.entityModelSet().bakeLayer(ModelLayers.STANDING_BANNER_FLAG));
        this.wallModel        = new BannerModel(context.entityModelSet().bakeLayer(ModelLayers.WALL_BANNER));
        this.wallFlagModel    = new BannerFlagModel(context.entityModelSet().bakeLayer(ModelLayers.WALL_BANNER_FLAG));
    }

    @Override
    public DyedBannerRenderState createRenderState() {
        return new DyedBannerRenderState();
    }

    @Override
    public void extractRenderState(DyedBannerBlockEntity bannerBlockEntity, DyedBannerRenderState renderState, float partialTicks, Vec3 cameraPosition, ModelFeatureRenderer.@Nullable CrumblingOverlay breakProgress) {
        BlockEntityRenderState.extractBase(bannerBlockEntity, renderState, breakProgress);
        renderState.baseColor = bannerBlockEntity.getBaseColor();
        renderState.layers = bannerBlockEntity.getLayers();
        BlockState blockState = bannerBlockEntity.getBlockState();
        // A standing banner uses its ROTATION property for a free rotation, while a wall banner
        // uses its FACING property; the attachment type recorded here later selects the matching
        // model pair.
        if (blockState.getBlock() instanceof DyedBannerBlock) {
            renderState.transformation = TRANSFORMATIONS.freeTransformations(
                blockState.getValue(DyedBannerBlock.ROTATION)
            );
            renderState.attachmentType = BannerBlock.AttachmentType.GROUND;
        } else if (blockState.getBlock() instanceof DyedWallBannerBlock) {
            renderState.transformation = TRANSFORMATIONS.wallTransformation(
                blockState.getValue(DyedWallBannerBlock.FACING)
            );
            renderState.attachmentType = BannerBlock.AttachmentType.WALL;
        }
        BlockPos pos = bannerBlockEntity.getBlockPos();
        long time = bannerBlockEntity.getLevel() != null ? bannerBlockEntity.getLevel().getGameTime() : 0L;
        // Position-dependent offset so neighbouring banners don't wave in sync
        long offset = pos.getX() * 7 + pos.getY() * 9 + pos.getZ() * 13 + time;
        // floorMod keeps the remainder in 0..99 even for negative coordinates, and adding
        // partialTicks smooths motion between ticks, giving a phase in [0, 1). For example, at
        // position (1, 2, 3) with game time 100, offset is 7 + 18 + 39 + 100 = 164, the remainder
        // is 64, and with partialTicks 0.5 the phase is 64.5 / 100 = 0.645.
        renderState.phase = (Math.floorMod(offset, 100L) + partialTicks) / 100.0F;
    }

    @Override
    public void submit(DyedBannerRenderState renderState, PoseStack poseStack, SubmitNodeCollector submitNodeCollector, CameraRenderState camera) {
        // Every submission below shares the banner's transformation, and the matching popPose at
        // the end keeps it from leaking into later renders.
        poseStack.pushPose();
        poseStack.mulPose(renderState.transformation);
        int lightCoords = renderState.lightCoords;
        int overlayCoords = OverlayTexture.NO_OVERLAY;
        BannerModel mainModel = (renderState.attachmentType == BannerBlock.AttachmentType.WALL)
            ? this.wallModel : this.standingModel;
        BannerFlagModel flagModel = (renderState.attachmentType == BannerBlock.AttachmentType.WALL)
            ? this.wallFlagModel : this.standingFlagModel;

        // Pole and crossbar take Unit.INSTANCE because they don't animate; the colour -1 has every
        // ARGB bit set, so the base sprite is drawn untinted.
        submitNodeCollector.submitModel(
            mainModel,
            Unit.INSTANCE,
            poseStack,
            lightCoords,
            overlayCoords,
            -1,
            Sheets.BANNER_BASE,
            this.sprites,
            0,
            renderState.breakProgress
        );
        // The flag receives the phase so all of its passes wave together.
        submitNodeCollector.submitModel(
            flagModel,
            renderState.phase,
            poseStack,
            lightCoords,
            overlayCoords,
            -1,
            Sheets.BANNER_BASE,
            this.sprites,
            0,
            renderState.breakProgress
        );

        // The base colour is drawn as a tinted pattern-base texture over the whole flag, so it
        // sits under every pattern layer.
        submitNodeCollector.submitModel(
            flagModel,
            renderState.phase,
            poseStack,
            Sheets.BANNER_PATTERN_BASE.renderType(RenderTypes::bannerPattern),
            lightCoords,
            overlayCoords,
            toARGB(renderState.baseColor),
            this.sprites.get(Sheets.BANNER_PATTERN_BASE),
            0,
            renderState.breakProgress
        );
        // Layers are drawn in list order, so later layers cover earlier ones; any layer past
        // MAX_LAYERS is ignored, and an empty list leaves only the base colour.
        for (int i = 0; i < Math.min(renderState.layers.size(), DyedBannerBlockEntity.MAX_LAYERS); i++) {
            DyedBannerBlockEntity.PatternLayer layer = renderState.layers.get(i);
            SpriteId spriteId = Sheets.getBannerSprite(layer.pattern());
            submitNodeCollector.submitModel(
                flagModel,
                renderState.phase,
                poseStack,
                spriteId.renderType(RenderTypes::bannerPattern),
                lightCoords,
                overlayCoords,
                toARGB(layer.color()),
                this.sprites.get(spriteId),
                0,
                renderState.breakProgress
            );
        }

        poseStack.popPose();
    }

    /**
     * Forces full opacity and keeps only the low 24 RGB bits, so 0x123456 and 0x80123456 both
     * become 0xFF123456.
     */
    private static int toARGB(int rgb) {
        return 0xFF000000 | (rgb & 0x00FFFFFF);
    }
}
