package app.messages

import android.view.View
import androidx.fragment.app.FragmentManager
import app.base.BaseFragment
import com.google.android.material.bottomsheet.BottomSheetBehavior

/** Clicks of the reply sheet: 0 and 2 pick a file into the sheet, 1 drops the sheet's data and collapses it. */
class AttachmentClickListener(
    private val sheet: AttachmentSheet,
    private val data: SheetData,
    private val which: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (which) {
            0, 2 -> {
                // The picker belongs to the fragment that holds the sheet's views.
                val fragment = runCatching { FragmentManager.findFragment<BaseFragment>(v) }.getOrNull()
                fragment?.showDocPickDialog(sheet, 1)
            }
            1 -> {
                data.clear()
                sheet.behavior.state = BottomSheetBehavior.STATE_COLLAPSED
            }
        }
    }
}
