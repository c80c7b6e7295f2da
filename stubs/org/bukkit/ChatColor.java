package org.bukkit;

/**
 * Stand-in of the game server's API (not the server's code): chat colours as their colour codes.
 */
public enum ChatColor {
    GREEN('a'), RED('c'), WHITE('f');

    private final char code;

    ChatColor(char code) {
        this.code = code;
    }

    public String toString() {
        return "\u00A7" + code;
    }
}
