/*
 * Lists the user's recorded visits as cards in a RecyclerView and opens a visit's screen when its
 * card is tapped. updateUI reads the visit map from the UserData singleton, copies its values into
 * a list sorted in reverse natural order, shows or hides the empty-list message, and installs a
 * fresh VisitAdapter. It runs from onCreateView and again from onResume, so the list is rebuilt
 * each time the fragment returns to the foreground. Each row's ItemHolder shows the visit's date
 * and temple name, and it finds the temple's image in the UserData temple map.
 */
package com.cyvedor.mitchell.ldstemples.userinterface;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cyvedor.mitchell.ldstemples.R;
import com.cyvedor.mitchell.ldstemples.database.UserData;
import com.cyvedor.mitchell.ldstemples.model.Temple;
import com.cyvedor.mitchell.ldstemples.model.Visit;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Set;
import java.util.TreeMap;

public class LogFragment extends Fragment {

    private static Context mContext;
    public RecyclerView mVisitRecyclerView;
    public VisitAdapter mAdapter;
    public TextView mEmptyVisitsTextView;
    public TreeMap<String,Visit> mVisitTreeMap;
    private View mRootview;

    //Implement a newInstance method to hold onto arguments we'd like to pass to another fragment
    public static LogFragment newInstance(Context context) {
        // Only the application context is kept in the static field, so it is not tied to any one
        // activity; the arguments bundle is left empty.
        mContext = context.getApplicationContext();
        LogFragment fragment  = new LogFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        updateUI();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.content_temple_log, container, false);
        mVisitRecyclerView = (RecyclerView) rootView.findViewById(R.id.visit_recycler_view);
        mVisitRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mEmptyVisitsTextView = (TextView) rootView.findViewById(R.id.empty_visits_view);
        // This snapshot is stored in a field, but updateUI fetches the map again itself and does
        // not read this field.
        mVisitTreeMap = UserData.getInstance(getContext()).getVisitMap();
        mRootview = rootView;

        // The list and the empty view are found above, so updateUI can run here before the view is
        // returned.
        updateUI();
        return rootView;
    }


    //Method to update the UI
    public void updateUI() {
        TreeMap<String, Visit> visits = UserData.getInstance(getContext()).getVisitMap();
        ArrayList<Visit> mVisits = new ArrayList<Visit>();
        System.out.println("ArrayList Visits is " + mVisits.size() + " big.");
        Set<String> fetchedVisitIDs = visits.keySet();

        // Values are copied out in the map's key order, and the sort below then replaces that
        // order.
        for (String i : fetchedVisitIDs) {
            mVisits.add(visits.get(i));
        }

        // Sorts by the reverse of Visit's own compareTo, so whichever visit compares greatest is
        // shown first.
        Collections.sort(mVisits, Collections.reverseOrder());

        // Set empty view if list is empty!
        if (visits.isEmpty()) {mEmptyVisitsTextView.setVisibility(View.VISIBLE);} else mEmptyVisitsTextView.setVisibility(View.GONE);
        // A new adapter is built on every refresh instead of updating the old one, so the
        // RecyclerView rebinds every row from the fresh list.
        mAdapter = new VisitAdapter(mVisits);
        mVisitRecyclerView.setAdapter(mAdapter);
    }

    //Adapter class that uses ArrayList of Visits
    private class VisitAdapter extends RecyclerView.Adapter<ItemHolder> {
        private ArrayList<Visit> mVisits;

        public VisitAdapter(ArrayList<Visit> visits) {
            mVisits = visits;
        }
        //These methods act like the methods on adapter view
        @Override
        public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Rows are inflated with the list's own context, which a restored fragment has too.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_visit, parent, false);
            return new ItemHolder(view);
        }

        @Override
        public void onBindViewHolder(ItemHolder holder, int position) {
            Visit visit = mVisits.get(position);
            holder.bindVisit(visit);
        }

        @Override
        public int getItemCount() {
            return mVisits.size();
        }

        public void setVisits(ArrayList<Visit> visits) {
            mVisits = visits;
        }
    }

    // Subclass ViewHolder that bind a View
    private class ItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        public TextView mTitle;
        public TextView mSubtitle;
        public ImageView mIcon;
        public CardView mCardView;
        public ImageView mIconView;


        public ItemHolder(View itemView) {
            super(itemView);
            // Taps on the row as a whole reach this holder's onClick, while the card inside the
            // row gets its own listener in bindVisit.
            itemView.setOnClickListener(this);
            mTitle = (TextView) itemView.findViewById(R.id.list_item_title);
            mSubtitle = (TextView) itemView.findViewById(R.id.list_item_subtitle);
            mIcon = (ImageView) itemView.findViewById(R.id.list_item_icon);
            mCardView = (CardView) itemView.findViewById(R.id.list_item_visit_card);
            mIconView = (ImageView) itemView.findViewById(R.id.list_item_icon);

        }

        public void bindVisit(final Visit visit) {
            mTitle.setText(visit.getFormattedDate());
            mSubtitle.setText(visit.getTempleName());

            // Load the visited temple's image
            if (visit.getTempleName() != null) {
                // The image path is found by using the visit's temple name as the key into the
                // temple map.
                TreeMap<String, Temple> mTempleData = UserData.getInstance(getContext()).getTempleMap();

                String imagePath = mTempleData.get(visit.getTempleName()).getTempleImagePath();
                Glide.with(getContext()).load(Uri.parse(imagePath)).centerCrop().into(mIconView);
            }

            mCardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The card sends the visit's ID as a string under "visitID" and the fixed
                    // value "empty" under "templeName" to the visit activity.
                    Intent intent = TempleVisitActivity.newIntent(LogFragment.this.getActivity());
                    intent.putExtra("visitID", visit.getID().toString());
                    intent.putExtra("templeName", "empty");
                    startActivity(intent);
                }
            });
        }

        @Override
        public void onClick(View v) {
        }
    }
}
