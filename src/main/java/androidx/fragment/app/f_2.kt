@file:Suppress("ClassName")

package androidx.fragment.app

import app.footprint.FootprintDetailFragment
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import map.FootprintMapFragment

/**
 * The footprint maps' map-loaded callback under its obfuscated name (not an AndroidX class):
 * [kind] 16 centres the detail map ([FootprintDetailFragment]) on its place with a marker, 18
 * marks the search results on the results map ([FootprintMapFragment]).
 */
class f_2(private val kind: Int, private val fragment: Any, private val map: GoogleMap) : GoogleMap.OnMapLoadedCallback {
    override fun onMapLoaded() {
        when (kind) {
            16 -> {
                val place = FootprintDetailFragment.footprints.firstOrNull()
                val position = place?.let { LatLng(it.latitude, it.longitude) } ?: FootprintDetailFragment.location ?: return
                map.addMarker(MarkerOptions().position(position).title(place?.name))
                map.moveCamera(CameraUpdateFactory.newLatLngZoom(position, 15f))
            }
            18 -> (fragment as FootprintMapFragment).showMarkers(map)
        }
    }
}
