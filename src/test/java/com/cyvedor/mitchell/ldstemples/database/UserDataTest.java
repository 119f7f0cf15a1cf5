/*
 * Checks UserData's running totals and lookups over visits stored through addVisit. The helper
 * gives the ten ordinance counters 1 to 10 times a multiplier, so each total identifies its own
 * column. If a getter read the wrong counter, its sum would change.
 */
package com.cyvedor.mitchell.ldstemples.database;

import com.cyvedor.mitchell.ldstemples.model.Visit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.cyvedor.mitchell.ldstemples.Fixtures.newUserData;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class UserDataTest {
    private UserData mUserData;

    @Before
    public void setUp() throws Exception {
        mUserData = newUserData();
    }

    /**
     * Also stores the visit, so every call adds one visit to the shared store.
     */
    private Visit visit(String temple, int times) {
        Visit visit = new Visit();
        visit.setTempleName(temple);
        visit.setBaptisms(times);
        visit.setConfirmations(2 * times);
        visit.setIniatorys(3 * times);
        visit.setEndowments(4 * times);
        visit.setSealings(5 * times);
        visit.setFamilyBaptisms(6 * times);
        visit.setFamilyConfirmations(7 * times);
        visit.setFamilyIniatorys(8 * times);
        visit.setFamilyEndowments(9 * times);
        visit.setFamilySealings(10 * times);
        mUserData.addVisit(visit);
        return visit;
    }

    @Test
    public void eachOrdinanceSumsItsOwnColumn() {
        // An empty store sums to zero.
        assertEquals(0, mUserData.getOtherBaptismCount());
        visit("Salt Lake", 1);
        visit("Salt Lake", 10);
        int[] sums = {mUserData.getOtherBaptismCount(), mUserData.getOtherConfirmationCount(),
                mUserData.getOtherIniatoriesCount(), mUserData.getOtherEndowmentsCount(),
                mUserData.getOtherSealingsCount(), mUserData.getFamilyBaptismCount(),
                mUserData.getFamilyConfirmationCount(), mUserData.getFamilyIniatoriesCount(),
                mUserData.getFamilyEndowmentsCount(), mUserData.getFamilySealingsCount()};
        for (int i = 0; i < sums.length; i++) {
            // Multipliers 1 and 10 add to 11, so the column at index i must sum to 11 × (i + 1).
            // For example, endowments at index 3 give 4 + 40 = 44.
            assertEquals(11 * (i + 1), sums[i]);
        }
    }

    @Test
    public void visitsAndTemplesAreCountedAndLookedUp() {
        Visit first = visit("Salt Lake", 1);
        visit("Salt Lake", 1);
        visit("St. George", 1);

        // Three visits to two temples: the visit count and the visit map size are three, while
        // attended temples counts distinct names, giving two.
        assertEquals(3, mUserData.getVisitsCount());
        assertEquals(3, mUserData.getVisitMap().size());
        assertEquals(2, mUserData.getTemplesAttendedCount());
        assertTrue(mUserData.checkIfTempleIsVisited("St. George"));
        assertFalse(mUserData.checkIfTempleIsVisited("Mérida Mexico"));
        // Visits are looked up by the string form of their ID, and an unknown ID yields null.
        assertEquals("Salt Lake", mUserData.getVisit(first.getID().toString()).getTempleName());
        assertNull(mUserData.getVisit("no-such-visit"));
        // A name containing an apostrophe is matched like any other.
        visit("Nuku'alofa Tonga", 1);
        assertTrue(mUserData.checkIfTempleIsVisited("Nuku'alofa Tonga"));
    }
}
