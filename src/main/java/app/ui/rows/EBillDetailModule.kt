package app.ui.rows

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.pelnelio.intellismart.dgvcl.R

/** Binds the label/value rows of the e-bill enrollment card. */
class EBillDetailModule {
    companion object {
        /** Shows [label] and [value] (empty when null) in a label/value row [layout]. */
        @JvmStatic
        fun bindRow(module: EBillDetailModule, layout: LinearLayout, label: String, value: String?) {
            layout.findViewById<TextView>(R.id.tvTitle)?.text = label
            layout.findViewById<TextView>(R.id.tvSubtitle)?.text = value ?: ""
            layout.visibility = View.VISIBLE
        }
    }
}
