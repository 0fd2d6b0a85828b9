/*
 * Shows the home survey screen and sends its requests through `EfficiencyViewModel`.
 * `createViewModel` must run before `observeViewModel`, because `viewModel` is `lateinit`. Four
 * `SurveyObserver` instances, numbered 0 to 3, receive the question, save result, saved survey and
 * error values. Once the view exists, the questions are requested and the submit button is wired
 * to `SurveyClickListener` in mode 0. The two request methods each build a query map from the
 * stored service address and the current language, then pass it to `requestWithOptions` with a tag
 * that names the request.
 */
package app.efficiency2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import app.base.BaseFragment
import app.base.ToolbarConfig
import databinding.EfficiencySurveyQuestionBinding
import app.efficiency.SurveyData
import app.efficiency.SurveyOption
import app.efficiency.SurveyQuestion
import app.address.AddressStore
import app.callbacks.AppUtils2
import app.efficiency.viewmodel.EfficiencyViewModel

open class SurveyQuestionFragment : BaseFragment() {
    val entries = ArrayList<SurveyOption>()
    var adapter: SurveyQuestionAdapter? = null
    /**
     * `binding` is non-null only between `onCreateView` and `onDestroyView`, and the `!!` uses in
     * this class depend on that.
     */
    var binding: EfficiencySurveyQuestionBinding? = null
    var pendingEntries = ArrayList<SurveyQuestion>()
    lateinit var viewModel: EfficiencyViewModel
    var model: SurveyData? = null

    override fun getToolbarConfig(): ToolbarConfig? {
        return null
    }

    override fun createViewModel() {
        viewModel = ViewModelProvider(this)[EfficiencyViewModel::class.java]
    }

    override fun observeViewModel() {
        // Each LiveData gets its own number, which is passed to `SurveyObserver` together with
        // this fragment.
        viewModel.surveyQuestion.observe(this, SurveyObserver(this, 0))
        viewModel.saveSurveyQuestionResult.observe(this, SurveyObserver(this, 1))
        viewModel.savedSurvey.observe(this, SurveyObserver(this, 2))
        viewModel.errorLiveData.observe(this, SurveyObserver(this, 3))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = EfficiencySurveyQuestionBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Questions are requested again every time the view is recreated.
        loadSurveyQuestions()
        binding!!.btnSubmit.setOnClickListener(SurveyClickListener(this, 0))
    }

    fun loadSavedSurvey() {
        dismissKeyboard()
        val requestBuilder = viewModel.getService()
        val queryParams = HashMap<String, String?>()
        // Without a service address, both the account number and the user ID are sent as empty
        // strings.
        queryParams["AccountNumber"] = (AddressStore.getServiceAddress()?.accountNumber) ?: ""
        queryParams["Mode"] = "2"
        queryParams["LanguageCode"] = AppUtils2.getLanguageCode()
        queryParams["OptionList"] = ""
        queryParams["UserID"] = (AddressStore.getServiceAddress()?.userId) ?: ""

        // The tag `GET_SAVED_SURVEY` separates this request from `GET_SURVEY_QUESTION`, which is
        // sent to the same request builder.
        requestBuilder.requestWithOptions(
            "https://api.utility.example/API/Efficiency/ManageAccountOption",
            "GET_SAVED_SURVEY", queryParams
        )
    }

    fun loadSurveyQuestions() {
        dismissKeyboard()
        val requestBuilder = viewModel.getService()
        val queryParams = HashMap<String, String?>()
        queryParams["AccountNumber"] = (AddressStore.getServiceAddress()?.accountNumber) ?: ""
        queryParams["QuestionID"] = "0"
        queryParams["LanguageCode"] = AppUtils2.getLanguageCode()

        // Both utility flags are always sent as `"true"`, whatever the account has.
        queryParams["IsPower"] = "true"
        queryParams["IsGas"] = "true"

        queryParams["UserID"] = (AddressStore.getServiceAddress()?.userId) ?: ""

        requestBuilder.requestWithOptions(
            "https://api.utility.example/API/Efficiency/GetAboutMyHomeSurveyQuestion",
            "GET_SURVEY_QUESTION", queryParams
        )
    }

    companion object
}
