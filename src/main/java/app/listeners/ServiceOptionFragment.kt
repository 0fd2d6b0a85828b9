package app.listeners

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.base.BaseFragment
import app.base.ToolbarConfig
import com.pelnelio.intellismart.dgvcl.R
import com.pelnelio.scm.application.widget.SCMTextView
import com.pelnelio.scm.module.services.view.ServiceActivity

/**
 * The services home ([callFor] 1) or connect-me home (2): new request, track request and saved
 * forms, each opening ServiceActivity at its module.
 */
class ServiceOptionFragment : BaseFragment() {

    /** 1 for services, otherwise connect me (from the arguments' CALL_FOR). */
    var callFor: Int = 1

    override fun getToolbarConfig(): ToolbarConfig? =
        createBackToolbar(getResourceString(if (callFor == 1) R.string.ML_Services else R.string.ML_ConnectMe))

    override fun onCreate(bundle: Bundle?) {
        callFor = arguments?.getInt(KEY_CALL_FOR, 1) ?: 1
        super.onCreate(bundle)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_service_option, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindOption(view.findViewById(R.id.tvNewRequest), R.string.ML_New, "NEW_SERVICE_REQUEST")
        bindOption(view.findViewById(R.id.tvTrackRequest), R.string.ML_TrackRequest, "TRACK_SERVICE_REQUEST")
        bindOption(view.findViewById(R.id.tvSavedForms), R.string.ML_SavedForms, "SAVED_SERVICE_REQUEST")
    }

    /** Labels [option] and makes it open the module [moduleId] in a new ServiceActivity. */
    private fun bindOption(option: SCMTextView, labelId: Int, moduleId: String) {
        option.text = getResourceString(labelId)
        option.setOnClickListener {
            // Only CALL_FOR is forwarded: the arguments also hold this screen's own module id.
            val extras = Bundle().apply { putInt(KEY_CALL_FOR, callFor) }
            startActivity(ServiceActivity.createIntent(requireContext(), moduleId, extras))
        }
    }

    companion object {
        const val KEY_CALL_FOR = "com.pelnelio.scm.CALL_FOR"
    }
}
