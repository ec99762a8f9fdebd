// Stand-in for Minecraft's net.minecraft.server.players.PlayerList (plain, for running the mod here).
package net.minecraft.server.players;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.level.ServerPlayer;

/**
 * The players on the server and the view distance.
 */
public class PlayerList {
    private final List<ServerPlayer> players = new ArrayList<>();
    private final int viewDistance = 10;

    public List<ServerPlayer> getPlayers() {
        return this.players;
    }

    public int getViewDistance() {
        return this.viewDistance;
    }
}
