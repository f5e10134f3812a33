// Stand-in for the Bukkit API: registers @EventHandler methods and calls them, by priority.
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {
    private static final class Handler {
        final Listener listener;
        final Method method;
        final int priority;

        Handler(Listener listener, Method method) {
            this.listener = listener;
            this.method = method;
            this.priority = method.getAnnotation(EventHandler.class).priority().ordinal();
        }
    }

    private final List<Handler> handlers = new ArrayList<>();

    public void registerEvents(Listener listener, JavaPlugin plugin) {
        // Only public methods are found here, whereas Bukkit also registers the listener class's
        // own non-public handlers.
        for (Method method : listener.getClass().getMethods()) {
            if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes().length == 1) {
                handlers.add(new Handler(listener, method));
            }
        }
        handlers.sort(Comparator.comparingInt(h -> h.priority));
    }

    /** Calls every handler whose parameter accepts the event; a handler that throws is logged. */
    public <T extends Event> T callEvent(T event) {
        for (Handler h : new ArrayList<>(handlers)) {
            // Each matching handler runs even on a cancelled event, whereas Bukkit skips handlers
            // marked ignoreCancelled.
            if (!h.method.getParameterTypes()[0].isInstance(event)) continue;
            try {
                h.method.invoke(h.listener, event);
            } catch (InvocationTargetException | IllegalAccessException e) {
                Throwable cause = e instanceof InvocationTargetException ? e.getCause() : e;
                Logger.getLogger("Minecraft").log(Level.SEVERE, "Could not pass event "
                        + event.getClass().getSimpleName() + " to " + h.listener.getClass().getSimpleName(), cause);
            }
        }
        return event;
    }
}
