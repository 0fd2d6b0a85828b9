/*
 * Scans the payment locations for one near the user, then posts the Boolean result to the view
 * model's locationLiveData on the main thread, since fetchNearbyLocations runs check on
 * Dispatchers.Default.
 */
package app.billing3

import androidx.lifecycle.viewModelScope
import app.billing.PaymentLocation
import app.callbacks.AppUtils2
import com.google.android.gms.maps.model.LatLng
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class NearbyLocationCheck(
    private val locations: List<PaymentLocation>?,
    private val viewModel: PaymentLocationViewModel,
    private val userLocation: LatLng,
) {
    suspend fun check() {
        // True when any payment location lies within a distance of 20.0 from the user
        val nearbyLocation = locations?.any {
            val distance = AppUtils2.calculateDistance(
                userLocation.latitude,
                userLocation.longitude,
                it.latitude,
                it.longitude
            )
            // Inclusive bound: exactly 20.0 counts; a null or empty list ends as false through ==
            // true.
            distance <= 20.0
        } == true

        // LiveData.value may only be set on the main thread, hence the switch back from the
        // background dispatcher.
        viewModel.viewModelScope.launch(Dispatchers.Main) {
            viewModel.locationLiveData.value = nearbyLocation
        }
    }
}
