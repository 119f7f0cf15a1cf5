/*
 * Lists the temples in UserData's temple map, filtered by a search box. Toggles switch between
 * large image cards and compact rows, and between A–Z and Z–A order. Each text change, toggle and
 * menu creation calls updateUI, which rebuilds the filtered list and installs a new ResultAdapter.
 * Rows are inflated by the imageView flag as they are created, so a fresh adapter is what makes a
 * layout switch show. The launching intent must carry extras: "imageView" sets the starting
 * layout, and "loggingVisit" decides whether a tapped temple is returned to the caller or opened
 * in TempleInfoActivity.
 */
package com.cyvedor.mitchell.ldstemples.userinterface;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cyvedor.mitchell.ldstemples.R;
import com.cyvedor.mitchell.ldstemples.database.UserData;
import com.cyvedor.mitchell.ldstemples.model.Temple;

import java.util.ArrayList;
import java.util.Collections;
import java.util.TreeMap;

public class TempleSearchActivity extends AppCompatActivity {

    /**
     * A TreeMap, so iterating its keys gives ascending key order, which updateUI treats as A–Z.
     */
    private TreeMap<String, Temple> mTempleTreeMap;
    private RecyclerView mTempleRecyclerView;
    private ResultAdapter mAdapter;

    private TextView mSearchTextView;
    /**
     * True selects the large image row layout, false the compact one; read when rows are inflated.
     */
    private boolean imageView;
    /**
     * False keeps the map's ascending order; true reverses the filtered results.
     */
    private boolean reverseAlphabetic;

