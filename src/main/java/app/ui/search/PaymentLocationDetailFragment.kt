/*
 * Shows one payment location passed in the fragment arguments (name, address, opening hours,
 * phone, email, website) and hands taps off to map, dialer and browser apps. onViewCreated reads
 * the parcel, fills the views and sets the listeners, then checks location permission. When
 * permission is granted, either at once or later through permissionLauncher, requestLocation adds
 * a distance to the name. That distance comes from the device's last location, or from a stored
 * address when there is none. showDistanceFrom and loadDestinationLocation read paymentLocation,
 * so they rely on onViewCreated having set it, and fusedLocationClient must already be set in
 * onAttach.
 */
package app.ui.search

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat

import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.model.LatLng
import com.pelnelio.intellismart.dgvcl.R

import app.base.BaseFragment
import app.base.ToolbarConfig

import app.billing.PaymentLocation

import app.callbacks.AppUtils
import app.callbacks.formatDate
import app.callbacks.UiUtils
import app.callbacks.UserSession
import app.callbacks.hasValue
import app.callbacks.hide
import app.callbacks.isValid
import app.callbacks.sanitize
import app.callbacks.show
import app.callbacks.toDoubleOrDefault

import localization.ResourceStrings
import store.UtilityDataStore

import app.address.AddressStore

import app.databinding.FragmentPaymentLocationDetailBinding

import java.util.Calendar

class PaymentLocationDetailFragment : BaseFragment() {

    lateinit var binding: FragmentPaymentLocationDetailBinding
    var paymentLocation: PaymentLocation? = null
    lateinit var fusedLocationClient: FusedLocationProviderClient

    /**
     * Registered as a property initializer because the Activity Result API needs registration
     * before the fragment is created. The callback gets a map from each permission to its result,
     * and either fine or coarse is enough; if both are denied, the name keeps no distance.
     */
    val permissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { isGranted ->
        val fineLocationGranted = isGranted[Manifest.permission.ACCESS_FINE_LOCATION] ?: false
        val coarseLocationGranted = isGranted[Manifest.permission.ACCESS_COARSE_LOCATION] ?: false
        if (fineLocationGranted || coarseLocationGranted) {
            requestLocation()
        }
    }

