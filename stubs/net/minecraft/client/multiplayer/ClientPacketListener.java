// Stand-in for Minecraft's net.minecraft.client.multiplayer.ClientPacketListener (plain, for running the mod here).
package net.minecraft.client.multiplayer;

/**
 * The client's end of the connection to a server; no members are needed here.
 */
public class ClientPacketListener {
}
