// Stand-in for Minecraft's net.minecraft.world.level.LevelReader (plain, for running the mod here).
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;

/**
 * A BlockGetter that also answers light and registries.
 */
public interface LevelReader extends BlockGetter {

    int getBrightness(LightLayer layer, BlockPos pos);

    RegistryAccess registryAccess();
}
