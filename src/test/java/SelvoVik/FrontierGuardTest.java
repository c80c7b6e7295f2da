/*
 * Tests the plug-in end to end: each test resets the zones table of the fg_test MySQL database,
 * writes config.yml into a temporary folder and builds a Server, which enables the plug-in at
 * once. Console lines then drive joins, moves and /fg commands through run, and the text printed
 * to out is compared whole. The sql helper is shared with SQLConfigLoaderTest, so both need the
 * database on localhost with user fg and password fg. The damage test sleeps real time and relies
 * on the timer firing about once a second.
 */
package SelvoVik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.ChatColor;
import org.bukkit.Server;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The plug-in's jobs, run through the stand-in server against the test database (see README).
 */
public class FrontierGuardTest {
    /**
     * Must equal the usage text of the fg command in plugin.yml, as Server prints that text
     * whenever onCommand returns false.
     */
    static final String USAGE = "/fg new | p1 | p2 | name NAME | activate | list | damage N | delay N";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    /**
     * Holds all that the server and players print; run clears it first, so a result shows only its
     * own lines.
     */
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();

    /** Runs one statement on the test database, or a query whose rows come back one a line. */
    public static String sql(String query) throws SQLException {
        // A connection per call, closed by try-with-resources even when the statement throws.
        try (Connection c = DriverManager.getConnection("jdbc:mysql://localhost/fg_test?user=fg&password=fg")) {
            Statement s = c.createStatement();
            // execute gives false for statements with no result set, such as TRUNCATE or INSERT,
            // so those return null.
            if (!s.execute(query)) {
                return null;
            }
            ResultSet res = s.getResultSet();
            String rows = "";
            while (res.next()) {
                for (int i = 1; i <= res.getMetaData().getColumnCount(); i++) {
                    // Columns are joined by spaces and each row ends in a newline, e.g. "Keep 0 1
                    // 2 9 8 7 world\n"; a query with no rows gives "".
                    rows += res.getString(i) + (i < res.getMetaData().getColumnCount() ? " " : "\n");
                }
            }
            return rows;
        }
    }

    @Before
    public void oneStoredZone() throws SQLException {
        // Every test starts from the one known zone Old, from (0,60,0) to (10,70,10) in world.
        sql("TRUNCATE zones");
        sql("INSERT INTO zones (name,x1,y1,z1,x2,y2,z2,world) VALUES ('Old',0,60,0,10,70,10,'world')");
    }

    private Server start(String password) throws Exception {
        File config = new File(folder.getRoot(), "plugins/FrontierGuard/config.yml");
        config.getParentFile().mkdirs();
        // The password is the one thing a test varies; "fg" matches the database, and "wrong"
        // makes the login fail.
        Files.write(config.toPath(), ("db_server: localhost\ndb_name: fg_test\ndb_user: fg\ndb_password: " + password + "\n").getBytes());
        // The config must exist before this call, since the constructor enables the plug-in;
        // autoflush puts each line in out at once.
        return new Server(folder.getRoot(), new PrintStream(out, true));
    }

    private String run(Server server, String... lines) {
        out.reset();
        for (String line : lines) {
            server.console(line);
        }
        return out.toString();
    }

    @Test
    public void startLoadsStoredZones() throws Exception {
        // Ann joins as op, because a player without op is refused, as refusals shows.
        assertEquals("[to Ann] Old" + ChatColor.RED + "OUTSIDE" + ChatColor.WHITE + " X1: 0 Y1: 60 Z1: 0 X2: 10 Y2: 70 Z2: 10\n",
                run(start("fg"), "join Ann op", "/fg list"));
    }

    @Test
    public void startWithoutTheDatabaseDisables() throws Exception {
        Server server = start("wrong");
        assertFalse(server.getPlugin().isEnabled());
        // Nothing reaches out, so no exception escaped setEnabled, which Server would have printed
        // there.
        assertEquals("", out.toString());
    }

