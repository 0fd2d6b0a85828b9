/*
 * Receives repository results for an AutoPayFragment, with the int type given at construction
 * saying how to cast and use each result. Type 0 loads the meter list and selects the first meter,
 * type 1 records whether the date-range note was already shown, and any other type shows a string
 * response in a dialog. Every branch dismisses the progress dialog before updating the fragment.
 */
package app.usage

import com.pelnelio.intellismart.dgvcl.R
import app.billing5.AppHelper
import app.billing5.DialogHelper
import model.MeterDetailsFactory
import app.callbacks.AppUtils2
import app.callbacks.ProgressDialogHolder

/**
 * Each result is cast without a type check, so a value of the wrong type for the given type code
 * throws ClassCastException.
 */
class ResultCallback(
    val fragment: AutoPayFragment,
    val type: Int
) : (Any?) -> Unit {

    override fun invoke(result: Any?) {
        val autoPayFragment = fragment
        when (type) {
            0 -> {
                val meterDetailsList = result as ArrayList<MeterDetailsFactory>

                AppUtils2.dismissProgressDialog()

                val meterList = autoPayFragment.meterList
                // The fragment's list is cleared and refilled in place rather than replaced, so
                // the fragment keeps its own list object.
                meterList.clear()
                meterList.addAll(meterDetailsList)

                // With several meters, an "All" entry is put first; it counts as interval only if every meter is.
                if (meterList.size > 1) {
                    val MeterDetailsFactoryAll = MeterDetailsFactory.CREATOR.parse(null)
                    val hasNonInterval = meterList.any { !it.isInterval }
                    MeterDetailsFactoryAll.isInterval = !hasNonInterval
                    MeterDetailsFactoryAll.meterNumber = autoPayFragment.getResourceString(R.string.ML_Notification_Services_All)
                    meterList.add(0, MeterDetailsFactoryAll)
                }

                // With several meters, this selects the All entry; an empty result leaves
                // selectedMeter null, so the export click then asks the user to select a meter.
                autoPayFragment.selectedMeter = meterList.firstOrNull()

                autoPayFragment.refreshMeterSelection()
            }
            1 -> {
                val hasShownNote = result as Boolean

                AppUtils2.dismissProgressDialog()

                autoPayFragment.hasShownNote = hasShownNote
            }
            else -> {
                val response = result as String

                AppUtils2.dismissProgressDialog()

                // The note about the whole date range appears at most once, until type 1 sets
                // hasShownNote again.
                if (!autoPayFragment.hasShownNote) {
                    AppHelper.showMessage(
                        autoPayFragment.requireActivity(),
                        autoPayFragment.getResourceString(R.string.ML_NoteDataForwholeDateRangeDownloaded),
                        0,
                        null,
                        null,
                        252
                    )
                    autoPayFragment.hasShownNote = true
                }

                // The dialog gets ButtonClickListener with action 6, which falls to that
                // listener's else branch and finishes the activity when it fires.
                DialogHelper.showDialog(
                    ProgressDialogHolder,
                    response,
                    autoPayFragment.requireActivity(),
                    null,
                    false,
                    null,
                    ButtonClickListener(autoPayFragment, 6),
                    null,
                    null,
                    null,
                    null,
                    0,
                    0,
                    0,
                    0,
                    0,
                    524252
                )
            }
        }
    }
}
