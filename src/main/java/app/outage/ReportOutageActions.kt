package app.outage

import android.view.View
import androidx.lifecycle.ViewModelProvider
import app.address.AddressStore
import app.outage.model.OtherAddress
import app.validation.FormValidator
import com.pelnelio.scm.application.data.database.entities.ServiceAddress
import password.validation.DataCallback

/**
 * The outage report's actions: kind 0 opens the address chooser, 1 (Cancel) closes the screen, 2 (Next) checks the
 * fields and, when they pass (kind 3, the check's answer), sends the report; the server's answer is shown.
 */
class ReportOutageActions(private val fragment: ReportOutageFragment, private val kind: Int) : View.OnClickListener, DataCallback {

    override fun onClick(view: View) {
        when (kind) {
            0 -> fragment.showChooseAddress(null, fragment.resultCallback)
            1 -> fragment.activity?.onBackPressed()
            else -> FormValidator(fragment.context).apply { listener = ReportOutageActions(fragment, 3) }
                .validate(listOfNotNull(fragment.propertyAddressField?.validator, fragment.yourNameField?.validator, fragment.phoneField?.validator))
        }
    }

    /** Sends the checked report: the chosen address (its account for a service address), the name and the phone. */
    override fun onValidationSuccess(values: ArrayList<String>) {
        val address = fragment.selectedOption?.data
        val model = ViewModelProvider(fragment)[OutageViewModel::class.java]
        if (!model.reported.hasObservers()) {
            model.reported.observe(fragment.viewLifecycleOwner) { fragment.hideLoader(); fragment.showMessage(it) }
        }
        if (!model.errorLiveData.hasObservers()) {
            model.errorLiveData.observe(fragment.viewLifecycleOwner) { fragment.hideLoader(); fragment.showError(it) }
        }
        fragment.showLoader()
        model.repositoryProvider.get().requestWithOptions(
            "https://api.example/SCM_10.0_s-outage/ReportOutage", "REPORT_OUTAGE",
            hashMapOf(
                "UserId" to AddressStore.getServiceAddress()?.userId.orEmpty(),
                "AccountNumber" to ((address as? ServiceAddress)?.accountNumber ?: ""),
                "Address" to ((address as? ServiceAddress)?.toString() ?: (address as? OtherAddress)?.toString().orEmpty()),
                "Name" to values[1],
                "Phone" to values[2]
            )
        )
    }
}
