/*
 * Turns each value emitted to the survey screen into UI work, dismissing the progress dialog at
 * the start of every branch. The question branch stores the SurveyData as the fragment's model,
 * keeps its questions in pendingEntries, wires up the RecyclerView and then asks the fragment to
 * load saved answers. The saved-answer branch depends on that order: it walks pendingEntries to
 * mark options and rebuilds fragment.entries, the selection list that SurveySubmitListener later
 * validates and submits. Each branch casts the value to the type its kind expects without
 * checking, so an observer registered with the wrong kind throws ClassCastException.
 */
package app.efficiency2

import app.callbacks.ProgressDialogHolder
import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import app.adapter.AdapterBuilder
import app.adapter.DashboardAdapter
import app.billing5.AppHelper
import app.callbacks.AppUtils2
import app.billing5.DialogHelper
import app.callbacks.UiUtils
import app.delegates.SurveyQuestionDelegate
import app.efficiency.SavedSurveyParser
import app.efficiency.SurveyData
import app.efficiency.SurveyOption
import app.form.list.SurveyQuestionItem
import app.dialog.MessageDialogBuilder
import app.network.ApiError
import localization.ResourceStrings
import app.ui.clicks.ClickDispatcher
import app.ui.decoration.SpacingItemDecoration
import account.ui.dispatch.ActionTask
import com.pelnelio.intellismart.dgvcl.R

/**
 * LiveData observer of the survey screen. Kind 0 shows the loaded questions, kind 1 confirms a
 * submission, kind 2 marks previously saved answers and any other kind handles an API error.
 */
class SurveyObserver(val fragment: SurveyQuestionFragment, val kind: Int) : Observer<Any?> {
  override fun onChanged(value: Any?) {
    when (kind) {
      0 -> {
        val surveyData: SurveyData = value as SurveyData
        AppUtils2.dismissProgressDialog()
        fragment.model = surveyData
        val items: ArrayList<SurveyQuestionItem> = ArrayList<SurveyQuestionItem>()
        val questions = surveyData.questions
        fragment.pendingEntries = questions
        for (question in questions) {
          items.add(SurveyQuestionItem(question))
        }
        // Non-null assertion: this throws if the fragment's binding has been cleared by the time
        // the data arrives.
        val binding = fragment.binding!!
        binding.rvSurveyQuestion.setLayoutManager(LinearLayoutManager(fragment.getActivity()))
        binding.rvSurveyQuestion.setNestedScrollingEnabled(false)
        binding.rvSurveyQuestion.setItemAnimator(DefaultItemAnimator())
        binding.rvSurveyQuestion.setHasFixedSize(true)
        val dimensionPixels: Int = UiUtils.getDimensionPixels(R.dimen.margin_16dp)
        binding.rvSurveyQuestion.addItemDecoration(SpacingItemDecoration(dimensionPixels, 1))
        val adapterBuilder: AdapterBuilder = AdapterBuilder()
        adapterBuilder.addDelegate(1, SurveyQuestionDelegate(SurveyQuestionCallback(fragment)))
        binding.rvSurveyQuestion.setAdapter(DashboardAdapter(items, adapterBuilder))
        // This is requested only after the adapter is attached, because the saved-answer branch
        // refreshes the rows through the RecyclerView's adapter.
        fragment.loadSavedSurvey()
        return
      }
      1 -> {
        val message: String = value as String
        AppUtils2.dismissProgressDialog()
        val activity = fragment.getActivity()
        // The confirmation dialog's positive button runs SurveySubmitListener kind 1. Nothing is
        // shown if the fragment is no longer attached to an activity.
        if (activity != null) DialogHelper.showDialog(fragment.getResourceString(R.string.ML_answer_recorded_success), activity, positiveButtonCallback = SurveySubmitListener(fragment, 1))
        return
      }
      2 -> {
        val savedSurveyParser: SavedSurveyParser = value as SavedSurveyParser
        AppUtils2.dismissProgressDialog()
        val selectedOptions: ArrayList<SurveyOption> = fragment.entries
        // The list is cleared first so that a repeated load does not keep options from an earlier
        // result.
        selectedOptions.clear()
        if (savedSurveyParser.answers.size > 0) {
          val surveyAdapter = fragment.adapter
          // When saved answers exist the adapter is told (true, false). After a fresh submission,
          // SurveySubmitListener passes (true, true) instead.
          if (surveyAdapter != null) (surveyAdapter as SurveyQuestionAdapter).onSurveyStatusChanged(true, false)
          // Select every option that was saved as answered
          for (question in fragment.pendingEntries) {
            for (option in question.options) {
              for (answer in savedSurveyParser.answers) {
                // An option is selected only when the question ID, the option ID and an answerFlag
                // of exactly "1" all match. For example, a saved answer for question Q1, option O2
                // with flag "0" leaves O2 unselected.
                if (option.questionId == answer.questionId && answer.answerFlag == "1" && answer.optionId == option.optionId) {
                  option.isSelected = true
                  selectedOptions.add(option)
                }
              }
            }
          }
        } else {
          val surveyAdapter = fragment.adapter
          if (surveyAdapter != null) (surveyAdapter as SurveyQuestionAdapter).onSurveyStatusChanged(false, false)
        }
        val binding = fragment.binding!!
        val listAdapter = binding.rvSurveyQuestion.getAdapter()
        // The whole list is refreshed because a selection can change on any row. The refresh is
        // skipped if no adapter is set.
        if (listAdapter != null) listAdapter.notifyDataSetChanged()
        return
      }
      else -> {
        val apiError: ApiError = value as ApiError
        AppUtils2.dismissProgressDialog()
        val errorCode: Int = apiError.errorCode
        // Routing by error code: 102 and 103 show a retry snackbar, 105 opens a bottom sheet, 401
        // reports an expired session, and any other code shows a failure dialog with the server's
        // message.
        if (errorCode != 102 && errorCode != 103) {
          if (errorCode != 105) {
            if (errorCode != 401) {
              val messageDialogBuilder: MessageDialogBuilder = MessageDialogBuilder()
              messageDialogBuilder.icon = ResourceStrings.getString(R.string.scm_failure)
              messageDialogBuilder.iconColor = fragment.requireContext().getColor(R.color.scm_failure_color)
              messageDialogBuilder.showIcon = true
              messageDialogBuilder.title = fragment.getResourceString(R.string.ML_FAILURE)
              messageDialogBuilder.setMessage(apiError.errorMessage)
              val bundle: Bundle = messageDialogBuilder.build()
              common.DialogLauncher.showDialog(fragment.getChildFragmentManager(), bundle)
            } else {
              ProgressDialogHolder.showSessionExpired(fragment.requireActivity())
            }
          } else {
            fragment.showBottomSheet(ActionTask(fragment, apiError, 23))
          }
        } else {
          val activity = fragment.getActivity()
          // A null error message becomes an empty string, and the retry action is dispatched with
          // the fragment and the same error.
          if (activity != null) AppHelper.showSnackBarOnActivity(activity, apiError.errorMessage.orEmpty(), -2, fragment.getResourceString(R.string.ML_Retry), ClickDispatcher(18, fragment, apiError))
        }
        return
      }
    }
  }
}
