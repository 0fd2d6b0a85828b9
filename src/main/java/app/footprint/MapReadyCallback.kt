/*
 * Configures a Google map once it is ready. Mode 0 serves FootprintDetailFragment and any other
 * mode serves FootprintMapFragment. In both cases the dark raw style is applied when the app is in
 * dark mode, and a map-loaded callback built by f_2 is registered. Only the else branch also sets
 * the normal map type.
 */
package app.footprint

import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.MapStyleOptions
import com.pelnelio.intellismart.dgvcl.R
import app.base.BaseFragment
import map.FootprintMapFragment
import app.callbacks.AppUtils as CommonAppUtils

class MapReadyCallback(private val owner: BaseFragment, private val mode: Int) : OnMapReadyCallback {
    override fun onMapReady(googleMap: GoogleMap) {
        when (mode) {
            0 -> {
                val fragment = owner as FootprintDetailFragment
                googleMap.apply {
                    // Without dark mode no style is set, and the map keeps its default look.
                    if (CommonAppUtils.isDarkMode())
                        setMapStyle(MapStyleOptions.loadRawResourceStyle(fragment.requireContext(), R.raw.map_style_dark))
                    setOnMapLoadedCallback(androidx.fragment.app.f_2(16, fragment, googleMap))
                }
            }
            else -> {
                val fragment = owner as FootprintMapFragment
                googleMap.apply {
                    if (CommonAppUtils.isDarkMode())
                        setMapStyle(MapStyleOptions.loadRawResourceStyle(fragment.requireContext(), R.raw.map_style_dark))
                    setOnMapLoadedCallback(androidx.fragment.app.f_2(18, fragment, googleMap))
                    mapType = GoogleMap.MAP_TYPE_NORMAL
                }
            }
        }
    }
}
