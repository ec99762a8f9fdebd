// Stand-in for Minecraft's net.minecraft.client.resources.model.sprite.SpriteGetter (plain, for running the mod here).
package net.minecraft.client.resources.model.sprite;

import net.minecraft.client.renderer.texture.TextureAtlasSprite;

/**
 * Resolves sprite ids to placed sprites.
 */
@FunctionalInterface
public interface SpriteGetter {
    TextureAtlasSprite get(SpriteId id);
}
