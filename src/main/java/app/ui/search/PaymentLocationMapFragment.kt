/*
 * Shows payment locations passed in the fragment arguments as map markers and opens a detail
 * screen for the one the user taps. onCreateView checks that the required views exist and builds
 * the bindings. onViewCreated then reads the locations, sets up the map, plots them, fills the
 * address item list and wires the three icon buttons. Locations are plotted again in onMapLoaded,
 * once the map exists. On a marker tap, onMarkerClick gives the previously selected marker the
 * normal pin and the tapped one the selected pin. It then zooms to the tapped marker and opens its
 * detail module.
 */
package app.ui.search

import android.os.Build
import android.os.Bundle
import android.support.v4.media.e_2
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat

import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Marker
import com.pelnelio.intellismart.dgvcl.R
import com.pelnelio.scm.application.widget.IconTextView

import app.base.ToolbarConfig
import app.base.MapType
import app.callbacks.MessagesFragment
import app.billing.BundleCompat as ParcelUtils
import app.billing.PaymentLocation
import app.map.AddAttachmentLayoutBinding
import app.map.HttpPoster
import app.callbacks.UiUtils
import app.callbacks.StringUtils
import app.contract.MapContract
import app.picker.AddressItem
import app.map.CameraPositionInfo
import app.map.MapMarkerItem
import app.map.OnCameraListener
import app.map.OnMarkerListener
import app.listeners.ContentListener
import app.state.MapState2

