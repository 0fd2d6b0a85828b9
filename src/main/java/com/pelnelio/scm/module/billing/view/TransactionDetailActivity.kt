/*
 * Shows the details of one payment transaction, built only from strings passed in the launching
 * intent. onCreate first inflates the layout and checks that every required child view is present.
 * It wraps those views in a LoginFormBinding, copies the intent extras into the activity's fields,
 * and writes them from there into the text views. The date is normalised and reformatted, and the
 * amount is currency-formatted, before display.
 */
package com.pelnelio.scm.module.billing.view

import android.os.Bundle
import android.widget.LinearLayout
import app.base.BaseActivity
import app.base.ToolbarConfig
import com.pelnelio.intellismart.dgvcl.R
import com.pelnelio.scm.application.widget.SCMTextView
import databinding.LoginFormBinding
import utils.ListUtils
import app.callbacks.AppUtils
import app.callbacks.reformatDate
import app.callbacks.StringUtils
import views.ViewFinder

/**
 * Read-only screen: the values come from the launching intent, and the activity loads nothing
 * else.
 */
class TransactionDetailActivity : BaseActivity() {

    companion object {
        const val DEFAULT_INT: Int = 0
    }

    /**
     * Assigned in onCreate before any text is set; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: LoginFormBinding

    /**
     * These fields start as empty strings, but getStringExtra returns null for an absent key, so
     * after onCreate any of them may be null; that is why each display step applies orEmpty.
     */
    var amount: String? =  ""
    var transactionId: String? =  ""
    var utilityAccountNumber: String? =  ""
    var status: String? =  ""
    var paymentMode: String? =  ""
    var paymentChannel: String? =  ""
    var consumerName: String? =  ""
    var description: String? =  ""
    var date: String? =  ""

    override fun onRefresh() {
    }

    override fun onError() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflated without a parent and set as the content view only after every lookup and the
        // binding succeed, so a broken layout fails before anything is shown.
        val view = layoutInflater.inflate(R.layout.transaction_detail_activity, null, false)

        // Every required child view must exist in the inflated layout
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        // Each lookup casts to a nullable type. A missing id goes to missingView, which throws
        // with the resource name, for example one ending in id/txtAmount. A view of the wrong
        // class throws ClassCastException from the cast.
        val ChargeDateTitle = ViewFinder.findChildViewById(view, R.id.ChargeDateTitle) as SCMTextView? ?: missingView(R.id.ChargeDateTitle)
        val chargeDateValue = ViewFinder.findChildViewById(view, R.id.chargeDateValue) as SCMTextView? ?: missingView(R.id.chargeDateValue)
        val dayEndReadingTitle = ViewFinder.findChildViewById(view, R.id.dayEndReadingTitle) as SCMTextView? ?: missingView(R.id.dayEndReadingTitle)
        // These three headings, like llChargeDate below, are only checked for presence; their
        // results are neither kept nor passed to the binding.
        ViewFinder.findChildViewById(view, R.id.headingDayConsumption) as SCMTextView? ?: missingView(R.id.headingDayConsumption)
        ViewFinder.findChildViewById(view, R.id.headingEnergyCharges) as SCMTextView? ?: missingView(R.id.headingEnergyCharges)
        ViewFinder.findChildViewById(view, R.id.headingFixedCharges) as SCMTextView? ?: missingView(R.id.headingFixedCharges)
        val headingNoOfDays = ViewFinder.findChildViewById(view, R.id.headingNoOfDays) as SCMTextView? ?: missingView(R.id.headingNoOfDays)
        ViewFinder.findChildViewById(view, R.id.llChargeDate) as LinearLayout? ?: missingView(R.id.llChargeDate)
        val llDayConsumption = ViewFinder.findChildViewById(view, R.id.llDayConsumption) as LinearLayout? ?: missingView(R.id.llDayConsumption)
        val llDayEndReading = ViewFinder.findChildViewById(view, R.id.llDayEndReading) as LinearLayout? ?: missingView(R.id.llDayEndReading)
        val llEnergyCharges = ViewFinder.findChildViewById(view, R.id.llEnergyCharges) as LinearLayout? ?: missingView(R.id.llEnergyCharges)
        val llFixedCharges = ViewFinder.findChildViewById(view, R.id.llFixedCharges) as LinearLayout? ?: missingView(R.id.llFixedCharges)
        val llNoOfDays = ViewFinder.findChildViewById(view, R.id.llNoOfDays) as LinearLayout? ?: missingView(R.id.llNoOfDays)
        val llTotalElectricityCharges = ViewFinder.findChildViewById(view, R.id.llTotalElectricityCharges) as LinearLayout? ?: missingView(R.id.llTotalElectricityCharges)
        val tvConsumerName = ViewFinder.findChildViewById(view, R.id.tvConsumerName) as SCMTextView? ?: missingView(R.id.tvConsumerName)
        val tvDescription = ViewFinder.findChildViewById(view, R.id.tvDescription) as SCMTextView? ?: missingView(R.id.tvDescription)
        val tvPaymentChannel = ViewFinder.findChildViewById(view, R.id.tvPaymentChannel) as SCMTextView? ?: missingView(R.id.tvPaymentChannel)
        val tvPaymentMode = ViewFinder.findChildViewById(view, R.id.tvPaymentMode) as SCMTextView? ?: missingView(R.id.tvPaymentMode)
        val tvPaymentSource = ViewFinder.findChildViewById(view, R.id.tvPaymentSource) as SCMTextView? ?: missingView(R.id.tvPaymentSource)
        val tvTotalElectricityCharges = ViewFinder.findChildViewById(view, R.id.tvTotalElectricityCharges) as SCMTextView? ?: missingView(R.id.tvTotalElectricityCharges)
        val tvtransactiondateandtime = ViewFinder.findChildViewById(view, R.id.tvtransactiondateandtime) as SCMTextView? ?: missingView(R.id.tvtransactiondateandtime)
        val txtAmount = ViewFinder.findChildViewById(view, R.id.txtAmount) as SCMTextView? ?: missingView(R.id.txtAmount)
        val txtConsumerNumber = ViewFinder.findChildViewById(view, R.id.txtConsumerNumber) as SCMTextView? ?: missingView(R.id.txtConsumerNumber)
        val txtStatus = ViewFinder.findChildViewById(view, R.id.txtStatus) as SCMTextView? ?: missingView(R.id.txtStatus)
        val txtTransactionId = ViewFinder.findChildViewById(view, R.id.txtTransactionId) as SCMTextView? ?: missingView(R.id.txtTransactionId)


