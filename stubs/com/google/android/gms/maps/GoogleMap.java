// Stand-in for Google Maps' GoogleMap, which is not served here: it keeps the markers and the camera
// as text in the view of its SupportMapFragment.
package com.google.android.gms.maps;

import android.view.View;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

public class GoogleMap {
    private final UiSettings mUiSettings = new UiSettings();
    private final StringBuilder mMarkers = new StringBuilder();
    private CameraUpdate mCamera;
    private OnMapClickListener mOnMapClickListener;
    private TextView mView;

    GoogleMap() {
    }

    void attach(TextView view) {
        mView = view;
        mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Google Maps passes the tapped point to this listener; this stub passes the
                // camera target instead, and calls nothing until a camera is set.
                if (mOnMapClickListener != null && mCamera != null) {
                    mOnMapClickListener.onMapClick(mCamera.target);
                }
            }
        });
        show();
    }

    private void show() {
        if (mView != null) {
            mView.setText(mMarkers + (mCamera == null ? "" : "Camera: " + mCamera.target + " zoom " + mCamera.zoom));
        }
    }

    public UiSettings getUiSettings() {
        return mUiSettings;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mOnMapClickListener = listener;
    }

    /**
     * This stub drops the listener, so it is never called, unlike Google Maps, which calls it when
     * a marker is tapped.
     */
    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
    }

    public Marker addMarker(MarkerOptions options) {
        mMarkers.append("Marker: " + options.getTitle() + " at " + options.getPosition()
                + " hue " + options.getIcon() + "\n");
        show();
        return new Marker();
    }

    public void moveCamera(CameraUpdate update) {
        mCamera = update;
        show();
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng point);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }
}
