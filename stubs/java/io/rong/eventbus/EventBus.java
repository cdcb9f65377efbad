// Stand-in for the RongCloud IM kit's event bus (io.rong.eventbus, not served by any registry): subscribers'
// public one-argument methods named onEvent (run on the posting thread) or onEventMainThread (run on the
// main looper) get every posted event whose class fits their parameter type.
package io.rong.eventbus;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EventBus {
    private static final EventBus sDefault = new EventBus();

    private final Map<Object, List<Method>> subscribers = new HashMap<>();

    public static EventBus getDefault() {
        return sDefault;
    }

    public synchronized void register(Object subscriber) {
        List<Method> methods = new ArrayList<>();
        for (Method m : subscriber.getClass().getMethods()) {
            String name = m.getName();
            if ((name.equals("onEvent") || name.equals("onEventMainThread")) && m.getParameterTypes().length == 1 && !m.isBridge()) {
                m.setAccessible(true);
                methods.add(m);
            }
        }
        subscribers.put(subscriber, methods);
    }

    public synchronized void unregister(Object subscriber) {
        subscribers.remove(subscriber);
    }

    public synchronized boolean isRegistered(Object subscriber) {
        return subscribers.containsKey(subscriber);
    }

    public void post(final Object event) {
        Map<Object, List<Method>> snapshot;
        synchronized (this) {
            snapshot = new HashMap<>(subscribers);
        }
        boolean onMain = Looper.myLooper() == Looper.getMainLooper();
        for (Map.Entry<Object, List<Method>> entry : snapshot.entrySet()) {
            final Object subscriber = entry.getKey();
            for (final Method m : entry.getValue()) {
                if (!m.getParameterTypes()[0].isInstance(event)) continue;
                if (onMain || m.getName().equals("onEvent")) {
                    invoke(subscriber, m, event);
                } else {
                    new Handler(Looper.getMainLooper()).post(() -> invoke(subscriber, m, event));
                }
            }
        }
    }

    private void invoke(Object subscriber, Method m, Object event) {
        // The subscriber may have left while the event was queued or dispatched to others.
        if (!isRegistered(subscriber)) return;
        try {
            m.invoke(subscriber, event);
        } catch (IllegalAccessException | InvocationTargetException e) {
            Log.e("EventBus", "Could not dispatch event " + event.getClass() + " to " + subscriber.getClass(), e instanceof InvocationTargetException ? e.getCause() : e);
        }
    }
}
