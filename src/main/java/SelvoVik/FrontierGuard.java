/*
 * Runs a Bukkit plugin that keeps box-shaped zones in memory, backed by a MySQL table, and tracks
 * a list of intruder player names. On enable, it reads the database settings from the plugin
 * config, opens the SQL loader and loads every zone row. It then registers the player-move and
 * custom-event listeners and starts a timer task; these are built with this plugin instance and
 * can reach the zones and intruders through the public getters. The op-only "fg" command builds a
 * new zone in steps through a shared buffer, stores it, and changes the timer listener's damage
 * and the timer task's delay. On disable, it saves the config, cancels the timer and closes the
 * database connection.
 */
package SelvoVik;

import SelvoVik.event.FrontierGuardPlayerListener;
import SelvoVik.event.FrontierGuardTimerListener;
import SelvoVik.event.FrontierGuardTimerTask;
import SelvoVik.sql.SQLConfigLoader;

import java.util.Timer;
import java.util.Vector;
import java.util.logging.Logger;

import org.bukkit.ChatColor;
import org.bukkit.Server;
import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.command.CommandException;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.util.config.Configuration;

public class FrontierGuard extends JavaPlugin {
    /**
     * Both listeners are built at field initialisation and hold this plugin; the timer listener
     * also owns the damage value that "fg damage" sets.
     */
    private final FrontierGuardPlayerListener playerListener = new FrontierGuardPlayerListener(this);
    private final FrontierGuardTimerListener timerListener = new FrontierGuardTimerListener(this);
    private Vector<FrontierGuardZone> Zones;
    private SQLConfigLoader cfg;
    private Configuration config;
    /**
     * The zone currently being built by the "fg" subcommands. "activate" does not clear it, so it
     * still refers to the zone just added to Zones until the next "new".
     */
    private FrontierGuardZone zone_buf;
    public static Logger log;
    public static Server server;
    private PluginManager pm;
    private FrontierGuardTimerTask timer;
    private Timer tm;
    /**
     * Player names; addIntruder keeps them unique ignoring case.
     */
    private Vector<String> intruders;
    private Block block_buf;

    public void onDisable() {
        // Writes back any placeholder keys SQLconfig added. cfg can be null here because SQLconfig
        // may disable the plugin before creating it; tm and config are always set by then in
        // onEnable.
        config.save();
        tm.cancel();
        if (cfg != null) {
            cfg.close();
        }
    }

    /**
     * Order matters: the logger and config must exist before SQLconfig runs, and the database
     * loader must exist before loadZones queries it. SQLconfig disables the plugin when the
     * settings are missing or the database can't be reached, and then nothing more starts.
     */
    public void onEnable() {
        Zones = new Vector<>();
        intruders = new Vector<>();
        timer = new FrontierGuardTimerTask(this);
        tm = new Timer();
        log = Logger.getLogger("Minecraft");
        pm = getServer().getPluginManager();
        config = this.getConfiguration();
        config.load();
        SQLconfig();
        if (!isEnabled()) {
            return;
        }
        loadZones();
        pm.registerEvent(Event.Type.PLAYER_MOVE, playerListener, Event.Priority.Normal, this);
        pm.registerEvent(Event.Type.CUSTOM_EVENT, timerListener, Event.Priority.Normal, this);
        // Tick the timer task once per second
        tm.schedule(timer, 0, 1000);
    }

