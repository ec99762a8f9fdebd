// Stand-in for Minecraft's net.minecraft.client.gui.GuiGraphicsExtractor (plain, for running the mod here).
package net.minecraft.client.gui;

import com.mojang.blaze3d.pipeline.RenderPipeline;

import net.minecraft.client.model.object.banner.BannerFlagModel;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.level.block.entity.BannerPatternLayers;

import org.joml.Matrix3x2fStack;

/**
 * Collects what a screen draws this frame. Every draw call is accepted and does nothing; only the
 * 2D pose stack keeps its state.
 */
public class GuiGraphicsExtractor {
    private final Matrix3x2fStack pose = new Matrix3x2fStack(16);

    public Matrix3x2fStack pose() {
        return pose;
    }

    public void blit(RenderPipeline pipeline, Identifier texture, int x, int y, float u, float v, int width, int height,
                     int textureWidth, int textureHeight) {
    }

    public void blit(RenderPipeline pipeline, Identifier texture, int x, int y, float u, float v, int width, int height,
                     int uWidth, int vHeight, int textureWidth, int textureHeight) {
    }

    public void blit(RenderPipeline pipeline, Identifier texture, int x, int y, float u, float v, int width, int height,
                     int textureWidth, int textureHeight, int color) {
    }

    public void blit(RenderPipeline pipeline, Identifier texture, int x, int y, float u, float v, int width, int height,
                     int uWidth, int vHeight, int textureWidth, int textureHeight, int color) {
    }

    public void blitSprite(RenderPipeline pipeline, Identifier sprite, int x, int y, int width, int height) {
    }

    public void fill(int x0, int y0, int x1, int y1, int color) {
    }

    public void text(Font font, String text, int x, int y, int color, boolean shadow) {
    }

    /**
     * Scissor areas are neither pushed nor popped here, so an unbalanced enable or disable goes
     * unnoticed, whereas the game's GUI graphics keeps a scissor stack that clips later draws.
     */
    public void enableScissor(int x0, int y0, int x1, int y1) {
    }

    public void disableScissor() {
    }

    public void bannerPattern(BannerFlagModel flag, DyeColor baseColor, BannerPatternLayers patterns, int x0, int y0,
                              int x1, int y1) {
    }
}
