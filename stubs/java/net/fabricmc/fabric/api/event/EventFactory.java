package net.fabricmc.fabric.api.event;

import java.util.function.Function;

/** Stand-in for Fabric API's EventFactory (net.fabricmc.fabric.api.event.EventFactory); plain, just enough for the mod to run. */
public final class EventFactory {
    private EventFactory() {
    }

    /** An event whose invoker is built from the listener array by invokerFactory. */
    public static <T> Event<T> createArrayBacked(Class<T> type, Function<T[], T> invokerFactory) {
        return new Event<>(type, invokerFactory);
    }
}
