// Stand-in for Minecraft's net.minecraft.util.LightCoordsUtil (plain, for running the mod here).
package net.minecraft.util;

import net.minecraft.client.renderer.block.BlockAndTintGetter;
import net.minecraft.core.BlockPos;

/**
 * Packed light values: block light in bits 4-7, sky light in bits 20-23. There is no lighting
 * here, so every position is fully lit.
 */
public final class LightCoordsUtil {
    public static final int FULL_BRIGHT = 0xF000F0;

    private LightCoordsUtil() {
    }

    public static int getLightCoords(BlockAndTintGetter level, BlockPos pos) {
        return FULL_BRIGHT;
    }

    public static int block(int packed) {
        return (packed >> 4) & 0xF;
    }

    public static int sky(int packed) {
        return (packed >> 20) & 0xF;
    }
}
