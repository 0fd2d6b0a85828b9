package city

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.LinearLayout
import app.base.BaseFragment
import app.footprint.FootprintCallbacks
import app.ui.search.EditorActionListener
import app.viewmodel.ViewModelResolver
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.pelnelio.intellismart.dgvcl.R
import electricvehicle.ElectricVehicleViewModel
import location.LocationLocator

/**
 * The charging-station search: stations near the device location (searched once the location is
 * known), or for the city or ZIP typed in [binding]'s field.
 */
class CitySearchFragment : BaseFragment() {

    /** The screen's views. */
    class Binding(val root: View, val cityLayout: CityField)

    /** The city / ZIP input: its layout and its text field. */
    class CityField(val layout: TextInputLayout, val editText: EditText)

    lateinit var binding: Binding

    val viewModel: ElectricVehicleViewModel by lazy {
        ViewModelResolver(requireActivity()).get(ElectricVehicleViewModel::class.java)
    }

    /** Device location access; created with the fragment so its permission launcher is registered in time. */
    var locator: LocationLocator? = LocationLocator(this)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val editText = TextInputEditText(context).apply {
            setSingleLine()
            imeOptions = EditorInfo.IME_ACTION_SEARCH
        }
        val layout = TextInputLayout(context).apply {
            hint = getResourceString(R.string.ML_Outages_ErrMsg_EnterCityZip)
            addView(editText)
        }
        val root = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(layout)
        }
        binding = Binding(root, CityField(layout, editText))
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Type 3 searches the typed city / ZIP on the keyboard's search action.
        binding.cityLayout.editText.setOnEditorActionListener(EditorActionListener(this, 3))
        // Mode 2 reads the location once permission is granted, then searches nearby.
        locator?.requestPermission(FootprintCallbacks(this, 2))
    }

    /** Searches the stations around the device location. */
    fun searchNearby() {
        viewModel.getGpsChargingStations()
    }

    /** Searches the stations for the city / ZIP now typed. */
    fun searchTyped() {
        val text = if (::binding.isInitialized) binding.cityLayout.editText.text.toString() else ""
        if (text.isNotEmpty()) viewModel.searchChargingStations(text)
    }

    /** Repeats the request named by [tag] (after an error's Retry). */
    fun handleApiEvent(tag: String?) {
        when (tag) {
            "GET_GPS_CHARGING_STATION" -> searchNearby()
            "SEARCH_CHARGING_STATIONS" -> searchTyped()
        }
    }

    /** The retry of a location search: the same as [handleApiEvent]. */
    fun onLocationSelected(tag: String?) = handleApiEvent(tag)

    companion object {
        /** The last device location, shared by the search screens. */
        @JvmField
        var latitude: Double = 0.0

        @JvmField
        var longitude: Double = 0.0
    }
}
