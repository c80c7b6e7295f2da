/*
 * Checks FrontierGuardZone.IsInZone with a bare zone and a player built without a server, placed
 * by teleport.
 */
package SelvoVik;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.junit.Test;

public class FrontierGuardZoneTest {
    private final FrontierGuardZone zone = new FrontierGuardZone();
    private final Player player = new Player(null, "Ann", false);

    private boolean inZone(String world, int x, int y, int z) {
        player.teleport(new World(world), new Location(x, y, z));
        return zone.IsInZone(player);
    }

    @Test
    public void insideIsStrictlyBetweenTheCornersInTheZonesWorld() {
        zone.setWorld("world");
        zone.setFirstCorner(10, 70, 10);
        // Corners are given high then low, so the check must not depend on which corner is
        // smaller.
        zone.setSecondCorner(0, 60, 0);
        // World matches world despite its case, and each coordinate is one inside a bound.
        assertTrue(inZone("World", 9, 61, 1));
        assertFalse(inZone("nether", 5, 65, 5));
        // A coordinate equal to a corner's counts as outside on any axis.
        assertFalse(inZone("world", 10, 65, 5));
        assertFalse(inZone("world", 5, 60, 5));
        assertFalse(inZone("world", 5, 65, 0));
    }
}