    @Test
    public void firstStartWritesDefaultSettingsAndDisables() throws Exception {
        final StringBuilder logged = new StringBuilder();
        Handler handler = new Handler() {
            public void publish(LogRecord record) {
                logged.append(record.getMessage()).append('\n');
            }

            public void flush() {
            }

            public void close() {
            }
        };
        // The handler is on the Minecraft logger only while the server starts, so only the
        // start-up messages are caught.
        Logger log = Logger.getLogger("Minecraft");
        log.addHandler(handler);
        // No config.yml is written first, so the plug-in finds no SQL settings, saves the defaults
        // and disables itself.
        Server server = new Server(folder.getRoot(), new PrintStream(out, true));
        log.removeHandler(handler);
        assertFalse(server.getPlugin().isEnabled());
        assertEquals("Configuration file haven't any settings for SQL. Plugin stoped.\n", logged.toString());
        assertEquals("db_server: localhost\ndb_name: default_db\ndb_user: default_user\ndb_password: default_password\n",
                new String(Files.readAllBytes(new File(folder.getRoot(), "plugins/FrontierGuard/config.yml").toPath())));
    }

    @Test
    public void builtZoneIsStoredAndListed() throws Exception {
        sql("TRUNCATE zones");
        // Each look sets the block that p1 or p2 then take as a corner, giving (0,1,2) and
        // (9,8,7); move 5 5 5 puts Ann inside, so list shows her zone as INSIDE.
        String said = run(start("fg"), "join Ann op", "look 0 1 2", "/fg new", "/fg p1", "look 9 8 7", "/fg p2",
                "/fg name Keep", "/fg activate", "move 5 5 5", "/fg list");
        assertTrue(said.endsWith("[to Ann] Sea activating. Enjoy.\n[to Ann] Keep" + ChatColor.GREEN + "INSIDE"
                + ChatColor.WHITE + " X1: 0 Y1: 1 Z1: 2 X2: 9 Y2: 8 Z2: 7\n"));
        assertEquals("Keep 0 1 2 9 8 7 world\n", sql("SELECT name,x1,y1,z1,x2,y2,z2,world FROM zones"));
    }

    /**
     * The expected text interleaves the plug-in's replies with USAGE, which Server adds each time
     * onCommand returns false; Bob, joined without op, is refused first.
     */
    @Test
    public void refusals() throws Exception {
        assertEquals("[to Bob] This can do only OPs\n[to Bob] Sheet happend\n[to Bob] " + USAGE
                + "\n[to Ann] Wrong command format\n[to Ann] " + USAGE + "\n[to Ann] Start creating sea with new first\n[to Ann] "
                + USAGE + "\n[to Ann] Start creating sea\n[to Ann] " + USAGE + "\n[to Ann] " + USAGE
                + "\n[to Ann] Wrong argument\n[to Ann] " + USAGE + "\n",
                run(start("fg"), "join Bob", "/fg list", "join Ann op", "/fg", "/fg activate", "/fg new", "/fg name",
                        "/fg delay", "/fg bogus"));
    }

    @Test
    public void playerMovingIntoAZoneIsAnIntruderUntilOutOfIt() throws Exception {
        Server server = start("fg");
        FrontierGuard plugin = (FrontierGuard) server.getPlugin();
        run(server, "join Bob", "move 5 65 5");
        assertTrue(plugin.isIntruder("bob"));
        // The same point in another world is outside, since the zone belongs to world.
        run(server, "move 5 65 5 nether");
        assertFalse(plugin.isIntruder("bob"));
    }

    @Test
    public void intruderTakesTheSetDamageEveryDelay() throws Exception {
        Server server = start("fg");
        // Damage 3 every 2 seconds; Cid joins but never moves, so he stays at (0,0,0), outside
        // Old, and Bob is the actor who moves.
        run(server, "join Ann op", "/fg damage 3", "/fg delay 2", "join Cid", "join Bob", "move 5 65 5");
        // Waits at most 100 × 50 ms = 5 s for the first hit, as the timer's phase is not known.
        for (int i = 0; i < 100 && server.getPlayer("Bob").getHealth() == 20; i++) {
            Thread.sleep(50);
        }
        // 20 − 3 = 17 after one hit, still 17 a second later, then 17 − 3 = 14 once the next
        // 2-second delay has passed.
        assertEquals(17, server.getPlayer("Bob").getHealth());
        Thread.sleep(1000);
        assertEquals(17, server.getPlayer("Bob").getHealth());
        Thread.sleep(1500);
        assertEquals(14, server.getPlayer("Bob").getHealth());
        assertEquals(20, server.getPlayer("Cid").getHealth());
        // After stop disables the plug-in, two more seconds bring no damage, so disabling must
        // halt the timer.
        run(server, "stop");
        Thread.sleep(2000);
        assertEquals(14, server.getPlayer("Bob").getHealth());
    }
}
