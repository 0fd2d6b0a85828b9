package app.attachment

import android.view.View
import androidx.appcompat.app.AlertDialog
import com.pelnelio.intellismart.dgvcl.R
import localization.ResourceStrings

/**
 * Click on a usage card's info or controls button: shows what the card means. [kind] 8 is the
 * comparison chart, 9 the net usage chart, 10 and 11 the usage history chart.
 */
class DialogAction(private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        val message = when (kind) {
            8 -> R.string.ML_Usage_Compare_Info
            9 -> R.string.ML_Net_Usage_Info
            else -> R.string.ML_Usage_History_Info
        }
        AlertDialog.Builder(view.context)
            .setTitle(ResourceStrings.getString(R.string.ML_Msg_Information))
            .setMessage(ResourceStrings.getString(message))
            .setPositiveButton(android.R.string.ok, null)
            .show()
    }
}
