// Stand-in for Minecraft's net.minecraft.client.multiplayer.ClientChunkCache (plain, for running the mod here).
package net.minecraft.client.multiplayer;

import net.minecraft.world.level.chunk.LevelChunk;

/**
 * The client's loaded chunks: here the chunks its level has already made.
 */
public class ClientChunkCache {
    private final ClientLevel level;

    public ClientChunkCache(ClientLevel level) {
        this.level = level;
    }

    /** The chunk if loaded, else null. */
    public LevelChunk getChunkNow(int chunkX, int chunkZ) {
        return level.getChunkIfPresent(chunkX, chunkZ);
    }
}
