/*
 * Runs the payment-locations screen: it asks the view model for locations, keeps the full set in
 * paymentLocations, and shows it in a map child fragment or a list child fragment placed in one
 * container. Each child is created the first time its view is requested and afterwards only hidden
 * or shown, so both can exist at once and keep their state. Search has two modes: with city search
 * on, the field drives a suggestion popup; otherwise typing and the keyboard action search through
 * the view model. applySearchFilter narrows the full set by city or zip code and pushes the result
 * to whichever children exist. Device, service-address and utility-data positions all funnel into
 * loadLocationsNear.
 */
package app.ui.search

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.support.v4.media.e_2
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.ViewModelProvider

import app.billing.PaymentLocation
import app.billing.SelectedLocation
import app.base.BaseFragment
import app.base.ToolbarConfig
import app.billing3.PaymentLocationViewModel
import app.callbacks.AppUtils
import app.callbacks.AppUtils2
import app.listeners.ContentListener
import app.callbacks.StringUtils
import app.callbacks.UserSession
import localization.ResourceStrings as LabelProvider
import store.UtilityDataStore as UtilityDataProvider
import app.observer.ResponseObserver
import app.presenter.LocationSuggestionPresenter
import app.search.SearchLayoutBinding
import app.address.AddressStore as ServiceAddressStore

import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.material.tabs.TabLayout
import com.pelnelio.intellismart.dgvcl.R
import com.pelnelio.scm.application.widget.IconTextView

import java.util.ArrayList

/**
 * Implements ContentListener so back presses can be passed on to the child in the container.
 */
class PaymentLocationFragment : BaseFragment(), ContentListener {

    /**
     * Both stay null until switchView first asks for that view; updateMapMarkers and
     * updateListFragment do nothing while theirs is null.
     */
    private var mapFragment: PaymentLocationMapFragment? = null
    private var listFragment: PaymentLocationListFragment? = null

    private lateinit var viewModel: PaymentLocationViewModel
    /**
     * Assigned in onAttach, so fetchLastLocation must not run before the fragment is attached.
     */
    private lateinit var fusedLocationClient: FusedLocationProviderClient
    /**
     * Assigned in onCreateView; any read before that throws UninitializedPropertyAccessException.
     */
    lateinit var binding: e_2

    /**
     * Registered as a property initializer so registration happens during creation, before the
     * fragment starts, as the Activity Result API requires; the granted/denied map goes to
     * AppUtils.locationPermissionHandler.
     */
    val activityLauncher =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { result ->
            AppUtils.locationPermissionHandler(this, result)
        }

    override fun getToolbarConfig(): ToolbarConfig? {
        return createBackToolbar(
            title = LabelProvider.getString(R.string.ML_BILLING_Navigation_PaymentLocationsMap),
        )
    }

    override fun observeViewModel() {
        // Only the "PAYMENT_LOCATION" value reloads locations. Any other value is ignored in
        // onLocationResult.
        // The nearby check's answer shows the map or list (LambdaCallback kind 0).
        viewModel.locationLiveDataAlias.observe(this, LiveDataObserver(LambdaCallback(this, 0)))

        // Replaces the full set that applySearchFilter, switchView and loadLocationsNear read
        // from, then centres on the user (LambdaCallback). Until the first result arrives it stays null.
        viewModel.paymentLocationLiveData.observe(this, LiveDataObserver(LambdaCallback(this, 1)))

        // API errors are handled by a ResponseObserver bound to this fragment.
        viewModel.errorLiveData.observe(this, ResponseObserver(this))
    }

    override fun initViewModel() {
        // Scoped to this fragment, so the view model outlives configuration changes and is cleared
        // with the fragment.
        viewModel = ViewModelProvider(this).get(PaymentLocationViewModel::class.java)
    }

    /**
     * Full set of locations; null until the first load result arrives.
     */
    var paymentLocations: ArrayList<PaymentLocation>? = null
    /**
     * Shared by reference with the LocationSuggestionPresenter built in onViewCreated.
     */
    val suggestions = ArrayList<PaymentLocation>()
    /**
     * Cleared and refilled by every applySearchFilter call, and put into the list fragment's
     * arguments when that fragment is first created.
     */
    val searchResults = ArrayList<PaymentLocation>()
    /**
     * 1 means map, 2 means list; starts at 1 and is set by switchView.
     */
    var viewMode = 1

