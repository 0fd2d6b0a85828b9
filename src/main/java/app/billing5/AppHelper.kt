/*
 * Gathers helper code for billing screens in one class. AppHelper implements several interfaces
 * through small methods: list creation, digest lookup, media data sources, version comparison and
 * component wrapping. Its companion object holds static Android helpers that restore a
 * SavedStateHandle, build a date-range filter, parse server JSON into billing, plan, transaction
 * and FAQ models, set up toolbars, create the fragment, hash the signing certificate, and show
 * snackbars, toasts and the attachment viewer. Both toolbar setups find views by fixed ids, reset
 * the search state and right icons, then post a ToolbarLayoutRunnable. Every snackbar overload
 * ends in showSnackBar, which fills a SnackBarConfig and replaces the Snackbar's own content with
 * an inflated layout.
 */
package app.billing5

import app.billing.ContactInfo
import app.billing.PaymentPlan
import app.billing.NameInfo
import app.billing.PaymentDetails2
import app.billing.Transaction
import app.billing2.BillingFilterData
import app.base.ToolbarConfig
import app.base.ToolbarLayoutRunnable
import app.base.ToolbarRenderer
import app.callbacks.AppUtils2
import app.callbacks.getCalendar
import app.callbacks.StringUtils
import app.callbacks.UiUtils
import app.callbacks.SnackBarConfig
import app.callbacks.SnackBarManager
import app.callbacks.SnackBarButtonClickListener
import app.billing2.AutoPayFragment as ScreenFragment
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.media.MediaMetadataRetriever
import android.os.Bundle
import android.os.Parcelable
import android.content.pm.PackageManager
import android.util.Base64
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.pelnelio.scm.application.GlobalAccess
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.SavedStateHandle
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.components.ComponentRegistrar
import com.pelnelio.intellismart.dgvcl.R
import com.pelnelio.scm.application.widget.DelayAutoCompleteTextView
import com.pelnelio.scm.module.common.view.AttachmentViewerActivity
import com.pelnelio.scm.module.contact_support.model.FaqData
import notifications2.Attachment
import com.braintreepayments.api.k_2
import java.nio.ByteBuffer
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.security.Provider
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.HashMap
import java.util.LinkedHashMap
import org.json.JSONArray
import org.json.JSONObject

/**
 * Implements seven interfaces from other packages. In the shown code, kind is read only by
 * buildCustomerArgs. The primary constructor defaults kind to 3, while the two secondary
 * constructors pass either 2 or the checked value, or 0.
 */
class AppHelper(@JvmField var kind: Int = 3) : k3.w_2, n3.c0_2, y3.a_2, m5.b_2, i8.m_2, r8.f_2, fb.a_2 {

    // The second argument is not used; kinds outside 12..29 fall back to 2.
    constructor(kind: Int, ignored: Int) : this(if (kind in 12..29) kind else 2)

    /**
     * Delegates with kind 0, so an instance made from any source object has kind 0 rather than the
     * default 3.
     */
    constructor(source: Any?) : this(0)

    /**
     * A fresh empty ArrayList is returned on each call, so no two callers share one list.
     */
    override fun g(): Any {
        return ArrayList<Any>();
    }

    /**
     * A new k3.i_2 built with 0 is returned on each call, and the result does not depend on the
     * factory passed in.
     */
    override fun h(factory: k3.c0_2): k3.v_2 {
        return k3.i_2(0)
    }

    /**
     * Looks up a MessageDigest by algorithm name. If the algorithm is not available,
     * NoSuchAlgorithmException reaches the caller.
     */
    @Throws(NoSuchAlgorithmException::class)
    override fun c(s: String?, provider: Provider?): Any {
        // A null provider uses the platform's normal provider search; a given provider restricts
        // the lookup to that one provider.
        return if (provider == null) {
            MessageDigest.getInstance(s)
        } else {
            MessageDigest.getInstance(s, provider)
        }
    }

    /**
     * obj must be a ByteBuffer. A null or differently typed value makes the cast throw before
     * setDataSource is called, leaving the retriever untouched.
     */
    override fun d(mediaMetadataRetriever: MediaMetadataRetriever, obj: Any?) {
        mediaMetadataRetriever.setDataSource(n3.b0_2(obj as ByteBuffer))
    }

    /**
     * Fills an i3.h_2 with two values read from versions and a sign in c. If a is 0, the second
     * lookup passes true; otherwise it passes false.
     */
    override fun k(context: Context, s: String, versions: m5.a_2): i3.h_2 {
        val ch = i3.h_2()
        ch.a = versions.c(context, s)
        if (ch.a != 0) ch.b = versions.d(context, s, false)
        else ch.b = versions.d(context, s, true)

        // c is 0 only when both a and b are 0. Otherwise, b is compared with a (or with 0 when a
        // is 0). For example, a=5 and b=3 gives -1, a=2 and b=2 gives 1, and a=0 and b=4 gives 1.
        if (ch.a != 0 || ch.b != 0) {
            if (ch.b < if (ch.a != 0) ch.a else 0) {
                ch.c = -1
            } else {
                ch.c = 1
            }
        } else {
            ch.c = 0
        }

        return ch
    }

