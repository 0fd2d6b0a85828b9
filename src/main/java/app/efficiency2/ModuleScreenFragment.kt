package app.efficiency2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView
import android.widget.TextView
import app.base.BaseFragment
import app.base.ToolbarConfig
import com.pelnelio.intellismart.dgvcl.R

/**
 * A module screen opened by id from a module activity: a back toolbar titled [titleRes] over a
 * scrollable text body (the "com.pelnelio.scm.DESCRIPTION" argument, or a no-data note).
 */
abstract class ModuleScreenFragment : BaseFragment() {
    abstract val titleRes: Int

    var bodyView: TextView? = null

    override fun getToolbarConfig(): ToolbarConfig = createBackToolbar(getResourceString(titleRes))

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val text = TextView(inflater.context).apply { setPadding(48, 48, 48, 48) }
        bodyView = text
        reloadBody()
        return ScrollView(inflater.context).apply { addView(text) }
    }

    /** Shows the body text again (the description argument, or the no-data note); nothing before the view exists. */
    fun reloadBody() {
        bodyView?.text = arguments?.getString(ARG_DESCRIPTION)?.takeIf { it.isNotBlank() } ?: getResourceString(R.string.eff_no_data)
    }

    companion object {
        const val ARG_DESCRIPTION = "com.pelnelio.scm.DESCRIPTION"
    }
}
