// Stand-in for Minecraft's net.minecraft.network.protocol.game.ClientGamePacketListener (plain, for running the mod here).
package net.minecraft.network.protocol.game;

import net.minecraft.network.PacketListener;

/**
 * The client's handler of play packets.
 */
public interface ClientGamePacketListener extends PacketListener {
}
