/*
 * Drives a level pay enrollment screen: it loads the current average bill, shows an enrolled, not
 * enrolled or error layout, and lets the user enroll or un-enroll. onViewCreated asks the view
 * model for the average bill and fills in the static text, address and account lines. Results come
 * back only through the LiveData observers registered in observeViewModel, which toggle section
 * visibility and set the shared fields amount and pendingEnrollmentId. The enroll and un-enroll
 * buttons go through handleEnrollmentAction to the view model, and their results come back through
 * the same observers. Every view model call is safe-called, so nothing is requested or observed
 * unless initViewModel has already set viewModel.
 */
package app.billing2

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.Observer
import app.address.AddressStore
import app.base.BaseFragment
import app.base.ToolbarConfig
import app.billing.AddressInfo
import app.billing3.LevelPayViewModel
import app.binding.BottomSheetBinding
import app.callbacks.AppUtils
import app.callbacks.ThemeUtils
import app.callbacks.UiUtils
import localization.ResourceStrings
import app.observer.ResponseObserver
import app.util2.EnergyAssistanceFormBinding
import com.pelnelio.intellismart.dgvcl.R
import com.pelnelio.scm.application.widget.SCMTextView
import androidx.lifecycle.ViewModelProvider
import pc.d_2

/**
 * Also implements LevelPayView, whose bottom sheet behavior is taken from the most recently built
 * LevelPayBottomSheet.
 */
