package app.listeners

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ListView
import androidx.lifecycle.ViewModelProvider
import app.base.BaseFragment
import app.base.ToolbarConfig
import app.callbacks.UiUtils
import app.callbacks.Utility
import app.helpers.FormBundleFactory
import app.services2.ServicesViewModel
import com.pelnelio.intellismart.dgvcl.R
import com.pelnelio.scm.module.services.model.SavedMapData
import com.pelnelio.scm.module.smart_form.view.SmartFormActivity
import servicesuccess.SmartFormFragment

/**
 * Saved forms of the services ([callFor] 1) or connect-me flow: loads them (SERVICE_GET_SAVED_FORM_TAG); a form
 * is resumed in its smart form, or deleted after a confirmation (ClickDispatchListener action 0), and the list
 * reloads after a delete (DELETE_SAVED_FORMS_TAG).
 */
class SavedServiceFragment : BaseFragment() {

    lateinit var serviceViewModel: ServicesViewModel
    /** 1 for services, otherwise connect me (from the arguments' CALL_FOR). */
    var callFor: Int = 1
    /** The saved form whose delete was last asked for. */
    var selectedItem: SavedMapData? = null
    private val forms = ArrayList<SavedMapData>()
    /** The forms the list shows, in its order: all of them, or those the last search matched. */
    private val shown = ArrayList<SavedMapData>()
    private var adapter: ArrayAdapter<String>? = null

    override fun getToolbarConfig(): ToolbarConfig? = createBackToolbar(getResourceString(R.string.ML_SavedForms))

    override fun onCreate(bundle: Bundle?) {
        callFor = arguments?.getInt(KEY_CALL_FOR, 1) ?: 1
        super.onCreate(bundle)
    }

    override fun initViewModel() {
        serviceViewModel = ViewModelProvider(this).get(ServicesViewModel::class.java)
    }

    override fun observeViewModel() {
        serviceViewModel.savedFormLiveData.observe(this) { list ->
            hideLoader()
            forms.clear()
            forms.addAll(list)
            filterForms("", 0)
        }
        serviceViewModel.deletedSaveIdData.observe(this) { message ->
            selectedItem = null
            showToast(message)
            fetchSavedForms()
        }
        serviceViewModel.errorLiveData.observe(this) { error ->
            hideLoader()
            showError(error)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.fragment_service_list, container, false)
        adapter = ArrayAdapter(inflater.context, android.R.layout.simple_list_item_1, ArrayList())
        root.findViewById<ListView>(R.id.lvItems).apply {
            adapter = this@SavedServiceFragment.adapter
            setOnItemClickListener { _, _, position, _ -> chooseAction(shown[position]) }
        }
        return root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        adapter = null
    }

    /** Asks whether to resume or delete the saved form [item]; a delete is confirmed first. */
    private fun chooseAction(item: SavedMapData) {
        Utility.showAlertDialog(item.title, activity, positiveButtonText = getResourceString(R.string.ML_Resume),
            positiveButtonListener = { resume(item) }, negativeButtonText = getResourceString(R.string.ML_Delete),
            negativeButtonListener = {
                Utility.showAlertDialog(getResourceString(R.string.ML_Delete_Saved_Form), activity,
                    positiveButtonText = getResourceString(R.string.ML_Delete), positiveButtonListener = ClickDispatchListener(0, this, item),
                    negativeButtonText = getResourceString(R.string.ML_Cancel))
            })
    }

    /** Shows the saved forms whose title ([kind] 0) or saved date (1) holds [query]; all of them for an empty query. */
    fun filterForms(query: String, kind: Int) {
        shown.clear()
        forms.filterTo(shown) { (if (kind == 0) it.title else it.savedDate).contains(query, true) }
        adapter?.clear()
        adapter?.addAll(shown.map { it.title })
    }

    /** Opens the saved form [item] in its smart form, with its values. */
    private fun resume(item: SavedMapData) {
        val bundle = FormBundleFactory.createBundle(item.templateFormId, "", item.requestTypeId).apply {
            putString(SmartFormActivity.KEY_TITLE, item.title)
            putString(SmartFormFragment.KEY_SAVE_ID, item.saveId.toString())
        }
        UiUtils.openModule(requireContext(), if (callFor == 1) "DYNAMIC_FORM_SERVICE" else "DYNAMIC_FORM_CONNECT_ME", bundle)
    }

    /** The list is loaded each time the screen shows (a resumed form may have been sent since). */
    override fun onResume() {
        super.onResume()
        fetchSavedForms()
    }

    /** Loads the saved forms; the request type follows [callFor]. */
    private fun fetchSavedForms() {
        showLoader()
        serviceViewModel.fetchSavedForms(callFor.toString())
    }

    companion object {
        const val KEY_CALL_FOR = "com.pelnelio.scm.CALL_FOR"
    }
}
