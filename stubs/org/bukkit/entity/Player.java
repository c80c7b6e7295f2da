package org.bukkit.entity;

import java.util.HashSet;

import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.command.CommandSender;

/**
 * Stand-in of the game server's API (not the server's code): an online player, placed and aimed
 * by the stand-in server's console.
 */
public class Player implements CommandSender {
    private final Server server;
    private final String name;
    private final boolean op;
    private World world = new World("world");
    private Location location = new Location(0, 0, 0);
    private Block target;
    private volatile int health = 20;

    public Player(Server server, String name, boolean op) {
        this.server = server;
        this.name = name;
        this.op = op;
    }

    public boolean isOp() {
        return op;
    }

    public void sendMessage(String message) {
        server.out.println("[to " + name + "] " + message);
    }

    public Server getServer() {
        return server;
    }

    public String getName() {
        return name;
    }

    public World getWorld() {
        return world;
    }

    public Location getLocation() {
        return location;
    }

    public void teleport(World world, Location location) {
        this.world = world;
        this.location = location;
    }

    public void lookAt(Block block) {
        target = block;
    }

    /** The block that the player looks at; the range is not checked. */
    public Block getTargetBlock(HashSet<Byte> transparent, int maxDistance) {
        return target;
    }

    public synchronized void damage(int amount) {
        health -= amount;
        server.out.println(name + " health " + health);
    }

    public int getHealth() {
        return health;
    }
}
