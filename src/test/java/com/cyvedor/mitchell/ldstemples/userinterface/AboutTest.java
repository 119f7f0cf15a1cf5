/*
 * Drives the two about screens. The app screen is reached as a user would reach it: About is
 * picked from the launcher's menu and the intent it produced is started. The test then checks the
 * title, the links, the feedback email chooser and the store link, and that Up finishes the
 * screen. The developer screen is started directly.
 */
package com.cyvedor.mitchell.ldstemples.userinterface;

import android.content.Intent;
import android.os.Build;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.app.AppCompatActivity;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import com.cyvedor.mitchell.ldstemples.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.cyvedor.mitchell.ldstemples.Fixtures.newUserData;
import static com.cyvedor.mitchell.ldstemples.Fixtures.pick;
import static com.cyvedor.mitchell.ldstemples.Fixtures.start;
import static com.cyvedor.mitchell.ldstemples.Fixtures.startMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AboutTest {

    @Before
    public void setUp() throws Exception {
        // A fresh UserData keeps data from earlier tests out of the launcher that startMain
        // builds.
        newUserData();
    }

    @Test
    public void aboutAppSendsFeedbackOpensTheStoreAndCloses() {
        // pick returns the intent the launcher started, and that intent builds the real
        // AboutAppActivity.
        AboutAppActivity about = start(AboutAppActivity.class, pick(startMain(), R.id.action_about));
        assertEquals("About Latter Day Temples",
                ((CollapsingToolbarLayout) about.findViewById(R.id.collapsing_toolbar)).getTitle().toString());
        TextView disclaimer = (TextView) about.findViewById(R.id.disclaimer);
        // LinkMovementMethod makes the URL spans respond to taps; without it the links would show
        // but do nothing.
        assertTrue(disclaimer.getMovementMethod() instanceof LinkMovementMethod);
        assertTrue(disclaimer.getUrls().length > 0);
        assertTrue(((TextView) about.findViewById(R.id.privacyPolicy)).getUrls().length > 0);

        about.findViewById(R.id.about_me_fab).performClick();
        Intent chooser = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the actual email intent in EXTRA_INTENT.
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, email.getAction());
        // A mailto SENDTO intent addresses mail apps, and the body carries the device SDK level
        // for the feedback.
        assertEquals("mailto", email.getData().getScheme());
        assertEquals("feedback@developer.example", email.getData().getSchemeSpecificPart());
        assertTrue(email.getStringExtra(Intent.EXTRA_TEXT).contains("SDK Version: " + Build.VERSION.SDK_INT));

        about.findViewById(R.id.rate_app).performClick();
        // Rating opens the store through the market scheme with this package's ID.
        assertEquals("market://details?id=com.cyvedor.mitchell.ldstemples",
                shadowOf(about).getNextStartedActivity().getData().toString());

        // Clicking android.R.id.home stands in for the Up arrow.
        shadowOf(about).clickMenuItem(android.R.id.home);
        assertTrue(about.isFinishing());
    }

    @Test
    public void aboutDeveloperShowsItsTitleAndUpCloses() {
        // Started with no extras, since it needs none.
        AppCompatActivity developer = Robolectric.setupActivity(AboutDeveloperActivity.class);
        assertEquals("About the Developer", developer.getSupportActionBar().getTitle().toString());

        shadowOf(developer).clickMenuItem(android.R.id.home);
        assertTrue(developer.isFinishing());
    }
}
