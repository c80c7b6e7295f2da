package org.bukkit.command;

import org.bukkit.Server;

/**
 * Stand-in of the game server's API (not the server's code): whoever sends a command.
 */
public interface CommandSender {
    boolean isOp();

    void sendMessage(String message);

    Server getServer();

    String getName();
}
