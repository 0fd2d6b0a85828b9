package f

import android.view.View
import android.widget.AdapterView

/**
 * A click on a row of the dialog's list: tells the params' item listener which row, and closes
 * the dialog unless the list is single-choice ([kind] is kept for the merged listener's modes).
 */
class g_2(private val kind: Int, private val params: h_2, private val controller: k_2.Controller) :
    AdapterView.OnItemClickListener {

    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        val dialog = controller.dialog
        params.j?.onClick(dialog, position)
        if (!params.l) dialog.dismiss()
    }
}
