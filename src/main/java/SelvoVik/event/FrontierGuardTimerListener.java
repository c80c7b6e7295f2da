/*
 * Turns each CUSTOM_EVENT into damage for the plug-in's intruders, looked up by name on its
 * server; the amount is 1 until setDamage changes it.
 */
package SelvoVik.event;

import SelvoVik.FrontierGuard;

import java.util.Vector;

import org.bukkit.entity.Player;
import org.bukkit.event.CustomEventListener;
import org.bukkit.event.Event;

/**
 * On each tick of the timer task, every intruder who is online takes the set damage.
 */
public class FrontierGuardTimerListener extends CustomEventListener {
    private final FrontierGuard plugin;
    private int damage = 1;

    public FrontierGuardTimerListener(FrontierGuard instance) {
        plugin = instance;
    }

    public void setDamage(int damage) {
        this.damage = damage;
    }

    public void onCustomEvent(Event event) {
        // A Vector copy is walked, so names that the move listener adds or removes mid-loop leave
        // this tick's list unchanged; names with no online player give null and are skipped.
        for (String intruder : new Vector<String>(plugin.getIntruders())) {
            Player player = plugin.getServer().getPlayer(intruder);
            if (player != null) {
                player.damage(damage);
            }
        }
    }
}
