/*
 * Shows the e-billing screen. The fragment's arguments, or else the current service address,
 * supply the customer details, and each onResume asks BillingEBillViewModel to load direct-debit
 * data for them. Three LiveData streams (the bills, the billing info and errors) report back
 * through ChangeObserver instances tagged 0, 1 and 2. The view model must be created before
 * observeViewModel or onResume run, since both read the lateinit field.
 */
package app.billing2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import app.address.AddressStore
import app.base.BaseFragment
import app.base.ToolbarConfig
import app.billing.ExtendedInfo
import app.billing3.BillingEBillViewModel
import app.callbacks.StringUtils
import app.callbacks.UiUtils
import app.callbacks.UserSession
import app.databinding.EBillingBinding
import app.ui.decoration.SpacingItemDecoration
import com.pelnelio.intellismart.dgvcl.R
import androidx.lifecycle.ViewModelProvider
import java.util.Locale

class EBillingFragment2 : BaseFragment() {

    lateinit var viewModel: BillingEBillViewModel
    lateinit var binding: EBillingBinding
    /**
     * Empty until onViewCreated fills it from the arguments or the service address.
     */
    var customerNumber = ""
    private var postCode = ""
    private var customerType = ""
    private var dateOfBirth = ""
    private var abnNumber = ""

    val items = ArrayList<Any>()
    /** A tapped e-billing account row (its tag is the account) opens that account's delivery choice. */
    val itemClickListener = View.OnClickListener { v -> (v.tag as? ExtendedInfo)?.let { IcvFragment.show(this, it) } }
    /** The sign-in prompt row opens the sign-in screen. */
    val loginClickListener = View.OnClickListener { UiUtils.navigateToLogin(it.context, null) }
    private val headerAdapter = BillItemAdapter(this)
    private val listAdapter = BillHeaderAdapter(this)
    private val footerAdapter = BillItemAdapter(this)

    /**
     * Pre-login users get a back toolbar and signed-in users the menu toolbar. Locale.ROOT keeps
     * the upper-cased title the same under every device language.
     */
    override fun getToolbarConfig(): ToolbarConfig {
        return if (UserSession.isPreLogin()) {
            createBackToolbar("E-Billing".uppercase(Locale.ROOT))
        } else {
            createMenuToolbar("E-Billing".uppercase(Locale.ROOT))
        }
    }

    /**
     * The index given to each ChangeObserver marks which stream fired: 0 for e-bills, 1 for
     * billing info, 2 for errors.
     */
    override fun observeViewModel() {
        viewModel.eBills.observe(this, ChangeObserver(this, 0))
        viewModel.billingInfo.observe(this, ChangeObserver(this, 1))
        viewModel.errorLiveData.observe(this, ChangeObserver(this, 2))

    }

    override fun createViewModel() {
        viewModel = ViewModelProvider(this).get(BillingEBillViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding=EBillingBinding.inflate(inflater)
        return binding.root

    }

    /**
     * Runs on every return to the screen, so the data is reloaded each time. It relies on
     * onViewCreated having already set the customer fields.
     */
    override fun onResume() {
        super.onResume()
        dismissKeyboard()
        viewModel.getDirectDebit(customerNumber, postCode, customerType, dateOfBirth, abnNumber)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.recyclerView.apply {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(context)
            itemAnimator = DefaultItemAnimator()
            addItemDecoration(SpacingItemDecoration(UiUtils.getDimensionPixels(R.dimen.horizontal_vertical_cell_spacing), 1))
        }
        // Any missing argument keeps its empty default, so a partly filled bundle still loads.
        arguments?.run {
            customerNumber = getString(EXTRA_CUSTOMER_NUMBER, "")
            postCode = getString(EXTRA_POST_CODE, "")
            customerType = getString(EXTRA_CUSTOMER_TYPE, "")
            dateOfBirth = getString(EXTRA_DOB, "")
            abnNumber = getString(EXTRA_ABN_NUMBER, "")
        }

        // Without a passed customer number, fall back to the current service address
        if (StringUtils.isEmpty(customerNumber))
            customerNumber = AddressStore.getServiceAddress()?.customerNumber ?: ""

    }

    companion object {
        /** Builds the customer extras (AppHelper kind 23) that step 2 reads. */
        @JvmField
        val LAYOUT_SPEC = app.billing5.AppHelper(23)
        /**
         * Keys of the arguments Bundle read in onViewCreated.
         */
        const val EXTRA_CUSTOMER_NUMBER = "EXTRA_CUSTOMER_NUMBER"
        const val EXTRA_POST_CODE = "EXTRA_POST_CODE"
        const val EXTRA_CUSTOMER_TYPE = "EXTRA_CUSTOMER_TYPE"
        const val EXTRA_DOB = "EXTRA_DOB"
        const val EXTRA_ABN_NUMBER = "EXTRA_ABN_NUMBER"
    }
}
