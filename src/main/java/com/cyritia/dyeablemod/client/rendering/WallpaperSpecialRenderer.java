/*
 * Draws a wallpaper item as a flat square from the wallpaper atlas. It draws either a white base
 * tinted with the base color, or, when the base is hidden and there are no layers, a thin border
 * in that color, and then each pattern layer in list order. extractArgument turns the stack's dye
 * and layer components into an Argument. submit draws the face once, then again under a half-turn
 * about Y with the base UVs flipped. Each layer samples a 16-pixel window from a 48-pixel padded
 * sprite, shifted by its offset and mapped through its rotation and flips, and sits higher in Z
 * the later it comes in the list.
 */
package com.cyritia.dyeablemod.client.rendering;

import com.cyritia.dyeablemod.client.WallpaperAtlas;
import com.cyritia.dyeablemod.component.DyeData;
import com.cyritia.dyeablemod.component.ModComponents;
import com.cyritia.dyeablemod.wallpaper.WallpaperPattern;
import com.cyritia.dyeablemod.wallpaper.WallpaperPatternLayer;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.serialization.MapCodec;

import java.util.List;
import java.util.function.Consumer;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.client.renderer.special.SpecialModelRenderer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.client.resources.model.sprite.SpriteGetter;
import net.minecraft.core.Holder;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemStack;

import org.joml.Matrix4f;
import org.joml.Quaternionf;
import org.joml.Vector3fc;
import org.jspecify.annotations.Nullable;

/**
 * Special model renderer that draws the wallpaper base color and pattern layers
 * on a two-sided item quad.
 */
public class WallpaperSpecialRenderer implements SpecialModelRenderer<WallpaperSpecialRenderer.Argument> {
    /**
     * baseColor is RGB and layers are drawn in list order. baseVisible chooses between the tinted
     * base and the border fallback.
     */
    public record Argument(int baseColor, List<WallpaperPatternLayer> layers, boolean baseVisible) {}

    public WallpaperSpecialRenderer(BakingContext context) {
        this.sprites = context.sprites();
    }

    public static final class Unbaked implements SpecialModelRenderer.Unbaked<Argument> {
        public static final Unbaked INSTANCE = new Unbaked();
        /**
         * The unit codec has no fields, so every decode returns INSTANCE.
         */
        public static final MapCodec<Unbaked> MAP_CODEC = MapCodec.unit(INSTANCE);

        public MapCodec<Unbaked> type() {
            return MAP_CODEC;
        }

        @Override
        public WallpaperSpecialRenderer bake(BakingContext context) {
            return new WallpaperSpecialRenderer(context);
        }
    }

    /**
     * This white sprite, tinted by the base color, is the solid background.
     */
    private static final Identifier WHITE_SPRITE = Identifier.fromNamespaceAndPath("dyeable", "pattern/wallpaper/white");

    // Render type bound explicitly to the wallpaper atlas.
    private static final RenderType ATLAS_RENDER_TYPE =
            RenderTypes.bannerPattern(WallpaperAtlas.ATLAS_LOCATION);
    private static final int NO_OVERLAY = OverlayTexture.NO_OVERLAY;

    private static TextureAtlasSprite getWallpaperSprite(Holder<WallpaperPattern> pattern) {
        // A holder without a registry key throws here. A key ns:name maps to the sprite
        // ns:pattern/wallpaper/name.
        var id = pattern.unwrapKey()
                .map(k -> k.identifier())
                .orElseThrow();
        Identifier spriteId = Identifier.fromNamespaceAndPath(id.getNamespace(), "pattern/wallpaper/" + id.getPath());
        return WallpaperAtlas.getInstance().getSprite(spriteId);
    }

    private final SpriteGetter sprites;

    @Override
    public @Nullable Argument extractArgument(ItemStack stack) {
        DyeData dyeData = stack.get(ModComponents.DYE_DATA);
        int color = dyeData != null ? dyeData.color() : 0xFFFFFF;
        // Missing dye data gives a white, visible base; otherwise the component decides
        // visibility.
        boolean baseVisible = dyeData == null || dyeData.baseVisible();
        // Without the layers component the list is empty, so the layer loop draws nothing.
        List<WallpaperPatternLayer> layers = stack.getOrDefault(ModComponents.WALLPAPER_LAYERS, List.of());
        return new Argument(color, layers, baseVisible);
    }

