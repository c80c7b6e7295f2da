package org.bukkit.plugin.java;

import java.io.File;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.util.config.Configuration;

/**
 * Stand-in of the game server's API (not the server's code): a plug-in with its server, its
 * config.yml in its data folder, and its enabled state.
 */
public abstract class JavaPlugin {
    private Server server;
    private Configuration configuration;
    private boolean enabled;

    public final void initialize(Server server, File dataFolder) {
        this.server = server;
        configuration = new Configuration(new File(dataFolder, "config.yml"));
    }

    public Server getServer() {
        return server;
    }

    public Configuration getConfiguration() {
        return configuration;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /** Enabling calls onEnable; disabling calls onDisable only when the plug-in is enabled. */
    public final void setEnabled(boolean enabled) {
        if (enabled == this.enabled) {
            return;
        }
        this.enabled = enabled;
        if (enabled) {
            onEnable();
        } else {
            onDisable();
        }
    }

    public abstract void onEnable();

    public abstract void onDisable();

    public boolean onCommand(CommandSender sender, Command command, String commandLabel, String[] args) {
        return false;
    }
}
