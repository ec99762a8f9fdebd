// Stand-in for Minecraft's net.minecraft.network.RegistryFriendlyByteBuf (plain, for running the mod here).
package net.minecraft.network;

import io.netty.buffer.ByteBuf;

import net.minecraft.core.RegistryAccess;

/**
 * A FriendlyByteBuf that also carries the registries, so holders can travel by their id.
 */
public class RegistryFriendlyByteBuf extends FriendlyByteBuf {
    private final RegistryAccess registryAccess;

    public RegistryFriendlyByteBuf(ByteBuf source, RegistryAccess registryAccess) {
        super(source);
        this.registryAccess = registryAccess;
    }

    public RegistryAccess registryAccess() {
        return this.registryAccess;
    }
}
