// Stand-in for Minecraft's net.minecraft.server.level.ChunkMap (plain, for running the mod here).
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.level.ChunkPos;

/**
 * Answers which players track a chunk: those of the level within the view distance.
 */
public class ChunkMap {
    private final ServerLevel level;

    public ChunkMap(ServerLevel level) {
        this.level = level;
    }

    public List<ServerPlayer> getPlayers(ChunkPos pos, boolean boundaryOnly) {
        int viewDistance = this.level.getServer().getPlayerList().getViewDistance();
        List<ServerPlayer> result = new ArrayList<>();
        for (ServerPlayer player : this.level.players()) {
            int distance = ChunkPos.containing(player.blockPosition()).getChessboardDistance(pos);
            if (boundaryOnly ? distance == viewDistance : distance <= viewDistance) {
                result.add(player);
            }
        }
        return result;
    }
}
