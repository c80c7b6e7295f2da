package org.bukkit.event;

/**
 * Stand-in of the game server's API (not the server's code): an event of a type; a plug-in's own
 * events are of type CUSTOM_EVENT.
 */
public class Event {
    public enum Type {
        PLAYER_MOVE, CUSTOM_EVENT
    }

    public enum Priority {
        Normal
    }

    private final Type type;

    public Event(Type type) {
        this.type = type;
    }

    public Type getType() {
        return type;
    }
}
