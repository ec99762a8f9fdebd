// Stand-in for Minecraft's net.minecraft.client.renderer.texture.SpriteLoader (plain, for running the mod here).
package net.minecraft.client.renderer.texture;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;

import net.minecraft.resources.Identifier;
import net.minecraft.server.packs.resources.ResourceManager;

/**
 * Loads and stitches the sprites of an atlas. Here no images are read: the preparations hold no
 * regions, so every lookup in the atlas gives its missing sprite.
 */
public class SpriteLoader {
    private final Identifier location;

    private SpriteLoader(Identifier location) {
        this.location = location;
    }

    public static SpriteLoader create(TextureAtlas atlas) {
        return new SpriteLoader(atlas.location());
    }

    public CompletableFuture<Preparations> loadAndStitch(ResourceManager manager, Identifier atlasInfo, int mipLevel,
                                                         Executor executor, Set<?> metadataSections) {
        return CompletableFuture.completedFuture(new Preparations(Map.of()));
    }

    /** The result of stitching: the placed sprites by id. */
    public record Preparations(Map<Identifier, TextureAtlasSprite> regions) {
    }
}
