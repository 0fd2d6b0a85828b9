package app.contract

import app.state.MapState2
import com.google.android.gms.maps.model.LatLng

/** What a map screen offers its base: its state, the map-type sheet, camera moves and the map-loaded hook. */
interface MapContract {
    fun getMapState(): MapState2

    fun isMapViewTypeSheetShown(): Boolean

    fun moveCamera(latLng: LatLng)

    /** The map finished loading its tiles. */
    fun onMapLoaded()
}
