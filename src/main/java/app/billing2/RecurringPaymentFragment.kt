package app.billing2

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
import com.pelnelio.intellismart.dgvcl.R

/**
 * The recurring payments of a service account ([recurringId]); picking another account is
 * ClickDispatcher action 6, an error retry action 5.
 */
class RecurringPaymentFragment : BaseFragment() {

    lateinit var viewModel: RecurringPaymentViewModel
    /** The account whose recurring payments are shown. */
    var recurringId: String = ""
    /** The rows shown. */
    val recurringList = ArrayList<Any?>()
    private var adapter: ArrayAdapter<String>? = null

    override fun getToolbarConfig(): ToolbarConfig? = createBackToolbar(getResourceString(R.string.ML_RecurringPayments))

    override fun initViewModel() {
        viewModel = ViewModelProvider(this).get(RecurringPaymentViewModel::class.java)
    }

    override fun observeViewModel() {
        viewModel.recurringPayments.observe(this) { rows ->
            hideLoader()
            recurringList.clear()
            recurringList.addAll(rows)
            resetList()
        }
        viewModel.errorLiveData.observe(this) { error ->
            hideLoader()
            showError(error)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        adapter = ArrayAdapter(inflater.context, android.R.layout.simple_list_item_1, ArrayList())
        return ListView(inflater.context).apply { adapter = this@RecurringPaymentFragment.adapter }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        recurringId = AddressStore.getSelectedAddress()?.getUtilityAccountNumber().orEmpty()
        showLoader()
        viewModel.loadRecurringPayment(recurringId)
    }

    /** Shows [recurringList] again (empty while a new account loads). */
    fun resetList() {
        adapter?.clear()
        adapter?.addAll(recurringList.map { it.toString() })
    }

    /** Repeats the failed request [tag]. */
    fun handleTag(tag: String?) {
        if (tag == RecurringPaymentViewModel.TAG) {
            showLoader()
            viewModel.loadRecurringPayment(recurringId)
        }
    }
}
