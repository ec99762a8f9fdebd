// Stand-in for Minecraft's net.minecraft.world.level.ChunkPos (plain, for running the mod here).
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;

/**
 * The position of a 16x16 column of blocks.
 */
public record ChunkPos(int x, int z) {

    public static ChunkPos containing(BlockPos pos) {
        return new ChunkPos(pos.getX() >> 4, pos.getZ() >> 4);
    }

    public int getMinBlockX() {
        return this.x << 4;
    }

    public int getMinBlockZ() {
        return this.z << 4;
    }

    /** The Chebyshev distance in chunks to another chunk. */
    public int getChessboardDistance(ChunkPos other) {
        return Math.max(Math.abs(this.x - other.x), Math.abs(this.z - other.z));
    }
}
