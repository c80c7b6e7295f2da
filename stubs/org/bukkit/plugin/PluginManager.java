package org.bukkit.plugin;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.bukkit.event.CustomEventListener;
import org.bukkit.event.Event;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerListener;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Stand-in of the game server's API (not the server's code): hands each event to the listeners
 * registered for its type, and disables plug-ins.
 */
public class PluginManager {
    private final Map<Event.Type, List<Listener>> listeners = new ConcurrentHashMap<>();

    /**
     * Priority and plug-in are ignored, so listeners keep running after disable, unlike Bukkit,
     * which ties each listener to its plug-in.
     */
    public void registerEvent(Event.Type type, Listener listener, Event.Priority priority, JavaPlugin plugin) {
        listeners.computeIfAbsent(type, t -> new CopyOnWriteArrayList<>()).add(listener);
    }

    public void callEvent(Event event) {
        for (Listener listener : listeners.getOrDefault(event.getType(), Collections.<Listener>emptyList())) {
            if (event.getType() == Event.Type.PLAYER_MOVE) {
                ((PlayerListener) listener).onPlayerMove((PlayerMoveEvent) event);
            } else {
                ((CustomEventListener) listener).onCustomEvent(event);
            }
        }
    }

    public void disablePlugin(JavaPlugin plugin) {
        plugin.setEnabled(false);
    }
}
