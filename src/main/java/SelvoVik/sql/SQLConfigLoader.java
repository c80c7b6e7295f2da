/*
 * Wraps a JDBC MySQL connection and one shared Statement to count, read, insert and update rows of
 * a zones table. The four-argument constructor connects, isConnected reports whether the statement
 * was created, and close releases the connection. SQL failures are logged with an error code and
 * turned into 0, null or no effect, not thrown. The query and res fields are overwritten by each
 * call, and running a new query on s closes the ResultSet it returned earlier.
 */
package SelvoVik.sql;

import SelvoVik.FrontierGuard;
import SelvoVik.FrontierGuardZone;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

public class SQLConfigLoader {

    private String db_server;
    private String db_name;
    private String db_user;
    private String db_password;
    private Connection c;
    private Statement s;
    private String query;
    private ResultSet res;

    /**
     * Leaves c and s null, so isConnected is false; callers must use the four-argument constructor
     * before any query method.
     */
    public SQLConfigLoader() {
        db_server = null;
        db_name = null;
        db_user = null;
        db_password = null;

    }

    public SQLConfigLoader(String dbServer, String dbName, String dbUser, String dbPassword) {
        db_server = dbServer;
        db_name = dbName;
        db_user = dbUser;
        db_password = dbPassword;
        try {
            // Credentials are put straight into the URL query string. If the connection fails, c
            // and s stay null, and isConnected tells the plugin so.
            c = DriverManager.getConnection("jdbc:mysql://" + db_server + "/" + db_name + "?user=" + db_user + "&password=" + db_password);
            FrontierGuard.log.info("DB connected");

        } catch (SQLException e) {
            FrontierGuard.log.info("[ERR:02-2-0-1]Can't connect to DB");
            return;
        }
        try {
            s = c.createStatement();
            FrontierGuard.log.info("Statement created");
        } catch (SQLException e) {
            FrontierGuard.log.info("[ERR:02-2-0-2]Can't connect to DB");
        }
    }

    /**
     * True only when both the connection and the statement were created.
     */
    public boolean isConnected() {
        return s != null;
    }

    /**
     * Closing the connection also closes the statement created from it.
     */
    public void close() {
        try {
            if (c != null) {
                c.close();
            }
        } catch (SQLException e) {
            FrontierGuard.log.info("[ERR:02-2-5]Can't close DB connection");
        }
    }

    /**
     * Moves to the single result row and reads it by the column label "COUNT(*)". Any failure
     * returns 0, so loadZones then loads nothing.
     */
    public int getCount() {
        query = "SELECT COUNT(*) FROM zones";
        try {
            res = s.executeQuery(query);
        } catch (SQLException e) {
            FrontierGuard.log.info("[ERR:02-2-1-1]Can't execute query");
            return 0;
        }
        try {
            res.last();
            return res.getInt("COUNT(*)");
        } catch (SQLException e) {
            FrontierGuard.log.info("[ERR:02-2-1-2]Can't execute query");
        }
        return 0;
    }

    public void updateFirstCorner(int x, int y, int z, int id) {
        // All values are ints joined into the SQL text, and the row is chosen by the ID column.
        query = "UPDATE zones SET x1 = "+x+", y1 = "+y+", z1 = "+ z +" WHERE ID = " + id;
        try {
            s.executeUpdate(query);
        } catch (SQLException e) {
            FrontierGuard.log.info("[ERR:02-2-2]Can't execute query");
        }
    }

    public void updateSecondCorner(int x, int y, int z, int id) {
        query = "UPDATE zones SET x2 = "+x+", y2 = "+y+", z2 = "+ z +" WHERE ID = " + id;
        try {
            s.executeUpdate(query);
        } catch (SQLException e) {
            FrontierGuard.log.info("[ERR:02-2-3]Can't execute query");
        }
    }

    /**
     * Values are bound as parameters. The generated ID is not read back. On failure, only the
     * placeholder text of the query is logged, not the values.
     */
    public void create(FrontierGuardZone zone) {
        query = "INSERT INTO zones (x1,y1,z1,x2,y2,z2,world,name) VALUES (?,?,?,?,?,?,?,?)";
        try (PreparedStatement ps = c.prepareStatement(query)) {
            ps.setInt(1, zone.getX1());
            ps.setInt(2, zone.getY1());
            ps.setInt(3, zone.getZ1());
            ps.setInt(4, zone.getX2());
            ps.setInt(5, zone.getY2());
            ps.setInt(6, zone.getZ2());
            ps.setString(7, zone.getWorld());
            ps.setString(8, zone.getName());
            ps.executeUpdate();
        } catch (SQLException e) {
            FrontierGuard.log.info("[ERR:02-2-4]Can't execute query");
            FrontierGuard.log.info("QUERY: " + query);
        }
    }

    /**
     * Selects every row and steps forward until the 1-based row number equals id. If id is past
     * the last row, the cursor ends up after the last row, reading the columns throws, and null is
     * returned.
     */
    public FrontierGuardZone load(int id) {
        query = "SELECT * FROM zones";
        FrontierGuard.log.info("QUERY: " + query);
        try {
            res = s.executeQuery(query);
        } catch (SQLException e) {
            FrontierGuard.log.info("[ERR:02-2-4-1]Can't execute query");
            return null;
        }
        FrontierGuardZone zone = new FrontierGuardZone();
        // The ID is the row's position in the result, not a value read from an ID column, so it
        // depends on the order of rows the query returns.
        zone.setID(id);
        try {
            while (res.next()) {
                if (res.getRow() == id) {
                    break;
                }
            }
        } catch (SQLException e) {
            FrontierGuard.log.info("[ERR:02-2-4-2]Can't execute query");
            return null;
        }
        try {
            // Reads the columns from wherever the cursor stopped: the matching row, or past the
            // end when id is too large.
            zone.setFirstCorner(res.getInt("x1"), res.getInt("y1"), res.getInt("z1"));
            zone.setSecondCorner(res.getInt("x2"), res.getInt("y2"), res.getInt("z2"));
            zone.setName(res.getString("name"));
            zone.setWorld(res.getString("world"));

            return zone;


        } catch (SQLException e) {
            FrontierGuard.log.info("[ERR:02-2-4-3]Can't execute query");
            return null;
        }
    }

}
