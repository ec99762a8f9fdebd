package com.cyritia.dyeablemod.client.paint;

import net.minecraft.client.color.block.BlockTintSource;
import net.minecraft.client.renderer.BiomeColors;
import net.minecraft.client.renderer.block.BlockAndTintGetter;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Tint source for dyeable foliage.
 *
 * Without paint: returns the biome's average foliage color.
 *
 * With paint: returns white (-1) so no tint is applied.
 */
public class DyeableFoliageTintSource implements BlockTintSource {

    @Override
    public int color(BlockState state) {
        // Used where no level or position is available, so biome and paint cannot be consulted.
        return -12012264;  // default foliage color (#48B518) without world context
    }

    @Override
    public int colorInWorld(BlockState state, BlockAndTintGetter level, BlockPos pos) {
        // Any cached value other than -1 counts as painted. The paint color itself is not returned
        // from here.
        int paint = ClientPaintColors.getColor(pos);
        // Painted: tint is white so the texture is shown untinted.
        if (paint != -1) return -1;
        // Unpainted: biome-matched foliage tint.
        return BiomeColors.getAverageFoliageColor(level, pos);
    }
}
