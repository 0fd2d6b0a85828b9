package location

import android.location.Location

/** Told the device location once it is known (null when it could not be read), or to use the default location. */
interface LocationResultListener {
    fun onLocationReceived(location: Location?)

    fun setDefaultLocation()
}
