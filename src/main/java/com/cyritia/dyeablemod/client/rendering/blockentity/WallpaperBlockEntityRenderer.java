/*
 * Draws wallpaper as flat quads laid just inside the faces of a block. extractRenderState records
 * the block state, a packed light value and a snapshot of the base colour and pattern layers for
 * each face that is both turned on in the block state and backed by face data on the block entity.
 * submit then draws, for each recorded face, a white quad tinted with the base colour and one
 * banner-pattern quad per layer on top. orientToFace and drawQuad are used together: the first
 * moves the pose onto a face, and the second emits a unit quad centred on the new origin.
 */
package com.cyritia.dyeablemod.client.rendering.blockentity;

import com.cyritia.dyeablemod.block.WallpaperBlock;
import com.cyritia.dyeablemod.block.entity.WallpaperBlockEntity;
import com.cyritia.dyeablemod.wallpaper.WallpaperFaceData;
import com.cyritia.dyeablemod.wallpaper.WallpaperPattern;
import com.cyritia.dyeablemod.wallpaper.WallpaperPatternLayer;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.EnumMap;
import java.util.List;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.blockentity.state.BlockEntityRenderState;
import net.minecraft.client.renderer.feature.ModelFeatureRenderer;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.LightLayer;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;
import org.joml.Matrix4f;
import org.joml.Quaternionf;

