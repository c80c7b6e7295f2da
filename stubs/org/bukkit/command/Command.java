package org.bukkit.command;

/**
 * Stand-in of the game server's API (not the server's code): a command that a player typed.
 */
public class Command {
}
