package org.bukkit.event.player;

import org.bukkit.event.Listener;

/**
 * Stand-in of the game server's API (not the server's code): a listener for PLAYER_MOVE.
 */
public class PlayerListener implements Listener {
    public void onPlayerMove(PlayerMoveEvent event) {
    }
}
