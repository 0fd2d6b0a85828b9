package app.listeners

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import app.base.BaseFragment
import app.base.ToolbarConfig
import app.services2.ServicesViewModel
import com.pelnelio.intellismart.dgvcl.R
import com.pelnelio.scm.module.services.model.SavedMapData

/**
 * Saved forms of the services ([callFor] 1) or connect-me flow: loads them
 * (SERVICE_GET_SAVED_FORM_TAG) and reloads after a delete (DELETE_SAVED_FORMS_TAG).
 */
class SavedServiceFragment : BaseFragment() {

    lateinit var serviceViewModel: ServicesViewModel
    /** 1 for services, otherwise connect me (from the arguments' CALL_FOR). */
    var callFor: Int = 1
    /** The saved form whose delete was last asked for. */
    var selectedItem: SavedMapData? = null

    override fun getToolbarConfig(): ToolbarConfig? = createBackToolbar(getResourceString(R.string.ML_SavedForms))

    override fun onCreate(bundle: Bundle?) {
        callFor = arguments?.getInt(KEY_CALL_FOR, 1) ?: 1
        super.onCreate(bundle)
    }

    override fun initViewModel() {
        serviceViewModel = ViewModelProvider(this).get(ServicesViewModel::class.java)
    }

    override fun observeViewModel() {
        serviceViewModel.savedFormLiveData.observe(this) {
            hideLoader()
        }
        serviceViewModel.deletedSaveIdData.observe(this) {
            selectedItem = null
            fetchSavedForms()
        }
        serviceViewModel.errorLiveData.observe(this) { error ->
            hideLoader()
            showError(error)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_service_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        fetchSavedForms()
    }

    /** Loads the saved forms; the request type follows [callFor]. */
    private fun fetchSavedForms() {
        showProgress()
        serviceViewModel.fetchSavedForms(callFor.toString())
    }

    companion object {
        const val KEY_CALL_FOR = "com.pelnelio.scm.CALL_FOR"
    }
}
