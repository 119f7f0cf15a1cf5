/*
 * Shows ordinance totals and temple counts on a statistics screen. onCreateView finds each number
 * view and stores it in a static field, then updateUI reads counts from the UserData singleton and
 * writes them as text. onResume calls updateUI again, so the figures refresh each time the
 * fragment returns. For each of the five ordinance kinds, the family and other counts are summed
 * per kind and then across kinds. The temple map is split into dedicated, under construction and
 * announced according to the text of each temple's dedication date.
 */
package com.cyvedor.mitchell.ldstemples.userinterface;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyvedor.mitchell.ldstemples.R;
import com.cyvedor.mitchell.ldstemples.database.UserData;
import com.cyvedor.mitchell.ldstemples.model.Temple;

import java.util.TreeMap;

public class StatsFragment extends Fragment {

    /**
     * Holds the context passed to newInstance; updateUI gets its context from getContext instead.
     */
    private static Context mContext;

    // Private Views for Ordinances
    private static TextView otherBaptismNumber;
    private static TextView otherConfirmationNumber;
    private static TextView otherIniatoryNumber;
    private static TextView otherEndowmentNumber;
    private static TextView otherSealingNumber;

    private static TextView familyBaptismNumber;
    private static TextView familyConfirmationNumber;
    private static TextView familyIniatoryNumber;
    private static TextView familyEndowmentNumber;
    private static TextView familySealingNumber;

    private static TextView totalBaptismNumber;
    private static TextView totalConfirmationNumber;
    private static TextView totalIniatoryNumber;
    private static TextView totalEndowmentNumber;
    private static TextView totalSealingNumber;

    private static TextView totalFamilyOrdinances;
    private static TextView totalOtherOrdinances;
    private static TextView totalTotalOrdinances;

    private static TextView totalVisits;
    private static TextView templesDedicated;
    private static TextView templesInConstruction;
    private static TextView templesAnnounced;
    private static TextView templesTotal;
    private static TextView templesAttended;

    @Override
    public void onResume() {
        super.onResume();
        // In the fragment lifecycle onResume runs after onCreateView, so the static views are
        // already assigned when this refresh runs.
        updateUI();
    }
    //Implement a newInstance method to hold onto arguments we'd like to pass to another fragment
    public static StatsFragment newInstance(Context context) {
        // The context is stored exactly as given, not converted to its application context.
        mContext = context;
        StatsFragment fragment  = new StatsFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_stats, container, false);

        // Because these fields are static, all instances share one set of them, each pointing at
        // the widgets of the view created most recently, and updateUI writes through them.
        otherBaptismNumber = (TextView) rootView.findViewById(R.id.baptisms_other);
        otherConfirmationNumber = (TextView) rootView.findViewById(R.id.confirmations_other);
        otherIniatoryNumber = (TextView) rootView.findViewById(R.id.initiatories_other);
        otherEndowmentNumber = (TextView) rootView.findViewById(R.id.endowments_other);
        otherSealingNumber = (TextView) rootView.findViewById(R.id.sealings_other);

        familyBaptismNumber = (TextView) rootView.findViewById(R.id.baptisms_family);
        familyConfirmationNumber = (TextView) rootView.findViewById(R.id.confirmations_family);
        familyIniatoryNumber = (TextView) rootView.findViewById(R.id.initiatories_family);
        familyEndowmentNumber = (TextView) rootView.findViewById(R.id.endowments_family);
        familySealingNumber = (TextView) rootView.findViewById(R.id.sealings_family);

        totalBaptismNumber = (TextView) rootView.findViewById(R.id.baptisms_total);
        totalConfirmationNumber = (TextView) rootView.findViewById(R.id.confirmations_total);
        totalIniatoryNumber = (TextView) rootView.findViewById(R.id.initiatories_total);
        totalEndowmentNumber = (TextView) rootView.findViewById(R.id.endowments_total);
        totalSealingNumber = (TextView) rootView.findViewById(R.id.sealings_total);

        totalFamilyOrdinances = (TextView) rootView.findViewById(R.id.total_family);
        totalOtherOrdinances = (TextView) rootView.findViewById(R.id.total_other);
        totalTotalOrdinances = (TextView) rootView.findViewById(R.id.total_total);

        totalVisits = (TextView) rootView.findViewById(R.id.total_visits);
        templesAttended =  (TextView) rootView.findViewById(R.id.temples_attended);
        templesDedicated = (TextView) rootView.findViewById(R.id.temples_dedicated);
        templesInConstruction = (TextView) rootView.findViewById(R.id.temples_construction);
        templesAnnounced =  (TextView) rootView.findViewById(R.id.temples_announced);
        templesTotal =  (TextView) rootView.findViewById(R.id.temples_total);


