// Stand-in for Minecraft's net.minecraft.client.renderer.texture.TextureAtlas (plain, for running the mod here).
package net.minecraft.client.renderer.texture;

import java.util.HashMap;
import java.util.Map;

import net.fabricmc.fabric.api.client.renderer.v1.mesh.QuadView;
import net.fabricmc.fabric.api.client.renderer.v1.sprite.FabricTextureAtlas;
import net.fabricmc.fabric.api.client.renderer.v1.sprite.SpriteFinder;
import net.minecraft.client.resources.metadata.animation.FrameSize;
import net.minecraft.resources.Identifier;

/**
 * An atlas of sprites keyed by identifier, filled by {@link #upload}. Unknown ids give the
 * missing sprite.
 */
public class TextureAtlas extends AbstractTexture implements FabricTextureAtlas {
    public static final Identifier LOCATION_BLOCKS = Identifier.withDefaultNamespace("textures/atlas/blocks.png");

    private final Identifier location;
    private final Map<Identifier, TextureAtlasSprite> sprites = new HashMap<>();
    private final TextureAtlasSprite missing;

    public TextureAtlas(Identifier location) {
        this.location = location;
        Identifier missingId = Identifier.withDefaultNamespace("missingno");
        // Here the missing sprite spans the full 0..1 UV range outside the map; Minecraft stitches
        // it into the atlas as its own region.
        this.missing = new TextureAtlasSprite(location,
                new SpriteContents(missingId, new FrameSize(16, 16),
                        new com.mojang.blaze3d.platform.NativeImage(com.mojang.blaze3d.platform.NativeImage.Format.RGBA, 16, 16, false)),
                0.0F, 1.0F, 0.0F, 1.0F);
    }

    public Identifier location() {
        return location;
    }

    /**
     * Only swaps the sprite map; Minecraft's atlas also uploads the stitched pixels to the GPU.
     */
    public void upload(SpriteLoader.Preparations preparations) {
        sprites.clear();
        sprites.putAll(preparations.regions());
    }

    public TextureAtlasSprite getSprite(Identifier id) {
        return sprites.getOrDefault(id, missing);
    }

    public TextureAtlasSprite missingSprite() {
        return missing;
    }

    @Override
    public SpriteFinder spriteFinder() {
        return (QuadView quad) -> {
            float u = (quad.u(0) + quad.u(1) + quad.u(2) + quad.u(3)) / 4.0F;
            float v = (quad.v(0) + quad.v(1) + quad.v(2) + quad.v(3)) / 4.0F;
            for (TextureAtlasSprite sprite : sprites.values()) {
                if (u >= sprite.getU0() && u <= sprite.getU1() && v >= sprite.getV0() && v <= sprite.getV1()) {
                    return sprite;
                }
            }
            return missing;
        };
    }

    @Override
    public void close() {
        sprites.clear();
    }
}
