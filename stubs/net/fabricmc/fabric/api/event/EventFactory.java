// Stand-in for Fabric API's net.fabricmc.fabric.api.event.EventFactory (plain, for running the mod here).
package net.fabricmc.fabric.api.event;

import java.util.function.Function;

/**
 * Creates {@link Event}s whose invoker is built from the current array of listeners.
 */
public final class EventFactory {
    private EventFactory() {
    }

    public static <T> Event<T> createArrayBacked(Class<? super T> type, Function<T[], T> invokerFactory) {
        return new Event<>(type, invokerFactory);
    }
}
