/*
 * Shows an about screen with a collapsing toolbar header, a backdrop image, feedback and rating
 * cards, and disclaimer and privacy text whose links can be tapped. onCreate wires each control to
 * its action: the floating button and the email card both call emailMe, which opens a mail draft
 * filled with device details, while the rating card opens the app's store listing. The up arrow
 * enabled in onCreate is handled in onOptionsItemSelected, which closes the screen.
 */
package com.cyvedor.mitchell.ldstemples.userinterface;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.text.method.LinkMovementMethod;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cyvedor.mitchell.ldstemples.R;

public class AboutAppActivity extends AppCompatActivity {

    /**
     * Returns an explicit intent naming this activity; the caller still has to pass it to
     * startActivity.
     */
    public static Intent newIntent(Context packageContext) {
        Intent i = new Intent(packageContext, AboutAppActivity.class);
        return i;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_app);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // The toolbar must be installed as the action bar before getSupportActionBar is called on
        // the next line, or that call has no bar to return.
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        CollapsingToolbarLayout collapsingToolbar = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar);
        collapsingToolbar.setTitle("About Latter Day Temples");

        loadBackdrop();

        FloatingActionButton FAB = (FloatingActionButton) findViewById(R.id.about_me_fab);
        FAB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                emailMe();
            }
        });

        CardView emailMe = (CardView) findViewById(R.id.emailMe);
        emailMe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                emailMe();
            }
        });

        TextView disclaimerText = (TextView) findViewById(R.id.disclaimer);
        // LinkMovementMethod makes taps on links inside the text open them; without it the links
        // are drawn but do nothing.
        disclaimerText.setMovementMethod(LinkMovementMethod.getInstance());

        TextView privacyPolicyText = (TextView) findViewById(R.id.privacyPolicy);
        privacyPolicyText.setMovementMethod(LinkMovementMethod.getInstance());

        CardView rateApp = (CardView) findViewById(R.id.rate_app);
        rateApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String appPackageName = getPackageName();
                // Tries the store app's market scheme first; if no installed app handles it,
                // ActivityNotFoundException is caught and the same package ID is opened as a web
                // page instead.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                }
            }
        });
    }

    private void emailMe() {
        // ACTION_SENDTO with a mailto URI limits the chooser to apps that handle email.
        Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                "mailto","feedback@developer.example", null));
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Feedback: Latter Day Temples");
        //Version info
        String PhoneModel = "Phone Model: " + Build.MODEL;
        String AndroidVersion = "Android Version: " + Build.VERSION.RELEASE;
        String SDKVersion = "SDK Version: " + Build.VERSION.SDK_INT;
        // The body lists the device model, Android release and SDK level, each on its own line,
        // for example "SDK Version: 23", so feedback arrives with the sender's platform details.
        emailIntent.putExtra(Intent.EXTRA_TEXT, "Dear Developer, \n\n\nDebug Info:\n" + PhoneModel + "\n" + AndroidVersion  + "\n" + SDKVersion);
        startActivity(Intent.createChooser(emailIntent, "Send Feedback:"));
    }

    private void loadBackdrop() {
        final ImageView imageView = (ImageView) findViewById(R.id.backdrop);
        String url = "file:///android_asset/" + "images/temples/salt-lake-temple.jpg";
        Glide.with(this).load(Uri.parse(url)).centerCrop().into(imageView);

        // setStatusBarColor exists only from Lollipop onward, so earlier versions keep their
        // default status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        boolean result = false;

        switch (id) {
            // The up arrow arrives as android.R.id.home; finish returns to the previous screen and
            // true marks the event as handled, while any other item goes to the superclass.
            case android.R.id.home:
                finish();
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }
}
