package org.bukkit.command;

/**
 * Stand-in of the game server's API (not the server's code): a failure while running a command.
 */
public class CommandException extends RuntimeException {
}
