/*
 * Hosts the usage snapshot in a child container and hands it this fragment's own arguments, so
 * both read the same push and module keys. When those arguments name the demand-response push, the
 * fragment also asks UiUtils to open that module with the same bundle. Both steps run only on
 * first creation.
 */
package ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.base.BaseFragment
import app.base.ToolbarConfig
import app.callbacks.UiUtils
import com.pelnelio.intellismart.dgvcl.R

/**
 * The dashboard's Usage tab: shows the usage snapshot inside it. Opened from a demand-response push
 * (MODULE.PUSH = USAGE_DEMAND_RESPONSE) it also opens the demand-response screen.
 */
class UsageFragment : BaseFragment() {

    override fun getToolbarConfig(): ToolbarConfig = createAddressToolbar(false, true)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_usage, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A restored state skips this block, so a recreated view neither replaces the restored
        // child nor opens the module a second time.
        if (savedInstanceState == null) {
            childFragmentManager.beginTransaction()
                .replace(R.id.usageChildContainer, UsageSnapshotFragment().apply { arguments = this@UsageFragment.arguments }, "UsageSnapshotFragment")
                .commit()
            if (arguments?.getString("com.pelnelio.scm.MODULE.PUSH") == "USAGE_DEMAND_RESPONSE") {
                UiUtils.openModule(requireContext(), "USAGE_DEMAND_RESPONSE", arguments)
            }
        }
    }
}
