package app.base

import com.google.android.gms.maps.GoogleMap

/** A map view type the user can pick in the map-type sheet, with the Google map type it sets. */
enum class MapType(val googleMapType: Int) {
    MAP(GoogleMap.MAP_TYPE_NORMAL),
    SATELLITE(GoogleMap.MAP_TYPE_SATELLITE),
    HYBRID(GoogleMap.MAP_TYPE_HYBRID),
}