    @Override
    public void submit(@Nullable Argument argument, PoseStack poseStack, SubmitNodeCollector submitNodeCollector,
                       int lightCoords, int overlayCoords, boolean hasFoil, int outlineColor) {
        if (argument == null) {
            return;
        }

        // Front face, then the same face rotated 180° about Y with mirrored base.
        submitFace(argument, poseStack, submitNodeCollector, lightCoords, false);

        // The push/pop keeps the half-turn confined to the second copy, so the caller's pose is
        // unchanged afterwards.
        poseStack.pushPose();
        poseStack.mulPose(new Quaternionf().rotationY((float) Math.PI));
        // The mirrored flag reaches drawQuad as flipX for the base quad only.
        submitFace(argument, poseStack, submitNodeCollector, lightCoords, true);
        poseStack.popPose();
    }

    private static final Identifier BORDER_1PX_SPRITE =
            Identifier.fromNamespaceAndPath("dyeable", "pattern/wallpaper/border_1px");

    // Pattern sprites are 48px wide with a 16px visible window and 16px padding on each side.
    private static final int SPRITE_SOURCE_SIZE = 48;
    private static final int SPRITE_VISIBLE_SIZE = 16;
    /**
     * The padding is (48 - 16) / 2 = 16 pixels on each side.
     */
    private static final int SPRITE_PAD = (SPRITE_SOURCE_SIZE - SPRITE_VISIBLE_SIZE) / 2; // = 16

    private void submitFace(Argument argument, PoseStack poseStack, SubmitNodeCollector submitNodeCollector,
                            int lightCoords, boolean mirrored) {
        submitNodeCollector.submitCustomGeometry(
                poseStack,
                ATLAS_RENDER_TYPE,
                (pose, vc) -> {
                    // This matrix already includes the Y rotation when called from the rotated
                    // copy.
                    Matrix4f mat = pose.pose();

                    if (argument.baseVisible()) {
                        TextureAtlasSprite baseSprite = WallpaperAtlas.getInstance().getSprite(WHITE_SPRITE);
                        // The base uses rotation 0, no offset and z 0, so the layers above it
                        // start at z 0.0001.
                        drawQuad(vc, mat, baseSprite, argument.baseColor(), lightCoords, 0, mirrored, false, 0, 0, 0f, false);
                    } else if (argument.layers().isEmpty()) {
                        // Base hidden and no layers: draw the thin border sprite in the base color.
                        TextureAtlasSprite borderSprite = WallpaperAtlas.getInstance().getSprite(BORDER_1PX_SPRITE);
                        drawQuad(vc, mat, borderSprite, argument.baseColor(), lightCoords, 0, mirrored, false, 0, 0, 0f, false);
                    }

            // Render pattern layers at a small Z offset above the base
            int layerIndex = 1;
            // layerIndex starts at 1, so the first layer already sits one step above the base.
            for (WallpaperPatternLayer layer : argument.layers()) {
                // Wrapped layers take their sprite from the atlas's wrapped lookup, and the rest
                // resolve by pattern key.
                TextureAtlasSprite sprite = layer.wrap()
                        ? WallpaperAtlas.getWrappedSpriteFor(layer.pattern())
                        : getWallpaperSprite(layer.pattern());
                        // Layers get their own flipX, not the mirrored flag. The z value is index
                        // times 0.0001, so the third layer sits at 0.0003.
                        drawQuad(vc, mat, sprite, layer.color(), lightCoords, layer.rotation(), layer.flipX(), layer.flipY(), layer.offsetX(), layer.offsetY(), layerIndex * LAYER_Z_STEP, layer.wrap());
                        layerIndex++;
                    }
                }
        );
    }

    /**
     * The step is small enough to separate layers in depth without visible thickness.
     */
    private static final float LAYER_Z_STEP = 0.0001F;

