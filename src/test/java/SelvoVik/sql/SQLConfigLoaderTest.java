/*
 * Tests SQLConfigLoader straight against the fg_test database, using FrontierGuardTest.sql to
 * reset and read the zones table, so it needs the same MySQL setup.
 */
package SelvoVik.sql;

import static SelvoVik.FrontierGuardTest.sql;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import SelvoVik.FrontierGuard;

import java.util.logging.Logger;

import org.junit.Before;
import org.junit.Test;

public class SQLConfigLoaderTest {
    private SQLConfigLoader loader;

    @Before
    public void oneStoredZone() throws Exception {
        // Sets the static FrontierGuard.log before the loader is built, since no plug-in is
        // started here.
        FrontierGuard.log = Logger.getLogger("Minecraft");
        sql("TRUNCATE zones");
        sql("INSERT INTO zones (name,x1,y1,z1,x2,y2,z2,world) VALUES ('Old',0,60,0,10,70,10,'world')");
        loader = new SQLConfigLoader("localhost", "fg_test", "fg", "fg");
    }

    @Test
    public void updatesChangeTheStoredCorners() throws Exception {
        loader.updateFirstCorner(1, 2, 3, 1);
        loader.updateSecondCorner(4, 5, 6, 1);
        assertEquals("1 2 3 4 5 6\n", sql("SELECT x1,y1,z1,x2,y2,z2 FROM zones"));
    }

    @Test
    public void loadPastTheLastRowGivesNull() {
        assertNotNull(loader.load(1));
        // Only one row exists after the reset, so loading the second gives null.
        assertNull(loader.load(2));
    }

    @Test
    public void countWithoutTheTableIsZero() throws Exception {
        sql("RENAME TABLE zones TO zones_away");
        // The finally renames the table back even when the assertion fails, so later tests still
        // find zones.
        try {
            assertEquals(0, loader.getCount());
        } finally {
            sql("RENAME TABLE zones_away TO zones");
        }
    }
}
