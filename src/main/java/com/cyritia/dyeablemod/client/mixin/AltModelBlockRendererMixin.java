/*
 * Recolours each block quad after Fabric Indigo's tintQuad has applied the vanilla tint, using the
 * paint colour ClientPaintColors returns for the renderer's shadowed block position. A colour of
 * -1 leaves the quad alone. On the grey-texture path, a failed sprite or atlas lookup, or a
 * missing grey companion, stops before any UV or colour is touched. The quad then keeps exactly
 * what tintQuad produced.
 */
package com.cyritia.dyeablemod.client.mixin;

import com.cyritia.dyeablemod.client.paint.ClientPaintColors;

import net.fabricmc.fabric.api.client.renderer.v1.mesh.MutableQuadView;
import net.fabricmc.fabric.api.client.renderer.v1.sprite.FabricTextureAtlas;
import net.fabricmc.fabric.api.client.renderer.v1.sprite.SpriteFinder;
import net.fabricmc.fabric.impl.client.indigo.renderer.render.AltModelBlockRendererImpl;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.Identifier;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Two-path paint rendering for painted blocks.
 *
 * Intensity 254: remap block UV coordinates from the block's regular texture
 * to a `<texture>_dyeable_grey` companion texture in the same atlas, then
 * multiply the existing vertex colour by the paint colour.
 *
 * Any other intensity: multiply the existing quad colour by the paint hue.
 */
@Mixin(AltModelBlockRendererImpl.class)
public class AltModelBlockRendererMixin {

    /**
     * The renderer's current block position, used only as the key for the paint colour lookup.
     */
    @Shadow
    private BlockPos pos;

    /**
     * Fetches the block atlas on every call and casts it to Fabric's atlas interface to get a
     * SpriteFinder, which maps a quad's UVs back to the sprite they fall inside.
     */
    private static SpriteFinder dyeable$getBlockSpriteFinder() {
        TextureAtlas atlas = (TextureAtlas) Minecraft.getInstance()
            .getTextureManager()
            .getTexture(TextureAtlas.LOCATION_BLOCKS);
        return ((FabricTextureAtlas) atlas).spriteFinder();
    }

    /**
     * Keeps the namespace and appends the suffix to the path, e.g. minecraft:block/stone becomes
     * minecraft:block/stone_dyeable_grey.
     */
    private static Identifier dyeable$greyscaleId(Identifier original) {
        return Identifier.fromNamespaceAndPath(
            original.getNamespace(),
            original.getPath() + "_dyeable_grey"
        );
    }

    /**
     * Runs at TAIL so the vanilla tint is already in the vertex colours and the paint multiplies
     * on top of it.
     */
    @Inject(method = "tintQuad", at = @At("TAIL"))
    private void applyPaintColor(MutableQuadView quad, CallbackInfo ci) {
        int paintColor = ClientPaintColors.getColor(pos);
        // -1 is the no-paint value, so unpainted blocks render exactly as vanilla.
        if (paintColor == -1) return;

        // The top byte is read as intensity and the low 24 bits as RGB, e.g. 0xFE3366CC gives
        // intensity 254 and RGB 0x3366CC.
        boolean intense = ((paintColor >>> 24) & 0xFF) == 254;
        int rgb = paintColor & 0xFFFFFF;

        if (intense) {
            // --- High intensity: remap to the greyscale companion sprite ---

            TextureAtlasSprite originalSprite;
            // Any exception from the sprite lookup abandons recolouring rather than failing the
            // block render.
            try {
                originalSprite = dyeable$getBlockSpriteFinder().find(quad);
            } catch (Exception e) {
                return;
            }

            if (originalSprite == null) return;

            Identifier originalSpriteId = originalSprite.contents().name();
            Identifier greyId = dyeable$greyscaleId(originalSpriteId);

            TextureAtlas atlas;
            try {
                atlas = (TextureAtlas) Minecraft.getInstance()
                    .getTextureManager()
                    .getTexture(originalSprite.atlasLocation());
            } catch (Exception e) {
                return;
            }

            TextureAtlasSprite greyscaleSprite = atlas.getSprite(greyId);
            // Blocks without a grey companion texture get the atlas's missing sprite here, so they
            // are skipped instead of drawing it.
            if (greyscaleSprite == null || greyscaleSprite == atlas.missingSprite()) return;

            float ou0 = originalSprite.getU0(), ou1 = originalSprite.getU1();
            float ov0 = originalSprite.getV0(), ov1 = originalSprite.getV1();
            float gu0 = greyscaleSprite.getU0(), gu1 = greyscaleSprite.getU1();
            float gv0 = greyscaleSprite.getV0(), gv1 = greyscaleSprite.getV1();

            // Vertex colours are stored ABGR, so the paint channels are swapped here
            int pb = (rgb >> 16) & 0xFF;
            int pg = (rgb >> 8) & 0xFF;
            int pr = rgb & 0xFF;

            for (int i = 0; i < 4; i++) {
                float u = quad.u(i);
                float v = quad.v(i);

                // Turns the UV into a 0..1 fraction within the original sprite, then maps it into
                // the grey sprite's rectangle, e.g. a u halfway between ou0 and ou1 lands halfway
                // between gu0 and gu1.
                float localU = (u - ou0) / (ou1 - ou0);
                float localV = (v - ov0) / (ov1 - ov0);

                float newU = gu0 + localU * (gu1 - gu0);
                float newV = gv0 + localV * (gv1 - gv0);

                quad.uv(i, newU, newV);

                int existing = quad.color(i);
                int er = existing & 0xFF;
                int eg = (existing >> 8) & 0xFF;
                int eb = (existing >> 16) & 0xFF;
                int ea = (existing >> 24) & 0xFF;

                // Each channel is scaled by paint/255 with integer division, e.g. existing 200 and
                // paint 128 give 200*128/255 = 100, and alpha is written back unchanged.
                int nr = er * pr / 255;
                int ng = eg * pg / 255;
                int nb = eb * pb / 255;

                quad.color(i, (ea << 24) | (nb << 16) | (ng << 8) | nr);
            }
        } else {
            // --- Other intensities: multiply existing tint by paint hue ---
            quad.multiplyColor(0xFF000000 | rgb);
        }
    }
}
