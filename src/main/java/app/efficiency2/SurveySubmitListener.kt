/*
 * Works from the fragment's model and its entries list, which holds the options that
 * SurveyObserver marked as selected. The submit branch checks each mandatory question in order
 * against those entries and stops at the first one with no selected option, showing a validation
 * dialog. Otherwise it serialises the selected option IDs, gathers account, language and user
 * parameters, and sends them through the view model's service. The other branch only updates the
 * adapter's survey status.
 */
package app.efficiency2

import android.view.View
import app.address.AddressStore
import app.callbacks.AppUtils2
import app.billing5.DialogHelper
import app.efficiency.SurveyOption
import app.request.RequestParams
import a8.StringFormatter
import com.pelnelio.intellismart.dgvcl.R
import com.pelnelio.scm.application.data.database.entities.ServiceAddress
import java.util.HashMap

/**
 * Click listener of the survey screen. Kind 0 validates the selected options and submits them,
 * any other kind updates the survey adapter after a successful submission.
 */
class SurveySubmitListener(val fragment: SurveyQuestionFragment, val kind: Int) : View.OnClickListener {
  override fun onClick(view: View) {
    when (kind) {
      0 -> {
        var index: Int = 0
        // A null model gives zero questions, so validation is skipped and whatever entries holds
        // is submitted.
        val questionCount: Int = fragment.model?.questions?.size ?: 0
        val selectedOptions: ArrayList<SurveyOption> = fragment.entries
        while (index < questionCount) {
          val question = fragment.model?.questions?.get(index)
          // A mandatory question needs at least one selected option
          if (question != null && question.isMandatory) {
            val matches: ArrayList<SurveyOption> = ArrayList<SurveyOption>()
            for (option in selectedOptions) {
              if (option.questionId == fragment.model?.questions?.get(index)?.questionId) matches.add(option)
            }
            if (matches.isEmpty()) {
              val activity = fragment.getActivity()
              if (activity != null) DialogHelper.showDialog(fragment.getResourceString(R.string.ML_Survey_validation), activity)
              return
            }
          }
          index++
        }
        var optionList: String = "<OptionList>"
        for (option in selectedOptions) {
          optionList = StringFormatter.format(optionList, StringFormatter.format("<Option><OptionID>", option.optionId, "</OptionID></Option>"))
        }
        // With no selected options the loop never runs, so the payload is just
        // "<OptionList></OptionList>".
        val result: String = optionList + "</OptionList>"
        fragment.dismissKeyboard()
        val service = fragment.viewModel.getService()
        val params: HashMap<String, String> = HashMap<String, String>()
        val address: ServiceAddress? = AddressStore.getDefaultServiceAddress()
        var userId: String = ""
        // An empty account number is sent when there is no default service address.
        params["AccountNumber"] = address?.getAccountNumber() ?: ""
        params["Mode"] = "1"
        val userAddress: ServiceAddress? = RequestParams.putParamsAndGetAddress(params, "LanguageCode", AppUtils2.getLanguageCode(), "OptionList", result)
        if (userAddress != null) {
          val id: String? = userAddress.getUserId()
          if (id != null) userId = id
        }
        // UserID stays an empty string when the helper returns no address or the address has no
        // user ID.
        params["UserID"] = userId
        service.requestWithOptions("https://portal.example/API/Efficiency/ManageAccountOption", "SAVE_GET_SURVEY_QUESTION", params)
        return
      }
      else -> {
        val adapter = fragment.adapter
        if (adapter != null) (adapter as SurveyQuestionAdapter).onSurveyStatusChanged(true, true)
        return
      }
    }
  }
}
