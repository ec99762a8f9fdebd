// Stand-in for Fabric API's net.fabricmc.fabric.api.client.renderer.v1.sprite.SpriteFinder (plain, for running the mod here).
package net.fabricmc.fabric.api.client.renderer.v1.sprite;

import net.fabricmc.fabric.api.client.renderer.v1.mesh.QuadView;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;

/**
 * Finds the atlas sprite a quad's texture coordinates fall in.
 */
@FunctionalInterface
public interface SpriteFinder {
    TextureAtlasSprite find(QuadView quad);
}
