// Stand-in for Minecraft's net.minecraft.server.network.ServerGamePacketListenerImpl (plain, for running the mod here).
package net.minecraft.server.network;

import net.minecraft.server.level.ServerPlayer;

/**
 * A player's server-side connection handler.
 */
public class ServerGamePacketListenerImpl {
    public final ServerPlayer player;

    public ServerGamePacketListenerImpl(ServerPlayer player) {
        this.player = player;
    }
}
