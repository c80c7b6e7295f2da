package org.bukkit.block;

/**
 * Stand-in of the game server's API (not the server's code): a block at its coordinates.
 */
public class Block {
    private final int x, y, z;

    public Block(int x, int y, int z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getZ() {
        return z;
    }
}
