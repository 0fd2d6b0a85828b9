package app.map

import com.google.android.gms.maps.model.LatLng

/** Where a map's camera points: its target and zoom level. */
data class CameraPositionInfo(val target: LatLng, val zoom: Float)
