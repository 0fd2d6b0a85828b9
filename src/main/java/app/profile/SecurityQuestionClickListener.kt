/*
 * Routes every click in the security question dialog, and the dialog and snackbar buttons raised
 * by its results, to one of several actions chosen by the integer given at construction. The
 * fragment builds instances 0 to 3 for its own controls, and SecurityQuestionObserver builds 4 for
 * the success dialog and 5 for the retry snackbar. All actions read or change state on the shared
 * SecurityQuestionFragment.
 */
package app.profile

import android.view.View
import app.billing.texttopay.TextToPayListener
import app.billing2.ActionDispatcher
import app.callbacks.StringUtils
import password.validation.ValidationManager
import com.pelnelio.intellismart.dgvcl.R
import localization.ResourceStrings
import options.DialogConfig

class SecurityQuestionClickListener(
    private val fragment: SecurityQuestionFragment,
    private val actionId: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (actionId) {
            0 -> {
                fragment.apply {
                    val mllListener = TextToPayListener(this, 5)
                    val mlConfig = DialogConfig().apply {
                        title = ResourceStrings.getString(R.string.ML_Register_Lbl_SecurtyQustn)
                        buttonText = ResourceStrings.getString(R.string.ML_UserRegistration_Btn_Next)
                        // The list gets the already filtered questionItems and the current
                        // selection, so the question picked earlier can be shown as chosen.
                        configureWithList(questionItems, mllListener, selectedQuestion)
                    }
                    mlConfig.show(requireActivity().supportFragmentManager)
                }
            }
            1 -> {
                ValidationManager(view.context).apply {
                    listener = ActionDispatcher(fragment, 12)
                    // Both controllers are created in onViewCreated only when a context exists, so
                    // if either is still null the !! throws here.
                    setValidationArray(
                        fragment.questionPopup!!.validator,
                        fragment.answerPopup!!.validator
                    )
                }
            }
            2, 3 -> {
                fragment.closeDialog()
            }
            4 -> {
                // parentHolder is the screen that opened this dialog. When it is null nothing is
                // copied back, but the dialog is still closed below.
                val listener = fragment.parentHolder
                if (listener != null) {
                    val isPriKey = fragment.isPrimaryKey
                    // The selected item's code is the question id as text, for example "7", which
                    // gives 7; with no selection the 0 passed first is used.
                    val quesId = StringUtils.toIntOrDefault(
                        0,
                        fragment.selectedQuestion?.code
                    )
                    val maskedAnswer =
                        fragment.answerPopup?.getMaskedValue() ?: ""
                    val selecte_question =
                        fragment.selectedQuestion?.label ?: ""

                    // Writes into the parent fragment's user detail, not this dialog's copy, so
                    // the parent holds the new question; isPrimaryKey picks the first or the
                    // second slot.
                    if (isPriKey) {
                        listener.fragment.userDetail?.questionId = quesId
                        listener.fragment.userDetail?.answer = maskedAnswer
                        listener.fragment.userDetail?.questionText = selecte_question
                    } else {
                        listener.fragment.userDetail?.secondaryQuestionId = quesId
                        listener.fragment.userDetail?.secondaryAnswer = maskedAnswer
                        listener.fragment.userDetail?.secondaryQuestionText = selecte_question
                    }

                    // The action type passed to submit follows the same slot choice: 8 for the
                    // first question, 9 for the second.
                    val actionType = if (isPriKey) 8 else 9
                    listener.fragment
                        .submit(selecte_question, actionType, "")
                }
                fragment.closeDialog()
            }
            else -> {
                // Reached through id 5, the Retry action on the network error snackbar, which
                // sends the same answer again.
                fragment.saveAnswer()
            }
        }
    }
}
