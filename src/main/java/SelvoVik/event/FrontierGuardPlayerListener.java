package SelvoVik.event;

import SelvoVik.FrontierGuard;

import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerListener;
import org.bukkit.event.player.PlayerMoveEvent;

/**
 * On every move, a player inside any zone becomes an intruder and a player inside none is one no
 * more.
 */
public class FrontierGuardPlayerListener extends PlayerListener {
    private final FrontierGuard plugin;

    public FrontierGuardPlayerListener(FrontierGuard instance) {
        plugin = instance;
    }

    public void onPlayerMove(PlayerMoveEvent event) {
        Player player = event.getPlayer();
        // The first zone that holds the player settles it; the return skips the removal, so a name
        // is removed only when no zone holds the player.
        for (int i = 0; i < plugin.getZones().size(); i++) {
            if (plugin.getZones().get(i).IsInZone(player)) {
                plugin.addIntruder(player.getName());
                return;
            }
        }
        plugin.removeIntruder(player.getName());
    }
}
