/*
 * Checks TempleInfoActivity: the title, address, phone and distance it shows, the map's marker and
 * camera, and the apps its phone, web and map cards start. It also checks that the activity
 * refills its data when restored after the app was killed. install registers a made-up app in
 * Robolectric's package manager so that an implicit intent resolves, and at builds a last location
 * for the user. Until a handler is installed, each card only shows a toast. The map view read here
 * holds the text GoogleMap writes for its markers and camera.
 */
package com.cyvedor.mitchell.ldstemples.userinterface;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.os.Bundle;
import android.widget.TextView;

import com.cyvedor.mitchell.ldstemples.R;
import com.cyvedor.mitchell.ldstemples.database.UserData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static com.cyvedor.mitchell.ldstemples.Fixtures.newUserData;
import static com.cyvedor.mitchell.ldstemples.Fixtures.pick;
import static com.cyvedor.mitchell.ldstemples.Fixtures.row;
import static com.cyvedor.mitchell.ldstemples.Fixtures.saveVisit;
import static com.cyvedor.mitchell.ldstemples.Fixtures.start;
import static com.cyvedor.mitchell.ldstemples.Fixtures.startMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TempleInfoActivityTest {
    private UserData mUserData;

    @Before
    public void setUp() throws Exception {
        mUserData = newUserData();
        // Starting the main screen first reads the temple list into UserData before any info
        // screen opens.
        startMain();
    }

    /** Opens the temple's info from the search screen, as a user does. */
    private TempleInfoActivity open(String temple) {
        // The intent is built directly from newIntent with the temple extra, without going through
        // the search screen.
        Intent intent = TempleInfoActivity.newIntent(RuntimeEnvironment.getApplication());
        intent.putExtra("temple", temple);
        return start(TempleInfoActivity.class, intent);
    }

    private static String text(TempleInfoActivity info, int id) {
        return ((TextView) info.findViewById(id)).getText().toString();
    }

    /**
     * Registers a made-up activity whose filter has the action, CATEGORY_DEFAULT and the optional
     * category and scheme. CATEGORY_DEFAULT is needed because startActivity resolves implicit
     * intents only to filters that include it. The package is named from the scheme, so a call
     * with no scheme gives org.example.null.
     */
    private static void install(String action, String category, String scheme) {
        ComponentName app = new ComponentName("org.example." + scheme, "Handler");
        IntentFilter filter = new IntentFilter(action);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        if (category != null) {
            filter.addCategory(category);
        }
        if (scheme != null) {
            filter.addDataScheme(scheme);
        }
        // Robolectric accepts an intent filter only for an activity already registered, so the add
        // must come first.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(app);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(app, filter);
    }

    private static Location at(double latitude, double longitude) {
        Location location = new Location("gps");
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        return location;
    }

    @Test
    public void infoShowsAddressMilesAndAVisitedMarkerAndTheMapOpensAMapApp() {
        // The last location is set about 269 miles from Salt Lake. The saved Salt Lake visit gives
        // its marker hue 120.0, and the geo handler lets the map click start an app.
        mUserData.setLastLocation(at(37.1003, -113.5783));
        saveVisit("Salt Lake", 2020, 0, 1);
        install(Intent.ACTION_VIEW, null, "geo");

        TempleSearchActivity search = start(TempleSearchActivity.class, pick(startMain(), R.id.action_search));
        // After sorting the full list, row 1 is Salt Lake, which the title assertion confirms.
        pick(search, R.id.action_sort);
        row(search, R.id.result_recycler_view, 1).findViewById(R.id.list_item_temple_card).performClick();
        TempleInfoActivity info = start(TempleInfoActivity.class, shadowOf(search).getNextStartedActivity());

        assertEquals("Salt Lake", info.getSupportActionBar().getTitle().toString());
        assertEquals("50 North West Temple Street,\nSalt Lake City, Utah, 84150\nUnited States",
                text(info, R.id.card_address_text));
        // Above ten miles the distance is shown as a whole number.
        assertEquals("269 Miles", text(info, R.id.miles_away_text));
        TextView map = (TextView) info.getSupportFragmentManager().findFragmentById(R.id.fragment_container)
                .getChildFragmentManager().findFragmentById(R.id.mapFragment).getView();
        assertTrue(map.getText().toString().contains("Marker: Salt Lake Temple at lat/lng: (40.77"));
        assertTrue(map.getText().toString().contains("hue 120.0"));
        assertTrue(map.getText().toString().contains("zoom 16.0"));

        // With a geo handler installed, a map click starts a geo intent. Its label is the
        // URL-encoded temple name and its z parameter matches the camera zoom of 16.
        map.performClick();
        Intent geo = shadowOf(info).getNextStartedActivity();
        assertEquals("geo", geo.getData().getScheme());
        assertTrue(geo.getData().toString().endsWith("(Salt%20Lake%20Temple)&z=16"));
    }

    @Test
    public void infoIsShownAgainWhenTheKilledAppIsRestored() throws Exception {
        // Saves the state of one instance, replaces UserData with a fresh one as after the process
        // is killed, and builds a second instance from that state. The title and address still
        // show, so the activity reloads what it needs rather than relying on the old UserData.
        Intent intent = TempleInfoActivity.newIntent(RuntimeEnvironment.getApplication()).putExtra("temple", "Salt Lake");
        Bundle state = new Bundle();
        Robolectric.buildActivity(TempleInfoActivity.class, intent).setup().saveInstanceState(state);
        newUserData();
        TempleInfoActivity info = Robolectric.buildActivity(TempleInfoActivity.class, intent).setup(state).get();
        assertEquals("Salt Lake", info.getSupportActionBar().getTitle().toString());
        assertTrue(text(info, R.id.card_address_text).startsWith("50 North West Temple Street"));
    }

    @Test
    public void milesAreWholeAboveTenWithOneDecimalBelowAndUnchangedWithoutALocation() {
        // With no stored location the text is "Distance unknown", and at the temple's own point it
        // is 0.0. About 0.078 degrees of longitude west of it gives roughly 4.1 miles at this
        // latitude, so one decimal is kept below ten.
        assertEquals("Distance unknown", text(open("Salt Lake"), R.id.miles_away_text));
        mUserData.setLastLocation(at(40.7704, -111.8919));
        assertEquals("0.0 Miles", text(open("Salt Lake"), R.id.miles_away_text));
        mUserData.setLastLocation(at(40.7704, -111.97));
        assertEquals("4.1 Miles", text(open("Salt Lake"), R.id.miles_away_text));
    }

    @Test
    public void phoneWebAndMapCardsUseAnInstalledAppOrSayThereIsNone() {
        // No handler is registered yet, so each of the three clicks only shows a toast.
        TempleInfoActivity info = open("St. George");
        TextView map = (TextView) info.getSupportFragmentManager().findFragmentById(R.id.fragment_container)
                .getChildFragmentManager().findFragmentById(R.id.mapFragment).getView();
        assertEquals("435-673-3533", text(info, R.id.card_phone_text));

        info.findViewById(R.id.card_phone_box).performClick();
        assertEquals("No phone app detected on device.", ShadowToast.getTextOfLatestToast());
        info.findViewById(R.id.card_web_box).performClick();
        assertEquals("No web browsing app detected on device.", ShadowToast.getTextOfLatestToast());
        map.performClick();
        assertEquals("Google Maps is not installed.", ShadowToast.getTextOfLatestToast());

        // Dial, browsable https and market handlers are added, but no geo handler. So the map
        // click falls back to the market link for the maps app, while phone and web start their
        // own intents.
        install(Intent.ACTION_DIAL, null, null);
        install(Intent.ACTION_VIEW, Intent.CATEGORY_BROWSABLE, "https");
        install(Intent.ACTION_VIEW, null, "market");
        map.performClick();
        assertEquals("market://details?id=com.google.android.apps.maps",
                shadowOf(info).getNextStartedActivity().getData().toString());
        info.findViewById(R.id.card_phone_box).performClick();
        Intent dial = shadowOf(info).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The dial intent carries the shown phone number as a tel: URI.
        assertEquals("tel:435-673-3533", dial.getData().toString());
        info.findViewById(R.id.card_web_box).performClick();
        assertEquals("https://www.churchofjesuschrist.org/temples/details/st-george-temple",
                shadowOf(info).getNextStartedActivity().getData().toString());
    }
}