    private static void drawQuad(VertexConsumer vc, Matrix4f mat, TextureAtlasSprite sprite,
                                 int color, int packedLight, int rotation, boolean flipX, boolean flipY,
                                 int offsetX, int offsetY, float z, boolean wrap) {
        // The alpha byte of the color is ignored; every vertex is written with alpha 255.
        int r = (color >> 16) & 0xFF;
        int g = (color >> 8) & 0xFF;
        int b = color & 0xFF;
        // Packed light splits into its low and high 16-bit halves, which become the two UV2
        // components.
        int lu = packedLight & 0xFFFF;
        int lv = (packedLight >> 16) & 0xFFFF;

        // Item mesh is a ±0.5 unit quad (Y up, X right).
        float left = -0.5f;
        float right = 0.5f;
        float bottom = -0.5f;
        float top = 0.5f;

        float spriteU0 = sprite.getU0();
        float spriteU1 = sprite.getU1();
        float spriteV0 = sprite.getV0();
        float spriteV1 = sprite.getV1();
        // These are the atlas UV spans of the whole 48-pixel sprite.
        float fullSpanU = spriteU1 - spriteU0;
        float fullSpanV = spriteV1 - spriteV0;

        // Sample a 16-source-px window inside the 48px sprite, shifted by the offset.
        float uLo;
        float uHi;
        float vLo;
        float vHi;
        if (wrap) {
            // Wrapped sprite: window starts at the padding, shifted by the rotated/flipped offset.
            float pxStepU = fullSpanU / SPRITE_SOURCE_SIZE;
            float pxStepV = fullSpanV / SPRITE_SOURCE_SIZE;
            // Masking with 3 keeps any int in 0..3, so rotation 5 acts as 1 and -1 acts as 3.
            int rot = rotation & 3;
            int offsetXLocal, offsetYLocal;
            // The display offset is rotated into texture axes. For example, rotation 1 with offset
            // (2, 0) gives local (0, -2).
            switch (rot) {
            case 1 -> { offsetXLocal = offsetY; offsetYLocal = -offsetX; }
            case 2 -> { offsetXLocal = -offsetX; offsetYLocal = -offsetY; }
            case 3 -> { offsetXLocal = -offsetY; offsetYLocal = offsetX; }
            default -> { offsetXLocal = offsetX; offsetYLocal = offsetY; }
            }
            if (flipX) offsetXLocal = -offsetXLocal;
            if (flipY) offsetYLocal = -offsetYLocal;
            // With a zero offset the window spans pixels 16 to 32. A local x offset of 2 starts it
            // at pixel 14.
            float localU0 = spriteU0 + (SPRITE_PAD - offsetXLocal) * pxStepU;
            float localV0 = spriteV0 + (SPRITE_PAD - offsetYLocal) * pxStepV;
            uLo = localU0;
            uHi = localU0 + SPRITE_VISIBLE_SIZE * pxStepU;
            vLo = localV0;
            vHi = localV0 + SPRITE_VISIBLE_SIZE * pxStepV;
        } else {
            // Non-wrapped sprite: window starts 16px in, shifted by the rotated/flipped offset.
            float pxStepU = fullSpanU / SPRITE_SOURCE_SIZE;
            float pxStepV = fullSpanV / SPRITE_SOURCE_SIZE;
            // The start is pixel 16, which equals SPRITE_PAD, so both branches begin at the same
            // point.
            float baseU0 = spriteU0 + SPRITE_VISIBLE_SIZE * pxStepU;
            float baseV0 = spriteV0 + SPRITE_VISIBLE_SIZE * pxStepV;
            // Map the display offset into texture space according to rotation and flips.
            int rot = rotation & 3;
            int offsetXLocal, offsetYLocal;
            switch (rot) {
            case 1 -> { offsetXLocal = offsetY; offsetYLocal = -offsetX; }
            case 2 -> { offsetXLocal = -offsetX; offsetYLocal = -offsetY; }
            case 3 -> { offsetXLocal = -offsetY; offsetYLocal = offsetX; }
            default -> { offsetXLocal = offsetX; offsetYLocal = offsetY; }
            }
            if (flipX) offsetXLocal = -offsetXLocal;
            if (flipY) offsetYLocal = -offsetYLocal;
            // The start moves back by the local offset: a local x of 3 starts the window at pixel
            // 13. Offsets within ±16 keep the 16-pixel window inside the 48 pixels.
            uLo = baseU0 - offsetXLocal * pxStepU;
            uHi = uLo + SPRITE_VISIBLE_SIZE * pxStepU;
            vLo = baseV0 - offsetYLocal * pxStepV;
            vHi = vLo + SPRITE_VISIBLE_SIZE * pxStepV;
        }

        // Flips swap the window edges first; the rotation then chooses which UV each corner gets.
        TextureUv uv = rotateUv(uLo, uHi, vLo, vHi, rotation, flipX, flipY);

        // Front face (normal +Z).
        vc.addVertex(mat, left,  top,    z).setColor(r, g, b, 255).setUv(uv.bl_u(), uv.bl_v()).setOverlay(NO_OVERLAY).setUv2(lu, lv).setNormal(0f, 0f, 1f);
        // The front vertices take bl, br, tr and tl in the order (left,top), (right,top),
        // (right,bottom), (left,bottom).
        vc.addVertex(mat, right, top,    z).setColor(r, g, b, 255).setUv(uv.br_u(), uv.br_v()).setOverlay(NO_OVERLAY).setUv2(lu, lv).setNormal(0f, 0f, 1f);
        vc.addVertex(mat, right, bottom, z).setColor(r, g, b, 255).setUv(uv.tr_u(), uv.tr_v()).setOverlay(NO_OVERLAY).setUv2(lu, lv).setNormal(0f, 0f, 1f);
        vc.addVertex(mat, left,  bottom, z).setColor(r, g, b, 255).setUv(uv.tl_u(), uv.tl_v()).setOverlay(NO_OVERLAY).setUv2(lu, lv).setNormal(0f, 0f, 1f);

        // Back face (normal -Z), reversed winding.
        vc.addVertex(mat, left,  bottom, z).setColor(r, g, b, 255).setUv(uv.tr_u(), uv.tr_v()).setOverlay(NO_OVERLAY).setUv2(lu, lv).setNormal(0f, 0f, -1f);
        // The back face walks the corners in reverse and pairs them with shifted UVs, so it faces
        // -Z.
        vc.addVertex(mat, right, bottom, z).setColor(r, g, b, 255).setUv(uv.tl_u(), uv.tl_v()).setOverlay(NO_OVERLAY).setUv2(lu, lv).setNormal(0f, 0f, -1f);
        vc.addVertex(mat, right, top,    z).setColor(r, g, b, 255).setUv(uv.bl_u(), uv.bl_v()).setOverlay(NO_OVERLAY).setUv2(lu, lv).setNormal(0f, 0f, -1f);
        vc.addVertex(mat, left,  top,    z).setColor(r, g, b, 255).setUv(uv.br_u(), uv.br_v()).setOverlay(NO_OVERLAY).setUv2(lu, lv).setNormal(0f, 0f, -1f);
    }

