/*
 * Lists FAQs in a two-column grid. onViewCreated reads the module and submodule IDs from the
 * arguments, hooks the activity's search field, sets up the grid and sends the modules request;
 * requestCustomerFaq later sends the customer FAQ request with those same IDs. Replies arrive
 * through the view model's LiveData, and onSetupViews routes them to ResultCallback with key 0 for
 * FAQs, 1 for modules and 2 for errors. FAQ replies land in faqList, which also feeds the toolbar
 * menu, and are drawn through ItemAdapter.
 */
package app.faq

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.address.AddressStore
import app.base.BaseFragment
import app.base.ToolbarConfig
import bindings.FaqBinding
import com.pelnelio.intellismart.dgvcl.R
import com.pelnelio.scm.application.widget.DelayAutoCompleteTextView
import com.pelnelio.scm.application.widget.IconTextView
import com.pelnelio.scm.module.contact_support.model.FaqData
import common.LazyProvider
import decorations.GridSpacingDecoration
import app.billing5.AppHelper
import app.ui.search.EditorActionListener
import app.ui.search.LiveDataObserver
import androidx.lifecycle.ViewModelProvider
import app.efficiency.api.ApiRequest
import localization.ResourceStrings
import app.callbacks.AppUtils2
import app.callbacks.UiUtils
import app.callbacks.UserSession
import viewmodel.FaqViewModel
import views.ViewFinder

class FaqListFragment : BaseFragment() {


    var searchView: DelayAutoCompleteTextView? = null

    /**
     * Assigned only in onReleaseResources. onSetupViews and both request methods read it, so that
     * assignment must run first or the lateinit access throws.
     */
    lateinit var viewModel: FaqViewModel

    val spanCount = 2
    /**
     * Set from the MODULE_ID and SUBMODULE_ID arguments in onViewCreated, then sent unchanged with
     * the customer FAQ request.
     */
    var moduleId = ""
    var submoduleId = ""

    /**
     * Replaced on each FAQ reply by ResultCallback. getToolbarConfig reads the field at call time,
     * so a toolbar built before a reply gets whatever list the field held then.
     */
    var faqList = arrayListOf<FaqData>()
    val items = ArrayList<Any>()

    lateinit var binding: FaqBinding

    override fun getToolbarConfig(): ToolbarConfig {
        return createMenuToolbar(
            title = ResourceStrings.getString(R.string.ML_FREQUENTLY_ASKED_QUES),
            items = faqList
        )
    }


    companion object {
        const val INITIAL_VALUE = 0

        /** [requestCustomerFaq] for [fragment], when there is one. */
        @JvmName("requestCustomerFaqFor")
        fun requestCustomerFaq(fragment: FaqListFragment?) {
            fragment?.requestCustomerFaq()
        }

        /**
         * make API call for Customer Faq
         */
        fun FaqListFragment.requestCustomerFaq() {
            dismissKeyboard()
            val apiRequest = viewModel.repository.get() as ApiRequest
            val map = HashMap<String, Any?>()
            // The account fields are sent only for a logged-in user. Each falls back to an empty
            // string when there is no default service address.
            if (UserSession.isLoggedIn()) {
                map["AccountNumber"] = AddressStore.getDefaultServiceAddress()?.accountNumber ?: ""
                map["UserId"] = AddressStore.getDefaultServiceAddress()?.userId ?: ""
            }
            map["LanguageCode "] = AppUtils2.getLanguageCode()
            map["ModuleId"] = moduleId
            map["SubModuleId"] = submoduleId
            map["ExperienceId"] = 1
            // ResultCallback checks for the GET_FAQ tag on errors, and only this request's
            // failures can reach its browser path.
            apiRequest.requestWithOptions(
                "https://faq-api.example/FAQapi/FAQ/GetCustomerFAQ",
                "GET_FAQ",
                map
            )
        }
    }
    
    /** Back from an answer shows the list again, with its toolbar. */
    override fun onResumeHidden() = applyToolbar()