class LevelPayFragment : BaseFragment(),
    LevelPayView {

    var levelPayFullText: TextView? = null
    var eppAmountView: TextView? = null
    lateinit var binding: EnergyAssistanceFormBinding
    var bottomSheetBinding: BottomSheetBinding? = null
    var viewModel: LevelPayViewModel? = null
    /**
     * Starts at "0" so the amount line shows a zero value before any response arrives; replaced by
     * the message of an enrolled average bill response and passed on to the comparison bottom
     * sheet.
     */
    var amount: String = "0"
    /**
     * Stays null until an enrolled average bill or enroll response sets it to 0; the un-enroll
     * branch of handleEnrollmentAction reads it.
     */
    var pendingEnrollmentId: Int? = null
    var items: ArrayList<AddressInfo>? = null
    var adapter: LevelPayBottomSheet? = null
    /**
     * adapter is assigned only when the actual bill request succeeds, so this reads from the sheet
     * built by the latest such response.
     */
    override val behavior get() = adapter!!.bottomSheetBehavior

    override fun getToolbarConfig(): ToolbarConfig {
        return createBackToolbar(ResourceStrings.getString(R.string.ML_LevelPlay_Heading))
    }

    /**
     * Each observer uses the fragment as its lifecycle owner, and every Loading branch leaves the
     * screen unchanged.
     */
    override fun observeViewModel() {
        // isAdded true leads to the enrolled layout; false keeps the enroll button and shows the
        // response message as an inline error instead of an amount.
        viewModel?.levelPayLiveData?.observe(this, Observer { response ->
            when (response) {
                is Result.Success -> if (response.data.isAdded) {
                    // Enrolled: the answer is the level pay amount; an unenrol sends IsAverageBilling 0.
                    pendingEnrollmentId = 0
                    amount = response.data.message
                    binding.tvLevelPayAmount.setText(AppUtils.currencyFormat + amount)
                    binding.btnEnroll.setVisibility(View.GONE)
                    binding.btnUnEnroll.setVisibility(View.VISIBLE)
                    binding.llLevelPay.setVisibility(View.VISIBLE)
                    binding.cvLevelPay.setVisibility(View.VISIBLE)
                    binding.llEnrolled.setVisibility(View.VISIBLE)
                    // The same message fills both the amount line and the enrolled message.
                    binding.enrolledMessage.setText(response.data.message)
                    binding.llLevelPayAmount.setVisibility(View.VISIBLE)
                    binding.llLevelPayError.setVisibility(View.GONE)
                } else {
                    binding.btnUnEnroll.setVisibility(View.GONE)
                    binding.btnEnroll.setVisibility(View.VISIBLE)
                    binding.llLevelPay.setVisibility(View.VISIBLE)
                    binding.cvLevelPay.setVisibility(View.VISIBLE)
                    binding.llEnrolled.setVisibility(View.GONE)
                    binding.llLevelPayAmount.setVisibility(View.GONE)
                    binding.llLevelPayError.setVisibility(View.VISIBLE)
                    binding.tvLevelPayError.setText(response.data.message)
                }

                is Result.Loading -> {}
                is Result.Failure -> {
                    // A failed request hides the whole level pay section and shows the page-level
                    // error block rather than the inline error row.
                    binding.llLevelPay.setVisibility(View.GONE)
                    binding.cvLevelPay.setVisibility(View.GONE)
                    binding.llEnrolled.setVisibility(View.GONE)
                    binding.rlLevelPayError.setVisibility(View.VISIBLE)
                    binding.llLevelPayError.setVisibility(View.GONE)
                }
            }
        })

        viewModel?.enrollLiveData?.observe(this, Observer { response ->
            when (response) {
                is Result.Success -> {
                    // Both buttons are re-enabled and the loader hidden on success and on failure
                    // alike, so the screen never stays blocked after an enroll request.
                    binding.btnEnroll.setEnabled(true)
                    binding.btnUnEnroll.setEnabled(true)
                    hideLoader()
                    // When the flag is false, only the buttons and loader change; the layout stays
                    // as it was. The amount line is not touched here, so it keeps the last fetched
                    // amount.
                    if (response.data.isEnrolled) {
                        pendingEnrollmentId = 0
                        binding.btnEnroll.setVisibility(View.GONE)
                        binding.btnUnEnroll.setVisibility(View.VISIBLE)
                        binding.llLevelPay.setVisibility(View.VISIBLE)
                        binding.cvLevelPay.setVisibility(View.VISIBLE)
                        binding.llEnrolled.setVisibility(View.VISIBLE)
                        binding.enrolledMessage.setText(response.data.enrolledMessage)
                        binding.llLevelPayAmount.setVisibility(View.VISIBLE)
                        binding.llLevelPayError.setVisibility(View.GONE)
                    }
                }

                is Result.Loading -> {}
                is Result.Failure -> {
                    binding.btnEnroll.setEnabled(true)
                    binding.btnUnEnroll.setEnabled(true)
                    hideLoader()
                    binding.llLevelPay.setVisibility(View.GONE)
                    binding.cvLevelPay.setVisibility(View.GONE)
                    binding.rlLevelPayError.setVisibility(View.GONE)
                }
            }
        })

        // An enrolled status does not update the views itself; it triggers fetchAverageBill, whose
        // result lands in the levelPayLiveData observer above.
        viewModel?.statusLiveData?.observe(this, Observer { response ->
            when (response) {
                is Result.Success -> if (response.data.isEnrolled) {
                    viewModel?.fetchAverageBill()
                } else {
                    binding.llLevelPay.setVisibility(View.GONE)
                    binding.cvLevelPay.setVisibility(View.GONE)
                    binding.llEnrolled.setVisibility(View.GONE)
                    binding.llLevelPayError.setVisibility(View.VISIBLE)
                    binding.tvLevelPayError.setText(response.data.message)
                }

                is Result.Loading -> {}
                is Result.Failure -> {
                    binding.llLevelPay.setVisibility(View.GONE)
                    binding.cvLevelPay.setVisibility(View.GONE)
                    binding.llEnrolled.setVisibility(View.GONE)
                    binding.rlLevelPayError.setVisibility(View.VISIBLE)
                    binding.llLevelPayError.setVisibility(View.GONE)
                }
            }
        })

        // Only a success whose isEnrolled flag is true changes anything. It swaps the buttons back
        // and re-fetches the average bill to refresh the amount and messages.
        viewModel?.unEnrollLiveData?.observe(this, Observer { response ->
            when (response) {
                is Result.Success -> if (response.data.isEnrolled) {
                    viewModel?.fetchAverageBill()
                    binding.btnEnroll.setVisibility(View.VISIBLE)
                    binding.btnUnEnroll.setVisibility(View.GONE)
                }

                is Result.Loading -> {}
                is Result.Failure -> {
                    binding.llLevelPay.setVisibility(View.GONE)
                    binding.cvLevelPay.setVisibility(View.GONE)
                    binding.llEnrolled.setVisibility(View.GONE)
                    binding.rlLevelPayError.setVisibility(View.VISIBLE)
                    binding.llLevelPayError.setVisibility(View.GONE)
                }
            }
        })

        // A success wraps the single response in a one-item list and builds a new comparison
        // bottom sheet over the sheet views bound in onCreateView. The current amount is passed in
        // as well.
        viewModel?.actualBillLiveData?.observe(this, Observer { response ->
            when (response) {
                is Result.Success -> {
                    binding.llLevelPay.setVisibility(View.VISIBLE)
                    dismissKeyboard()
                    val responseData: ActualBillResponse = response.data
                    val billItems = ArrayList<Any>()
                    billItems.add(responseData)
                    @Suppress("UNCHECKED_CAST")
                    items = billItems as ArrayList<AddressInfo>
                    // Built again on each success, replacing the earlier sheet that behavior
                    // pointed to.
                    adapter = LevelPayBottomSheet(requireContext(), bottomSheetBinding!!.root, items, "COMPARE_DIFFERENCE", amount)
                }

                is Result.Loading -> {}
                is Result.Failure -> {
                    binding.llLevelPay.setVisibility(View.GONE)
                    binding.cvLevelPay.setVisibility(View.GONE)
                    binding.llEnrolled.setVisibility(View.GONE)
                    binding.rlLevelPayError.setVisibility(View.VISIBLE)
                    binding.llLevelPayError.setVisibility(View.GONE)
                }
            }
        })

        // Errors on this stream are handled by ResponseObserver, not by the visibility logic
        // above.
        viewModel?.errorLiveData?.observe(this, ResponseObserver(this))
    }

    /**
     * Scoped to this fragment, so the provider returns the same view model instance for the
     * fragment's lifetime, including across configuration changes.
     */
    override fun initViewModel() {
        viewModel = ViewModelProvider(this).get(
            LevelPayViewModel::class.java
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated without a parent. The bottom sheet binding is then bound to the same root, so
        // its views live inside this layout.
        binding = EnergyAssistanceFormBinding.inflate(inflater)
        bottomSheetBinding = BottomSheetBinding.bind(binding.root)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        dismissKeyboard()
        // The level pay amount (present only while enrolled) decides which button shows; its
        // result arrives through the observers registered in observeViewModel, not here.
        viewModel?.fetchAverageBill()

        // Each paragraph is looked up by resource id and then passed through
        // getLocalizedControlText before being joined.
        val businessType: String = AppUtils.getLocalizedControlText(getString(R.string.Billing_LevelPay_Business))
        val planInfo: String = AppUtils.getLocalizedControlText(getString(R.string.Billing_LevelPay_Plan))
        val monthlyInfo: String = AppUtils.getLocalizedControlText(getString(R.string.Billing_LevelPay_MonthlyPlan))
        val paymentDetail: String = AppUtils.getLocalizedControlText(getString(R.string.Billing_LevelPay_Payment))
        val equalMeterInfo: String = AppUtils.getLocalizedControlText(getString(R.string.Billing_LevelPay_EqualMeter))
        val periodicallyInfo: String =
            AppUtils.getLocalizedControlText(getString(R.string.Billing_LevelPay_Periodically))
        val settleUpInfo: String =
            AppUtils.getLocalizedControlText(getString(R.string.Billing_LevelPay_settlingup))
        val electricityInfo: String =
            AppUtils.getLocalizedControlText(getString(R.string.Billing_LevelPay_Electricity))
        val electricityDiffInfo: String =
            AppUtils.getLocalizedControlText(getString(R.string.Billing_LevelPay_ElectricityDiff))
        val noServiceChargeInfo: String =
            AppUtils.getLocalizedControlText(getString(R.string.Billing_LevelPay_no_service_charge))

        // Combine all values
        val combinedText = StringBuilder()
        // The first line is followed by a single newline and every later paragraph by a blank
        // line. The two electricity lines get a bullet prefix, and the last paragraph has no
        // trailing newline.
        combinedText.append(businessType).append("\n")
            .append(planInfo).append("\n\n")
            .append(monthlyInfo).append("\n\n")
            .append(paymentDetail).append("\n\n")
            .append(equalMeterInfo).append("\n\n")
            .append(periodicallyInfo).append("\n\n")
            .append(settleUpInfo).append("\n\n")
            .append("• ").append(electricityInfo).append("\n\n")
            .append("• ").append(electricityDiffInfo).append("\n\n")
            .append(noServiceChargeInfo)

        val finalText = combinedText.toString()

        getView()?.findViewById<SCMTextView>(R.id.tvLevelPayText)
        levelPayFullText =
            getView()?.findViewById<TextView>(R.id.tvLevelPayTextFull)
        // The full explanatory text is set once here and does not change when the enrollment state
        // changes.
        levelPayFullText?.setText(finalText)
        eppAmountView = getView()?.findViewById(R.id.tvShowMyEppAmount)
        val eppAmountText = getResourceString(R.string.ML_Show_LevelPay_Amount)
        AppUtils.applyClickableSpan(eppAmountView!!, eppAmountText, eppAmountText, {
        })

        // Address type "1" is shown as home, anything else as work
        val addressName = if (AddressStore.getServiceAddress()?.addressType.equals(
                "1",
                false
            )
        ) ResourceStrings.getString(R.string.ML_Home) else ResourceStrings.getString(R.string.ML_Work)

        // A null service address makes the template print the literal text null, both here and in
        // the account number line.
        val addressAndAccountNumberText =
            "$addressName - ${AddressStore.getServiceAddress()?.toString()}"
        binding.accountAddressAndAccountNumber.text = addressAndAccountNumberText
        val accountNumberText =
            "${ResourceStrings.getString(R.string.ML_Account)}: ${AddressStore.getServiceAddress()?.accountNumber}"
        binding.accountNumber.setText(accountNumberText)
        // Shows the default "0" with the currency prefix until the average bill observer replaces
        // it.
        binding.tvLevelPayAmount.setText(AppUtils.currencyFormat + amount)

        // Rounded, outlined background for the un-enroll button
        val shapeBuilder = d_2()
        shapeBuilder.a.o = 0
        shapeBuilder.b(10)
        // Safe to call here because onViewCreated runs while the fragment is attached.
        val context: Context = requireContext()
        shapeBuilder.a.N = UiUtils.getColorFromAttr(context, R.attr.uiBackgroundColor)
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, and the
        // theme color is parsed again for the text color two lines below.
        val strokeColor = Color.parseColor(ThemeUtils.getThemeColor())
        val properties = shapeBuilder.a
        properties.Q = strokeColor
        properties.P = 4
        binding.btnUnEnroll.background = shapeBuilder.a()
        binding.btnUnEnroll.setTextColor(Color.parseColor(ThemeUtils.getThemeColor()))
        // The action strings must match the branches of handleEnrollmentAction exactly, or the
        // click does nothing.
        binding.btnEnroll.setOnClickListener {
            handleEnrollmentAction("LEVEL_PAY_ENROLL")
        }
        binding.btnUnEnroll.setOnClickListener {
            handleEnrollmentAction("LEVEL_PAY_UN_ENROLL")
        }
    }


    /**
     * A null or unknown action falls through the when and does nothing. Every matched branch
     * dismisses the keyboard before calling the view model. "LEVEL_PAY" only re-fetches the
     * average bill, and its result reaches the same observer used on first load.
     */
    fun handleEnrollmentAction(action: String?) {
        when (action) {
            "LEVEL_PAY_ENROLL" -> {
                dismissKeyboard()
                viewModel?.enrollLevelPay()
            }
            "LEVEL_PAY" -> {
                dismissKeyboard()
                viewModel?.fetchAverageBill()
            }
            "LEVEL_PAY_UN_ENROLL" -> {
                dismissKeyboard()
                // Uses the id set to 0 by the enrolled branches of the average bill and enroll
                // observers.
                viewModel?.unEnrollLevelPay(pendingEnrollmentId!!)
            }
        }
    }


    companion object {
        const val DEFAULT_STATE = 0
    }
}