    private static TextureUv rotateUv(float u0, float u1, float v0, float v1, int rotation, boolean flipX, boolean flipY) {
        // Swapping bounds mirrors the window before the rotation assigns UVs to corners.
        if (flipX) { float t = u0; u0 = u1; u1 = t; }
        if (flipY) { float t = v0; v0 = v1; v1 = t; }
        // No rotation: bl=(u0,v1), br=(u1,v1), tr=(u1,v0), tl=(u0,v0).
        return switch (rotation & 3) {
            case 0 -> new TextureUv(u0, v1, u1, v1, u1, v0, u0, v0);
            // Each step moves the UV pairs one slot around the quad: here bl takes rotation 0's br
            // (u1,v1), br takes tr, tr takes tl, and tl takes bl.
            case 1 -> new TextureUv(u1, v1, u1, v0, u0, v0, u0, v1);
            case 2 -> new TextureUv(u1, v0, u0, v0, u0, v1, u1, v1);
            case 3 -> new TextureUv(u0, v0, u0, v1, u1, v1, u1, v0);
            // This is unreachable after masking with 3, but an int switch expression needs a
            // default.
            default -> throw new IllegalStateException();
        };
    }

    /**
     * Holds one UV pair per vertex slot, filled by rotateUv and read by drawQuad.
     */
    private record TextureUv(float bl_u, float bl_v, float br_u, float br_v, float tr_u, float tr_v, float tl_u, float tl_v) {}

    /**
     * No points are passed to output.
     */
    public void getExtents(Consumer<Vector3fc> output) {
    }
}
