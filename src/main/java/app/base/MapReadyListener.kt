/*
 * Prepares a Google Map for a messages screen once the map is ready: turns off the map toolbar,
 * applies the raw style_json style and logs when setMapStyle rejects it, then has the fragment
 * initialise the map, show markers and update its state, in that order.
 */
package app.base

import android.content.Context
import androidx.fragment.app.FragmentActivity
import app.callbacks.MessagesFragment
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.MapStyleOptions
import com.pelnelio.intellismart.dgvcl.R

class MapReadyListener(
    val fragmentActivity: FragmentActivity,
    val fragment: MessagesFragment<*>
) : OnMapReadyCallback {
    override fun onMapReady(map: GoogleMap) {
        val context: Context = fragmentActivity
        val uiSettings = map.uiSettings
        uiSettings?.isMapToolbarEnabled = false
        if (!map.setMapStyle(MapStyleOptions.loadRawResourceStyle(context.applicationContext, R.raw.style_json))) {
            com.braintreepayments.api.k_2.j("Map", "Style parsing failed.")
        }
        fragment.initMap(map)
        fragment.showMarkers()
        fragment.updateMapState()
    }
}
