package app.efficiency2

import actions.RetryClickListener
import androidx.lifecycle.Observer
import app.network.ApiError
import callbacks.SessionRetryTask
import com.pelnelio.intellismart.dgvcl.R
import app.billing5.DialogHelper
import app.dialog.MessageDialogBuilder
import app.efficiency.RecommendationParser
import localization.ResourceStrings
import ui.SnackbarHelper
import app.callbacks.AppUtils2
import app.callbacks.ProgressDialogHolder

/**
 * Observer for [BudgetMyBillFragment]: type 0 shows the recommendation data,
 * any other type handles API errors.
 */
class ResponseObserver(private val fragment: BudgetMyBillFragment, private val type: Int) : Observer<Any> {
    /**
     * value must be a RecommendationParser for type 0 and an ApiError for any other type; the
     * casts throw otherwise.
     */
    override fun onChanged(value: Any) {
        when (type) {
            0 -> {
                val response = value as RecommendationParser
                AppUtils2.dismissProgressDialog()
                fragment.parser = response

                fragment.binding!!.run {
                    // Only the first title and first score are read; each list needs at least one
                    // element.
                    titleText.text = response.titles[0].text

                    // Scores are parsed as floats and truncated for the bar, so "72.6" sets
                    // progress 72 while the label shows "72.6%".
                    seekBar1.progress = response.scores[0].score1.toFloat().toInt()
                    seekBar1Label.text = "${response.scores[0].score1}%"
                    seekBar2.progress = response.scores[0].score2.toFloat().toInt()
                    seekBar2Label.text = "${response.scores[0].score2}%"
                    seekBar3.progress = response.scores[0].score3.toFloat().toInt()
                    seekBar3Label.text = "${response.scores[0].score3}%"

                    ratingBar.setIsIndicator(true)
                    ratingBar.rating = response.scores[0].rating.toFloat()
                }

                // A flag is set when any entry differs from "0", and a null entry or value also
                // counts as different. Flags are only ever set true here. A null list skips the
                // loop.
                for (index in 0 until (response.entries?.size ?: 0)) {
                    if (response.entries?.get(index)?.powerValue != "0") {
                        fragment.hasPrimaryDifference = true
                    }
                    if (response.entries?.get(index)?.neighborValue != "0") {
                        fragment.hasSecondaryDifference = true
                    }
                }

                // Runs after the flags are set so the refresh sees them.
                fragment.refreshSavings(true)

                val myLbl = fragment.getResourceString(R.string.ML_Budget_My_Lbl_You)
                fragment.addLegendItem(AppUtils2.resolveColor(R.color.attachmentColor), myLbl)

                val effeicientNeighbors = fragment.getResourceString(R.string.ML_Budget_My_Lbl_Effecient_Neighbors)
                fragment.addLegendItem(AppUtils2.resolveColor(R.color.icon_color_green), effeicientNeighbors)

                val ineffecientNeighbors =
                    fragment.getResourceString(R.string.ML_Budget_My_Lbl_Ineffecient_Neighbors)
                fragment.addLegendItem(
                    AppUtils2.getColor(fragment.requireActivity(), R.attr.endIconFontResColor),
                    ineffecientNeighbors
                )
            }

            else -> {
                val error = value as ApiError
                // The progress dialog is hidden before any error handling, in both branches.
                AppUtils2.dismissProgressDialog()
                when (error.errorCode) {
                    102, 103 -> {
                        // The retry snackbar is shown only while the fragment is attached to an
                        // activity.
                        fragment.activity?.let {
                            SnackbarHelper.showSnackBar(
                                it,
                                error.errorMessage,
                                -2,
                                fragment.getResourceString(R.string.ML_Retry),
                                RetryClickListener(17, fragment, error)
                            )
                        }
                    }

                    105 -> {
                        fragment.handleSessionError(SessionRetryTask(fragment, error, 22))
                    }

                    401 -> {
                        ProgressDialogHolder.showSessionExpired(fragment.requireActivity())
                    }

                    else -> {
                        // Remaining codes show a dismissable failure dialog carrying the server
                        // message.
                        val builder = MessageDialogBuilder()
                        builder.heading = ResourceStrings.getString(R.string.scm_failure)
                        builder.color = fragment.requireContext().getColor(R.color.scm_failure_color)
                        builder.dismissable = true
                        builder.title = fragment.getResourceString(R.string.ML_FAILURE)
                        builder.infoText = error.errorMessage
                        val bundle = builder.build()
                        common.DialogLauncher.showDialog(fragment.childFragmentManager, bundle)
                    }
                }
            }
        }
    }
}
