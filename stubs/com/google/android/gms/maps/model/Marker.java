// Stand-in for Google Maps' Marker, which is not served here; the stand-in map keeps markers as text.
package com.google.android.gms.maps.model;

public final class Marker {
}
