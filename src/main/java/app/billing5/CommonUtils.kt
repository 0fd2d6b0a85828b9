/*
 * Formats money amounts as grouped, fixed-decimal text with either a currency prefix or a
 * magnitude suffix, parses budget and payment-transaction JSON into billing models, and builds
 * fragments, a browser intent, dialogs and a tinted state drawable; these helpers sit in the
 * companion. formatCurrency passes its input through stripNonNumeric, isNegativeAmount and
 * formatDecimal in turn, and formatAmountWithSuffix recurses once for negative amounts. The class
 * instance serves module interfaces as a ViewModel factory, a KeyAgreement factory, a stream model
 * loader, a source of a cache config with a one-hour expiry, and a remote-only version check. The
 * only shared state is the set of static fields on FootprintDetailFragment, which
 * createMapArguments overwrites on every call.
 */
package app.billing5

import java.util.Locale
import app.billing.AmountInfo
import app.billing.BudgetColorEntry
import app.billing.PaymentDetails
import app.billing.PaymentTransaction
import app.billing.SummaryInfo
import android.content.Context
import android.content.Intent
import android.graphics.BlendMode
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.StateListDrawable
import android.os.Build
import android.os.Bundle
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentManagerViewModels.create as FragmentManagerViewModel
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.billing2.CurrentBillFragment
import app.footprint.FootprintDetailFragment
import app.ui.clicks.MfaFailedDialogFragment
import app.callbacks.AppUtils
import app.callbacks.StringUtils
import app.callbacks.SuffixTable
import app.callbacks.UiUtils
import com.braintreepayments.api.HttpResponseCallback
import com.google.android.gms.maps.model.LatLng
import com.pelnelio.intellismart.dgvcl.R
import com.pelnelio.scm.module.browser.view.SCMBrowserActivity
import d9.CacheConfig
import d9.CacheConfigProvider
import e0.ColorHolder
import e0.DrawableUtils
import e0.ListUtils
import g3.RetryPolicy
import i3.VersionCheckResult
import i8.ModuleLifecycle
import j3.CryptoProvider
import k3.ModelLoader
import k3.ModelLoaderRegistry
import k3.ModelType
import k3.ServiceModule
import l3.StreamModelLoader
import m5.VersionLookup
import m5.VersionProvider
import app.stepper.StepperState
import org.json.JSONArray
import org.json.JSONObject
import r0.ColorFilterHelper
import r0.LruPool
import r1.ViewModelFactoryImpl
import r1.ViewModelOwner
import r3.ResourceCallback
import registration2.MfaCallback
import java.io.InputStream
import java.security.NoSuchAlgorithmException
import java.security.Provider
import java.text.NumberFormat
import java.util.ArrayList
import model.FootprintData
import javax.crypto.KeyAgreement

