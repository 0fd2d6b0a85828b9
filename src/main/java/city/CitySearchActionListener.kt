package city

import android.view.View
import app.footprint.FootprintCallbacks

/**
 * Actions of the city search screen by [action]: 4 (the Retry of the no-location snackbar) asks
 * for location permission again, and on a grant the location is read.
 */
class CitySearchActionListener(private val fragment: CitySearchFragment, private val action: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (action) {
            4 -> try {
                fragment.locator?.requestPermission(FootprintCallbacks(fragment, 2))
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
    }
}
