// Stand-in for Google Maps' UiSettings, which is not served here; the stand-in map has no gestures,
// so there is nothing to switch.
package com.google.android.gms.maps;

public final class UiSettings {
    public void setAllGesturesEnabled(boolean enabled) {
    }
}
