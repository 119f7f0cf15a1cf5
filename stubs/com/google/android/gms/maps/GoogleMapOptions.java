// Stand-in for Google Maps' GoogleMapOptions, which is not served here; the stand-in map takes no
// options.
package com.google.android.gms.maps;

public final class GoogleMapOptions {
}
