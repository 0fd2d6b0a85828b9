/*
 * Shows the account's payment methods as plain text rows in a ListView backed by an ArrayAdapter.
 * initViewModel creates the AutoPayViewModel, observeViewModel ties its method list and errors to
 * the adapter and error display, and onViewCreated starts the load. loadPaymentMethods shows the
 * loader, and whichever observer answers first hides it.
 */
package app.payment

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
import app.billing3.AutoPayViewModel
import app.callbacks.UserSession
import app.helpers.PaymentArgs
import com.pelnelio.intellismart.dgvcl.R

/** The payment methods to choose from; an error retry is ClickDispatcher action 24. */
open class PaymentMethodListFragment : BaseFragment() {

    /**
     * lateinit, so reading it before initViewModel has run throws.
     */
    lateinit var viewModel: AutoPayViewModel
    private var adapter: ArrayAdapter<String>? = null

    override fun getToolbarConfig(): ToolbarConfig? =
        if (parentFragment == null) createBackToolbar(getResourceString(R.string.ML_PaymentMethods)) else null

    override fun initViewModel() {
        viewModel = ViewModelProvider(this).get(AutoPayViewModel::class.java)
    }

    override fun observeViewModel() {
        // Uses the fragment as lifecycle owner, so a new view keeps the same observer; each
        // emission replaces every row with the methods' toString text.
        viewModel.paymentMethodsData.observe(this) { methods ->
            hideLoader()
            adapter?.clear()
            adapter?.addAll(methods.map { it.toString() })
        }
        viewModel.errorLiveData.observe(this) { error ->
            hideLoader()
            showError(error)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val list = ListView(inflater.context)
        // Made fresh for each view with an empty list; rows appear only when paymentMethodsData
        // emits.
        adapter = ArrayAdapter(inflater.context, android.R.layout.simple_list_item_1, ArrayList())
        list.adapter = adapter
        return list
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loadPaymentMethods()
    }

    /** Requests the account's payment methods (tag GET_PAYMENT_METHOD_TAG). */
    fun loadPaymentMethods() {
        showLoader()
        val address = AddressStore.getServiceAddress()
        // Without a stored service address, both account numbers go to the request as "".
        val accountNumber = address?.getUtilityAccountNumber().orEmpty()
        viewModel.paymentRequest.get().fetchAllProfiles(
            UserSession.getUserId(), accountNumber, address?.getAccountNumber().orEmpty(), UserSession.getAuthToken()
        )
    }
}
