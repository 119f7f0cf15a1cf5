/*
 * Checks how JSONTempleReader turns an object holding a "templedata" array into Temple entries of
 * UserData's temple map, keyed by name, and what the map keeps when parsing fails partway. Each
 * test begins with a fresh UserData singleton, so map sizes do not carry over between tests.
 */
package com.cyvedor.mitchell.ldstemples;

import com.cyvedor.mitchell.ldstemples.database.UserData;
import com.cyvedor.mitchell.ldstemples.model.Temple;

import org.json.JSONException;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

@RunWith(RobolectricTestRunner.class)
public class JSONTempleReaderTest {
    /**
     * A complete entry that parses. The failure test derives bad entries from it by dropping
     * fields or changing the name and latitude.
     */
    private static final String GOOD = "{\"Temple\":\"Salt Lake\",\"Latitude\":\"40.5\",\"Longitude\":\"-111.5\","
            + "\"Dedicated\":\"6 April 1893\",\"Address\":\"50 North West Temple Street\",\"City\":\"Salt Lake City\","
            + "\"State\":\"Utah\",\"Postal Code\":\"84150\",\"Country\":\"United States\",\"Phone\":\"\","
            + "\"Milestones\":\"Dedicated\"}";
    private UserData mUserData;

    @Before
    public void setUp() throws Exception {
        mUserData = Fixtures.newUserData();
    }

    /**
     * Parses into the app-wide UserData through the application context, the same instance setUp
     * replaced.
     */
    private void read(String json) throws Exception {
        new JSONTempleReader().parseTempleJSON(json, RuntimeEnvironment.getApplication());
    }

    @Test
    public void eachEntryBecomesATempleKeyedByName() throws Exception {
        read("{\"templedata\":[" + GOOD + "]}");
        Temple temple = mUserData.getTempleMap().get("Salt Lake");
        // Coordinates arrive as strings and are compared as doubles with zero tolerance.
        assertEquals(40.5, temple.getLatlng().latitude, 0);
        assertEquals(-111.5, temple.getLatlng().longitude, 0);
        assertEquals("84150", temple.getPostalCode());
        assertEquals("United States", temple.getCountry());
    }

    @Test
    public void aBadEntryThrowsAndKeepsTheTemplesReadBeforeIt() throws Exception {
        try {
            // The second entry has only a name, so JSONException is thrown after the first entry
            // was stored, and the map still holds that one temple.
            read("{\"templedata\":[" + GOOD + ",{\"Temple\":\"St. George\"}]}");
            fail();
        } catch (JSONException expected) {
            assertEquals(1, mUserData.getTempleMap().size());
        }
        try {
            // Renamed to Provo so it would be a new key. The latitude text "north" makes number
            // parsing throw, and the count stays at one, so the failing entry is never added.
            read("{\"templedata\":[" + GOOD.replace("Salt Lake\"", "Provo\"").replace("40.5", "north") + "]}");
            fail();
        } catch (NumberFormatException expected) {
            assertEquals(1, mUserData.getTempleMap().size());
        }
        try {
            // Without the "templedata" key, parsing fails before any entry is read, and the temple
            // from the earlier reads remains.
            read("{\"temples\":[" + GOOD + "]}");
            fail();
        } catch (JSONException expected) {
            assertTrue(mUserData.getTempleMap().containsKey("Salt Lake"));
        }
    }
}
