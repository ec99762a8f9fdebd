// Stand-in for Minecraft's net.minecraft.client.renderer.texture.TextureManager (plain, for running the mod here).
package net.minecraft.client.renderer.texture;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.Identifier;

/**
 * Keeps registered textures by identifier.
 */
public class TextureManager {
    private final Map<Identifier, AbstractTexture> textures = new HashMap<>();

    public void register(Identifier id, AbstractTexture texture) {
        textures.put(id, texture);
    }

    /** Returns the registered texture; a block atlas is made on first ask. */
    public AbstractTexture getTexture(Identifier id) {
        if (id.equals(TextureAtlas.LOCATION_BLOCKS)) {
            return textures.computeIfAbsent(id, TextureAtlas::new);
        }
        return textures.get(id);
    }
}
