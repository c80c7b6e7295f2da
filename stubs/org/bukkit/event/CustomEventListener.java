package org.bukkit.event;

/**
 * Stand-in of the game server's API (not the server's code): a listener for CUSTOM_EVENT.
 */
public class CustomEventListener implements Listener {
    public void onCustomEvent(Event event) {
    }
}
