/*
 * Fills the Connect Me tab's three text rows from its layout and labels each with a localized
 * string. Each tap opens a module by its code through UiUtils.openModule. The rows differ only in
 * what they pass on: a fresh ServiceActivity bundle, this fragment's own arguments, or nothing.
 */
package support

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.base.BaseFragment
import app.base.ToolbarConfig
import app.callbacks.UiUtils
import com.pelnelio.intellismart.dgvcl.R
import com.pelnelio.scm.module.services.view.ServiceActivity

/** The dashboard's Connect Me tab: links to the service requests, the contact page and the FAQ. */
class ContactSupportFragment : BaseFragment() {

    override fun getToolbarConfig(): ToolbarConfig = createAddressToolbar(false, true)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_contact_support, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(R.id.tvSupportServices).apply {
            text = getResourceString(R.string.Move_RelocationService)
            // requireContext is read when the row is tapped, not when the view is built, so it
            // uses the context the fragment is attached to at that moment.
            setOnClickListener { UiUtils.openModule(requireContext(), "CONNECT_ME", ServiceActivity.createBundle()) }
        }
        view.findViewById<TextView>(R.id.tvSupportContact).apply {
            text = getResourceString(R.string.ML_Contact)
            // This tab's arguments go on unchanged, null included, so whatever it was opened with
            // reaches the contact page.
            setOnClickListener { UiUtils.openModule(requireContext(), "CONTACT_SUPPORT", arguments) }
        }
        view.findViewById<TextView>(R.id.tvSupportFaq).apply {
            text = getResourceString(R.string.ML_SideMenu_FAQ)
            setOnClickListener { UiUtils.openModule(requireContext(), "FAQ", null) }
        }
    }
}