        // The arguments are positional, so their order must match LoginFormBinding's constructor.
        // Swapping two views of the same type would compile yet fill the wrong field. The cast
        // also requires the layout root to be a LinearLayout.
        binding = LoginFormBinding(view as LinearLayout,ChargeDateTitle,chargeDateValue,dayEndReadingTitle,headingNoOfDays,llDayConsumption,llDayEndReading,llEnergyCharges,llFixedCharges,llNoOfDays,llTotalElectricityCharges,tvConsumerName,tvDescription,tvPaymentChannel,tvPaymentMode,tvPaymentSource,tvTotalElectricityCharges,tvtransactiondateandtime,txtAmount,txtConsumerNumber,txtStatus,txtTransactionId)
        setContentView(view)
        // When the intent is null the fields keep their empty-string defaults; otherwise each
        // absent extra sets its field to null.
        intent?.let {
            amount = it.getStringExtra("amount")
            transactionId = it.getStringExtra("transactionId")
            utilityAccountNumber = it.getStringExtra("utilityAccountNumber")
            status = it.getStringExtra("status")
            paymentMode = it.getStringExtra("paymentMode")
            paymentChannel = it.getStringExtra("paymentChannel")
            consumerName = it.getStringExtra("consumerName")
            description = it.getStringExtra("description")
            date = it.getStringExtra("date")
        }
        // The date is normalised, then passed to reformatDate with identical input and output
        // patterns. A null date skips both calls and leaves cal null.
        val cal = date?.let { reformatDate(StringUtils.normalize(it),"dd MMMM, yyyy HH:mm","dd MMMM, yyyy HH:mm",false) }
        binding.tvtransactiondateandtime.text = cal
        // The amount is formatted with the shared currency format; a null result from formatAmount
        // is shown as empty text.
        binding.txtAmount.text = ListUtils.formatAmount(AppUtils.currencyFormat,amount).orEmpty()
        binding.txtTransactionId.text = transactionId.orEmpty()
        binding.txtStatus.text = status.orEmpty()
        binding.txtConsumerNumber.text = utilityAccountNumber.orEmpty()
        binding.tvConsumerName.text = consumerName.orEmpty()
        // The charge date shows the raw date extra, not the reformatted value used for the
        // transaction date and time.
        binding.chargeDateValue.text = date.orEmpty()
        binding.tvPaymentMode.text = paymentMode.orEmpty()
        binding.tvPaymentChannel.text = paymentChannel.orEmpty()
        // No extra is read for the payment source, so this view is always blank.
        binding.tvPaymentSource.text = ""
        binding.tvDescription.text = description.orEmpty()
    }

    /**
     * The toolbar title is the label text for the ML_Transactions string resource.
     */
    override fun getScreenTitle(): ToolbarConfig {
        return createToolbarConfig(getLabelText(R.string.ML_Transactions))
    }
}
