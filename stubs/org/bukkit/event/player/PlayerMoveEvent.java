package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;

/**
 * Stand-in of the game server's API (not the server's code): a player has moved.
 */
public class PlayerMoveEvent extends Event {
    private final Player player;

    public PlayerMoveEvent(Player player) {
        super(Type.PLAYER_MOVE);
        this.player = player;
    }

    public Player getPlayer() {
        return player;
    }
}
