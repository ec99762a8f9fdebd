// Stand-in for Fabric API's net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents (plain, for running the mod here).
package net.fabricmc.fabric.api.client.networking.v1;

import net.fabricmc.fabric.api.event.Event;
import net.fabricmc.fabric.api.event.EventFactory;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientPacketListener;

/**
 * Client play connection events. Leaving a world is fired with
 * {@code DISCONNECT.invoker().onPlayDisconnect(handler, client)} (handler may be null: the mod
 * does not use it).
 */
public final class ClientPlayConnectionEvents {
    private ClientPlayConnectionEvents() {
    }

    /** Called when the client leaves the play phase; every listener is called. */
    public static final Event<Disconnect> DISCONNECT = EventFactory.createArrayBacked(Disconnect.class,
            listeners -> (handler, client) -> {
                for (Disconnect listener : listeners) {
                    listener.onPlayDisconnect(handler, client);
                }
            });

    /** Listener for {@link #DISCONNECT}. */
    @FunctionalInterface
    public interface Disconnect {
        void onPlayDisconnect(ClientPacketListener handler, Minecraft client);
    }
}
