// Stand-in for Fabric API's net.fabricmc.fabric.api.networking.v1.PacketSender (plain, for running the mod here).
package net.fabricmc.fabric.api.networking.v1;

/**
 * Sends packets to the other side of a connection. The mod only receives it in connection
 * events and calls nothing on it, so it has no members here.
 */
public interface PacketSender {
}
