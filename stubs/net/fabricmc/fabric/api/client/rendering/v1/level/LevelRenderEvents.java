// Stand-in for Fabric API's net.fabricmc.fabric.api.client.rendering.v1.level.LevelRenderEvents (plain, for running the mod here).
package net.fabricmc.fabric.api.client.rendering.v1.level;

import net.fabricmc.fabric.api.event.Event;
import net.fabricmc.fabric.api.event.EventFactory;

/**
 * Level rendering events. Here the host fires them by calling
 * {@code COLLECT_SUBMITS.invoker().collectSubmits(LevelRenderContext.of(...))}.
 */
public final class LevelRenderEvents {
    /** Fired each frame when block entities and entities have submitted, before drawing. */
    public static final Event<CollectSubmits> COLLECT_SUBMITS = EventFactory.createArrayBacked(CollectSubmits.class,
            listeners -> context -> {
                for (CollectSubmits listener : listeners) {
                    listener.collectSubmits(context);
                }
            });

    private LevelRenderEvents() {
    }

    /** Listener of {@link #COLLECT_SUBMITS}. */
    @FunctionalInterface
    public interface CollectSubmits {
        void collectSubmits(LevelRenderContext context);
    }
}
