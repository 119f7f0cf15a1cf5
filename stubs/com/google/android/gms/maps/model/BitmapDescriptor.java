// Stand-in for Google Maps' BitmapDescriptor, which is not served here: a default marker's hue.
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {
    private final float mHue;

    BitmapDescriptor(float hue) {
        mHue = hue;
    }

    @Override
    public String toString() {
        return Float.toString(mHue);
    }
}
