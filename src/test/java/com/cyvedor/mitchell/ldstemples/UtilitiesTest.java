/*
 * Pins down the distance and rounding helpers and the two asset readers, including what each
 * reader returns for a file that is not among the assets.
 */
package com.cyvedor.mitchell.ldstemples;

import android.content.Context;

import com.google.android.gms.maps.model.LatLng;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class UtilitiesTest {
    private final Context mContext = RuntimeEnvironment.getApplication();

    @Test
    public void distanceIsInMilesToOneDecimal() {
        assertEquals(0.0, Utilities.distanceBetween(new LatLng(40.7704, -111.8919), new LatLng(40.7704, -111.8919)), 0);
        // One degree of longitude on the equator gives 69.2, which pins the unit as miles rounded
        // to one decimal.
        assertEquals(69.2, Utilities.distanceBetween(new LatLng(0, 0), new LatLng(0, 1)), 0);
        assertEquals(12.3, Utilities.round(12.345), 0);
        // 0.25 becomes 0.3, so halves round up, while 12.345 drops to 12.3.
        assertEquals(0.3, Utilities.round(0.25), 0);
    }

    @Test
    public void assetsAreReadOrTheErrorValueIsReturned() {
        assertTrue(Utilities.readTextFile(mContext, "temples.json").startsWith("{\"templedata\":[\n"));
        // readTextFile returns "error" joined to the file name instead of throwing, while
        // retrieveStringFromFile returns null.
        assertEquals("errormissing.json", Utilities.readTextFile(mContext, "missing.json"));
        assertTrue(Utilities.retrieveStringFromFile("temples.json", mContext.getAssets()).contains("Mérida"));
        assertNull(Utilities.retrieveStringFromFile("missing.json", mContext.getAssets()));
    }
}
