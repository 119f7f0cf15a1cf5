// Stand-in for Google Maps' MapFragment, which is not served here; nothing shows it.
package com.google.android.gms.maps;

import android.app.Fragment;

public class MapFragment extends Fragment {
}
