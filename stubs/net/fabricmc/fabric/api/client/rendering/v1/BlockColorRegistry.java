// Stand-in for Fabric API's net.fabricmc.fabric.api.client.rendering.v1.BlockColorRegistry (plain, for running the mod here).
package net.fabricmc.fabric.api.client.rendering.v1;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.color.block.BlockTintSource;
import net.minecraft.world.level.block.Block;

/**
 * Keeps the tint sources registered for blocks.
 */
public final class BlockColorRegistry {
    private static final Map<Block, List<BlockTintSource>> TINTS = new LinkedHashMap<>();

    private BlockColorRegistry() {
    }

    public static void register(List<BlockTintSource> tintSources, Block... blocks) {
        for (Block block : blocks) {
            TINTS.put(block, List.copyOf(tintSources));
        }
    }

    /** Stand-in only: the tint sources registered for a block (empty if none). */
    public static List<BlockTintSource> get(Block block) {
        return TINTS.getOrDefault(block, List.of());
    }
}
