package app.profile

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.base.BaseFragment
import app.base.ToolbarConfig
import com.pelnelio.intellismart.dgvcl.R
import com.pelnelio.scm.application.data.database.entities.ServiceAddress

/**
 * The mailing address of a service account (module SERVICE_MAILING_ADDRESS; arguments MAILING_ADDRESS,
 * SERVICE_ADDRESS and ACCOUNT_NUMBER); an error retry is ClickDispatchListener action 16.
 */
class MailingAddressFragment : BaseFragment() {
    var mailingAddress: Parcelable? = null
    var serviceAddress: ServiceAddress? = null
    var accountNumber: String = ""
    private var addressView: TextView? = null

    override fun getToolbarConfig(): ToolbarConfig? = createBackToolbar(getResourceString(R.string.ML_Mailing_Address))

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        loadArguments()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val text = TextView(inflater.context).apply { setPadding(48, 48, 48, 48) }
        addressView = text
        render()
        return text
    }

    override fun onDestroyView() {
        super.onDestroyView()
        addressView = null
    }

    @Suppress("DEPRECATION")
    private fun loadArguments() {
        val args = arguments
        mailingAddress = args?.getParcelable("com.pelnelio.scm.MAILING_ADDRESS")
        serviceAddress = args?.getParcelable("com.pelnelio.scm.SERVICE_ADDRESS")
        accountNumber = args?.getString("com.pelnelio.scm.ACCOUNT_NUMBER").orEmpty()
    }

    /** Shows the account number and the address (the mailing one, else the service address). */
    private fun render() {
        val address = serviceAddress
        val lines = listOf(
            accountNumber,
            mailingAddress?.toString() ?: address?.address.orEmpty(),
            listOfNotNull(address?.city, address?.state, address?.zipCode).filter { it.isNotBlank() }.joinToString(", ")
        )
        addressView?.text = lines.filter { it.isNotBlank() }.joinToString("\n")
    }

    /** Repeats the failed request [tag]: the address is read and shown again. */
    fun retryRequest(tag: String?) {
        loadArguments()
        render()
    }
}
