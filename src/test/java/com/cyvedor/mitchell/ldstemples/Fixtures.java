package com.cyvedor.mitchell.ldstemples;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;

import com.cyvedor.mitchell.ldstemples.database.UserData;
import com.cyvedor.mitchell.ldstemples.model.Visit;
import com.cyvedor.mitchell.ldstemples.userinterface.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.GregorianCalendar;

import static org.robolectric.Shadows.shadowOf;

/**
 * Shared steps of the tests. UserData is a process-wide singleton, so each test starts a new one.
 */
public final class Fixtures {

    public static UserData newUserData() throws Exception {
        Field instance = UserData.class.getDeclaredField("ourInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        return UserData.getInstance(RuntimeEnvironment.getApplication());
    }

    /** Starts the launcher as a user does; it reads the temple data into UserData. */
    public static MainActivity startMain() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return activity;
    }

    /** Picks a menu item of the activity and returns the screen it started. */
    public static Intent pick(Activity activity, int itemId) {
        activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL,
                shadowOf(activity).getOptionsMenu().findItem(itemId));
        idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    public static <T extends Activity> T start(Class<T> screen, Intent intent) {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        idle();
        return activity;
    }

    /** A new row of the activity's list, bound to the item at the position. */
    public static View row(Activity activity, int listId, int position) {
        RecyclerView list = (RecyclerView) activity.findViewById(listId);
        RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(holder, position);
        return holder.itemView;
    }

    public static Visit saveVisit(String templeName, int year, int month, int day) {
        Visit visit = new Visit();
        visit.setTempleName(templeName);
        visit.setDate(new GregorianCalendar(year, month, day).getTime());
        UserData.getInstance(RuntimeEnvironment.getApplication()).addVisit(visit);
        return visit;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
