package app.billing2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.address.AddressStore
import app.base.BaseFragment
import app.base.ToolbarConfig
import app.billing.DebitItem
import app.billing.model.PaymentMethod
import app.billing3.AutoPayViewModel
import app.callbacks.UiUtils
import com.pelnelio.intellismart.dgvcl.R
import com.pelnelio.scm.module.billing.network.UtilityBillingResponse

/**
 * The auto pay (recurring payment) screen of the selected account: the current bill, the enrolled
 * auto pay entries with their payment profile, or the "no auto pay" card; also opens enrollment.
 */
class AutoPayFragment : BaseFragment(), BillingSheetListener {

    lateinit var binding: AutoPayBinding
    lateinit var viewModel: AutoPayViewModel

    /** The payment profile matching the token of the first auto pay entry. */
    var paymentProfile: PaymentMethod? = null
    /** The payment method delivered by the profile lookup. */
    var paymentMethod: PaymentMethod? = null
    /** The bill shown at the top; null when none could be loaded. */
    var currentBill: UtilityBillingResponse? = null
    /** The auto pay entries of the account. */
    val autoPayDetails = ArrayList<DebitItem>()
    /** The accounts enrolled in direct debit. */
    val enrolledAccounts = ArrayList<DebitItem>()
    /** The entries awaiting deletion from the confirmation sheet. */
    val debitItems = ArrayList<DebitItem>()
    /** The rows last shown in the details list. */
    val recurringList = ArrayList<Any?>()
    /** The account whose auto pay entries are shown. */
    var recurringId: String = ""
    /** Id of the entry last sent for deletion. */
    var selectedDebit: String = ""
    /** The action waiting for a payment token (5 = enrollment). */
    var pendingAction: Int = 0
    /** The confirmation sheet, when shown. */
    var billingSheet: BillingSheetHolder? = null

    var customerNumber: String? = null
    var postCode: String? = null
    var customerType: String? = null
    var dob: String? = null
    var abnNumber: String? = null

    private val detailsAdapter = RowsAdapter()

    override fun getToolbarConfig(): ToolbarConfig? = createBackToolbar(getResourceString(R.string.ML_RecurringPayments))

    override fun initViewModel() {
        viewModel = ViewModelProvider(this).get(AutoPayViewModel::class.java)
    }

    override fun observeViewModel() {
        viewModel.paymentMethodsData.observe(this, BillingDataObserver(this, 0))
        // The profile found by the first entry's token, matched as a one-method list.
        viewModel.paymentProfileData.observe(this) { BillingDataObserver(this, 0).onChanged(listOf(it)) }
        viewModel.currentBillData.observe(this, BillingDataObserver(this, 1))
        viewModel.directDebitData.observe(this, BillingDataObserver(this, 2))
        viewModel.autoPayData.observe(this, BillingDataObserver(this, 3))
        viewModel.deleteAutoPayResult.observe(this, BillingDataObserver(this, 4))
        viewModel.paymentTokenData.observe(this, BillingDataObserver(this, 5))
        viewModel.errorLiveData.observe(this, BillingDataObserver(this, 6))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = AutoPayBinding.inflate(inflater, container)
        binding.rcvDirectDebitDetails.adapter = detailsAdapter
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        arguments?.let {
            customerNumber = it.getString("EXTRA_CUSTOMER_NUMBER")
            postCode = it.getString("EXTRA_POST_CODE")
            customerType = it.getString("EXTRA_CUSTOMER_TYPE")
            dob = it.getString("EXTRA_DOB")
            abnNumber = it.getString("EXTRA_ABN_NUMBER")
        }
        recurringId = AddressStore.getServiceAddress()?.getUtilityAccountNumber().orEmpty()
    }

    /** Loads the bill and the enrolment on each return, so a change made in the enrolment screen shows. */
    override fun onResume() {
        super.onResume()
        showLoader()
        viewModel.billingRequest.get().fetchCurrentBill()
        viewModel.loadRecurringPayment(recurringId)
    }

    /** Shows [currentBill] (amount and due date), or hides the line when there is none. */
    fun showCurrentBill() {
        val bill = currentBill
        binding.tvCurrentBill.visibility = if (bill == null) View.GONE else View.VISIBLE
        binding.tvCurrentBill.text = if (bill == null) "" else bill.amount + "  " + bill.dueDate
    }

