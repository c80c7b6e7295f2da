package org.bukkit.event;

/**
 * Stand-in of the game server's API (not the server's code): anything registered for events.
 */
public interface Listener {
}
