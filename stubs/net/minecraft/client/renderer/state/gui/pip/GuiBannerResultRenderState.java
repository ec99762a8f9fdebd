// Stand-in for Minecraft's net.minecraft.client.renderer.state.gui.pip.GuiBannerResultRenderState (plain, for running the mod here).
package net.minecraft.client.renderer.state.gui.pip;

import net.minecraft.client.model.object.banner.BannerFlagModel;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.level.block.entity.BannerPatternLayers;

/**
 * A banner preview in a GUI rectangle.
 */
public record GuiBannerResultRenderState(BannerFlagModel flag, DyeColor baseColor, BannerPatternLayers resultBannerPatterns,
                                         int x0, int y0, int x1, int y1) {
}
