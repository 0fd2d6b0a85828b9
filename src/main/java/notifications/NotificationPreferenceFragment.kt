package notifications

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.address.AddressStore
import app.base.BaseFragment
import app.base.ToolbarConfig
import app.callbacks.UserSession
import app.notification.NotificationPreferenceViewModel
import app.notification.model.NotificationPreference
import com.pelnelio.intellismart.dgvcl.R

/** The notification preferences of the selected account (its channels per notification type), loaded by [loadPreferences]. */
open class NotificationPreferenceFragment : BaseFragment() {
    /** The screen's title. */
    protected open val titleRes: Int = R.string.ML_Notification_Preferences

    lateinit var viewModel: NotificationPreferenceViewModel

    /** The preferences as last loaded; null until the GET_PREFERENCE answer comes. */
    var preferenceData: NotificationPreference? = null

    override fun getToolbarConfig(): ToolbarConfig? = createBackToolbar(getResourceString(titleRes))

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        viewModel = ViewModelProvider(this).get(NotificationPreferenceViewModel::class.java)
        viewModel.preferenceLiveData.observe(this, Observer {
            hideLoader()
            preferenceData = it
        })
        viewModel.errorLiveData.observe(this, Observer {
            hideLoader()
            showError(it)
        })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = LinearLayout(inflater.context).apply { orientation = LinearLayout.VERTICAL }
        root.addView(TextView(inflater.context).apply { text = getResourceString(titleRes) })
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loadPreferences()
    }

    /** Requests the preferences of the selected account (GET_PREFERENCE). */
    fun loadPreferences() {
        showLoader()
        viewModel.fetchPreference(AddressStore.getSelectedServiceAddress()?.utilityAccountNumber, UserSession.getUserId())
    }
}
