// Stand-in for Minecraft's net.minecraft.server.level.ServerChunkCache (plain, for running the mod here).
package net.minecraft.server.level;

import net.minecraft.world.level.chunk.LevelChunk;

import org.jetbrains.annotations.Nullable;

/**
 * The server level's chunks and its chunk map.
 */
public class ServerChunkCache {
    public final ChunkMap chunkMap;
    private final ServerLevel level;

    public ServerChunkCache(ServerLevel level) {
        this.level = level;
        this.chunkMap = new ChunkMap(level);
    }

    /** The chunk if it exists already (it was touched before), else null. */
    @Nullable
    public LevelChunk getChunkNow(int chunkX, int chunkZ) {
        return this.level.getChunkIfPresent(chunkX, chunkZ);
    }
}
