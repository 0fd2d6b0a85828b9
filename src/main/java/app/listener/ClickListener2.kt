package app.listener

import android.os.Bundle
import androidx.fragment.app.FragmentResultListener
import app.address.ChooseAddressFragment
import app.outage.ReportOutageFragment
import app.outage.model.AddressOption
import com.pelnelio.scm.application.data.database.entities.ServiceAddress

/** Receives the result a chooser screen sets: kind 3, the address chosen (under "choose_address") for [fragment]'s outage report. */
class ClickListener2(private val fragment: ReportOutageFragment, private val kind: Int) : FragmentResultListener {

    override fun onFragmentResult(requestKey: String, result: Bundle) {
        val accountNumber = result.getString(ChooseAddressFragment.KEY_ACCOUNT_NUMBER)
        fragment.bindSelectedAddress(fragment.addressOptions?.firstOrNull { option: AddressOption ->
            option.type == 1 && (option.data as ServiceAddress).accountNumber == accountNumber
        })
    }
}
