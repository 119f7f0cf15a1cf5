/*
 * Starts the app. It fills UserData with the bundled temples.json data if the temple map is empty,
 * stores the last GPS fix when location permission is held (asking for it otherwise), and shows
 * the visit log fragment. The options menu swaps the log and statistics fragments in the same
 * container and starts the visit, search and about screens. It also arms or disarms the reminder
 * alarm, and the check mark is always read back from ReminderService rather than taken from the
 * click.
 */
package com.cyvedor.mitchell.ldstemples.userinterface;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;

import com.cyvedor.mitchell.ldstemples.JSONTempleReader;
import com.cyvedor.mitchell.ldstemples.R;
import com.cyvedor.mitchell.ldstemples.Utilities;
import com.cyvedor.mitchell.ldstemples.database.UserData;
import com.cyvedor.mitchell.ldstemples.notifications.ReminderService;

/**
 * The launcher: reads the temple data once, shows the visit log or the statistics, and its menu
 * opens the other screens and switches the reminders.
 */
public class MainActivity extends AppCompatActivity {
    /**
     * Log tag, used by the static readTemples.
     */
    private static final String TAG = "MainActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        readTemples(this);
        storeLastLocation();
        showFragment(LogFragment.newInstance(this));
    }

    /**
     * Reads the temple data unless UserData holds it already. The other screens call this too,
     * because the system may restart the process on one of them.
     */
    static void readTemples(Context context) {
        // An empty map means nothing has been read in this process yet. Once any temple is stored,
        // later calls return at once, so a partial read that stopped at a bad entry is not
        // retried.
        if (UserData.getInstance(context).getTempleMap().isEmpty()) {
            try {
                new JSONTempleReader().parseTempleJSON(
                        Utilities.retrieveStringFromFile("temples.json", context.getAssets()), context);
            } catch (Exception e) {
                // The temples read before the bad entry stay; the app still opens.
                Log.e(TAG, "Could not read the temple data", e);
            }
        }
    }

    private void storeLastLocation() {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {
            LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            // getLastKnownLocation may return null when the GPS provider has no fix, and that null
            // is passed on as the last location.
            UserData.getInstance(getBaseContext()).setLastLocation(
                    locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER));
        } else {
            // The answer arrives in onRequestPermissionsResult, which calls this method again.
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 0);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The result array is empty when the request is cancelled, hence the length check. On a
        // grant, storeLastLocation now takes its granted branch and reads the location.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            storeLastLocation();
        }
    }

    private void showFragment(Fragment fragment) {
        // replace drops whatever fragment the container held. Because no back stack entry is
        // added, Back leaves the activity instead of returning to the earlier fragment.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, fragment)
                .commit();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_main, menu);
        // The check mark mirrors whether the reminder alarm is actually set when the menu is
        // built.
        menu.findItem(R.id.action_reminders).setChecked(ReminderService.isServiceAlarmOn(this));
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean retValue = true;
        switch (item.getItemId()) {
            case R.id.action_new_visit:
                Intent visitIntent = TempleVisitActivity.newIntent(this);
                // "empty" stands for no value: there is no visit to edit and no preselected
                // temple. The log uses the same marker for the temple name when it opens an
                // existing visit.
                visitIntent.putExtra("visitID", "empty");
                visitIntent.putExtra("templeName", "empty");
                startActivity(visitIntent);
                break;
            case R.id.action_search:
                Intent searchIntent = TempleSearchActivity.newIntent(this);
                // Both flags false: the search is opened neither for an image view nor while
                // logging a visit.
                searchIntent.putExtra("imageView", false);
                searchIntent.putExtra("loggingVisit", false);
                startActivity(searchIntent);
                break;
            case R.id.action_log:
                showFragment(LogFragment.newInstance(this));
                break;
            case R.id.action_stats:
                showFragment(StatsFragment.newInstance(this));
                break;
            case R.id.action_about:
                startActivity(AboutAppActivity.newIntent(this));
                break;
            case R.id.action_reminders:
                // The alarm is switched to the opposite of the current mark, and the mark is then
                // read back from the alarm, so it always shows the real alarm state.
                ReminderService.setServiceAlarm(this, !item.isChecked());
                item.setChecked(ReminderService.isServiceAlarmOn(this));
                break;
            default:
                // Items not handled here go to the default handling, and its result is returned.
                retValue = super.onOptionsItemSelected(item);
        }
        return retValue;
    }
}
