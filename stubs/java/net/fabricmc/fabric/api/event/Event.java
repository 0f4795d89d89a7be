package net.fabricmc.fabric.api.event;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

/** Stand-in for Fabric API's Event (net.fabricmc.fabric.api.event.Event); plain, just enough for the mod to run: listeners run in the order registered. */
public final class Event<T> {
    private final Class<T> type;
    private final Function<T[], T> invokerFactory;
    private final List<T> listeners = new ArrayList<>();
    private volatile T invoker;

    Event(Class<T> type, Function<T[], T> invokerFactory) {
        this.type = type;
        this.invokerFactory = invokerFactory;
        rebuildInvoker();
    }

    public synchronized void register(T listener) {
        listeners.add(listener);
        rebuildInvoker();
    }

    /** One listener that calls every registered listener in order. */
    public T invoker() {
        return invoker;
    }

    @SuppressWarnings("unchecked")
    private synchronized void rebuildInvoker() {
        T[] array = listeners.toArray((T[]) Array.newInstance(type, listeners.size()));
        invoker = invokerFactory.apply(array);
    }
}
