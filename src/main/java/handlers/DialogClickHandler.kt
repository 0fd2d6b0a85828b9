package handlers

import android.app.Dialog
import android.view.View
import androidx.fragment.app.Fragment
import com.pelnelio.scm.module.efficiency.view.EnergyAssistanceFormActivity

/**
 * A choice in a bottom-sheet dialog opened by [fragment]: closes [dialog], then for [mode] 20
 * (bill assistance) starts the assistance application form at its first step.
 */
class DialogClickHandler(private val mode: Int, private val dialog: Dialog, private val fragment: Fragment) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.dismiss()
        val context = fragment.context ?: return
        when (mode) {
            20 -> context.startActivity(EnergyAssistanceFormActivity.createIntent(context, "FORM_ONE", fragment.arguments))
        }
    }
}
