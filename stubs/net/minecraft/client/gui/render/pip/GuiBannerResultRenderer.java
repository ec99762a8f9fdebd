// Stand-in for Minecraft's net.minecraft.client.gui.render.pip.GuiBannerResultRenderer (plain, for running the mod here).
package net.minecraft.client.gui.render.pip;

import net.minecraft.client.resources.model.sprite.SpriteGetter;

/**
 * Draws banner previews to an off-screen texture; here it only holds its sprite getter.
 */
public class GuiBannerResultRenderer {
    private final SpriteGetter sprites;

    public GuiBannerResultRenderer(SpriteGetter sprites) {
        this.sprites = sprites;
    }
}
