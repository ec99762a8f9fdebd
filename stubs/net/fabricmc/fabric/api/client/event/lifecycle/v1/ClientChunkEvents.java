// Stand-in for Fabric API's net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientChunkEvents (plain, for running the mod here).
package net.fabricmc.fabric.api.client.event.lifecycle.v1;

import net.fabricmc.fabric.api.event.Event;
import net.fabricmc.fabric.api.event.EventFactory;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.level.chunk.LevelChunk;

/**
 * Client chunk load/unload events, fired with
 * {@code CHUNK_LOAD.invoker().onChunkLoad(level, chunk)} and
 * {@code CHUNK_UNLOAD.invoker().onChunkUnload(level, chunk)}.
 */
public final class ClientChunkEvents {
    private ClientChunkEvents() {
    }

    /** Called when the client loads a chunk; every listener is called. */
    public static final Event<Load> CHUNK_LOAD = EventFactory.createArrayBacked(Load.class,
            listeners -> (level, chunk) -> {
                for (Load listener : listeners) {
                    listener.onChunkLoad(level, chunk);
                }
            });

    /** Called when the client unloads a chunk; every listener is called. */
    public static final Event<Unload> CHUNK_UNLOAD = EventFactory.createArrayBacked(Unload.class,
            listeners -> (level, chunk) -> {
                for (Unload listener : listeners) {
                    listener.onChunkUnload(level, chunk);
                }
            });

    /** Listener for {@link #CHUNK_LOAD}. */
    @FunctionalInterface
    public interface Load {
        void onChunkLoad(ClientLevel level, LevelChunk chunk);
    }

    /** Listener for {@link #CHUNK_UNLOAD}. */
    @FunctionalInterface
    public interface Unload {
        void onChunkUnload(ClientLevel level, LevelChunk chunk);
    }
}
