// Stand-in for Minecraft's net.minecraft.network.PacketListener (plain, for running the mod here).
package net.minecraft.network;

/**
 * Something that handles packets.
 */
public interface PacketListener {
}
