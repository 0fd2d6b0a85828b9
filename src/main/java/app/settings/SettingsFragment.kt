package app.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ListView
import androidx.lifecycle.ViewModelProvider
import app.address.AddressStore
import app.base.BaseFragment
import app.base.ToolbarConfig
import app.callbacks.UserSession
import app.notification.NotificationPreferenceViewModel
import com.pelnelio.intellismart.dgvcl.R

/**
 * The notification settings of the selected account (time zone and preferences); an error retry
 * is ClickDispatcher action 14.
 */
class SettingsFragment : BaseFragment() {

    /** One setting being edited: its name and new value. */
    data class Setting(val key: String, val value: String?)

    lateinit var viewModel: NotificationPreferenceViewModel
    /** The setting last changed on this screen. */
    var settings: Setting? = null
    private var adapter: ArrayAdapter<String>? = null

    override fun getToolbarConfig(): ToolbarConfig? = createBackToolbar(getResourceString(R.string.ML_Settings))

    override fun initViewModel() {
        viewModel = ViewModelProvider(this).get(NotificationPreferenceViewModel::class.java)
    }

    override fun observeViewModel() {
        viewModel.preferenceLiveData.observe(this) { preference ->
            hideLoader()
            adapter?.clear()
            adapter?.add(preference.toString())
        }
        viewModel.timezonesLiveData.observe(this) { zones ->
            hideLoader()
            adapter?.clear()
            adapter?.addAll(zones.map { it.toString() })
        }
        viewModel.updatePreferenceLiveData.observe(this) {
            hideLoader()
            isUpdated = true
            updatedValue = settings?.value ?: ""
        }
        viewModel.errorLiveData.observe(this) { error ->
            hideLoader()
            showError(error)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        adapter = ArrayAdapter(inflater.context, android.R.layout.simple_list_item_1, ArrayList())
        return ListView(inflater.context).apply { adapter = this@SettingsFragment.adapter }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        reload()
    }

    /** Loads the settings again. */
    fun reload() = loadTimeZones()

    /** Loads the account's notification settings, time zone included. */
    fun loadTimeZones() {
        showProgress()
        viewModel.fetchPreference(AddressStore.getSelectedAddress()?.getUtilityAccountNumber(), UserSession.getUserId())
    }

    /** Sends the loaded settings back to the server. */
    fun updatePreference() {
        val preference = viewModel.preferenceLiveData.value ?: return
        showProgress()
        NotificationPreferenceViewModel.sendPreferenceUpdate(viewModel, preference)
    }

    companion object {
        /** Whether a setting was saved since the flag was last read, and its value. */
        @JvmStatic
        var isUpdated: Boolean = false

        @JvmStatic
        var updatedValue: String = ""
    }
}
