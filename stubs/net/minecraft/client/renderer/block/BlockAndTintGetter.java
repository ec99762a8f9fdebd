// Stand-in for Minecraft's net.minecraft.client.renderer.block.BlockAndTintGetter (plain, for running the mod here).
package net.minecraft.client.renderer.block;

import net.minecraft.world.level.BlockGetter;

/**
 * A block getter that tint sources and block renderers read: blocks, block entities and face
 * shading.
 */
public interface BlockAndTintGetter extends BlockGetter {
    default CardinalLighting cardinalLighting() {
        return CardinalLighting.DEFAULT;
    }
}