    // Uses the last known device location; falls back to the stored address when there is none
    @SuppressLint("MissingPermission")
    fun requestLocation() {
        // lastLocation can succeed with a null value when the device has no recent fix, which is
        // why there is a fallback. A failed task never reaches this success listener, so the name
        // stays as it was.
        fusedLocationClient.lastLocation.addOnSuccessListener { location ->
            if (location != null) {
                showDistanceFrom(LatLng(location.latitude, location.longitude))
            } else {
                loadDestinationLocation()
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Set here so the client exists before onViewCreated can call requestLocation.
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(requireActivity())
    }

    override fun getToolbarConfig(): ToolbarConfig {
        return createBackToolbar(getResourceString(R.string.ML_Location_Det))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without a parent; the fragment manager attaches the returned root.
        binding = FragmentPaymentLocationDetailBinding.inflate(inflater, null, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val args = arguments
        // API 33 added the typed getParcelable overload; older versions only have the deprecated
        // untyped one.
        val location: PaymentLocation? = if (Build.VERSION.SDK_INT >= 33) {
            args?.getParcelable("EXTRA_PAYMENT_LOCATION", PaymentLocation::class.java)
        } else {
            @Suppress("DEPRECATION")
            args?.getParcelable("EXTRA_PAYMENT_LOCATION")
        }
        paymentLocation = location

        // location and paymentLocation hold the same object at this point, so all three rows are
        // decided from the same parcel.
        if (location?.email.hasValue()) binding.clEmail.show() else binding.clEmail.hide()
        if (paymentLocation?.contactNumber.hasValue()) binding.clContact.show() else binding.clContact.hide()
        if (paymentLocation?.website.hasValue()) binding.clWeb.show() else binding.clWeb.hide()

        paymentLocation?.also {
            // Set data
            binding.tvVendorDetail.text = it.name.sanitize()
            // The template calls PaymentLocation.toString(), and the directions button uses the
            // same text as its map query.
            binding.tvAddress.text = "$it"

            // Operating hours
            var noService = ResourceStrings.getString(R.string.ML_NoService)
            // With the feature on, the screen lists the whole week, one line per day, and a day
            // shows the no-service text when it is null or fails isValid. With it off, it shows a
            // single from–to range.
            val dayHours = if (UiUtils.isFeatureEnabled()) {
                val mondayHours = it.monday?.takeIf { hours -> hours.isValid() } ?: noService
                val tuesdayHours = it.tuesday?.takeIf { hours -> hours.isValid() } ?: noService
                val wednesdayHours = it.wednesday?.takeIf { hours -> hours.isValid() } ?: noService
                val thursdayHours = it.thursday?.takeIf { hours -> hours.isValid() } ?: noService
                val fridayHours = it.friday?.takeIf { hours -> hours.isValid() } ?: noService
                val saturdayHours = it.saturday?.takeIf { hours -> hours.isValid() } ?: noService
                val sundayHours = it.sunday?.takeIf { hours -> hours.isValid() } ?: noService
                // Only the weekday of the adjusted Calendar matters here; formatDate turns it into
                // a short label using the "EEE" pattern.
                val mon = formatDate(
                    "EEE", Calendar.getInstance().apply { set(Calendar.DAY_OF_WEEK, Calendar.MONDAY) }.time
                )
                val tue = formatDate(
                    "EEE", Calendar.getInstance().apply { set(Calendar.DAY_OF_WEEK, Calendar.TUESDAY) }.time
                )
                val wed = formatDate(
                    "EEE", Calendar.getInstance().apply { set(Calendar.DAY_OF_WEEK, Calendar.WEDNESDAY) }.time
                )
                val thu = formatDate(
                    "EEE", Calendar.getInstance().apply { set(Calendar.DAY_OF_WEEK, Calendar.THURSDAY) }.time
                )
                val fri = formatDate(
                    "EEE", Calendar.getInstance().apply { set(Calendar.DAY_OF_WEEK, Calendar.FRIDAY) }.time
                )
                val sat = formatDate(
                    "EEE", Calendar.getInstance().apply { set(Calendar.DAY_OF_WEEK, Calendar.SATURDAY) }.time
                )
                val sun = formatDate(
                    "EEE", Calendar.getInstance().apply { set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY) }.time
                )
                // For example, valid Monday hours "9-5" and null for every other day give "Mon:
                // 9-5", then six lines with the no-service text. The last line has no trailing
                // newline.
                buildString {
                    append(mon).append(": ").append(mondayHours).append("\n")
                    append(tue).append(": ").append(tuesdayHours).append("\n")
                    append(wed).append(": ").append(wednesdayHours).append("\n")
                    append(thu).append(": ").append(thursdayHours).append("\n")
                    append(fri).append(": ").append(fridayHours).append("\n")
                    append(sat).append(": ").append(saturdayHours).append("\n")
                    append(sun).append(": ").append(sundayHours)
                }
            } else {
                // Both times must pass isValid; if either one is missing, the single-line form
                // falls back to the no-service text.
                if (it.payFromTime.isValid() && it.payToTime.isValid()) {
                    "${it.payFromTime.sanitize()} - ${it.payToTime.sanitize()}"
                } else {
                    noService
                }
            }
            binding.tvTodayHours.text = dayHours

            // "NA" is shown as plain text. Any other value is shown masked and styled as a link,
            // but the click handler below dials the unmasked number.
            if (it.contactNumber == "NA") {
                binding.tvContact.text = it.contactNumber
            } else {
                binding.tvContact.text = UiUtils.maskText(it.contactNumber.orEmpty())
                AppUtils.underlineText(binding.tvContact)
                binding.tvContact.setTextColor(AppUtils.resolveColor(R.color.attachmentColor))
            }

            // Set email
            binding.tvEmail.text = it.email

            // Set web
            if (it.website == "NA") {
                binding.tvWeb.text = it.website
            } else {
                binding.tvWeb.text = it.website
                AppUtils.underlineText(binding.tvWeb)
                binding.tvWeb.setTextColor(AppUtils.resolveColor(R.color.attachmentColor))
            }
        } ?: goBack()

        binding.btnDirections.setOnClickListener {
            paymentLocation?.let { location ->
                val uri = Uri.parse("geo:0,0?q=" + Uri.encode(location.toString()))
                // runCatching swallows the exception thrown when no installed app handles the
                // intent.
                runCatching { startActivity(Intent(Intent.ACTION_VIEW, uri)) }
            }
        }
        binding.tvContact.setOnClickListener {
            // A null number or "NA" does nothing. ACTION_DIAL only opens the dialer with the
            // number filled in, so no call permission is needed.
            paymentLocation?.contactNumber?.takeIf { it != "NA" }?.let { number ->
                runCatching { startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$number"))) }
            }
        }
        binding.tvWeb.setOnClickListener {
            paymentLocation?.website?.takeIf { it != "NA" }?.let { website ->
                val url = if (website.startsWith("http")) website else "https://$website"
                runCatching { startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url))) }
            }
        }
        val locationPermissionFine = Manifest.permission.ACCESS_FINE_LOCATION
        val locationPermissionCoarse = Manifest.permission.ACCESS_COARSE_LOCATION
        val hasLocationPermissionFine =
            ContextCompat.checkSelfPermission(requireContext(), locationPermissionFine) == PackageManager.PERMISSION_GRANTED
        val hasLocationPermissionCoarse =
            ContextCompat.checkSelfPermission(requireContext(), locationPermissionCoarse) == PackageManager.PERMISSION_GRANTED
        // Either permission is enough to read the location now. Otherwise both are requested, and
        // the launcher's callback calls requestLocation once one is granted.
        if (hasLocationPermissionFine || hasLocationPermissionCoarse) {
            requestLocation()
        } else {
            permissionLauncher.launch(
                arrayOf(locationPermissionFine, locationPermissionCoarse)
            )
        }
    }

