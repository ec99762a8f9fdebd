// Stand-in for Minecraft's net.minecraft.client.resources.model.sprite.SpriteId (plain, for running the mod here).
package net.minecraft.client.resources.model.sprite;

import java.util.function.Function;

import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.resources.Identifier;

/**
 * Names a sprite: the atlas it lives in and its texture id.
 */
public record SpriteId(Identifier atlasLocation, Identifier texture) {
    public RenderType renderType(Function<Identifier, RenderType> factory) {
        return factory.apply(atlasLocation);
    }
}
