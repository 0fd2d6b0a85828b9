@file:Suppress("ClassName")

package w5

import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback

/** OnMapReadyCallback under its obfuscated name: `d(map)` = onMapReady. */
interface l_2 : OnMapReadyCallback {
    fun d(map: GoogleMap)

    override fun onMapReady(googleMap: GoogleMap) = d(googleMap)
}