class CommonUtils : HttpResponseCallback, CryptoProvider,ServiceModule, ResourceCallback, VersionLookup, ModuleLifecycle,
    CacheConfigProvider , ViewModelProvider.Factory{
    constructor() {
        ColorDrawable(0)
    }

    constructor(variant: Int)

    /**
     * modelClass is never consulted: every request gets the object from
     * FragmentManagerViewModel(true), cast unchecked to T.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return FragmentManagerViewModel(true) as T
    }

    /**
     * json is not read; the config comes entirely from createRetryPolicy.
     */
    override fun buildConfig(parser: BillingDataParser, json: JSONObject): CacheConfig {
        return createRetryPolicy(parser)
    }

    override fun onResult(response: String?, error: Exception?) {
    }

    override fun createLoader(registry: ModelLoaderRegistry): ModelLoader {
        // Looks up the registry's ModelType-to-InputStream loader at creation time and hands it to
        // StreamModelLoader.
        return StreamModelLoader(registry.getModelLoader(ModelType::class.java, InputStream::class.java))
    }

    companion object {
        fun createStateDrawable(context: Context): StateListDrawable {
            val stateListDrawable = StateListDrawable()
           var currentTheme=  ColorHolder.value
            var pressedSelectedDrawable = DrawableUtils.getDrawable(context,
                R.drawable.option_item_selected_pressed)
            var selectedDrawable = DrawableUtils.getDrawable(context, R.drawable.option_item_selected)
            // BlendMode filters exist from Android Q on; older versions take the same tint as a
            // colour int with PorterDuff SRC_IN, which keeps each drawable's shape and alpha but
            // replaces its colour. Only the two checked drawables are tinted, and Color.parseColor
            // throws IllegalArgumentException if getButtonColor returns text it cannot parse.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                if (pressedSelectedDrawable != null) {
                    ColorFilterHelper.prepare()
                    val colorFilter =
                        ColorFilterHelper.createColorFilter(
                            Color.parseColor(
                                UiUtils.getButtonColor()
                            ), BlendMode.SRC_IN
                        )
                    pressedSelectedDrawable.setColorFilter(colorFilter)
                }
                if (selectedDrawable != null) {
                    ColorFilterHelper.prepare()
                    val colorFilter =
                        ColorFilterHelper.createColorFilter(
                            Color.parseColor(
                                UiUtils.getButtonColor()
                            ), BlendMode.SRC_IN
                        )
                    selectedDrawable.setColorFilter(colorFilter)
                }
            } else {
                if (pressedSelectedDrawable != null) {
                    pressedSelectedDrawable.setColorFilter(
                        Color.parseColor(UiUtils.getButtonColor()),
                        PorterDuff.Mode.SRC_IN
                    )
                }
                if (selectedDrawable != null) {
                    selectedDrawable.setColorFilter(
                        Color.parseColor(UiUtils.getButtonColor()),
                        PorterDuff.Mode.SRC_IN
                    )
                }
            }

            // StateListDrawable uses the first entry whose states all match, so order matters: a
            // pressed, checked item hits this entry, checked alone hits the next, pressed and
            // unchecked hits the third, and the empty set catches everything else only because it
            // comes last.
            stateListDrawable.addState(
                intArrayOf(android.R.attr.state_pressed, android.R.attr.state_checked),
                pressedSelectedDrawable
            )
            stateListDrawable.addState(intArrayOf(android.R.attr.state_checked), selectedDrawable)
            stateListDrawable.addState(
                intArrayOf(android.R.attr.state_pressed, -android.R.attr.state_checked),
                DrawableUtils.getDrawable(context, R.drawable.option_item_normal_pressed)
            )
            stateListDrawable.addState(
                intArrayOf(),
                DrawableUtils.getDrawable(context, R.drawable.option_item_normal)
            )
            return stateListDrawable
        }

        fun createViewModelFactory(owner: ViewModelOwner): ViewModelFactoryImpl {
            return ViewModelFactoryImpl(owner)
        }

        fun formatAmountWithSuffix(decimalPlaces: Int, amount: Double): String {

            // Handle negative amounts first
            if (amount < 0) {
                // For example, -2500.0 formats 2500.0 and gets "-" in front; this recursion runs
                // once because the negated amount is positive.
                return ListUtils.concat("-", formatAmountWithSuffix(decimalPlaces, -amount))
            }

            // Early return for values less than 1000 - no suffix needed
            if (amount < 1000) {
                // Below 1000, AppUtils.formatNumber receives the Double's string form, such as
                // "999.5", and no suffix is added.
                return AppUtils.formatNumber(decimalPlaces, amount.toString())
            }

            // Get appropriate suffix for the amount
            val entry = SuffixTable.suffixes.floorEntry(amount)
            var suffix = entry.value
            // This is the amount divided by the key, computed as key/10 and then /10.0; for a
            // hypothetical key of 1000 and an amount of 45000 that gives 45000 / 100 / 10.0 =
            // 45.0.
            var truncated = amount / (entry.key / 10) / 10.0

            // Below 100 of the found unit, show the amount in the next smaller unit
            if (truncated < 100.0) {
                // Continuing the example, 45.0 becomes 45000.0 and the suffix steps down one
                // place; suffixB steps down to no suffix, and any suffix outside B to G maps to
                // suffixG.
                truncated *= 1000

                // Step the suffix down one unit
                suffix = when (suffix) {
                    SuffixTable.suffixB -> ""
                    SuffixTable.suffixC -> SuffixTable.suffixB
                    SuffixTable.suffixD -> SuffixTable.suffixC
                    SuffixTable.suffixE -> SuffixTable.suffixD
                    SuffixTable.suffixF -> SuffixTable.suffixE
                    SuffixTable.suffixG -> SuffixTable.suffixF
                    else -> SuffixTable.suffixG
                }
            }
            val value: Double = StringUtils.toDoubleOrDefault(""+truncated,0.0)
            var formattedValue: String
            try {
                // The English locale fixes "." as the decimal mark and "," for grouping whatever
                // the device locale is, and min and max digits are equal, so 45000.0 at 2 places
                // prints "45,000.00"; NumberFormat rounds HALF_EVEN by default.
                val decimalFormat =
                    NumberFormat.getInstance(Locale.ENGLISH).apply {
                        minimumFractionDigits = decimalPlaces
                        maximumFractionDigits = decimalPlaces
                    }
                formattedValue = decimalFormat.format(value)
            } catch (e: Exception) {
                e.printStackTrace()
                // The fallback is "0.00" whatever decimalPlaces asked for.
                formattedValue = "0.00"
            }

            return ListUtils.concat(formattedValue, suffix)
        }
        fun createRetryPolicy(parser: BillingDataParser): CacheConfig {
            // 60 * 60 * 1000 ms is one hour, so timestamp lies one hour after the call; parser is
            // not read.
            val expiry = System.currentTimeMillis() + 60 * 60 * 1000
            return CacheConfig(
                timestamp = expiry,
                bitmapPool = LruPool(8),
                loadPolicy = RetryPolicy(
                    retry = true,
                    throttled = false,
                    fatal = false
                ),
                replaceCondition = 10.0,
                sizeMultiplier = 1.2,
                priority = 60
            )
        }
        /** As above for a list titled [title]: the map centres on the first place; the title goes in "title". */
        fun createMapArguments(title: String, footprints: ArrayList<FootprintData>): Bundle {
            // An empty list centres the map on (0.0, 0.0).
            val first = footprints.firstOrNull()
            return createMapArguments(LatLng(first?.latitude ?: 0.0, first?.longitude ?: 0.0), footprints)
                .apply { putString("title", title) }
        }

        fun createMapArguments(location: LatLng, footprints: ArrayList<FootprintData>): Bundle {
            val result = Bundle()

            // The returned Bundle stays empty; location and list go into static fields on
            // FootprintDetailFragment instead, so each call replaces what the previous one stored,
            // and darkMapStyle is reset to false every time.
            FootprintDetailFragment.location = location
            FootprintDetailFragment.footprints = footprints
            FootprintDetailFragment.darkMapStyle = false

            return result
        }
        fun formatCurrency(amount: String): String {
            val formattedValue = stripNonNumeric(amount)
            // Worked through: "1,234.50 CR" strips to "1234.50", counts as negative because of CR,
            // formats to "1,234.50" and returns "-" + currencyFormat + "1,234.50"; "-12.5" loses
            // every minus, becomes "12.50" and gets the sign back in front of the currency prefix;
            // "80" gives currencyFormat + "80.00".
            return if (isNegativeAmount(amount)) {
                val decimalValue = formatDecimal(2, formattedValue.replace("-", "", false))
                val finalValue = if (!decimalValue.startsWith(AppUtils.currencyFormat)) {
                    "${AppUtils.currencyFormat}$decimalValue"
                } else {
                    decimalValue
                }
                ListUtils.concat("-", finalValue)
            } else {
                val decimalValue = formatDecimal(2, formattedValue)
                if (!decimalValue.startsWith(AppUtils.currencyFormat)) {
                    "${AppUtils.currencyFormat}$decimalValue"
                } else {
                    decimalValue
                }
            }
        }

        /**
         * Unparsable text such as "" or "1.2.3" is formatted as 0.0, which gives "0.00" at two
         * places; if anything else fails, the outer catch returns an empty string.
         */
        fun formatDecimal(decimalPlaces: Int, value: String): String {
            return try {
                val decimalFormat =
                    NumberFormat.getInstance(Locale.ENGLISH).apply {
                        minimumFractionDigits = decimalPlaces
                        maximumFractionDigits = decimalPlaces
                    }
                val doubleValue = try {
                    value.toDouble()
                } catch (ex: Exception) {
                    ex.printStackTrace()
                    0.0
                }
                decimalFormat.format(doubleValue)
            } catch (e: Exception) {
                e.printStackTrace()
                ""
            }
        }
        fun isNegativeAmount(amount: String): Boolean {
            // The CR match is case-sensitive, so "cr" does not mark an amount negative.
            if (amount.contains("CR", false)) {
                return true
            }

            val parsedValue = try {
                // A minus anywhere but the front, as in "12-3", makes toFloat throw, so the amount
                // counts as not negative.
                stripNonNumeric(amount).toFloat()
            } catch (e: Exception) {
                e.printStackTrace()
                0.0f
            }
            return parsedValue < 0
        }
        // Strip all non-numeric characters except dots and minus sign
        fun stripNonNumeric(str: String): String {
            var result = ""
            for (char in str) {
                if (char in '0'..'9' || char == '.' || char == '-') {
                    result += char
                }
            }
            // Only a fully empty input becomes "0"; text with no kept characters, such as "CR",
            // returns "", which formatDecimal then turns into "0.00", so formatCurrency("CR")
            // gives "-" + currencyFormat + "0.00".
            if (str.isEmpty()) {
                result = "0"
            }
            return result
        }
        fun toRoundingMode(option: Int): StepperState {
            // 1 to 5 map to the matching StepperState; 0, negatives and values above 5 fall back
            // to ONE.
            val state = when (option) {
                1 -> StepperState.ONE
                2 -> StepperState.TWO
                3 -> StepperState.THREE
                4 -> StepperState.FOUR
                5 -> StepperState.FIVE
                else -> StepperState.ONE
            }
            return state
        }
        fun parseBudgetResponse(json: JSONObject): PaymentDetails {
            val details = PaymentDetails()

            // A missing array is read as empty, so history and methods are always non-null lists
            // once parsing finishes.
            val barGraphArray = json.optJSONArray("_BillingGetMyBudgetBillData") ?: JSONArray()
            details.history = ArrayList(barGraphArray.length())
            for (i in 0 until barGraphArray.length()) {
                val summary = SummaryInfo().apply {
                    // An element that is not an object becomes an empty object, so that entry gets
                    // 0 from optInt and NaN from optDouble.
                    val item = barGraphArray.optJSONObject(i) ?: JSONObject()
                    count = item.optInt("MOD")
                    pageSize = item.optInt("YOD")
                    minValue = item.optDouble("CurrentConsumed")
                    maxValue = item.optDouble("MonthlyBudget")
                    average = item.optDouble("ZipConsumed")
                }
                details.history!!.add(summary)
            }

            val colors = json.optJSONArray("_GetColorCode") ?: JSONArray()
            details.methods = ArrayList(colors.length())
            for (i in 0 until colors.length()) {
                val colorItem = BudgetColorEntry().apply {
                    val item = colors.optJSONObject(i) ?: JSONObject()
                    item.optInt("ConfigID")
                    item.optString("ModuleName")
                    item.optString("ConfigOption")
                    value = item.optString("ConfigValue")
                }
                details.methods!!.add(colorItem)
            }

            val data = json.optJSONArray("_BillingGetMyBudgetBillMonthlybudgetData") ?: JSONArray()
            // Each element overwrites amount and id, so only the last monthly entry survives, and
            // an empty array leaves both as PaymentDetails had them; id is 1 when Notify is true
            // and 0 otherwise.
            for (i in 0 until data.length()) {
                details.amount = AmountInfo().apply {
                    val item = data.optJSONObject(i) ?: JSONObject()
                    value = item.optDouble("Monthlybudget")
                    details.id = if (item.optBoolean("Notify")) 1 else 0
                    item.optString("NotifyText")
                }
            }

            return details
        }

        fun parsePaymentTransaction(rootObj: JSONObject?): PaymentTransaction {
            return PaymentTransaction().apply {
                // A null root is read as an empty object, so every field gets StringUtils.sanitize
                // of an empty string.
                val item = rootObj ?: JSONObject()
                amount = StringUtils.sanitize(item.optString("amount"))
                transactionId = StringUtils.sanitize(item.optString("transactionId"))
                utilityAccountNumber = StringUtils.sanitize(item.optString("utilityAccountNumber"))
                status = StringUtils.sanitize(item.optString("status"))
                paymentMode = StringUtils.sanitize(item.optString("paymentMode"))
                paymentChannel = StringUtils.sanitize(item.optString("paymentChannel"))
                consumerName = StringUtils.sanitize(item.optString("consumerName"))
                description = StringUtils.sanitize(item.optString("description"))
                date = StringUtils.sanitize(item.optString("date"))
            }
        }

        /** A placeholder screen titled [moduleId] for a billing module without its own screen (as BillParser.createTitledDialog). */
        fun createFragmentWithArgs(bundle: Bundle?, moduleId: String) = BillParser.createTitledDialog(bundle, moduleId)

        fun createFragmentWithArgs(bundle: Bundle?): CurrentBillFragment {
            // putAll copies the caller's mappings into a new Bundle, so later puts or removes on
            // the caller's bundle don't reach the fragment, though the values themselves are
            // shared; null leaves the arguments empty.
            val fragment = CurrentBillFragment()
            val args = Bundle()
            if (bundle != null) {
                args.putAll(bundle)
            }
            fragment.setArguments(args)
            return fragment
        }

        /** Compiled default-argument form: bits 3 and 4 of [mask] take the defaults of appendLangParams and showHeader. */
        fun openBrowser(activity: Context, webUrl: String, title: String, appendLangParams: Boolean, showHeader: Boolean, mask: Int) =
            openBrowser(activity, webUrl, title, if (mask and 8 != 0) true else appendLangParams, if (mask and 16 != 0) false else showHeader)

        fun openBrowser(
            activity: Context,
            webUrl: String,
            title: String,
            appendLangParams: Boolean = true,
            showHeader: Boolean = false
        ) {
            // FLAG_ACTIVITY_NEW_TASK is required when the Context passed in is not an Activity,
            // otherwise startActivity throws.
            val intent = Intent(activity, com.pelnelio.scm.module.browser.view.SCMBrowserActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.putExtra("com.pelnelio.scm.KEY_LAUNCH_URL", webUrl)
            intent.putExtra("com.pelnelio.scm.KEY_TITLE", title)
            intent.putExtra("com.pelnelio.scm.KEY_ADD_LANGUAGE_PARAMS", appendLangParams)
            intent.putExtra("com.pelnelio.scm.KEY_HEADER_REQUIRED", showHeader)
            // This path always sends the track flag as false.
            intent.putExtra("com.pelnelio.scm.KEY_FOR_TRACK", false)
            activity.startActivity(
                intent
            )
        }

        fun showMfaFailedDialog(
            manager: FragmentManager,
            listener: MfaCallback,
            args: Bundle?
        ) {
            // Arguments and callback are set before show, so the dialog has both once the manager
            // adds it under this tag.
            val dialog = MfaFailedDialogFragment().apply {
                arguments = args
                callback = listener
            }
            dialog.show(manager, "MFAAuthFailedDialogFragment")
        }

    }
    /**
     * The getter returns a constant, so every read gives false.
     */
    val isEnabled: Boolean
        get() = false

    fun reset() {

    }

    @Throws(NoSuchAlgorithmException::class)
    override fun createInstance(algorithm: String, provider: Provider?): Any {
        // Same lookup rules as the KeyPairGenerator variant: a null provider lets the platform
        // choose, a given provider is the only one asked, and an unsupported algorithm throws
        // NoSuchAlgorithmException.
        return if (provider == null) {
            KeyAgreement.getInstance(algorithm)
        } else {
            KeyAgreement.getInstance(algorithm, provider)
        }
    }

    fun setFlag(b: Boolean) {

    }

    fun setVisible(b: Boolean) {

    }



    override fun checkVersion(context: Context,key: String, versions: VersionProvider): VersionCheckResult {
        // Only the remote side is queried, with false as the third argument; localVersion is never
        // assigned here and keeps VersionCheckResult's default.
        val result = VersionCheckResult().apply {
            remoteVersion = versions.d(context, key, false)
        }
        // 1 when a remote version exists, otherwise 0
        result.status = if (result.remoteVersion != 0) 1 else 0
        return result
    }
}