    /**
     * Converts each registered component through r8.b_2.of and keeps the registrar's order.
     * Components whose a is null pass through unchanged.
     */
    override fun a(componentRegistrar: ComponentRegistrar): List<r8.b_2<*>> {
        val list = ArrayList<r8.b_2<*>>()
        for (component in componentRegistrar.components.map { r8.b_2.of(it) }) {
            var wrapped = component
            val name = wrapped.a
            if (name != null) {
                // The new factory is built from the name, 1 and the component before it is
                // rebuilt, so it holds the original component. Every other field is copied into
                // the replacement.
                val factory = u9.d_2(name, 1, wrapped)
                wrapped = r8.b_2(
                        name,
                        wrapped.b,
                        wrapped.c,
                        wrapped.d,
                        wrapped.e,
                        factory,
                        wrapped.g
                )
            }
            list.add(wrapped)
        }
        return list
    }

    fun buildCustomerArgs(
        accountNumber: String?,
        postCode: String?,
        customerType: String,
        dob: String?,
        abnNumber: String?
    ): Bundle {
        // Bundle.putString accepts null, so a null account number, post code, date of birth or ABN
        // is stored as a key mapped to null, not left out.
        val iz = Bundle()
        if (kind == 23) {
            iz.putString("EXTRA_CUSTOMER_NUMBER", accountNumber)
            iz.putString("EXTRA_POST_CODE", postCode)
            iz.putString("EXTRA_CUSTOMER_TYPE", customerType)
            iz.putString("EXTRA_DOB", dob)
            iz.putString("EXTRA_ABN_NUMBER", abnNumber)
        } else {
            iz.putString("EXTRA_CUSTOMER_NUMBER", accountNumber)
            iz.putString("EXTRA_POST_CODE", postCode)
            iz.putString("EXTRA_CUSTOMER_TYPE", customerType)
            iz.putString("EXTRA_DOB", dob)
            iz.putString("EXTRA_ABN_NUMBER", abnNumber)
        }
        return iz
    }

