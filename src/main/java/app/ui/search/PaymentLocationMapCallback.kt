package app.ui.search

import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLngBounds

/** The map child of the payment-location screen: its map and a camera fit over a set of points. */
interface PaymentLocationMapCallback {
    /** The map, or null before it is ready. */
    val googleMap: GoogleMap?

    /** Moves the camera to show every point of [builder] (animated when [animate]). */
    fun fitBounds(builder: LatLngBounds.Builder, animate: Boolean)
}
