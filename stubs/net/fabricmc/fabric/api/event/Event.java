// Stand-in for Fabric API's net.fabricmc.fabric.api.event.Event (plain, for running the mod here).
package net.fabricmc.fabric.api.event;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

/**
 * An event: keeps its listeners in registration order; {@link #invoker()} returns one T that
 * calls them all (how their results combine is set by the factory given at creation).
 *
 * @param <T> the listener type
 */
public class Event<T> {
    private final Class<? super T> type;
    private final Function<T[], T> invokerFactory;
    private final List<T> listeners = new ArrayList<>();
    private T invoker;

    Event(Class<? super T> type, Function<T[], T> invokerFactory) {
        this.type = type;
        this.invokerFactory = invokerFactory;
        this.invoker = invokerFactory.apply(array());
    }

    /** Adds a listener; it is called after the ones registered before it. */
    public void register(T listener) {
        listeners.add(listener);
        invoker = invokerFactory.apply(array());
    }

    /** The T that calls every registered listener. */
    public T invoker() {
        return invoker;
    }

    @SuppressWarnings("unchecked")
    private T[] array() {
        return listeners.toArray((T[]) Array.newInstance(type, 0));
    }
}
