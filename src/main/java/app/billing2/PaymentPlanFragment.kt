package app.billing2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.base.BaseFragment
import app.base.ToolbarConfig
import app.billing.ItemList
import app.billing.databinding.FragmentPaymentPlanBinding
import app.billing3.PaymentPlanViewModel

/**
 * The payment plan screen: the account's plan (amount, creation date, schedule, cancel) or, without
 * one, the not-enrolled text with its info icon and enrol button ([PaymentPlanClickHandler] fills it).
 */
class PaymentPlanFragment : BaseFragment() {

    lateinit var binding: FragmentPaymentPlanBinding
    lateinit var viewModel: PaymentPlanViewModel

    /** The account's payment plans as last loaded; null before loading and after a cancellation. */
    var paymentPlan: ItemList? = null

    /** The not-enrolled block's description text. */
    val descriptionView: TextView? get() = if (::binding.isInitialized) binding.unenrolled.descriptionView else null

    override fun getToolbarConfig(): ToolbarConfig? = createBackToolbar("Payment Plan")

    override fun initViewModel() {
        viewModel = ViewModelProvider(this).get(PaymentPlanViewModel::class.java)
    }

    override fun observeViewModel() {
        // Handler kinds: 0 the plan list, 1 a finished cancellation, 2 an error.
        viewModel.customerPaymentPlan.observe(this, Observer { it?.let { plan -> PaymentPlanClickHandler(this, 0).invoke(plan) } })
        viewModel.cancelPaymentPlanResult.observe(this, Observer { it?.let { body -> PaymentPlanClickHandler(this, 1).invoke(body) } })
        viewModel.errorLiveData.observe(this, Observer { it?.let { error -> PaymentPlanClickHandler(this, 2).invoke(error) } })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentPaymentPlanBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Listener kinds: 0 the pay-on-time discount note, 1 enrol, 2 cancel the plan.
        binding.unenrolled.icInfoIcon.setOnClickListener(PaymentPlanClickListener(this, 0))
        binding.unenrolled.btnEnroll.setOnClickListener(PaymentPlanClickListener(this, 1))
        binding.enrolled.btnCancelPlan.setOnClickListener(PaymentPlanClickListener(this, 2))
    }
}
