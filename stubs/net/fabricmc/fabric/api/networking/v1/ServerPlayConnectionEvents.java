// Stand-in for Fabric API's net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents (plain, for running the mod here).
package net.fabricmc.fabric.api.networking.v1;

import net.fabricmc.fabric.api.event.Event;
import net.fabricmc.fabric.api.event.EventFactory;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;

/**
 * Server play connection events. A player joining is fired with
 * {@code JOIN.invoker().onPlayReady(handler, sender, server)} (sender may be null: the mod does
 * not use it).
 */
public final class ServerPlayConnectionEvents {
    private ServerPlayConnectionEvents() {
    }

    /** Called when a player is ready to play; every listener is called. */
    public static final Event<Join> JOIN = EventFactory.createArrayBacked(Join.class,
            listeners -> (handler, sender, server) -> {
                for (Join listener : listeners) {
                    listener.onPlayReady(handler, sender, server);
                }
            });

    /** Listener for {@link #JOIN}. */
    @FunctionalInterface
    public interface Join {
        void onPlayReady(ServerGamePacketListenerImpl handler, PacketSender sender, MinecraftServer server);
    }
}