    /** Rebuilds the detail rows from the auto pay entries and the payment profile. */
    fun refreshPaymentDetails() {
        recurringList.clear()
        recurringList.addAll(autoPayDetails.map { listOf(it.getCardType(), it.getCardNumber(), it.getRecPaymentDateDesc()).joinToString("  ").trim() })
        (paymentProfile ?: paymentMethod)?.let { recurringList.add(listOf(it.type, it.customerName).joinToString("  ").trim()) }
        resetList()
    }

    /** Shows [recurringList] again. */
    fun resetList() {
        detailsAdapter.rows = recurringList.map { it.toString() }
    }

    /** Shows [debitItems] (emptied while a deletion is sent) in the details list. */
    fun refreshItems() {
        if (debitItems.isEmpty()) refreshPaymentDetails()
        else detailsAdapter.rows = debitItems.map { it.getRecurringId().orEmpty() }
    }

    /**
     * Enrolled: shows the enrolled views and looks up the payment profile of the first entry's
     * token; otherwise shows the "no auto pay" card.
     */
    fun updateAutoPayState() {
        val first = autoPayDetails.firstOrNull()
        if (first == null) {
            binding.llAutoPayEnrolled.visibility = View.GONE
            binding.rcvDirectDebitDetails.visibility = View.GONE
            binding.llNotEligibleAutoPay.root.visibility = View.GONE
            binding.llNoAutoPay.root.visibility = View.VISIBLE
            binding.llNoAutoPay.root.setOnClickListener(AutoPayClickListener(this, 0))
        } else {
            binding.llNoAutoPay.root.visibility = View.GONE
            binding.llAutoPayEnrolled.visibility = View.VISIBLE
            binding.llAutoPayEnrolled.setOnClickListener(AutoPayClickListener(this, 1))
            showLoader()
            viewModel.paymentRequest.get().fetchProfileByToken(AddressStore.getServiceAddress()?.accountNumber, first.getToken().orEmpty())
        }
    }

    /** Resumes the enrollment that waited for a payment token. */
    fun continueAutoPayEnrollment() {
        pendingAction = 0
        navigateToEnroll(this)
    }

    /** Repeats the failed request [tag]. */
    fun handleEvent(tag: String?) {
        showLoader()
        when (tag) {
            "GET_CURRENT_BILL" -> viewModel.billingRequest.get().fetchCurrentBill()
            "DELETE_AUTOPAY" -> viewModel.deleteAutoPay(selectedDebit)
            "GET_PAYMENT_PROFILE_BY_TOKEN" -> updateAutoPayState()
            else -> viewModel.loadRecurringPayment(recurringId)
        }
    }

    /** Plain text rows of the details list. */
    private class RowsAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        var rows: List<String> = emptyList()
            set(value) {
                field = value
                notifyDataSetChanged()
            }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            object : RecyclerView.ViewHolder(TextView(parent.context)) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            (holder.itemView as TextView).text = rows[position]
        }

        override fun getItemCount(): Int = rows.size
    }

    companion object {
        /** Opens the auto pay enrollment module from [fragment]. */
        @JvmStatic
        fun navigateToEnroll(fragment: AutoPayFragment) {
            UiUtils.openModule(fragment.requireContext(), "ENROLL_AUTO_PAY", fragment.arguments)
        }

        /** The direct debit lookup values handed to the next step. */
        @JvmStatic
        fun buildArguments(customerNumber: String, postCode: String, customerType: String, dob: String, abnNumber: String): Bundle =
            Bundle().apply {
                putString("EXTRA_CUSTOMER_NUMBER", customerNumber)
                putString("EXTRA_POST_CODE", postCode)
                putString("EXTRA_CUSTOMER_TYPE", customerType)
                putString("EXTRA_DOB", dob)
                putString("EXTRA_ABN_NUMBER", abnNumber)
            }

        /** A new screen with a copy of [args]. */
        @JvmStatic
        fun createFragmentWithArgs(args: Bundle?): AutoPayFragment =
            AutoPayFragment().apply { arguments = Bundle().apply { args?.let { putAll(it) } } }
    }
}