    fun showDistanceFrom(location: LatLng) {
        // The name "Depot" with a distance of 1.236 gives "Depot (1.24 MI)", because %.2f rounds
        // to two decimals. This replaces the name text set in onViewCreated.
        val distanceFormat = "%s (%.2f MI)"
        paymentLocation?.let {
            val distanceBetweenPoints =
                AppUtils.calculateDistance(location.latitude, location.longitude, it.latitude, it.longitude)
            binding.tvVendorDetail.text = distanceFormat.format(it.name, distanceBetweenPoints)
        }
    }

    /**
     * Used when the device has no last location: the origin is the service address when a user is
     * logged in, and the current UtilityDataStore entry otherwise. If neither exists, the name is
     * left without a distance.
     */
    fun loadDestinationLocation() {
        if (UserSession.isLoggedIn()) {
            AddressStore.getServiceAddress()?.let {
                val destLocation = LatLng(
                    it.latitude.toDoubleOrDefault(0.0), it.longitude.toDoubleOrDefault(0.0)
                )
                showDistanceFrom(location = destLocation)
            }
        } else {
            UtilityDataStore.current?.let {
                val destLocation = LatLng(
                    it.latitude, it.longitude
                )
                showDistanceFrom(location = destLocation)
            }
        }
    }

    /**
     * This screen keeps no cached data and has nothing to reload, so both hooks do nothing.
     */
    override fun onDataCleared() = Unit

    override fun onRefreshRequested() = Unit

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
