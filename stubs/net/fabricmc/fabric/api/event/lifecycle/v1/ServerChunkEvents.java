// Stand-in for Fabric API's net.fabricmc.fabric.api.event.lifecycle.v1.ServerChunkEvents (plain, for running the mod here).
package net.fabricmc.fabric.api.event.lifecycle.v1;

import net.fabricmc.fabric.api.event.Event;
import net.fabricmc.fabric.api.event.EventFactory;
import net.minecraft.server.level.FullChunkStatus;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.chunk.LevelChunk;

/**
 * Server chunk events. A chunk becoming entity-ticking is reported with
 * {@code FULL_CHUNK_STATUS_CHANGE.invoker().onFullChunkStatusChange(level, chunk, old, FullChunkStatus.ENTITY_TICKING)}.
 */
public final class ServerChunkEvents {
    private ServerChunkEvents() {
    }

    /** Called when a loaded chunk's full status changes; every listener is called. */
    public static final Event<FullChunkStatusChange> FULL_CHUNK_STATUS_CHANGE = EventFactory.createArrayBacked(
            FullChunkStatusChange.class,
            listeners -> (level, chunk, oldStatus, newStatus) -> {
                for (FullChunkStatusChange listener : listeners) {
                    listener.onFullChunkStatusChange(level, chunk, oldStatus, newStatus);
                }
            });

    /** Listener for {@link #FULL_CHUNK_STATUS_CHANGE}. */
    @FunctionalInterface
    public interface FullChunkStatusChange {
        void onFullChunkStatusChange(ServerLevel level, LevelChunk chunk, FullChunkStatus oldStatus,
                FullChunkStatus newStatus);
    }
}
