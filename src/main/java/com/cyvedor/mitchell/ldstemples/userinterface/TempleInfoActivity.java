/*
 * Shows one temple. After making sure the temple data is loaded, it looks up the temple named by
 * the "temple" extra, puts that name in the action bar and places the info fragment for it in the
 * container. Up finishes the activity.
 */
package com.cyvedor.mitchell.ldstemples.userinterface;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.cyvedor.mitchell.ldstemples.R;
import com.cyvedor.mitchell.ldstemples.database.UserData;
import com.cyvedor.mitchell.ldstemples.model.Temple;

/**
 * Hosts TempleInfoFragment for the temple named by the "temple" extra.
 */
public class TempleInfoActivity extends AppCompatActivity {

    /**
     * The intent carries no temple. Callers must add a "temple" extra whose value is a key of the
     * temple map.
     */
    public static Intent newIntent(Context packageContext) {
        Intent i = new Intent(packageContext, TempleInfoActivity.class);
        return i;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Needed before the lookup, because after a process restart on this screen the map starts
        // out empty.
        MainActivity.readTemples(this);
        // A missing or unknown name gives null here, and the title line then fails.
        Temple temple = UserData.getInstance(getBaseContext()).getTempleMap()
                .get(getIntent().getStringExtra("temple"));
        getSupportActionBar().setTitle(temple.getName());

        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, TempleInfoFragment.newInstance(this, temple))
                .commit();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