        // This must come after every findViewById above, since updateUI writes to each of these
        // fields.
        updateUI();
        return rootView;
    }

    private void updateUI() {
        UserData userdata = UserData.getInstance(getContext());

        int otherBaptisms = userdata.getOtherBaptismCount();
        int familyBaptisms = userdata.getFamilyBaptismCount();
        // Each kind's total is other plus family; for example, 3 other and 2 family baptisms
        // display 3, 2 and 5.
        int totalBaptisms = otherBaptisms + familyBaptisms;
        otherBaptismNumber.setText(Integer.toString(otherBaptisms));
        familyBaptismNumber.setText(Integer.toString(familyBaptisms));
        totalBaptismNumber.setText(Integer.toString(totalBaptisms));

        int otherConfirmations = userdata.getOtherConfirmationCount();
        int familyConfirmations = userdata.getFamilyConfirmationCount();
        int totalConfirmations = otherConfirmations + familyConfirmations;
        otherConfirmationNumber.setText(Integer.toString(otherConfirmations));
        familyConfirmationNumber.setText(Integer.toString(familyConfirmations));
        totalConfirmationNumber.setText(Integer.toString(totalConfirmations));

        int otherIniatories = userdata.getOtherIniatoriesCount();
        int familyIniatories = userdata.getFamilyIniatoriesCount();
        int totalIniatories = otherIniatories + familyIniatories;
        otherIniatoryNumber.setText(Integer.toString(otherIniatories));
        familyIniatoryNumber.setText(Integer.toString(familyIniatories));
        totalIniatoryNumber.setText(Integer.toString(totalIniatories));

        int otherEndowments = userdata.getOtherEndowmentsCount();
        int familyEndowments = userdata.getFamilyEndowmentsCount();
        int totalEndowments = otherEndowments + familyEndowments;
        otherEndowmentNumber.setText(Integer.toString(otherEndowments));
        familyEndowmentNumber.setText(Integer.toString(familyEndowments));
        totalEndowmentNumber.setText(Integer.toString(totalEndowments));

        int otherSealings = userdata.getOtherSealingsCount();
        int familySealings = userdata.getFamilySealingsCount();
        int totalSealings = otherSealings + familySealings;
        otherSealingNumber.setText(Integer.toString(otherSealings));
        familySealingNumber.setText(Integer.toString(familySealings));
        totalSealingNumber.setText(Integer.toString(totalSealings));

        // The family and other totals each add up the five kinds, and the grand total adds both of
        // them, so it equals the sum of the five per-kind totals; for example, family 5 and other
        // 7 give 12.
        int familyOrdinances = familyBaptisms + familyConfirmations + familyIniatories + familyEndowments + familySealings;
        int otherOrdinances = otherBaptisms + otherConfirmations + otherIniatories + otherEndowments + otherSealings;
        int totalOrdinances = familyOrdinances + otherOrdinances;
        totalFamilyOrdinances.setText(Integer.toString(familyOrdinances));
        totalOtherOrdinances.setText(Integer.toString(otherOrdinances));
        totalTotalOrdinances.setText(Integer.toString(totalOrdinances));

        // The visit count comes straight from UserData and is not derived from the ordinance
        // figures.
        totalVisits.setText(Integer.toString(userdata.getVisitsCount()));

        // Temple counts by dedication status
        int tDedicated = 0;
        int tAnnounced = 0;
        int tConstruction = 0;
        TreeMap<String,Temple> temples = userdata.getTempleMap();
        // A temple whose dedication date is exactly "Construction" or "Announced" counts in that
        // group, and any other value, such as a real date, counts as dedicated. For example, the
        // values "Construction", "Announced" and a real date give 1 in construction, 1 announced
        // and 1 dedicated, a total of 3.
        for (String key : temples.keySet()) {
            if (temples.get(key).getDedicationDate().equals("Construction")) {
                tConstruction++;
            } else if (temples.get(key).getDedicationDate().equals("Announced")) {
                tAnnounced++;
            }
            else {
                tDedicated++;
            }
        }

        // This total always equals the size of the map, since each temple lands in exactly one of
        // the three branches.
        int total = tDedicated + tAnnounced + tConstruction;
        templesDedicated.setText(Integer.toString(tDedicated));
        templesInConstruction.setText(Integer.toString(tConstruction));
        templesAnnounced.setText(Integer.toString(tAnnounced));
        templesTotal.setText(Integer.toString(total));

        // Shows attended temples over dedicated temples only; for example, 4 attended and 150
        // dedicated display "4/150", and temples under construction or announced are left out of
        // the second number.
        String attended = userdata.getTemplesAttendedCount() +"/" +  Integer.toString(tDedicated);
        templesAttended.setText(attended);
    }
}
