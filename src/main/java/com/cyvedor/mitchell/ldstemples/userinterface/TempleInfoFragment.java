/*
 * Shows one temple's details in three cards: an address card with the distance from the last known
 * location and a still map preview, a phone card that opens the dialer, and a web card that opens
 * the temple's page. The temple's name travels in the fragment arguments. onCreateView looks the
 * temple up in UserData's temple map, inflates the layout, then fills each card, so mTemple and
 * mRootView must be set before any card method runs. Each tap builds an implicit intent and starts
 * it only after Utilities.isIntentAvailable finds a handler; otherwise it shows a toast.
 */
package com.cyvedor.mitchell.ldstemples.userinterface;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cyvedor.mitchell.ldstemples.R;
import com.cyvedor.mitchell.ldstemples.Utilities;
import com.cyvedor.mitchell.ldstemples.database.UserData;
import com.cyvedor.mitchell.ldstemples.model.Temple;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link TempleInfoFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class TempleInfoFragment extends Fragment {

    private TempleInfoFragment mTempleInfoFragment;
    /**
     * Each instance keeps its own temple, views and context, set when its view is created, so none
     * of them outlives the screen that shows it.
     */
    private Temple mTemple;
    private View mRootView;
    /**
     * Replaced in displayAddressCard by the map fragment declared in the inflated layout, which is
     * the one whose map is used.
     */
    private SupportMapFragment googleMapFragment;
    /**
     * Null until the map's onMapReady callback runs, which happens after onCreateView has
     * returned.
     */
    private GoogleMap mMap;
    /**
     * Stored in onCreateView and read later by the web card and map click handlers.
     */
    private Context mContext;

    public TempleInfoFragment() {
    }

    public MapFragment newInstance() {
        return new MapFragment();
    }

    /**
     * The temple's name is kept in the arguments, so a fragment that the system restores without
     * this call still finds its temple.
     */
    public static TempleInfoFragment newInstance(Context context, Temple temple) {
        TempleInfoFragment fragment = new TempleInfoFragment();
        Bundle args = new Bundle();
        args.putString("temple", temple.getName());
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("debug", "onCreate");

        GoogleMapOptions mapOptions = new GoogleMapOptions();
        googleMapFragment = SupportMapFragment.newInstance(mapOptions);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContext = getContext();
        // The argument must be a key of the temple map; otherwise get returns null and the card
        // methods below fail on their first call to a Temple getter.
        mTemple = UserData.getInstance(mContext).getTempleMap().get(getArguments().getString("temple"));
        // Inflate the layout for this fragment
        mRootView = inflater.inflate(R.layout.fragment_temple_info, container, false);

        // These run after mTemple and mRootView are assigned above, because each reads both
        // fields.
        displayAddressCard();
        displayPhoneCard();
        displayWebCard();

        return mRootView;
    }

    private void displayWebCard() {
        LinearLayout webCard = (LinearLayout) mRootView.findViewById(R.id.card_web_box);
        webCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                String url = mTemple.getTempleWebPage();

                // The page string is parsed as given, so it must already be a full URI, scheme
                // included, for a browser to accept the intent.
                intent.setData(Uri.parse(url));
                // Uses the context stored when the view was created.
                if (Utilities.isIntentAvailable(mContext, intent)){
                    startActivity(intent);
                } else {
                    Toast.makeText(mContext, "No web browsing app detected on device.", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void displayPhoneCard() {
        TextView phoneTextView = (TextView) mRootView.findViewById(R.id.card_phone_text);
        phoneTextView.setText(mTemple.getPhone());

        LinearLayout phonecard = (LinearLayout) mRootView.findViewById(R.id.card_phone_box);

        phonecard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The handler check runs on the bare dial intent, and the tel: data is attached
                // only after it passes; a phone value of 555-0100 becomes tel:555-0100.
                Intent intent = new Intent(Intent.ACTION_DIAL);
                if (Utilities.isIntentAvailable(getContext(), intent)) {
                    String phoneNumber = "tel:" + mTemple.getPhone();
                    intent.setData(Uri.parse(phoneNumber));
                    startActivity(intent);
                } else {
                    Toast.makeText(getContext(), "No phone app detected on device.", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void displayAddressCard() {
        TextView streetAddressTextView = (TextView) mRootView.findViewById(R.id.card_address_text);

        // Produces three lines, e.g. address A, city C, state S, postal P, country K gives "A,\nC,
        // S, P\nK".
        StringBuilder address = new StringBuilder(mTemple.getAddress() + ",\n"
                + mTemple.getCity() + ", "
                + mTemple.getState() + ", "
                + mTemple.getPostalCode() + "\n"
                + mTemple.getCountry());
        streetAddressTextView.setText(address.toString());

        TextView milesAwayText = (TextView) mRootView.findViewById(R.id.miles_away_text);
        Location currentLocation = UserData.getInstance(getContext()).getLastLocation();

        // With no stored location, the distance text keeps whatever the layout gives it.
        if (currentLocation != null) {
            LatLng currentlatlng = new LatLng(currentLocation.getLatitude(), currentLocation.getLongitude());
            double distance = Utilities.distanceBetween(currentlatlng, mTemple.getLatlng());
            // Distances above 10 are rounded half up to a whole number, e.g. 12.5 gives
            // floor(13.0) = 13 and 12.4 gives 12. Smaller distances print the raw double, e.g.
            // "3.2718 Miles".
            if (distance > 10) {
                long miles = (long) Math.floor(0.5 + distance);
                milesAwayText.setText(miles + " Miles");
            } else {
                milesAwayText.setText(distance + " Miles");
            }
        }

        // The child fragment manager is used because the map fragment is nested inside this
        // fragment's layout.
        googleMapFragment = (SupportMapFragment)getChildFragmentManager().findFragmentById(R.id.mapFragment);

        googleMapFragment.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(final GoogleMap googleMap) {
                mMap = googleMap;
                // Gestures are turned off so the map stays a fixed preview; a tap opens an
                // external maps app instead.
                mMap.getUiSettings().setAllGesturesEnabled(false);

                mMap.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
                    @Override
                    public void onMapClick(LatLng point) {
                        double latitude = mTemple.getLatlng().latitude;
                        double longitude = mTemple.getLatlng().longitude;
                        String label = mTemple.getName() + " Temple";
                        // E.g. latitude 40.0, longitude -111.0 and name N give geo:40.0,-111.0?q=
                        // plus the encoded "40.0,-111.0(N Temple)" and &z=16. Encoding the query
                        // keeps the parentheses and spaces of the label inside the q parameter.
                        String uriBegin = "geo:" + latitude + "," + longitude;
                        String query = latitude + "," + longitude + "(" + label + ")";
                        String encodedQuery = Uri.encode(query);
                        String uriString = uriBegin + "?q=" + encodedQuery + "&z=16";
                        Uri uri = Uri.parse(uriString);
                        Intent intent = new Intent(android.content.Intent.ACTION_VIEW, uri);
                        if (Utilities.isIntentAvailable(getContext(), intent)) {
                            startActivity(intent);
                        } else {
                            Toast.makeText(mContext, "Google Maps is not installed.", Toast.LENGTH_SHORT).show();
                            // In case Google Maps is not downloaded, send user to play store.
                            Intent playStoreIntent = new Intent(android.content.Intent.ACTION_VIEW,
                                    Uri.parse("market://details?id=com.google.android.apps.maps"));
                            // The Play Store intent is started only if something can handle a
                            // market URI; otherwise the toast is the only feedback.
                            if (Utilities.isIntentAvailable(getContext(), playStoreIntent)) {
                                startActivity(playStoreIntent);
                            }
                        }
                    }
                });

                LatLng templeLatLng = mTemple.getLatlng();
                Float markerColor = mTemple.getTempleMarkerColor();

                // A visited temple's marker is always green, whatever color the temple itself
                // sets.
                if (UserData.getInstance(getContext()).checkIfTempleIsVisited(mTemple.getName())) {
                    markerColor = BitmapDescriptorFactory.HUE_GREEN;
                }

                mMap.addMarker(new MarkerOptions().position(templeLatLng)
                        .title(mTemple.getName() + " Temple")
                        .icon(BitmapDescriptorFactory.defaultMarker(markerColor)));

                // Zoom 16 matches the z=16 sent in the geo intent, so the external app opens at
                // the same scale.
                mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(templeLatLng, 16));

                googleMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
                    @Override
                    public boolean onMarkerClick(Marker marker) {
                        // Returning false keeps the map's default marker handling, such as showing
                        // the title in an info window.
                        return false;
                    }
                });
            }
        });
    }
}
