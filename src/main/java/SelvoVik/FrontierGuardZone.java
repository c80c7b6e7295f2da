/*
 * Holds one zone as two corner block coordinates, a world name, a display name and a numeric ID,
 * and tests whether a player stands inside it. The corners can be given in either order, because
 * IsInZone accepts either one as the larger.
 */
package SelvoVik;

import org.bukkit.entity.Player;

public class FrontierGuardZone {

    private int x1, x2, y1, y2, z1, z2;
    private String world;
    private String name;
    private int ID;

    /**
     * Has a void return type, so Java treats it as an ordinary method, not a constructor, and "new
     * FrontierGuardZone()" does not run it; the fields start at the Java defaults of 0 and null
     * anyway.
     */
    public void FrontierGuardZone() {
        x1 = 0;
        x2 = 0;
        y1 = 0;
        y2 = 0;
        z1 = 0;
        z2 = 0;
        world = null;

    }

    public void setWorld(String worldName) {
        world = worldName;
    }

    public void setFirstCorner(int x, int y, int z) {
        x1 = x;
        y1 = y;
        z1 = z;
    }

    public void setSecondCorner(int x, int y, int z) {
        x2 = x;
        y2 = y;
        z2 = z;
    }

    public void setName(String zoneName) {
        name = zoneName;
    }

    public boolean IsInZone(Player player) {
        int x = player.getLocation().getBlockX();
        int y = player.getLocation().getBlockY();
        int z = player.getLocation().getBlockZ();

        // A world name is matched ignoring case; a zone whose world is null never contains anyone,
        // because equalsIgnoreCase(null) is false.
        if (!player.getWorld().getName().equalsIgnoreCase(world)) {
            return false;
        }
        // Strictly between the two corners on every axis, whichever corner is larger
        if ((x < x1) && (x > x2) || (x > x1) && (x < x2)) {
            if ((y < y1) && (y > y2) || (y > y1) && (y < y2)) {
                if ((z < z1) && (z > z2) || (z > z1) && (z < z2)) {
                } else {
                    return false;
                }
            } else {
                return false;
            }

        } else {
            return false;
        }
        return true;
    }

    public FrontierGuard getPlugin() {
        return null;
    }

    /**
     * The ID is 0 for zones built by "fg new"; load sets it to the row position.
     */
    public void setID(int id) {
        ID = id;

    }

    public int getID() {
        return ID;
    }

    public int getX1() {
        return x1;
    }

    public int getY1() {
        return y1;
    }

    public int getZ1() {
        return z1;
    }

    public int getX2() {
        return x2;
    }

    public int getY2() {
        return y2;
    }

    public int getZ2() {
        return z2;
    }

    public String getWorld() {
        return world;
    }

    public String getName() {
        return name;
    }
}
