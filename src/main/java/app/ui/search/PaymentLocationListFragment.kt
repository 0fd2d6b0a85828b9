/*
 * Shows payment locations as a vertical list. It reads the full set and an optional search subset
 * from its arguments, and showLocations turns whichever applies into PaymentLocationRow items for
 * a new delegate adapter. The parent screen calls showLocations again through
 * PaymentLocationListCallback whenever its filter changes, and each call replaces the adapter.
 */
package app.ui.search

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout

import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings

import app.adapter.DashboardAdapter as DelegateAdapter
import app.adapter.AdapterBuilder as DelegateManager
import app.adapterdelegates.PaymentLocationDelegate
import app.base.BaseFragment
import app.base.ToolbarConfig
import app.billing.BundleCompat as LocationBundleUtils
import app.billing.PaymentLocation
import app.callbacks.UiUtils
import app.databinding.RecyclerListBinding
import app.ui.decoration.SpacingItemDecoration
import app.ui.rows.PaymentLocationRow

import com.pelnelio.intellismart.dgvcl.R

import java.util.ArrayList

class PaymentLocationListFragment : BaseFragment(), PaymentLocationListCallback {

    /**
     * Assigned in onCreateView; showLocations before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: RecyclerListBinding

    /**
     * Read from the arguments in onViewCreated; later showLocations calls from the parent do not
     * change them, and the parent reads paymentLocations back when it has no list to pass.
     */
    var paymentLocations: ArrayList<PaymentLocation>? = null
    var searchLocations: ArrayList<PaymentLocation>? = null

    override fun getToolbarConfig(): ToolbarConfig? {
        return null
    }

    override fun observeViewModel() {

    }

    override fun initViewModel() {
    }

    /**
     * A null locations list returns before anything is drawn, even when searchLocations has
     * entries. A non-empty searchLocations takes precedence; null or empty falls back to the full
     * set. Example: 10 locations with 2 search hits gives 2 rows.
     */
    override fun showLocations(
            locations: ArrayList<PaymentLocation>?,
            searchLocations: ArrayList<PaymentLocation>?
    ) {
        if (locations == null) return
        val arrayList = ArrayList<Any>()

        if (searchLocations.isNullOrEmpty()) {
            for (paymentLocation in locations) {
                val row = PaymentLocationRow()
                row.location = paymentLocation
                arrayList.add(row)
            }
        } else {
            for (paymentLocation in searchLocations!!) {
                val row = PaymentLocationRow()
                row.location = paymentLocation
                arrayList.add(row)
            }
        }

        val listBinding = binding
        val delegateManager = DelegateManager()
        // Rows are registered under view type 1, with a click listener bound to this fragment.
        delegateManager.addDelegate(1, PaymentLocationDelegate(PaymentLocationItemListener(this)))

        // A new adapter is set on every call instead of updating the old one's data.
        val adapter = DelegateAdapter(arrayList, delegateManager)
        listBinding.recyclerView.adapter = adapter
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // Inflated with no parent, so the inflater drops the root's layout params.
        val rootView =
                inflater.inflate(R.layout.payment_location_list_fragment, null, false)
        // A missing rcvLocationList fails at once, naming the resource in the message.
        val recyclerView: RecyclerView =
                ViewBindings.findChildViewById(rootView, R.id.rcvLocationList)
                        ?: run {
                            val resourceName = rootView.resources.getResourceName(R.id.rcvLocationList)
                            throw NullPointerException("Missing required view with ID: $resourceName")
                        }
        // The root must be a RelativeLayout, or this cast throws ClassCastException.
        val relativeLayout = rootView as RelativeLayout
        binding = RecyclerListBinding(relativeLayout, recyclerView, 2)
        return relativeLayout
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val arguments = arguments
        // API 33 and up goes through LocationBundleUtils; older versions use the untyped
        // getParcelableArrayList, which is deprecated from API 33.
        paymentLocations =
                if (Build.VERSION.SDK_INT >= 33) {
                    arguments?.let { LocationBundleUtils.getPaymentLocations(it) }
                } else {
                    arguments?.getParcelableArrayList("EXTRA_PAYMENT_LOCATION")
                }

        searchLocations =
            if (Build.VERSION.SDK_INT >= 33) {
                arguments?.let { LocationBundleUtils.getSearchPaymentLocations(it) }
            } else {
                arguments?.getParcelableArrayList("EXTRA_SEARCH_PAYMENT_LOCATION")
            }

        val listBinding = binding
        val rcvLocationList = listBinding.recyclerView
        // Tells RecyclerView that item changes never resize the view itself, so it can skip a full
        // relayout.
        rcvLocationList.setHasFixedSize(true)

        val linearLayoutManager = LinearLayoutManager(context)
        rcvLocationList.layoutManager = linearLayoutManager
        rcvLocationList.itemAnimator = DefaultItemAnimator()
        // Adds 16dp spacing along the layout manager's orientation, which is vertical by default.
        rcvLocationList.addItemDecoration(
                SpacingItemDecoration(
                        UiUtils.getDimensionPixels(R.dimen.margin_16dp),
                        linearLayoutManager.orientation
                )
        )

        // First fill comes from the arguments; the parent may replace the rows later through
        // showLocations.
        showLocations(paymentLocations, searchLocations)
    }

}
