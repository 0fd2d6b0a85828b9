/*
 * Shows a full-screen dialog that lists the device type names from deviceTypeList, with a toolbar
 * back icon and Cancel and Next buttons. onCreateView binds the inflated layout by hand into a
 * BottomSheetController kept in binding. onViewCreated then fills in the toolbar, the list and the
 * buttons from that binding, and onDestroyView clears it. deviceTypeList must be assigned before
 * the view is created, because onViewCreated reads it with !!.
 */
package smarthome

import com.pelnelio.scm.module.smart_home.adapter.SelctionAddItemAdapter as DeviceTypeAdapter
import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseDialogFragment
import app.base.ToolbarConfig
import com.pelnelio.scm.module.smart_home.view.ThermostatListFragment
import config.ActivityConfig
import com.pelnelio.intellismart.dgvcl.R
import com.pelnelio.scm.application.widget.SCMButton
import app.billing5.AppHelper as ToolbarHelper
import app.databinding.ButtonBarBinding
import app.ui.decoration.SpacingItemDecoration
import e0.ResourceHelper
import layouts.BottomSheetController
import app.listeners.ClickDispatchListener
import localization.ResourceStrings
import app.callbacks.AppUtils
import views.ViewFinder
import java.util.ArrayList

class DeviceTypeFragment : BaseDialogFragment() {

    /**
     * Non-null only between onCreateView and onDestroyView. onViewCreated dereferences it with !!,
     * so it must not be used once the view is destroyed.
     */
    var binding: BottomSheetController? = null
    var typeAdapter: ActivityConfig? = null
    var deviceTypeList: ArrayList<String>? = null
    /** The list screen the chosen device goes back to (Next, ClickDispatchListener action 11). */
    lateinit var selectionListener: ThermostatListFragment.SelectionListener

    companion object {
        const val DEFAULT_VALUE = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs in onCreate, before onCreateView inflates the layout.
        applyTheme(R.style.AppTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.list_item_to_add, container, false)
        // id always holds the resource id of the latest lookup, so the exception at the end names
        // the view that was missing. For example, if llButtonLayout is absent, id is
        // R.id.llButtonLayout when the throw is reached.
        var id = R.id.action
        val root = ViewFinder.findChildViewById<View>(view, id) as LinearLayout?
        if (root != null) {
            id = R.id.llButtonLayout
            val llButtonLayout = ViewFinder.findChildViewById<View>(view, id)
            if (llButtonLayout != null) {
                val itemView = ButtonBarBinding.bind(llButtonLayout)
                id = R.id.recyclerViewFolderList
                val recyclerViewFolderList = ViewFinder.findChildViewById<View>(view, id) as RecyclerView?
                if (recyclerViewFolderList != null) {
                    // All three child views were found. The inflated root is cast to LinearLayout,
                    // so the layout's top element must be one.
                    binding = BottomSheetController(view as LinearLayout, root, itemView, recyclerViewFolderList, 20)
                    return binding!!.root
                }
            }
        }
        // Reached only when one of the three lookups returned null.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the reference means this fragment no longer keeps the destroyed view hierarchy
        // reachable.
        binding = null
    }

    override fun onStart() {
        super.onStart()
        // Stretches the dialog window to fill the screen every time the fragment starts.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Set Toolbar
        val toolbarConfig = ToolbarConfig()
        toolbarConfig.setLeftIcon(
            ResourceHelper.getString(
                R.string.scm_arrow_left,
                "GlobalAccess.getGlobalAp\u2026(R.string.scm_arrow_left)"
            ),
            DeviceTypeClickListener(this, 0),
            1,
            ResourceStrings.getString(R.string.go_back)
        )
        toolbarConfig.setMainTitle(
            2, ResourceStrings.getString(R.string.ML_SelectYourDevice)
        )
        toolbarConfig.setSubTitle(ResourceStrings.getString(R.string.ML_SelectYourDevice))
        // context is cast to Activity, so the fragment must be hosted where its context is an
        // Activity, or this throws ClassCastException.
        ToolbarHelper.applyToolbarConfigToView(context as Activity, toolbarConfig, view)

        // Sets up a vertical list with 16dp spacing between items, fed by deviceTypeList. Cancel
        // and the toolbar back icon use DeviceTypeClickListener with ids 1 and 0, and Next hands
        // this binding to ClickDispatchListener.
        binding!!.let {
            (it.recyclerView as RecyclerView).layoutManager = LinearLayoutManager(activity)
            (it.recyclerView as RecyclerView).addItemDecoration(
                SpacingItemDecoration(
                    AppUtils.getDimension(R.dimen.margin_16dp), 1)
            )
            (it.recyclerView as RecyclerView).adapter = DeviceTypeAdapter(deviceTypeList!!)

        ((it.buttonBar as ButtonBarBinding).btnCancel as SCMButton).setOnClickListener(DeviceTypeClickListener(this, 1))
        ((it.buttonBar as ButtonBarBinding).btnNext as SCMButton).text = ResourceStrings.getString(R.string.ML_UserRegistration_Btn_Next)
        ((it.buttonBar as ButtonBarBinding).btnNext as SCMButton).setOnClickListener(ClickDispatchListener(11, it, this))
        }
    }


}