    /**
     * Every missing key gets a placeholder written into the config, and any missing key stops the
     * plugin, so placeholders are never used to connect. For example, a file with only db_server
     * gets three placeholders, wrong_config becomes true and the plugin is disabled. With all four
     * keys present it connects, and it disables the plugin only when isConnected reports no
     * statement.
     */
    void SQLconfig() {
        boolean wrong_config = false;
        String db_server = config.getString("db_server");
        if (db_server == null) {
            db_server = "localhost";
            config.setProperty("db_server", db_server);
            wrong_config = true;
        }
        String db_name = config.getString("db_name");
        if (db_name == null) {
            db_name = "default_db";
            config.setProperty("db_name", db_name);
            wrong_config = true;
        }
        String db_user = config.getString("db_user");
        if (db_user == null) {
            db_user = "default_user";
            config.setProperty("db_user", db_user);
            wrong_config = true;
        }
        String db_password = config.getString("db_password");
        if (db_password == null) {
            db_password = "default_password";
            config.setProperty("db_password", db_password);
            wrong_config = true;
        }

        if (wrong_config) {
            log.info("Configuration file haven't any settings for SQL. Plugin stoped.");
            pm.disablePlugin(this);
            return;
        }
        cfg = new SQLConfigLoader(db_server, db_name, db_user, db_password);
        if (!cfg.isConnected()) {
            pm.disablePlugin(this);
        }

    }

    public Vector<String> getIntruders() {
        return intruders;
    }

    public Vector<FrontierGuardZone> getZones() {
        return Zones;
    }

    /**
     * Duplicates are ignored ignoring case: adding "Steve" and then "steve" leaves one entry.
     */
    public void addIntruder(String intruder) {
        if (isIntruder(intruder)) {
            return;
        }
        intruders.add(intruder);
    }

    /**
     * Linear scan; the empty check only skips a loop that would return false anyway.
     */
    public boolean isIntruder(String intruder) {
        if (intruders.size() == 0) {
            return false;
        }

        for (int i = 0; i < intruders.size(); i++) {
            if (intruders.get(i).equalsIgnoreCase(intruder)) {
                return true;
            }
        }
        return false;
    }

    public void removeIntruder(String intruder) {
        if (intruders.size() == 0) {
            return;
        }

        // When names enter only through addIntruder, at most one entry can match, because they are
        // unique ignoring case.
        for (int i = 0; i < intruders.size(); i++) {
            if (intruders.get(i).compareToIgnoreCase(intruder) == 0) {
                intruders.remove(i);
            }
        }
    }

    /**
     * Loads rows 1 through the row count by position and skips rows for which load returns null.
     * The log reports the table count, not the number added. getCount runs on every loop test, so
     * n rows cost about 2n+2 queries, counting the log line.
     */
    private void loadZones() {

        for (int i = 1; i <= cfg.getCount(); i++) {
            FrontierGuardZone zone = cfg.load(i);
            if (zone != null) {
                Zones.add(zone);
            }

        }
        log.info(cfg.getCount() + " zones loaded");
    }

    /**
     * Zones with a nonzero ID get both corners updated by that ID; zones with ID 0, which are not
     * yet in the table, are inserted.
     */
    private void saveZones() {
        for (int i = 1; i <= cfg.getCount(); i++) {
            if (Zones.get(i).getID() != 0) {
                cfg.updateFirstCorner(Zones.get(i).getX1(), Zones.get(i).getY1(), Zones.get(i).getZ1(), Zones.get(i).getID());
                cfg.updateSecondCorner(Zones.get(i).getX2(), Zones.get(i).getY2(), Zones.get(i).getZ2(), Zones.get(i).getID());
            } else {
                cfg.create(Zones.get(i));
            }

        }

        log.info(cfg.getCount() + " zones loaded");
    }