class PaymentLocationMapFragment : MessagesFragment<PaymentLocation>(), OnCameraListener, OnMarkerListener,
    MapContract, ContentListener, GoogleMap.OnMarkerClickListener, DialogListener {
    private lateinit var binding: AddAttachmentLayoutBinding
    private lateinit var mapViewTypeSheetBinding: HttpPoster
    var mapViewTypeSheet: e_2? = null
    var locations: ArrayList<PaymentLocation>? = null
    /**
     * Filled in onViewCreated with one entry per location, built from its id string, name and
     * toString().
     */
    private val items = ArrayList<AddressItem>()
    /**
     * The last tapped marker, kept so its icon can go back to the normal pin on the next tap; null
     * until the first tap.
     */
    private var selectedMarker: Marker? = null
    private val mapState = MapState2(0)

    companion object {
        const val INITIAL_STATE: Int = 0
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // The root must be a CoordinatorLayout, because the cast when the binding is built throws
        // ClassCastException otherwise.
        val view: View = inflater.inflate(R.layout.payment_location_map_fragment, null, false)

        // Each required child is looked up in turn; the first missing one is reported.
        var missingId = R.id.iconCurrentLocation
        val ivLocation: IconTextView? = view.findViewById(R.id.iconCurrentLocation)
        if (ivLocation != null) {
            missingId = R.id.iconInformation
            val iconInfo: IconTextView? = view.findViewById(R.id.iconInformation)
            if (iconInfo != null) {
                missingId = R.id.llSearchView
                val llSearchView: LinearLayout? = view.findViewById(R.id.llSearchView)
                if (llSearchView != null) {
                    missingId = R.id.paymentLocationListIcon
                    val paymentLocationList: IconTextView? = view.findViewById(R.id.paymentLocationListIcon)
                    if (paymentLocationList != null) {
                        binding = AddAttachmentLayoutBinding(view as CoordinatorLayout, ivLocation, iconInfo, llSearchView, paymentLocationList, 21)
                        mapViewTypeSheetBinding = HttpPoster.bind(binding.root as CoordinatorLayout)
                        return binding.root
                    }
                }
            }
        }
        // Reached only when a lookup returns null, and missingId then holds that view's id. For
        // example, if llSearchView is absent, the exception names llSearchView.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // If there are no arguments, locations stays null, plotLocations does nothing and items
        // stays empty.
        locations = arguments?.let {
            // API 33 and above read the list through the helper, and older versions read it
            // directly under "EXTRA_PAYMENT_LOCATION".
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                ParcelUtils.getPaymentLocations(
                    it,
                )
            } else {
                it.getParcelableArrayList<PaymentLocation>("EXTRA_PAYMENT_LOCATION")
            }
        }

        binding.paymentLocationList.background =
            ContextCompat.getDrawable(requireActivity(), R.drawable.border_rectangle_black_white)

        mapViewTypeSheet = e_2(mapViewTypeSheetBinding.cvMapViewType)

        // map is nullable, so camera calls made here are skipped while it is not ready.
        // onMapLoaded plots the locations again for that reason.
        setupMap()
        updateMapState()
        plotLocations(locations)
        locations?.forEach {
            items.add(AddressItem(it.locationId.toString(), it.name, it.toString()))
        }

        // Each button shares the listener type but gets its own index: 0 for the location icon, 1
        // for info, 2 for the list.
        binding.iconLocation.setOnClickListener(PaymentLocationClickListener(this, 0))

        binding.iconInfo.setOnClickListener(PaymentLocationClickListener(this, 1))

        binding.paymentLocationList.setOnClickListener(PaymentLocationClickListener(this, 2))
    }

    /**
     * The cast throws ClassCastException for an item that is not a PaymentLocation. A null item
     * navigates nowhere, and the click counts as handled either way.
     */
    override fun onItemClick(item: MapMarkerItem): Boolean {
        (item as PaymentLocation?)?.let {
            navigator()?.navigate(Bundle().apply {
                putParcelable("EXTRA_PAYMENT_LOCATION", it)
            }, "PAYMENT_LOCATION_DETAIL")
        }
        return true
    }

    override fun getMapState(): MapState2 = mapState

    override fun isMapViewTypeSheetShown(): Boolean = mapViewTypeSheet?.e() == true

    override fun onMapTypeChanged(mapType: MapType) {
        selectedMapType = mapType
        applyMapType()
    }

    override fun moveCamera(latLng: LatLng) {
        map?.animateCamera(CameraUpdateFactory.newLatLng(latLng))
    }

    /**
     * Plots again now that the map is loaded, then registers this fragment for marker clicks.
     */
    override fun onMapLoaded() {
        plotLocations(locations)
        map?.setOnMarkerClickListener(this)
        bitmapProvider?.mapLoaded = true
        showMarkers()
        updateView()
    }

    override fun getInfoWindowAdapter(): ToolbarConfig? = null

    fun plotLocations(locations: ArrayList<PaymentLocation>?) {
        // isNullOrEmpty already ensures size > 0.
        if (!locations.isNullOrEmpty() && locations.size > 0) {
            // Only the first locations are used to compute the camera bounds
            val boundsBuilder = LatLngBounds.Builder()
            // With 80 locations, all 80 get markers but the bounds cover only the first 50.
            val maxAddressToBound = 50

            for (i in locations.indices) {
                if (i < maxAddressToBound) {
                    boundsBuilder.include(locations[i].b())
                }

                addMarker(locations[i])
            }

            // Only lists with more than one location are fitted to bounds.
            if (locations.size > 1) {
                fitBounds(boundsBuilder, false)
                showMarkers()

            } else {
                // A single location has no area to fit, so it is centred at zoom 15.
                map?.animateCamera(
                    CameraUpdateFactory.newLatLngZoom(
                        locations.first().b(),
                        15f
                    )
                )
            }
        }
    }

    override fun onCameraChanged(entity: CameraPositionInfo) {
    }

    override fun onCameraIdle() {

    }

    override fun onMarkerClick(marker: Marker): Boolean {
        // The marker tag is used first, and findItem is the fallback for untagged markers.
        val item = marker.tag ?: findItem(marker)
        if (item is PaymentLocation) {
            activity?.let { StringUtils.showKeyboard(it) }
            // Resets the previous selection to the normal pin. If the same marker is tapped twice,
            // it is reset here and set to the selected pin again just below.
            selectedMarker?.let {
                val utilityItem = it.tag ?: findItem(it)
                if (utilityItem is PaymentLocation) {
                    bitmapProvider?.createMarkerBitmap(
                        R.drawable.ic_payment_location_pin,
                        utilityItem.h()
                    )?.let { bmPin ->
                        val bmPinImproved = BitmapDescriptorFactory.fromBitmap(bmPin)
                        it.setIcon(bmPinImproved)
                    }
                }
            }

            val utilityItemSelected = marker.tag ?: findItem(marker)
            if (utilityItemSelected is PaymentLocation) {
                bitmapProvider?.createMarkerBitmap(
                    R.drawable.ic_payment_location_pin_selected,
                    utilityItemSelected.h()
                )
                    ?.let { bmPin ->
                        val bmPinImproved = BitmapDescriptorFactory.fromBitmap(bmPin)
                        marker.setIcon(bmPinImproved)
                    }
            }

            // Remembered so the next tap can reset this marker's icon.
            selectedMarker = marker
            map?.animateCamera(
                CameraUpdateFactory.newLatLngZoom(
                    marker.position, 15f
                )
            )
            UiUtils.openModule(requireContext(), "PAYMENT_LOCATION_DETAIL", Bundle().apply {
                putParcelable("EXTRA_PAYMENT_LOCATION", item as PaymentLocation)
            })
        }
        // Returning true consumes the tap, so the map's default centring and info window do not
        // run.
        return true
    }

    override fun onInfoWindowClosed() {

    }
}
