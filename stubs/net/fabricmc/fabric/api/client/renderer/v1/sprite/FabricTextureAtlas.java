// Stand-in for Fabric API's net.fabricmc.fabric.api.client.renderer.v1.sprite.FabricTextureAtlas (plain, for running the mod here).
package net.fabricmc.fabric.api.client.renderer.v1.sprite;

/**
 * Fabric's addition to texture atlases: a sprite finder.
 */
public interface FabricTextureAtlas {
    SpriteFinder spriteFinder();
}