    /**
     * Zone building is stateful across calls: "new" starts zone_buf, "p1" and "p2" set the corners
     * from the block the player looks at, "name" names it and "activate" stores it. p1, p2, name
     * and activate before any "new" are refused.
     */
    public boolean onCommand(CommandSender sender, Command command, String commandLabel, String[] args) {
        // Non-ops get a refusal and fall through to the final message and false. Any label other
        // than "fg" returns false with no message.
        if (sender.isOp()) {
            if (commandLabel.equalsIgnoreCase("fg")) {
                try {
                    if (args.length == 0) {
                        sender.sendMessage("Wrong command format");
                        return false;
                    }
                    if (args[0].equalsIgnoreCase("list")) {
                        // Each line is the name, then a green INSIDE or red OUTSIDE with no space
                        // before it, then both corners in white.
                        for (int i = 0; i < Zones.size(); i++) {
                            String line = Zones.elementAt(i).getName();
                            // Looks the sender up as an online player by name; the console is
                            // none, so it is OUTSIDE.
                            Player player = sender.getServer().getPlayer(sender.getName());
                            if (player != null && Zones.get(i).IsInZone(player)) {
                                line += ChatColor.GREEN + "INSIDE";
                            } else {
                                line += ChatColor.RED + "OUTSIDE";

                            }
                            line += ChatColor.WHITE + " X1: " + Zones.get(i).getX1()
                                    + " Y1: " + Zones.get(i).getY1()
                                    + " Z1: " + Zones.get(i).getZ1()
                                    + " X2: " + Zones.get(i).getX2()
                                    + " Y2: " + Zones.get(i).getY2()
                                    + " Z2: " + Zones.get(i).getZ2();
                            sender.sendMessage(line);
                        }

                        return true;
                    } else if (args[0].equalsIgnoreCase("new")) {
                        zone_buf = new FrontierGuardZone();
                        // Takes the world from the sender as an online player. The new zone's ID
                        // stays at the int default 0.
                        zone_buf.setWorld(sender.getServer().getPlayer(sender.getName()).getWorld().getName());
                        sender.sendMessage("Start creating sea");
                        return true;
                    } else if (zone_buf == null && (args[0].equalsIgnoreCase("p1") || args[0].equalsIgnoreCase("p2")
                            || args[0].equalsIgnoreCase("name") || args[0].equalsIgnoreCase("activate"))) {
                        sender.sendMessage("Start creating sea with new first");
                        return false;
                    } else if (args[0].equalsIgnoreCase("p1")) {
                        // The corner is the block the player is looking at, searched up to 150
                        // blocks away; p2 searches only 50.
                        block_buf = sender.getServer().getPlayer(sender.getName()).getTargetBlock(null, 150);
                        zone_buf.setFirstCorner(block_buf.getX(), block_buf.getY(), block_buf.getZ());
                        sender.sendMessage("First corner set");
                        return true;
                    } else if (args[0].equalsIgnoreCase("p2")) {
                        block_buf = sender.getServer().getPlayer(sender.getName()).getTargetBlock(null, 50);
                        zone_buf.setSecondCorner(block_buf.getX(), block_buf.getY(), block_buf.getZ());
                        sender.sendMessage("Second corner set");
                        return true;
                    } else if (args[0].equalsIgnoreCase("activate")) {
                        // Adds the zone to memory and inserts it into the table. The in-memory
                        // copy keeps ID 0, because create does not read back a generated key.
                        Zones.add(zone_buf);
                        cfg.create(zone_buf);
                        sender.sendMessage("Sea activating. Enjoy.");
                        return true;
                    } else if (args[0].equalsIgnoreCase("name")) {
                        if (args.length == 2) {
                            zone_buf.setName(args[1]);
                            sender.sendMessage("Name set");
                            return true;
                        } else {
                            return false;
                        }
                    } else if (args[0].equalsIgnoreCase("damage")) {
                        if (args.length == 2) {
                            // Integer.parseInt throws NumberFormatException on non-numeric text;
                            // this is not a CommandException, so the catch below does not handle
                            // it.
                            timerListener.setDamage(Integer.parseInt(args[1]));
                            sender.sendMessage("Damage changed");
                            return true;
                        } else {
                            return false;
                        }
                    } else if (args[0].equalsIgnoreCase("delay")) {
                        if (args.length == 2) {
                            timer.setDelay(Integer.parseInt(args[1]));
                            sender.sendMessage("Delay changed");
                            return true;
                        } else {
                            return false;
                        }
                    } else {
                        sender.sendMessage("Wrong argument");
                        return false;
                    }

                } catch (CommandException ex) {
                    sender.sendMessage(ex.toString());
                }
            } else {
                return false;
            }
        } else {
            sender.sendMessage("This can do only OPs");
        }
        // Reached only by non-ops or after a caught CommandException.
        sender.sendMessage("Sheet happend");
        return false;

    }
}