public class WallpaperBlockEntityRenderer
        implements BlockEntityRenderer<WallpaperBlockEntity, WallpaperBlockEntityRenderer.RenderState> {

    /**
     * Neutral base texture, so the vertex colour alone decides the shade of the base layer.
     */
    private static final Identifier WHITE_TEXTURE =
            Identifier.fromNamespaceAndPath("dyeable", "textures/pattern/wallpaper/white.png");
    /**
     * Keeps each quad 0.001 blocks inside the face plane so it doesn't coincide with the block's
     * own surface.
     */
    private static final float OFFSET = 0.001F;

    /**
     * Holds only plain copies needed for drawing, so submit never reads the block entity.
     */
    public static final class RenderState extends BlockEntityRenderState {
        BlockState blockState;
        int packedLight;
        final EnumMap<Direction, FaceSnapshot> faces = new EnumMap<>(Direction.class);

        public record FaceSnapshot(int baseColor, List<WallpaperPatternLayer> layers) {}
    }

    public WallpaperBlockEntityRenderer(BlockEntityRendererProvider.Context context) {
    }

    @Override
    public RenderState createRenderState() {
        return new RenderState();
    }

    @Override
    public void extractRenderState(
            WallpaperBlockEntity be, RenderState state, float tickProgress,
            Vec3 cameraPos, @Nullable ModelFeatureRenderer.CrumblingOverlay crumbling) {
        BlockEntityRenderer.super.extractRenderState(be, state, tickProgress, cameraPos, crumbling);
        state.blockState = be.getBlockState();
        // Faces recorded by an earlier extraction into this same state object would otherwise
        // still be drawn.
        state.faces.clear();
        int block = be.getLevel().getBrightness(LightLayer.BLOCK, be.getBlockPos());
        int sky = be.getLevel().getBrightness(LightLayer.SKY, be.getBlockPos());
        // Packed light: block light in the low half, sky light in the high half
        state.packedLight = (sky << 20) | (block << 4);
        for (Direction dir : Direction.values()) {
            // A face needs both its block-state flag and stored face data; if either is missing,
            // nothing is recorded and nothing is drawn for it.
            if (state.blockState.getValue(WallpaperBlock.getProperty(dir))) {
                WallpaperFaceData faceData = be.getFace(dir);
                if (faceData != null) {
                    state.faces.put(dir, new RenderState.FaceSnapshot(faceData.dyeData().color(), faceData.layers()));
                }
            }
        }
    }

    @Override
    public void submit(
            RenderState state, PoseStack poseStack, SubmitNodeCollector queue, CameraRenderState camera) {
        for (Direction dir : Direction.values()) {
            RenderState.FaceSnapshot face = state.faces.get(dir);
            if (face == null) continue;

            final int baseColor = face.baseColor();
            final int packedLight = state.packedLight;

            poseStack.pushPose();
            orientToFace(poseStack, dir);
            // Drawing is done in a callback that receives the current pose, so colour and light
            // are captured into final locals first.
            queue.submitCustomGeometry(poseStack,
                    RenderTypes.entitySolid(WHITE_TEXTURE),
                    (entry, vc) -> drawQuad(vc, entry.pose(), baseColor, packedLight));
            poseStack.popPose();

            // Layers are submitted after the base and in list order, so each one covers those
            // before it; an empty list leaves only the tinted base.
            for (WallpaperPatternLayer layer : face.layers()) {
                Identifier tex = getWallpaperTexture(layer.pattern());
                final int layerColor = layer.color();
                poseStack.pushPose();
                orientToFace(poseStack, dir);
                queue.submitCustomGeometry(poseStack,
                        RenderTypes.bannerPattern(tex),
                        (entry, vc) -> drawQuad(vc, entry.pose(), layerColor, packedLight));
                poseStack.popPose();
            }
        }
    }

    // Rotates around the block centre so the quad lies just inside the given face
    private void orientToFace(PoseStack poseStack, Direction dir) {
        poseStack.translate(0.5, 0.5, 0.5);
        Quaternionf rotation = switch (dir) {
            case UP    -> new Quaternionf().rotationX((float) Math.toRadians(90));
            case DOWN  -> new Quaternionf().rotationX((float) Math.toRadians(-90));
            case NORTH -> new Quaternionf();
            case SOUTH -> new Quaternionf().rotationY((float) Math.toRadians(180));
            case EAST  -> new Quaternionf().rotationY((float) Math.toRadians(-90));
            case WEST  -> new Quaternionf().rotationY((float) Math.toRadians(90));
        };
        poseStack.mulPose(rotation);
        // After the rotation, local -Z points toward the chosen face; moving back 0.5 minus OFFSET
        // leaves the quad plane 0.001 blocks inside that face.
        poseStack.translate(0, 0, -0.5F + OFFSET);
    }

    /**
     * Emits a 1x1 quad at z 0 in the current pose, with alpha fixed at 255 and UVs set so texture
     * row 0 lands on the top edge.
     */
    private static void drawQuad(VertexConsumer vc, Matrix4f mat, int color, int packedLight) {
        int r = (color >> 16) & 0xFF;
        int g = (color >> 8) & 0xFF;
        int b = color & 0xFF;
        // Splits the packed light back into its two halves; for block and sky light both at 15,
        // packedLight is 0xF000F0, giving lu 240 and lv 240.
        int lu = packedLight & 0xFFFF;
        int lv = (packedLight >> 16) & 0xFFFF;
        vc.addVertex(mat, -0.5F, -0.5F, 0F).setColor(r, g, b, 255).setUv(0F, 1F).setOverlay(OverlayTexture.NO_OVERLAY).setUv2(lu, lv).setNormal(0F, 0F, 1F);
        vc.addVertex(mat,  0.5F, -0.5F, 0F).setColor(r, g, b, 255).setUv(1F, 1F).setOverlay(OverlayTexture.NO_OVERLAY).setUv2(lu, lv).setNormal(0F, 0F, 1F);
        vc.addVertex(mat,  0.5F,  0.5F, 0F).setColor(r, g, b, 255).setUv(1F, 0F).setOverlay(OverlayTexture.NO_OVERLAY).setUv2(lu, lv).setNormal(0F, 0F, 1F);
        vc.addVertex(mat, -0.5F,  0.5F, 0F).setColor(r, g, b, 255).setUv(0F, 0F).setOverlay(OverlayTexture.NO_OVERLAY).setUv2(lu, lv).setNormal(0F, 0F, 1F);
    }

    private static Identifier getWallpaperTexture(Holder<WallpaperPattern> pattern) {
        // Throws if the holder has no registry key; a key "ns:floral" maps to
        // "ns:textures/pattern/wallpaper/floral.png".
        Identifier id = pattern.unwrapKey().map(k -> k.identifier()).orElseThrow();
        return Identifier.fromNamespaceAndPath(id.getNamespace(), "textures/pattern/wallpaper/" + id.getPath() + ".png");
    }
}