    /**
     * Used only when city search is off. Any editor action, not just the search key, runs the
     * search with the view model's filtered set and returns true, so the event is consumed.
     */
    private val editorActionListener = TextView.OnEditorActionListener { _, _, _ ->
        viewModel.fetchSearchPaymentLocation(viewModel.filterParkingLocations())
        true
    }
    /**
     * Lazy, so the watcher is created only when the non-city search path attaches it; every text
     * change re-runs the same search as the editor action.
     */
    private val textWatcher: TextWatcher by lazy {
        object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                viewModel.fetchSearchPaymentLocation(viewModel.filterParkingLocations())
            }
        }
    }

    /**
     * A blank city and blank zip keep every location. Otherwise a location matches when its city
     * contains the city text or its zip code contains the zip text, ignoring case. Example: city
     * "sur" with an empty zip keeps only cities containing "sur". If paymentLocations is still
     * null, searchResults stays empty.
     */
    fun applySearchFilter(selection: SelectedLocation) {
        searchResults.clear()

        val city = selection.city
        val zipCode = selection.zipCode

        if (StringUtils.isEmpty(city) && StringUtils.isEmpty(zipCode)) {
            paymentLocations?.let { searchResults.addAll(it) }
        } else {
            paymentLocations?.let { locations ->
                val filtered = locations.filter { location ->
                    (!StringUtils.isEmpty(city) && location.city.contains(city, true)) ||
                        (!StringUtils.isEmpty(zipCode) && location.zipCode.contains(zipCode, true))
                }
                searchResults.addAll(filtered)
            }
        }

        // The children get a separate copy, so the clear() at the start of the next call does not
        // empty a list they were given.
        val searchResultsCopy = ArrayList(searchResults)

        // Both updates run whichever mode is active; only their order differs.
        if (viewMode == 1) {
            updateListFragment(searchResultsCopy)
            // Passing true takes the filtered path, which fits the camera to the search results;
            // the full set passed last is not read on that path.
            updateMapMarkers(true, searchResultsCopy, paymentLocations)
        } else {
            updateMapMarkers(true, searchResultsCopy, paymentLocations)
            updateListFragment(searchResultsCopy)
        }
    }

    fun fetchLastLocation() {
        // A null result, meaning no cached fix, ends quietly with no search.
        fusedLocationClient.lastLocation.addOnSuccessListener { location ->
            if (location != null) {
                loadLocationsNear(LatLng(location.latitude, location.longitude))
            }
        }
    }

    /**
     * Closes the keyboard and asks the view model for locations near the point, drawn from the
     * full set, which may still be null.
     */
    fun loadLocationsNear(lng: LatLng) {
        dismissKeyboard()
        viewModel.fetchNearbyLocations(paymentLocations, lng)
    }

    fun onLocationResult(s: String?) {
        if (s == "PAYMENT_LOCATION") {
            dismissKeyboard()
            viewModel.fetchPaymentLocation()
        }
    }

    // 1 shows the map, 2 shows the list
    fun switchView(i: Int) {
        // Stored before the branch, so viewMode changes even when the map request returns early
        // because paymentLocations is null.
        viewMode = i
        // Subtracting 1 maps 1 to the map branch (0) and 2 to the list branch (1); any other value
        // only changes viewMode.
        when (i - 1) {
            0 -> {
                val currentMap = mapFragment
                // The first map request builds the fragment and needs paymentLocations to be
                // non-null, otherwise nothing is shown yet. Later requests hide the list and show the
                // existing map, so map state is kept.
                if (currentMap == null) {
                    val list = paymentLocations ?: return
                    mapFragment = inflatePaymentLocationMap(list)
                    AppUtils.replaceFragment(
                        childFragmentManager,
                        R.id.fragmentContainer,
                        mapFragment!!,
                        "PaymentLocationMapFragment",
                        false,
                        true
                    )

                } else {
                    val currentList = listFragment
                    // Hiding rather than replacing keeps the list fragment and its adapter alive
                    // for the next switch.
                    val fragmentTransaction = childFragmentManager.beginTransaction()
                    if (currentList != null) {
                        fragmentTransaction.hide(currentList)
                    }
                    fragmentTransaction.show(currentMap)
                    fragmentTransaction.commit()
                }
            }

            1 -> {
                val currentList = listFragment
                // Unlike the map, the list is built even when paymentLocations is null; its
                // showLocations then draws nothing until updateListFragment supplies a list.
                if (currentList == null) {
                    val list = paymentLocations
                    val searchLocations = searchResults
                    val bundle = Bundle()
                    bundle.putParcelableArrayList("EXTRA_PAYMENT_LOCATION", list)
                    // Passes the current search result, so a list opened after a search starts
                    // filtered. An empty result makes it show the full set instead.
                    bundle.putParcelableArrayList("EXTRA_SEARCH_PAYMENT_LOCATION", searchLocations)
                    val fragment = PaymentLocationListFragment()
                    fragment.arguments = bundle
                    listFragment = fragment
                    AppUtils.replaceFragment(
                        childFragmentManager,
                        R.id.fragmentContainer,
                        listFragment!!,
                        "PaymentLocationListFragment",
                        true,
                        false
                    )

                } else {
                    val currentMap = mapFragment
                    // Same hide/show swap as the map branch, in the other direction.
                    val fragmentTransaction = childFragmentManager.beginTransaction()
                    if (currentMap != null) {
                        fragmentTransaction.hide(currentMap)
                    }
                    fragmentTransaction.show(currentList)
                    fragmentTransaction.commit()
                }
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Needs the host activity; requireActivity throws IllegalStateException if there is none.
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(requireActivity())
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = e_2.c(inflater, null)
        return binding.b()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        StringUtils.hide(binding.i as TabLayout)
        StringUtils.show(binding.g as LinearLayout)
        val bindingSearch = binding.f as SearchLayoutBinding

        // With city search, the field feeds a suggestion popup built from the presenter and
        // SuggestionSelectedListener. Without it, the field searches directly on typing and on the
        // keyboard action.
        if (AppUtils.isSearchByCityEnabled()) {
            bindingSearch.edtSearch.hint =
                LabelProvider.getString(R.string.ML_SearchByCity)
            val context = requireContext()
            val presenter = LocationSuggestionPresenter(
                context,
                suggestions
            )
            val callback = SuggestionSelectedListener(bindingSearch, this)

            val context1 = requireContext()
            val appBarColor = AppUtils2.getColor(context1, R.attr.appBarColor)
            val drawable = ColorDrawable(appBarColor)

            val builder = ab.c_2.b(bindingSearch.edtSearch)
            builder.e = drawable
            builder.b = presenter
            builder.d = callback
            builder.c = f2.m_2(1)
            builder.a()

        } else {
            bindingSearch.edtSearch.hint =
                LabelProvider.getString(R.string.Ml_Srch_Cntry_or_ZpCode)
            // 3 is EditorInfo.IME_ACTION_SEARCH, so the keyboard shows a search key that fires
            // editorActionListener.
            bindingSearch.edtSearch.imeOptions = 3
            bindingSearch.edtSearch.setOnEditorActionListener(editorActionListener)
            bindingSearch.edtSearch.addTextChangedListener(textWatcher)
        }

        dismissKeyboard()

        // First load; paymentLocations stays null until its result arrives.
        viewModel.fetchPaymentLocation()

        (binding.e as IconTextView).contentDescription = getResourceString(R.string.ML_Show_as_List)
        (binding.e as IconTextView).setOnClickListener { switchView(if (viewModel.isShowListMap()) 2 else 1) }

        if (AppUtils.isSearchByCityEnabled()) {
            // In city mode the icon starts as a hidden cross and appears once the field has text.
            // Tapping it empties the field, reloads all locations and turns the icon back into a
            // hidden search icon.
            bindingSearch.iconSearch.setText(getString(R.string.scm_cross_icon))
            bindingSearch.iconSearch.setOnClickListener {
                // Emptying the field also fires the doAfterTextChanged listener below, which hides
                // the icon as well.
                bindingSearch.edtSearch.setText("")
                viewModel.fetchPaymentLocation()
                bindingSearch.iconSearch.setText(getString(R.string.scm_search_icon))
                bindingSearch.iconSearch.visibility = View.INVISIBLE
            }
            bindingSearch.iconSearch.visibility = View.INVISIBLE

            bindingSearch.edtSearch.doAfterTextChanged { v ->
                if (v.isNullOrEmpty()) {
                    bindingSearch.iconSearch.visibility = View.INVISIBLE
                } else {
                    bindingSearch.iconSearch.visibility = View.VISIBLE
                }
            }
        } else {
            bindingSearch.iconSearch.setText(getString(R.string.scm_search_icon))
        }
    }

    /**
     * Only the full set goes into the arguments; search results reach the map later through
     * updateMapMarkers.
     */
    private fun inflatePaymentLocationMap(list: ArrayList<PaymentLocation>): PaymentLocationMapFragment {
        val fragment = PaymentLocationMapFragment()

        val bundle = Bundle()
        bundle.putParcelableArrayList("EXTRA_PAYMENT_LOCATION", list)
        fragment.arguments = bundle

        return fragment
    }

    /**
     * Acts only when the list child exists and implements PaymentLocationListCallback. A null list
     * redisplays the child's own full set. The empty second argument means no search subset, so
     * exactly the given list is shown.
     */
    fun updateListFragment(list: ArrayList<PaymentLocation>?) {
        val fragment = listFragment
        if (fragment is PaymentLocationListCallback) {
            if (list == null) {
                fragment.showLocations(fragment.paymentLocations, ArrayList())
                return
            }
            fragment.showLocations(list, ArrayList())
        }
    }

    /**
     * When filtered is true, the camera fits list: two or more points fit their bounds, one point
     * zooms to level 15, and a null or empty list leaves the camera as it is. When filtered is
     * false, it fits every point of list1.
     */
    fun updateMapMarkers(
            filtered: Boolean,
            list: ArrayList<PaymentLocation>?,
            list1: ArrayList<PaymentLocation>?
    ) {

        val fragment = mapFragment
        if (fragment is PaymentLocationMapCallback) {
            val boundsBuilder = LatLngBounds.Builder()

            if (filtered) {
                if (list != null) {
                    for (i in list.indices) {
                        boundsBuilder.include(
                                LatLng(
                                        list[i].latitude,
                                        list[i].longitude
                                )
                        )
                    }
                    if (list.size > 1) {
                        fragment.fitBounds(boundsBuilder, false)
                    } else if (list.isNotEmpty()) {
                        val googleMap = fragment.googleMap
                        val lng = list.first().b()
                        googleMap?.c(CameraUpdateFactory.newLatLngZoom(lng, 15f))
                    }
                }
            } else {

                for (i in 0 until (list1?.size ?: 0)) {
                    boundsBuilder.include(
                            LatLng(
                                    list1?.get(i)?.latitude!!,
                                    list1[i].longitude
                            )
                    )
                }
                fragment.fitBounds(boundsBuilder, false)

            }
        }

    }

    /**
     * Logged-in users are centred on their service address, with unparsable coordinates read as
     * 0.0; otherwise the current utility data's position is used. If either source is missing, no
     * search runs.
     */
    fun centerOnServiceAddress() {
        if (UserSession.isLoggedIn()) {
            val address = ServiceAddressStore.getServiceAddress()
            if (address != null) {
                loadLocationsNear(
                    LatLng(
                        StringUtils.toDoubleOrDefault(address.latitude, 0.0),
                        StringUtils.toDoubleOrDefault(address.longitude, 0.0)
                    )
                )
            }
        } else {
            val data = UtilityDataProvider.current
            if (data != null) {
                loadLocationsNear(LatLng(data.latitude, data.longitude))
            }
        }
    }

    /**
     * Returns false, meaning not handled, when the container is empty or its fragment is not a
     * ContentListener.
     */
    override fun handleBackPressed(): Boolean {

        val fragment = childFragmentManager.findFragmentById(R.id.fragmentContainer)
        return if (fragment is ContentListener) {
            fragment.handleBackPressed()
        } else false

    }

}
