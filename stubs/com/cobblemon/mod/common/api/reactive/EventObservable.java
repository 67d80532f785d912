// Stand-in for Cobblemon's EventObservable: keeps its handlers by priority; the host emits events to them.
package com.cobblemon.mod.common.api.reactive;

import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import com.cobblemon.mod.common.api.Priority;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class EventObservable<T> {
    private final List<Map.Entry<Priority, Function1<T, Unit>>> handlers = new CopyOnWriteArrayList<>();

    /**
     * Returns nothing here, unlike Cobblemon, whose subscribe returns a subscription handle.
     */
    public void subscribe(Priority priority, Function1<T, Unit> handler) {
        handlers.add(Map.entry(priority, handler));
        handlers.sort(Comparator.comparing(Map.Entry::getKey));
    }

    public void emit(T event) {
        handlers.forEach(handler -> handler.getValue().invoke(event));
    }
}
