package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

/**
 * Stand-in of the game server (not the server's code): loads the one plug-in that plugin.yml
 * names, with its data folder plugins/NAME/, and runs console lines: join NAME [op], as NAME,
 * look X Y Z, move X Y Z [WORLD], /LABEL ARGS, stop.
 */
public class Server {
    public final PrintStream out;
    private final PluginManager pluginManager = new PluginManager();
    /**
     * Joined players are never removed here, as there is no quit line; a real server stops
     * returning players who have left.
     */
    private final Map<String, Player> players = new ConcurrentHashMap<>();
    private final Map<String, Map<String, Object>> commands;
    private final JavaPlugin plugin;
    private Player actor;

    public Server(File root, PrintStream out) throws ReflectiveOperationException {
        this.out = out;
        Map<String, Object> description = new Yaml().load(Server.class.getResourceAsStream("/plugin.yml"));
        commands = (Map<String, Map<String, Object>>) description.get("commands");
        plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
        plugin.initialize(this, new File(root, "plugins/" + description.get("name")));
        try {
            plugin.setEnabled(true);
        } catch (RuntimeException e) {
            e.printStackTrace(out);
        }
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    /**
     * Exact name match ignoring case; Bukkit's server getPlayer also accepts the start of an
     * online player's name.
     */
    public Player getPlayer(String name) {
        return players.get(name.toLowerCase());
    }

    public JavaPlugin getPlugin() {
        return plugin;
    }

    /** Runs one console line; false after stop. */
    public boolean console(String line) {
        String[] words = line.trim().split("\\s+");
        try {
            if (words[0].equals("join")) {
                actor = new Player(this, words[1], words.length > 2 && words[2].equals("op"));
                players.put(words[1].toLowerCase(), actor);
            } else if (words[0].equals("as")) {
                actor = getPlayer(words[1]);
            } else if (words[0].equals("look")) {
                actor.lookAt(new Block(Integer.parseInt(words[1]), Integer.parseInt(words[2]), Integer.parseInt(words[3])));
            } else if (words[0].equals("move")) {
                actor.teleport(new World(words.length > 4 ? words[4] : "world"),
                        new Location(Integer.parseInt(words[1]), Integer.parseInt(words[2]), Integer.parseInt(words[3])));
                pluginManager.callEvent(new PlayerMoveEvent(actor));
            } else if (words[0].startsWith("/")) {
                String label = words[0].substring(1);
                if (!commands.containsKey(label) || !plugin.isEnabled()) {
                    actor.sendMessage("Unknown command");
                } else if (!plugin.onCommand(actor, new Command(), label, Arrays.copyOfRange(words, 1, words.length))) {
                    actor.sendMessage((String) commands.get(label).get("usage"));
                }
            } else if (words[0].equals("stop")) {
                plugin.setEnabled(false);
                return false;
            } else {
                out.println("Unknown console line: " + line);
            }
        } catch (RuntimeException e) {
            e.printStackTrace(out);
        }
        return true;
    }

    public static void main(String[] args) throws Exception {
        Server server = new Server(new File("."), System.out);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        String line;
        while ((line = in.readLine()) != null && (line.trim().isEmpty() || server.console(line))) {
        }
        System.exit(0);
    }
}
