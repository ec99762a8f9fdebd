// Stand-in for Minecraft's net.minecraft.network.protocol.Packet (plain, for running the mod here).
package net.minecraft.network.protocol;

import net.minecraft.network.PacketListener;

/**
 * A packet handled by a listener of type T.
 */
public interface Packet<T extends PacketListener> {
}
