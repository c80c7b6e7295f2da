package SelvoVik.event;

import SelvoVik.FrontierGuard;

import java.util.TimerTask;

import org.bukkit.event.Event;

/**
 * Run once a second; every delay seconds it calls the custom event that the timer listener hurts
 * intruders on.
 */
public class FrontierGuardTimerTask extends TimerTask {
    private final FrontierGuard plugin;
    private int delay = 1;
    private int seconds = 0;

    public FrontierGuardTimerTask(FrontierGuard instance) {
        plugin = instance;
    }

    public void setDelay(int delay) {
        this.delay = delay;
    }

    public void run() {
        seconds++;
        // With delay 2 the event fires on runs 2, 4, 6 and so on; a delay of 0 or less fires on
        // every run, as 1 does.
        if (seconds >= delay) {
            seconds = 0;
            plugin.getServer().getPluginManager().callEvent(new Event(Event.Type.CUSTOM_EVENT));
        }
    }
}
