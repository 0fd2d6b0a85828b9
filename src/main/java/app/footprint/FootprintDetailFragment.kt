/*
 * Shows one footprint's details, including name, rating, address, distance, type, website and an
 * optional phone row, above an embedded map. Its data comes from the static footprints list, whose
 * first entry must exist before the view is created. onCreateView builds the binding, and
 * onViewCreated fills it, starts map loading with MapReadyCallback mode 0 and attaches
 * DetailActionListener actions 0, 1 and 2 to website, call and directions.
 */
package app.footprint

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.fragment.app.FragmentContainerView
import androidx.viewbinding.ViewBindings
import com.google.android.gms.maps.model.LatLng
import com.pelnelio.intellismart.dgvcl.R
import com.pelnelio.scm.application.widget.SCMButton
import com.pelnelio.scm.application.widget.SCMTextView
import model.FootprintData
import app.base.BaseFragment
import app.base.ToolbarConfig
import binding.EnergyAssistanceFormData
import app.billing5.AppUtils
import app.callbacks.StringUtils
import collections.CollectionUtils3

class FootprintDetailFragment : BaseFragment() {
    lateinit var binding: EnergyAssistanceFormData
    override fun getToolbarConfig(): ToolbarConfig =
        createBackToolbar(getResourceString(R.string.ML_DASHBOARD_Lbl_GreenFootprint).uppercase())

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflates with no parent, so the layout's root layout parameters are not applied against
        // container.
        val view = inflater.inflate(R.layout.footprint_detail_fragment, null, false)
        // Finds a required child view; a missing one fails with its resource name
        fun <T : View> requireChild(id: Int): T = ViewBindings.findChildViewById<T>(view, id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        // The views are passed in the order the EnergyAssistanceFormData constructor expects. The
        // root must be a RelativeLayout or the cast throws.
        return EnergyAssistanceFormData(view as RelativeLayout,
                requireChild<SCMButton>(R.id.btnDirections),
                requireChild<SCMTextView>(R.id.lblCall),
                requireChild<SCMTextView>(R.id.lblWebsite),
                requireChild<LinearLayout>(R.id.llCall),
                requireChild<LinearLayout>(R.id.llFootPrintDetail),
                requireChild<FragmentContainerView>(R.id.map),
                requireChild<SCMTextView>(R.id.tvAddress),
                requireChild<SCMTextView>(R.id.tvCall),
                requireChild<SCMTextView>(R.id.tvDistance),
                requireChild<SCMTextView>(R.id.tvFootPrintTitle),
                requireChild<SCMTextView>(R.id.tvName),
                requireChild<SCMTextView>(R.id.tvRating),
                requireChild<SCMTextView>(R.id.tvType),
                requireChild<SCMTextView>(R.id.tvWebsite),
                requireChild<View>(R.id.viewCall)).let { binding = it; it.root }
    }

    /**
     * Shared static state that is read by this fragment and by DetailActionListener.
     */
    companion object {
        @JvmField
        var location: LatLng? = null
        @JvmField
        var darkMapStyle: Boolean = false
        @JvmField
        var footprints = ArrayList<FootprintData>()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val bundle = arguments
        val phoneNumber = footprints[0].phone
        binding.lblWebsite.text = getResourceString(R.string.ML_WEBSITE)
        binding.tvWebsite.text = footprints[0].url
        binding.tvName.text = footprints[0].name
        binding.tvRating.text = footprints[0].rating
        // Null parts become empty, so address1 "12 Main St" with a null address2 gives "12 Main St
        // ", and two nulls give a single space.
        val addres = "${StringUtils.nullToEmpty(CollectionUtils3.firstOrNull(footprints)?.address1)} ${StringUtils.nullToEmpty(CollectionUtils3.firstOrNull(footprints)?.address2)}"
        binding.tvAddress.text = StringUtils.nullToEmpty(addres)
        // A distance of 2.5 shows as "2.5 " followed by the localized miles label.
        val distance = String.format("${footprints[0].distance} ${getResourceString(R.string.ML_Miles)}")
        binding.tvDistance.text = distance
        binding.tvType.text = footprints[0].type.toString()
        // The call row and its separator view are shown or hidden together, depending on whether a
        // phone number exists.
        if (StringUtils.isNotEmpty(phoneNumber)) {
            StringUtils.show(binding.llCall)
            StringUtils.show(binding.viewCall)
            binding.lblCall.text = getResourceString(R.string.ML_CALL)
            val num = StringUtils.formatPhone(phoneNumber)
            binding.tvCall.setText(num)
        } else {
            StringUtils.hide(binding.llCall)
            StringUtils.hide(binding.viewCall)
        }
        val activity = activity
        // Map loading is skipped when the fragment has no activity.
        if (activity != null) {
            val childFragmentManager = childFragmentManager
            AppUtils.getMapAsync(activity, childFragmentManager, MapReadyCallback(this, 0))
        }
        binding.tvWebsite.setOnClickListener(DetailActionListener(this, 0))
        binding.tvCall.setOnClickListener(DetailActionListener(this, 1))
        binding.btnDirections.setOnClickListener(DetailActionListener(this, 2))
    }

    override fun onResumeView() {
    }

    override fun onRefreshView() {
    }
}