    /**
     * Each observer wraps a ResultCallback whose key picks the handler: 0 receives the FAQ list, 1
     * the module list and 2 an ApiError.
     */
    override fun onSetupViews() {
        viewModel.faqCustomerResponse.observe(this@FaqListFragment, LiveDataObserver(
            ResultCallback(this@FaqListFragment, 0), 8
        ))
        viewModel.faqModulesResponse.observe(this@FaqListFragment, LiveDataObserver(
            ResultCallback(this@FaqListFragment, key = 1), 8
        ))
        viewModel.errorLiveData.observe(this, LiveDataObserver(ResultCallback(this@FaqListFragment, key = 2), 8))
    }

     override fun onReleaseResources() {
         viewModel = ViewModelProvider(this).get(FaqViewModel::class.java)
    }

    /**
     * Asks for the module list with every ID set to zero. Its GET_FAQ_MODULES tag means an error
     * that reaches ResultCallback's final branch gets the failure dialog, not the browser.
     */
    fun requestModules() {
        dismissKeyboard()

        val apiRequest = viewModel.repository.get() as ApiRequest
        val map = HashMap<String, Any?>()
        map["LanguageCode "] = AppUtils2.getLanguageCode()
        map["ModuleId"] = INITIAL_VALUE
        map["SubModuleId"] = INITIAL_VALUE
        map["ExperienceId"] = 1
        map["faq_id"] = INITIAL_VALUE
        map["UtilityId"] = INITIAL_VALUE
        apiRequest.requestWithOptions(
            "https://faq-api.example/FAQapi/FAQ/GetModules",
            "GET_FAQ_MODULES",
            map
        )


    }

    val editorActionListener = EditorActionListener(this, 1)

    val textWatcher: LazyProvider<TextWatcher> =
        LazyProvider {
            object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }

                override fun afterTextChanged(s: Editable?) {
                }
            }
        }

    /**
     * Builds a new FAQ-mode ItemAdapter on each call, so the grid shows exactly the given list.
     * binding.second is the RecyclerView bound in onCreateView.
     */
    fun showFaqList(list: ArrayList<FaqData>) {
        val view = binding.second as RecyclerView
        val context: Context = view.context
        val listener = FaqItemListener(this)
        view.adapter = ItemAdapter(context, list, listener)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {


        // Inflated without a parent. The root must be a LinearLayout for the cast below, and if
        // rcvFaqList is missing the method throws with that ID's resource name.
        val view: View = inflater.inflate(R.layout.fragment_faq, null, false)

        (view as LinearLayout).let {
            (ViewFinder.findChildViewById(view, R.id.rcvFaqList) as RecyclerView?)?.also { rcv ->
                binding = FaqBinding(view, view, rcv, 3)
                return binding.root
            }
        }

        val name = view.resources.getResourceName(R.id.rcvFaqList)
        throw NullPointerException("Missing required view with ID: $name")
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // A missing argument becomes the text "null" here, because toString on a null String?
        // returns it, and that text is then sent as the ID.
        moduleId = (arguments?.getString("MODULE_ID").toString())
        submoduleId = (arguments?.getString("SUBMODULE_ID").toString())

        // The search field and the cancel icon are found through the activity, not this fragment's
        // layout, so both lookups give null when there is no activity.
        searchView = activity?.let {
            AppHelper.findAutoCompleteView(it)
        }
        val tvCancel: IconTextView? = activity?.findViewById(R.id.tvSearchCancelIcon)
        tvCancel?.setOnClickListener {
        }

        searchView?.setOnEditorActionListener(editorActionListener)
        searchView?.addTextChangedListener(textWatcher.get())

        (binding.second as RecyclerView).run {
            setHasFixedSize(true)
            layoutManager = GridLayoutManager(this@FaqListFragment.context, spanCount)
            itemAnimator = DefaultItemAnimator()
            val spanCount = spanCount
            val spacing = UiUtils.getDimensionPixels(R.dimen.margin_24dp)
            addItemDecoration(GridSpacingDecoration(spanCount, spacing, 1))
        }

        // The module list is requested every time the view is created.
        requestModules()
    }
}