    public static Intent newIntent(Context packageContext) {
        Intent i = new Intent(packageContext, TempleSearchActivity.class);
        return i;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_temple_search);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        MainActivity.readTemples(this);
        mTempleTreeMap = UserData.getInstance(getBaseContext()).getTempleMap();
        mTempleRecyclerView = (RecyclerView) findViewById(R.id.result_recycler_view);
        mTempleRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        mSearchTextView = (TextView) findViewById(R.id.searchTextView);
        mSearchTextView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Refilters after every edit, so the list tracks the box one keystroke at a time.
                updateUI();
            }
        });

        // Shows the full list at once; the empty query matches every temple. The menu callback
        // rebuilds it again once the layout flag is known.
        updateUI();
    }

    private void updateUI() {
        ArrayList<Temple> results = new ArrayList<>();
        String query = mSearchTextView.getText().toString();
        if (query == null) {
            query = "";
        }
        // A temple matches when the query is a case-sensitive substring of its name, simplified
        // name, country, state or city, e.g. "Ut" matches state "Utah" but not "utah". The empty
        // string is contained in every string, so an empty box lists all temples.
        for (String key : mTempleTreeMap.keySet()) {
            if (mTempleTreeMap.get(key).getName().contains(query)
                    || (mTempleTreeMap.get(key).getSimplifiedName().contains(query))
                    || (mTempleTreeMap.get(key).getCountry().contains(query))
                    || (mTempleTreeMap.get(key).getState().contains(query))
                    || (mTempleTreeMap.get(key).getCity().contains(query))) {
                results.add(mTempleTreeMap.get(key));
            }
        }

        if (reverseAlphabetic) {//false = A-Z
            Collections.reverse(results);
        }

        // A new adapter is set each time rather than updating the old one, so rows are inflated
        // again with the current imageView flag.
        mAdapter = new ResultAdapter(results);
        mTempleRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_search, menu);
        menu.findItem(R.id.action_sort).setIcon(R.drawable.ic_sort_by_alpha_white_24dp);
        // getExtras() is called without a null check, so the launching intent must carry extras.
        // The view icon shows the mode the next tap switches to: list while images show, image
        // while the list shows.
        if (getIntent().getExtras().getBoolean("imageView")) {
            menu.findItem(R.id.action_view).setIcon(R.drawable.ic_list_white_24dp);
            imageView = true;
            updateUI();
        } else {
            menu.findItem(R.id.action_view).setIcon(R.drawable.ic_image_white_24dp);
            imageView = false;
            updateUI();
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // True marks the home, view and sort items as handled; other items go to the superclass.
        boolean retValue = true;
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;

            case R.id.action_view:
                // Flips the layout and sets the icon to the mode the next tap will switch to,
                // matching onCreateOptionsMenu.
                imageView = !imageView;
                if (imageView) {
                    item.setIcon(R.drawable.ic_list_white_24dp);
                } else {
                    item.setIcon(R.drawable.ic_image_white_24dp);
                }
                updateUI();
                break;
            case R.id.action_sort:
                // Each tap swaps between A–Z and Z–A; updateUI rebuilds and reverses from the
                // sorted map each time, so reversals never stack.
                reverseAlphabetic = !reverseAlphabetic;
                updateUI();
                break;
            default:
                retValue = super.onOptionsItemSelected(item);
        }

        return retValue;
    }

    private class ResultAdapter extends RecyclerView.Adapter<ResultHolder>{
        private ArrayList<Temple> mResults;

        public ResultAdapter(ArrayList<Temple> results) {
            mResults = results;
        }

        @Override
        public ResultHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The layout is chosen per holder when it is created, so changing imageView affects
            // only holders made after the change.
            LayoutInflater layoutInflater = LayoutInflater.from(getBaseContext());
            View view;
            if (imageView) {
                view = layoutInflater.inflate(R.layout.list_item_temple_large, parent, false);
            } else {
                view = layoutInflater.inflate(R.layout.list_item_temple, parent, false);
            }
            return new ResultHolder(view);
        }

        @Override
        public void onBindViewHolder(ResultHolder holder, int position) {
            Temple temple = mResults.get(position);
            holder.bindTemple(temple);
        }

        @Override
        public int getItemCount() {
            return mResults.size();
        }
    }

    private class ResultHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView mTitle;
        public TextView mSubtitle;
        public ImageView mIcon;
        public CardView mCardView;
        public ImageView mIconView;

        public ResultHolder(View itemView) {
            super(itemView);

            // Taps on the whole row reach the empty onClick below; the card listener set in
            // bindTemple handles selection.
            itemView.setOnClickListener(this);
            mTitle = (TextView) itemView.findViewById(R.id.list_item_title);
            mSubtitle = (TextView) itemView.findViewById(R.id.list_item_subtitle);
            mIcon = (ImageView) itemView.findViewById(R.id.list_item_icon);
            mCardView = (CardView) itemView.findViewById(R.id.list_item_temple_card);
            mIconView = (ImageView) itemView.findViewById(R.id.list_item_icon);
        }

        public void bindTemple(final Temple temple) {
            mTitle.setText(temple.getName());
            StringBuilder subtitle = new StringBuilder("");
            subtitle.append(temple.getCity() + ", ");
            // An empty state is left out, e.g. city C, state "" and country K give "C, K" rather
            // than "C, , K".
            if (!temple.getState().equals("")) {
                subtitle.append(temple.getState() + ", ");
            }
            subtitle.append(temple.getCountry());
            mSubtitle.setText(subtitle.toString());


            // The image path is parsed as a URI and loaded by Glide, center-cropped into the row's
            // icon view.
            Glide.with(TempleSearchActivity.this).load(Uri.parse(temple.getTempleImagePath())).
                    centerCrop().into(mIconView);

            mCardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // When logging a visit, the temple's name goes back to the caller as the
                    // result intent's data URI with RESULT_OK, and this screen closes.
                    if (getIntent().getExtras().getBoolean("loggingVisit")) {
                        Intent data = new Intent();
                        String templeName = temple.getName();
                        data.setData(Uri.parse(templeName));
                        setResult(RESULT_OK, data);
                        finish();
                    } else {
                        Intent intent = TempleInfoActivity.newIntent(TempleSearchActivity.this);
                        // The extra key "temple" carries the temple's name, the same key and value
                        // that TempleInfoFragment reads from its arguments.
                        intent.putExtra("temple", temple.getName());
                        startActivity(intent);
                    }
                }
            });

        }

        @Override
        public void onClick(View v) {
        }
    }

}
