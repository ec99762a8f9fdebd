// Stand-in for Minecraft's net.minecraft.client.renderer.BiomeColors (plain, for running the mod here).
package net.minecraft.client.renderer;

import net.minecraft.client.renderer.block.BlockAndTintGetter;
import net.minecraft.core.BlockPos;

/**
 * Biome tints. There are no biomes here, so each answers the plains colour.
 */
public final class BiomeColors {
    private BiomeColors() {
    }

    public static int getAverageGrassColor(BlockAndTintGetter level, BlockPos pos) {
        return 0xFF91BD59;
    }

    public static int getAverageFoliageColor(BlockAndTintGetter level, BlockPos pos) {
        return 0xFF77AB2F;
    }
}