    companion object {

        /**
         * Builds a SavedStateHandle from restored state, or from default arguments when nothing was restored.
         */
        @JvmStatic
        fun createSavedStateHandle(restoredState: Bundle?, defaultState: Bundle?): SavedStateHandle {
            // With nothing restored, the defaults are copied entry by entry into a plain map. With
            // no defaults either, the handle starts empty.
            if (restoredState == null) {
                return if (defaultState == null) {
                    SavedStateHandle()
                } else {
                    val state = HashMap<String, Any?>()
                    for (key in defaultState.keySet()) {
                        state[key] = defaultState.get(key)
                    }
                    SavedStateHandle(state)
                }
            }
            // The class loader is set on the bundle before reading, so Parcelable values of app
            // classes can be unmarshalled from it.
            val classLoader = SavedStateHandle::class.java.classLoader!!
            restoredState.classLoader = classLoader
            // Restored state holds two parallel lists under "keys" and "values", where index i of
            // one pairs with index i of the other.
            val keys = restoredState.getParcelableArrayList<Parcelable>("keys")
            val values = restoredState.getParcelableArrayList<Parcelable>("values")
            // A missing list or unequal sizes throws IllegalStateException. For example, 2 keys
            // with 3 values fails here instead of losing a value.
            check(!(keys == null || values == null || keys.size != values.size)) {
                "Invalid bundle passed as restored state"
            }
            // A LinkedHashMap keeps the saved order of the entries. Each key element is cast to
            // String, so a non-String key throws ClassCastException.
            val state = LinkedHashMap<String, Any?>()
            for (index in 0 until keys.size) {
                state[keys[index] as String] = values[index]
            }
            return SavedStateHandle(state)
        }

        @JvmStatic
        fun buildDateRange(type: Int, customStartDate: Date?, customEndDate: Date?): BillingFilterData {
            val filterData = BillingFilterData()
            filterData.selectedRange = type

            val calendar = getCalendar()
            var startDate: Date? = customStartDate
            // Calendar.getTime returns a new Date, so the later calendar.add calls move only the
            // start, not this end. For type 3, the start lands exactly two years before the end.
            var endDate: Date? = calendar.time

            when (type) {
                2 -> { // RANGE_1_YEAR
                    calendar.add(Calendar.YEAR, -1)
                    startDate = calendar.time
                }
                3 -> { // RANGE_2_YEARS
                    calendar.add(Calendar.YEAR, -2)
                    startDate = calendar.time
                }
                4 -> { // RANGE_3_YEARS
                    calendar.add(Calendar.YEAR, -3)
                    startDate = calendar.time
                }
                5 -> { // RANGE_CUSTOM
                    endDate = customEndDate ?: Date()
                }
            }

            filterData.fromDate = startDate
            filterData.toDate = endDate
            return filterData
        }

        @JvmStatic
        fun findAutoCompleteView(activity: FragmentActivity): DelayAutoCompleteTextView {
            // The view type is inferred from the return type. If a view of another class has this
            // id, the cast fails at the call site.
            return activity.findViewById(R.id.txtAutoComplete)
        }

        @JvmStatic
        fun toggleViews(primaryView: View, secondaryView: View, isRegistration: Boolean) {
            if (isRegistration) {
                primaryView.visibility = View.GONE
                secondaryView.visibility = View.VISIBLE
            } else {
                primaryView.visibility = View.VISIBLE
                secondaryView.visibility = View.GONE
            }
        }

        @JvmStatic
        fun parseCustomerDetails(jsonObject: JSONObject?, response: PaymentDetails2) {
            val psObj = jsonObject ?: JSONObject()
            response.json = psObj

            response.accountNumber = StringUtils.normalize(psObj.optString("accountNumberField"))
            response.name = StringUtils.normalize(psObj.optString("utilityTypeField"))
            // Parsed but not kept
            StringUtils.normalize(psObj.optString("meterIdentifierField"))
            response.address = StringUtils.normalize(psObj.optString("primaryEmailField"))
            response.phone = StringUtils.normalize(psObj.optString("paymentMethodField"))
            response.email = StringUtils.normalize(psObj.optString("billDeliveryMethodField"))

            // Primary Address
            val serviceAddressObj = psObj.optJSONObject("serviceAddressField") ?: JSONObject()
            val primaryAccount = NameInfo()
            primaryAccount.first = StringUtils.normalize(serviceAddressObj.optString("addressLine1Field"))
            StringUtils.normalize(serviceAddressObj.optString("addressLine2Field"))
            StringUtils.normalize(serviceAddressObj.optString("addressLine3Field"))
            primaryAccount.middle = StringUtils.normalize(serviceAddressObj.optString("suburbField"))
            primaryAccount.last = StringUtils.normalize(serviceAddressObj.optString("stateField"))
            primaryAccount.suffix = StringUtils.normalize(serviceAddressObj.optString("postCodeField"))
            StringUtils.normalize(serviceAddressObj.optString("PropertyChanged"))
            response.primaryAccount = primaryAccount

            // Secondary Address
            val mailingAddressObj = psObj.optJSONObject("mailingAddressField") ?: JSONObject()
            // Reads the mailing address with the same keys and the same field mapping as the
            // service address above.
            val secondaryAccount = NameInfo()
            secondaryAccount.first = StringUtils.normalize(mailingAddressObj.optString("addressLine1Field"))
            StringUtils.normalize(mailingAddressObj.optString("addressLine2Field"))
            StringUtils.normalize(mailingAddressObj.optString("addressLine3Field"))
            secondaryAccount.middle = StringUtils.normalize(mailingAddressObj.optString("suburbField"))
            secondaryAccount.last = StringUtils.normalize(mailingAddressObj.optString("stateField"))
            secondaryAccount.suffix = StringUtils.normalize(mailingAddressObj.optString("postCodeField"))
            StringUtils.normalize(mailingAddressObj.optString("PropertyChanged"))
            response.secondaryAccount = secondaryAccount

            // Bank Details
            val bankDetailsObj = psObj.optJSONObject("bankDetailsField") ?: JSONObject()
            val bankDetails = NameInfo()
            // Bank details map bank name, branch number, account holder's name and account number
            // onto first, middle, last and suffix.
            bankDetails.first = StringUtils.normalize(bankDetailsObj.optString("bank_NameField"))
            bankDetails.middle = StringUtils.normalize(bankDetailsObj.optString("branchNumberField"))
            bankDetails.last = StringUtils.normalize(bankDetailsObj.optString("accountHoldersNameField"))
            bankDetails.suffix = StringUtils.normalize(bankDetailsObj.optString("bankAccountNumberField"))
            StringUtils.normalize(bankDetailsObj.optString("PropertyChanged"))
            response.bankDetailsData = bankDetails

            // Card Details
            val cardDetailsObj = psObj.optJSONObject("cardDetailsField") ?: JSONObject()
            val cardDetails = NameInfo()
            // Card details map card type, holder's name, card number and expiry date onto first,
            // middle, last and suffix. The key spelling cardHodersNameField must match the
            // server's JSON exactly.
            cardDetails.first = StringUtils.normalize(cardDetailsObj.optString("cardTypeField"))
            cardDetails.middle = StringUtils.normalize(cardDetailsObj.optString("cardHodersNameField"))
            cardDetails.last = StringUtils.normalize(cardDetailsObj.optString("cardNumberField"))
            cardDetails.suffix = StringUtils.normalize(cardDetailsObj.optString("expiryDateField"))
            StringUtils.normalize(cardDetailsObj.optString("PropertyChanged"))
            response.cardDetailsData = cardDetails
        }

        /**
         * Applies the toolbar configuration to the toolbar of an Activity.
         */
        @JvmStatic
        fun setupActivityToolbar(activity: Activity, config: ToolbarConfig) {
            // In greeting mode, the status bar uses the morning colour. Otherwise it uses
            // config.backgroundRes.
            if (config.isGreeting) {
                getCalendar()
                UiUtils.setStatusBarColor(activity, R.color.morning_color_code)
            } else {
                UiUtils.setStatusBarColor(activity, config.backgroundRes)
            }
            // All views are looked up in the activity. If any id is missing, the later calls on
            // that view throw NullPointerException.
            val rightIconLayout = activity.findViewById<LinearLayout>(R.id.llRightIcon)
            val appBarLayout = activity.findViewById<AppBarLayout>(R.id.appBarLayout)
            val toolbarComponent = activity.findViewById<View>(R.id.rlToolbarComponent)
            val searchComponent = activity.findViewById<View>(R.id.rlToolbarSearchComponent)
            val searchCancelIcon = activity.findViewById<TextView>(R.id.tvSearchCancelIcon)
            val searchView = activity.findViewById<AutoCompleteTextView>(R.id.txtAutoComplete)
            val toolbar = activity.findViewById<Toolbar>(R.id.toolbar)
            // Resets to the normal toolbar with search hidden on every call, even if search was
            // open before.
            toggleViews(toolbarComponent, searchComponent, false)
            if (config.isGreeting) {
                getCalendar()
                // In greeting mode, the app bar gets the morning colour and the gradient view
                // below it gets config.backgroundRes. Otherwise that resource goes on the app bar
                // itself.
                appBarLayout.setBackgroundColor(ContextCompat.getColor(activity, R.color.morning_color_code))
                activity.findViewById<View>(R.id.greetingGradientView).setBackgroundResource(config.backgroundRes)
            } else {
                appBarLayout.setBackgroundResource(config.backgroundRes)
            }
            appBarLayout.importantForAccessibility = config.appBarAccessibility
            appBarLayout.contentDescription = config.appBarDescription
            val leftIcon = activity.findViewById<TextView>(R.id.tvLeftIcon)
            val leftHeader = activity.findViewById<TextView>(R.id.tvLeftHeaderText)
            val leftHeaderTitle = activity.findViewById<TextView>(R.id.tvLeftHeaderTitleText)
            val centerHeader = activity.findViewById<TextView>(R.id.tvCenterHeaderText)
            leftIcon.textSize = config.leftIconTextSize
            leftIcon.setTextColor(config.textColor)
            leftHeader.setTextColor(config.textColor)
            leftHeaderTitle.setTextColor(config.textColor)
            centerHeader.setTextColor(config.textColor)
            searchView.setTextColor(config.textColor)
            searchView.setHintTextColor(config.textColor)
            searchCancelIcon.setTextColor(config.textColor)
            // With clearTitle set, the title text is emptied before its visibility is refreshed.
            // Otherwise the previous title is kept.
            if (config.clearTitle) {
                leftHeaderTitle.text = ""
                StringUtils.refreshVisibility(leftHeaderTitle)
            } else {
                StringUtils.refreshVisibility(leftHeaderTitle)
            }
            UiUtils.tintView(searchView, config.textColor)
            // The text, listener and accessibility settings are applied only when the icon is
            // shown. A hidden icon keeps whatever values an earlier call set.
            leftIcon.visibility = if (config.showLeftIcon) {
                leftIcon.text = config.leftIconText
                leftIcon.setOnClickListener(config.leftIconClickListener)
                leftIcon.importantForAccessibility = config.leftIconAccessibility
                leftIcon.contentDescription = config.leftIconDescription
                View.VISIBLE
            } else {
                View.GONE
            }
            leftHeader.visibility = if (config.showLeftHeader) {
                leftHeader.text = config.leftHeaderText
                leftHeader.importantForAccessibility = config.leftHeaderAccessibility
                leftHeader.contentDescription = config.leftHeaderText
                View.VISIBLE
            } else {
                View.GONE
            }
            centerHeader.visibility = if (config.showCenterHeader) {
                // The visible text passes through StringUtils.sanitize, while the content
                // description gets the raw config text.
                centerHeader.text = StringUtils.sanitize(config.centerHeaderText)
                centerHeader.importantForAccessibility = config.centerHeaderAccessibility
                centerHeader.contentDescription = config.centerHeaderText
                View.VISIBLE
            } else {
                View.GONE
            }
            // Icons from a previous call are removed first, so calling this again does not add a
            // second set.
            rightIconLayout.removeAllViews()
            var rightIconVisibility = View.GONE
            if (config.showRightIcons) {
                // The search views are passed along with the icon layout, so the icons set up here
                // can work with the search component.
                k_2.b(activity, rightIconLayout, toolbarComponent, searchComponent, searchCancelIcon, searchView, config)
                rightIconVisibility = View.VISIBLE
            }
            rightIconLayout.visibility = rightIconVisibility
            toolbar.setOnClickListener(config.toolbarClickListener)
            // Posting runs the runnable after the current UI work, once the app bar has been laid
            // out. This call passes 0, while setupViewToolbar passes 1.
            appBarLayout.post(ToolbarLayoutRunnable(appBarLayout, config, 0))
        }

        /** Shows [config] on [activity]'s toolbar (see app.base.ToolbarRenderer). */
        @JvmStatic
        fun applyToolbarConfig(activity: Activity, config: ToolbarConfig) = ToolbarRenderer.show(activity, config)

        /** Shows [config] on the toolbar inside [view] (a full-screen dialog's layout). */
        @JvmStatic
        fun applyToolbarConfigToView(activity: Activity, config: ToolbarConfig, view: View?) =
            ToolbarRenderer.showIn(activity, config, view)

        /**
         * Applies the toolbar configuration to a toolbar inside the given view.
         */
        @JvmStatic
        fun setupViewToolbar(activity: Activity, config: ToolbarConfig, view: View) {
            // Differs from setupActivityToolbar in three ways. Views come from the given view,
            // except greetingGradientView, which is still looked up in the activity. Greeting mode
            // clears the app bar background. The left header title is not touched.
            UiUtils.setStatusBarColor(activity, config.backgroundRes)
            val rightIconLayout = view.findViewById<LinearLayout>(R.id.llRightIcon)
            val appBarLayout = view.findViewById<AppBarLayout>(R.id.appBarLayout)
            val toolbarComponent = view.findViewById<View>(R.id.rlToolbarComponent)
            val searchComponent = view.findViewById<View>(R.id.rlToolbarSearchComponent)
            val searchCancelIcon = view.findViewById<TextView>(R.id.tvSearchCancelIcon)
            val searchView = view.findViewById<AutoCompleteTextView>(R.id.txtAutoComplete)
            val toolbar = view.findViewById<Toolbar>(R.id.toolbar)
            toggleViews(toolbarComponent, searchComponent, false)
            if (config.isGreeting) {
                appBarLayout.background = null
                activity.findViewById<View>(R.id.greetingGradientView).setBackgroundResource(config.backgroundRes)
            } else {
                appBarLayout.setBackgroundResource(config.backgroundRes)
            }
            appBarLayout.importantForAccessibility = config.appBarAccessibility
            appBarLayout.contentDescription = config.appBarDescription
            val leftIcon = view.findViewById<TextView>(R.id.tvLeftIcon)
            val leftHeader = view.findViewById<TextView>(R.id.tvLeftHeaderText)
            val centerHeader = view.findViewById<TextView>(R.id.tvCenterHeaderText)
            leftIcon.textSize = config.leftIconTextSize
            leftIcon.setTextColor(config.textColor)
            leftHeader.setTextColor(config.textColor)
            centerHeader.setTextColor(config.textColor)
            searchView.setTextColor(config.textColor)
            searchView.setHintTextColor(config.textColor)
            searchCancelIcon.setTextColor(config.textColor)
            UiUtils.tintView(searchView, config.textColor)
            leftIcon.visibility = if (config.showLeftIcon) {
                leftIcon.text = config.leftIconText
                leftIcon.setOnClickListener(config.leftIconClickListener)
                leftIcon.importantForAccessibility = config.leftIconAccessibility
                leftIcon.contentDescription = config.leftIconDescription
                View.VISIBLE
            } else {
                View.GONE
            }
            leftHeader.visibility = if (config.showLeftHeader) {
                leftHeader.text = config.leftHeaderText
                leftHeader.importantForAccessibility = config.leftHeaderAccessibility
                leftHeader.contentDescription = config.leftHeaderText
                View.VISIBLE
            } else {
                View.GONE
            }
            centerHeader.visibility = if (config.showCenterHeader) {
                centerHeader.text = StringUtils.sanitize(config.centerHeaderText)
                centerHeader.importantForAccessibility = config.centerHeaderAccessibility
                centerHeader.contentDescription = config.centerHeaderText
                View.VISIBLE
            } else {
                View.GONE
            }
            rightIconLayout.removeAllViews()
            // Starts as VISIBLE and switches to GONE when icons are off, which gives the same
            // result as the activity version.
            var rightIconVisibility = View.VISIBLE
            if (config.showRightIcons) {
                k_2.b(activity, rightIconLayout, toolbarComponent, searchComponent, searchCancelIcon, searchView, config)
            } else {
                rightIconVisibility = View.GONE
            }
            rightIconLayout.visibility = rightIconVisibility
            toolbar.setOnClickListener(config.toolbarClickListener)
            appBarLayout.post(ToolbarLayoutRunnable(appBarLayout, config, 1))
        }

        /**
         * Parse Transaction Object
         */
        @JvmStatic
        fun parseTransaction(jsonObject: JSONObject): Transaction {
            // Missing keys give "". Keys are case-sensitive, so "channel" and "paymenttype" must
            // be lower-case in the response while the others use capitals.
            val transaction = Transaction()
            transaction.displayBillAmount = jsonObject.optString("DisplayBillAmountThisPeriod")
            transaction.billingDatabaseDate = jsonObject.optString("BillingDataBaseDate")
            transaction.billingDate = jsonObject.optString("BillingDate")
            transaction.billAmount = jsonObject.optString("BillAmountThisPeriod")
            transaction.transactionAmountValue = jsonObject.optString("TransactionAmountVal")
            transaction.powerAmountValue = jsonObject.optString("PowerAmountVal")
            transaction.transactionDatabaseDate = jsonObject.optString("TransactionDataBaseDate")
            transaction.transactionAmount = jsonObject.optString("TransactionAmount")
            transaction.transactionStatus = jsonObject.optString("TransactionStatus")
            transaction.billingDueDate = jsonObject.optString("BillingDueDate")
            transaction.channel = jsonObject.optString("channel")
            transaction.paymentType = jsonObject.optString("paymenttype")
            transaction.transactionId = jsonObject.optString("TransactionID")
            return transaction
        }


        /**
         * Parse Payment Plan Details
         */
        @JvmStatic
        fun parsePaymentPlan(obj: JSONObject?): PaymentPlan {
            // A null plan object is treated as empty, so the plan still gets empty fields and
            // empty invoice and instalment lists.
            val json = obj ?: JSONObject()
            val planObj = PaymentPlan()

            // Parsed but not kept
            StringUtils.normalize(json.optString("customerId"))
            StringUtils.normalize(json.optString("paymentPlanType"))
            // The status and its start date come from the nested paymentPlanStatus object. If it
            // is absent, both come from an empty object.
            val statusObj = json.optJSONObject("paymentPlanStatus") ?: JSONObject()
            planObj.status = StringUtils.normalize(statusObj.optString("status"))
            planObj.statusStartDate = StringUtils.normalize(statusObj.optString("startDate"))
            StringUtils.normalize(json.optString("quotedDate"))
            StringUtils.normalize(json.optString("paymentPlanId"))
            StringUtils.normalize(json.optString("quotedExpiryDate"))
            planObj.startDate = StringUtils.normalize(json.optString("startDate"))
            planObj.endDate = StringUtils.normalize(json.optString("endDate"))
            planObj.cancelReason = StringUtils.normalize(json.optString("cancelReason"))
            StringUtils.normalize(json.optString("amountToBePaid"))
            planObj.instalmentFrequency = StringUtils.normalize(json.optString("instalmentFrequency"))
            StringUtils.normalize(json.optString("planDuration"))
            StringUtils.normalize(json.optString("totalInvoiceOutstandingAmount"))
            val paymentMethodObj = json.optJSONObject("paymentMethodDetails") ?: JSONObject()
            StringUtils.normalize(paymentMethodObj.optString("paymentMethod"))

            // Parse Invoices
            val invoicesJson = json.optJSONArray("invoices") ?: JSONArray()
            // The list is sized to the array length. A non-object entry gives an empty object, so
            // the list always has one item per array entry: 3 entries give 3 invoices.
            val invoiceCount = invoicesJson.length()
            planObj.invoices = ArrayList(invoiceCount)
            for (k in 0 until invoiceCount) {
                val invoices = planObj.invoices
                val invObj = invoicesJson.optJSONObject(k) ?: JSONObject()
                val invoiceItem = Invoice()
                StringUtils.normalize(invObj.optString("invoiceNumber"))
                StringUtils.normalize(invObj.optString("dueDate"))
                StringUtils.normalize(invObj.optString("status"))
                val accountObj = invObj.optJSONObject("account") ?: JSONObject()
                StringUtils.normalize(accountObj.optString("accountNumber"))
                StringUtils.normalize(accountObj.optString("accountType"))
                val utilityObj = accountObj.optJSONObject("supplyAddress") ?: JSONObject()
                StringUtils.normalize(utilityObj.optString("addressLine1"))
                StringUtils.normalize(utilityObj.optString("suburb"))
                StringUtils.normalize(utilityObj.optString("state"))
                StringUtils.normalize(utilityObj.optString("postcode"))
                StringUtils.normalize(utilityObj.optString("addressLine2"))
                val periodObj = utilityObj.optJSONObject("billingPeriod") ?: JSONObject()
                StringUtils.normalize(periodObj.optString("from"))
                StringUtils.normalize(periodObj.optString("to"))
                StringUtils.normalize(invObj.optString("netBillAmount"))
                StringUtils.normalize(invObj.optString("amountPaid"))
                StringUtils.normalize(invObj.optString("amountOutstanding"))
                StringUtils.normalize(invObj.optString("invoiceId"))
                invoices.add(invoiceItem)
            }

            // Parse Installments (Contact List)
            val schedulesJson = json.optJSONArray("schedules") ?: JSONArray()
            // Built the same way as the invoices. Each schedule entry becomes one ContactInfo with
            // date, paidAmount, balanceAmount and status filled.
            val scheduleCount = schedulesJson.length()
            planObj.instalments = ArrayList(scheduleCount)
            for (k in 0 until scheduleCount) {
                val contactList = planObj.instalments
                val schObj = schedulesJson.optJSONObject(k) ?: JSONObject()
                val installment = ContactInfo()
                StringUtils.normalize(schObj.optString("instalmentId"))
                installment.date = StringUtils.normalize(schObj.optString("date"))
                installment.paidAmount = StringUtils.normalize(schObj.optString("installmentAmount"))
                StringUtils.normalize(schObj.optString("amountPaid"))
                installment.balanceAmount = StringUtils.normalize(schObj.optString("datePaid"))
                installment.status = StringUtils.normalize(schObj.optString("status"))
                StringUtils.normalize(schObj.optString("amountOutstanding"))
                contactList.add(installment)
            }

            return planObj
        }


        /**
         * Parse FAQ Details
         */
        @JvmStatic
        fun parseFaq(jsonObject: JSONObject): FaqData {
            val faqData = FaqData()
            // optInt returns 0 when SrNo is missing or not numeric, and the strings become "" when
            // absent.
            faqData.srNo = jsonObject.optInt("SrNo")
            faqData.faq = jsonObject.optString("FAQ")
            faqData.answer = jsonObject.optString("Answer")
            return faqData
        }


        /**
         * Factory method for Fragment creation.
         */
        @JvmStatic
        fun newFragment(args: Bundle?): ScreenFragment {
            // The arguments are copied into a new Bundle, so the fragment never has null
            // arguments. Later top-level changes to args do not reach it.
            val fragment = ScreenFragment()
            val bundle = Bundle()
            if (args != null) {
                bundle.putAll(args)
            }
            fragment.arguments = bundle
            return fragment
        }


        /**
         * The [algorithm] digest (e.g. "SHA-1") of the app's first signing certificate, Base64 without line
         * breaks; "" when the package or the algorithm is not available.
         */
        @JvmStatic
        fun hash(algorithm: String): String {
            return try {
                // Reads the app's own package through the global application context, so no
                // context argument is needed.
                val context = GlobalAccess.getGlobalAppContext()
                @Suppress("DEPRECATION")
                val signatures = context.packageManager
                    .getPackageInfo(context.packageName, PackageManager.GET_SIGNATURES).signatures
                // A null or empty signature array returns "". Only the first certificate is
                // hashed.
                val signature = signatures?.firstOrNull() ?: return ""
                val digest = MessageDigest.getInstance(algorithm)
                // NO_WRAP keeps the Base64 result on one line. Only the two exceptions below
                // become ""; anything else thrown reaches the caller.
                Base64.encodeToString(digest.digest(signature.toByteArray()), Base64.NO_WRAP)
            } catch (e: PackageManager.NameNotFoundException) {
                ""
            } catch (e: NoSuchAlgorithmException) {
                ""
            }
        }

        /**
         * [showSnackBarOnActivity] called in its compiled default-argument form: the bit of value 4 in [mask] means
         * the duration was left at its default (0).
         */
        @JvmStatic
        fun showMessage(
            activity: Activity,
            message: String?,
            duration: Int,
            positiveButtonText: String?,
            positiveCallback: View.OnClickListener?,
            mask: Int
        ) = showSnackBarOnActivity(
            activity,
            message.orEmpty(),
            if (mask and 4 != 0) 0 else duration,
            positiveButtonText,
            positiveCallback
        )

        /** [showSnackBarOnActivity] in its compiled default-argument form (the trailing [mask], as [showMessage]). */
        @JvmStatic
        fun showSnackBarOnActivity(
            activity: Activity,
            message: String?,
            duration: Int,
            positiveButtonText: String?,
            positiveCallback: View.OnClickListener?,
            mask: Int
        ) = showMessage(activity, message, duration, positiveButtonText, positiveCallback, mask)

        /** A snackbar on [activity] with one action button ([actionText], [action]). */
        @JvmStatic
        fun showSnackbar(activity: Activity, message: String?, duration: Int, actionText: String?, action: View.OnClickListener?) =
            showSnackBarOnActivity(activity, message.orEmpty(), duration, actionText, action)

        /** A short toast with [message]. */
        @JvmStatic
        fun showToast(context: Context, message: String?) {
            // A null message shows an empty short toast.
            Toast.makeText(context, message.orEmpty(), Toast.LENGTH_SHORT).show()
        }

        /**
         * Attachment Viewer Logic
         */
        @JvmStatic
        fun openAttachmentViewer(context: Context, attachmentData: Attachment, isRegistration: Boolean) {
            // FLAG_ACTIVITY_NEW_TASK lets a non-activity context, such as the application context,
            // start the viewer without the platform rejecting the call.
            val intent = Intent(context, AttachmentViewerActivity::class.java)
            intent.putExtra("com.pelnelio.scm.ATTACHMENT", attachmentData)
            intent.putExtra("isregistration", isRegistration)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }


        /**
         * Global Snackbar Utility
         * 
         * @param view The root view to anchor the Snackbar.
         * @param message The main text content.
         * @param duration Duration (Snackbar.LENGTH_SHORT, etc.)
         * @param positiveButtonText Text for the positive button (optional).
         * @param positiveCallback Callback for the positive button (optional).
         * @param negativeButtonText Text for the negative button (optional).
         * @param negativeCallback Callback for the negative button (optional).
         * @param position 1 shows the Snackbar at the top, any other value at the default position.
         */
        @JvmStatic
        fun showSnackBar(
            view: View,
            message: String,
            duration: Int,
            positiveButtonText: String?,
            positiveCallback: View.OnClickListener?,
            negativeButtonText: String?,
            negativeCallback: View.OnClickListener?,
            position: Int
        ) {
            val config = SnackBarConfig()
            config.message = message
            // A button is set up only when its text is non-null, and its callback may still be
            // null.
            if (positiveButtonText != null) {
                config.hasPositiveButton = true
                config.positiveButtonText = positiveButtonText
                config.positiveCallback = positiveCallback
            }
            if (negativeButtonText != null) {
                config.hasNegativeButton = true
                config.negativeButtonText = negativeButtonText
                config.negativeCallback = negativeCallback
            }
            // The text and background colours come from theme attributes of the view's context.
            // The button colour comes from a fixed colour resource.
            config.textColor = AppUtils2.getColor(view.context, R.attr.scmTilTextColor)
            config.bgColor = AppUtils2.getColor(view.context, R.attr.uiBackgroundColor)
            config.buttonTextColor = ContextCompat.getColor(view.context, R.color.attachmentColor)

            val manager = SnackBarManager()
            // The manager holds the snackbar, so the button listeners built with it can reach the
            // same instance.
            val snackbar = Snackbar.make(view, config.message, duration)
            manager.snackbar = snackbar
            val snackBarLayout = snackbar.view as Snackbar.SnackbarLayout
            // Find TextView for marquee effect
            val textView = snackBarLayout.findViewById<TextView>(R.id.snackbar_text)
            
            // The marquee settings are posted so they run after the snackbar's text view is
            // attached.
            textView.post {
                textView.setHorizontallyScrolling(true)
                textView.ellipsize = android.text.TextUtils.TruncateAt.MARQUEE
                textView.isSingleLine = true
                textView.isSelected = true // Required for marquee
                textView.marqueeRepeatLimit = -1 // Infinite
            }

            // Inflating with a null root means the layout's own root layout params are not
            // applied.
            val contentView = LayoutInflater.from(view.context).inflate(R.layout.snack_bar_layout, null)
            val messageView = contentView.findViewById<TextView?>(R.id.txtMessage)
            messageView?.text = config.message
            val positiveButton = contentView.findViewById<Button?>(R.id.btnPositiveButton)
            if (config.hasPositiveButton) {
                positiveButton?.visibility = View.VISIBLE
                positiveButton?.text = config.positiveButtonText
                // The last argument is 0 for the positive button and 1 for the negative one. Both
                // listeners share the same manager and config.
                positiveButton?.setOnClickListener(SnackBarButtonClickListener(manager, config, 0))
            } else {
                positiveButton?.visibility = View.GONE
            }
            val negativeButton = contentView.findViewById<Button?>(R.id.btnNegativeButton)
            if (config.hasNegativeButton) {
                negativeButton?.visibility = View.VISIBLE
                negativeButton?.text = config.negativeButtonText
                negativeButton?.setOnClickListener(SnackBarButtonClickListener(manager, config, 1))
            } else {
                negativeButton?.visibility = View.GONE
            }
            val bgColor = config.bgColor
            // A colour of 0 counts as unset and leaves the layout's own colour. The background is
            // applied only when the inflated root is a CardView.
            if (bgColor != 0 && contentView is CardView) {
                contentView.setCardBackgroundColor(bgColor)
            }
            val textColor = config.textColor
            if (textColor != 0) {
                messageView?.setTextColor(textColor)
            }
            val buttonTextColor = config.buttonTextColor
            if (buttonTextColor != 0) {
                positiveButton?.setTextColor(buttonTextColor)
                negativeButton?.setTextColor(config.buttonTextColor)
            }
            // Zero padding and a transparent background make only the inflated card visible. The
            // default children are removed and the custom content goes in at index 0.
            snackBarLayout.setPadding(0, 0, 0, 0)
            snackBarLayout.background = ColorDrawable(0)
            snackBarLayout.removeAllViews()
            snackBarLayout.addView(contentView, 0)
            // Position 1 moves the snackbar to the top by setting its layout gravity before
            // showing it. Any other value, such as 2, shows it in the default place.
            if (position == 1) {
                val currentSnackbar = manager.snackbar
                if (currentSnackbar != null) {
                    val params = currentSnackbar.view.layoutParams as FrameLayout.LayoutParams
                    params.gravity = Gravity.TOP
                    currentSnackbar.view.layoutParams = params
                    currentSnackbar.show()
                }
            } else {
                manager.snackbar?.show()
            }
        }

        /**
         * Overload for generic Views.
         */
        @JvmStatic
        fun showSimpleSnackBar(view: View, message: String) {
            // Duration 0 is Snackbar.LENGTH_LONG, since LENGTH_SHORT is -1. Position 2 keeps the
            // default bottom placement, and no buttons are shown.
            showSnackBar(view, message, 0, null, null, null, null, 2)
        }

        /**
         * Overload for Activity-level Snackbars (attaches to content).
         */
        @JvmStatic
        fun showSnackBarOnActivity(
            activity: Activity,
            message: String,
            duration: Int = 0,
            positiveButtonText: String? = null,
            positiveCallback: View.OnClickListener? = null
        ) {
            // Find root content view
            val view = activity.findViewById<View>(android.R.id.content)
            // Anchors on the activity's android.R.id.content root. Only a positive button is
            // possible here, and position 2 keeps the default bottom placement.
            showSnackBar(
                view,
                message,
                duration,
                positiveButtonText,
                positiveCallback,
                null,
                null,
                2
            )
        }
    }
}
