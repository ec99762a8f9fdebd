package com.cyritia.dyeablemod.client.paint;

import net.minecraft.client.color.block.BlockTintSource;
import net.minecraft.client.renderer.BiomeColors;
import net.minecraft.client.renderer.block.BlockAndTintGetter;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Tint source for dyeable grass.
 *
 * Without paint: returns the biome's average grass color.
 *
 * With paint: returns white (-1) so no tint is applied.
 */
public class DyeableGrassTintSource implements BlockTintSource {

    @Override
    public int color(BlockState state) {
        // Used where no level or position is available, so biome and paint cannot be consulted.
        return -7226023;  // default grass color (#91BD59) without world context
    }

    @Override
    public int colorInWorld(BlockState state, BlockAndTintGetter level, BlockPos pos) {
        // Painted: tint is white so the texture is shown untinted.
        if (ClientPaintColors.getColor(pos) != -1) return -1;
        // Unpainted: biome-matched grass tint.
        return BiomeColors.getAverageGrassColor(level, pos);
    }
}
