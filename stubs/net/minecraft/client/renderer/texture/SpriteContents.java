// Stand-in for Minecraft's net.minecraft.client.renderer.texture.SpriteContents (plain, for running the mod here).
package net.minecraft.client.renderer.texture;

import com.mojang.blaze3d.platform.NativeImage;

import net.minecraft.client.resources.metadata.animation.FrameSize;
import net.minecraft.resources.Identifier;

/**
 * The pixels of one sprite before stitching. The field name {@code originalImage} is read
 * reflectively by the mod.
 */
public class SpriteContents {
    private final Identifier name;
    private final int width;
    private final int height;
    private final NativeImage originalImage;

    public SpriteContents(Identifier name, FrameSize size, NativeImage image) {
        this.name = name;
        this.width = size.width();
        this.height = size.height();
        this.originalImage = image;
    }

    public Identifier name() {
        return name;
    }

    public int width() {
        return width;
    }

    public int height() {
        return height;
    }
}
