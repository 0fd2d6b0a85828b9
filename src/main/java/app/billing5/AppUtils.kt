/*
 * Gathers Android helpers around a variant number, which picks the activity that
 * createModuleIntent targets. Static parsers map JSON objects onto options, name-value and label
 * models. Other helpers obtain a Cipher with or without an explicit provider, log errors under a
 * fixed tag, show a single reused toast, and load a map only when Google Play services report
 * success. The k method runs the same two prompt checks as k in AppHelpers, but in the opposite
 * order. Several methods return their input unchanged or do nothing.
 */
package app.billing5

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.InputFilter
import android.text.method.TransformationMethod
import android.util.Log
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import app.billing.NameValue
import app.billing.OptionsInfo
import app.callbacks.AppUtils as CallbackAppUtils
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailabilityLight
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.pelnelio.intellismart.dgvcl.R
import com.pelnelio.scm.application.data.database.entities.LabelData
import com.pelnelio.scm.module.common.view.mfa.MFAActivity
import com.pelnelio.scm.module.efficiency.footprint.fragments.FootPrintDetailActivity
import dialogs.PlayServicesDialogListener
import holders.ToastHolder
import org.json.JSONObject
import localization.ResourceStrings
import java.io.InputStream
import java.security.Provider
import javax.crypto.Cipher

open class AppUtils : j3.d_2, k3.w_2, m5.b_2, i8.m_2 {

    @JvmField
    var variant: Int

    constructor(variant: Int) {
        this.variant = variant
    }

    // Values outside 12..29 fall back to 3; the second argument is not used.
    constructor(variant: Int, ignored: Int) : this(
        when (variant) {
            in 12..29 -> variant
            else -> 3
        }
    )

    /**
     * Example: AppUtils(28, 0) keeps 28 and AppUtils(40, 0) becomes 3, while this no-argument form
     * stores 0 with no clamping.
     */
    constructor() : this(0)


    fun reset() {}
    fun setFlag(flag: Boolean) {}

    override fun h(registry: k3.c0_2): k3.v_2 {
        return k3.l0_2(registry.b(k3.m_2::class.java, InputStream::class.java))
    }

    fun logError(e: Throwable) {
        // 6 is the Log.ERROR level, so the throwable is written only when this tag is loggable at
        // error level.
        if (Log.isLoggable("GlideExecutor", 6)) {
            Log.e("GlideExecutor", "Request threw uncaught throwable", e)
        }
    }
    /**
     * Both branches put moduleId under the same extra key and then merge fragmentIntent's extras.
     * Because the merge comes last, a bundle that holds that key replaces moduleId. A null bundle
     * adds nothing.
     */
    fun createModuleIntent(context: Context, moduleId: String, fragmentIntent: Bundle?): Intent = when (variant) {
        28 -> Intent(context, MFAActivity::class.java).putExtra("com.pelnelio.scm.KEY_MODULE_ID", moduleId).apply { fragmentIntent?.let { putExtras(it) } }
        else -> Intent(context, FootPrintDetailActivity::class.java).putExtra("com.pelnelio.scm.KEY_MODULE_ID", moduleId).apply { fragmentIntent?.let { putExtras(it) } }
    }

    fun isAvailable() = false
    fun setEnabled(enabled: Boolean) {}

    override fun c(transformation: String, provider: Provider?): Any {
        // With a null provider, the platform chooses the first installed provider that supports
        // the transformation. Otherwise only the given provider is asked.
        return when (provider) {
            null -> Cipher.getInstance(transformation)
            else -> Cipher.getInstance(transformation, provider)
        }
    }

    /**
     * Returns the array it was given, so callers get back exactly the filters they passed in.
     */
    fun applyFilters(filters: Array<InputFilter>): Array<InputFilter> {
        return filters
    }

    fun applyTransformation(method: TransformationMethod?): TransformationMethod? {
        return method
    }

    override fun k(context: Context, keyguardMessage: String, prompt: m5.a_2): i3.h_2 {
        val result = i3.h_2()
        // c is asked first, and a nonzero answer sets c to -1 and returns before d runs. Only when
        // c gives 0 is d asked, and a nonzero answer there sets c to 1. If both give 0, c keeps
        // its initial value.
        result.a = prompt.c(context, keyguardMessage)
        if (result.a != 0) {
            result.c = -1
            return result
        }
        result.b = prompt.d(context, keyguardMessage, true)
        if (result.b != 0) {
            result.c = 1
        }
        return result
    }

    companion object {
        @JvmStatic
        fun parseTextToPayProfile(jsonObject: JSONObject): OptionsInfo {
            val optionsInfo = OptionsInfo()
            // The generic fields carry profile values. width is TextToPayProfileId, height is
            // PaymentProfileId, depth is PaymentTypeId, title is PaymentToken, subtitle is
            // PaymentAccount, visible is IsTextToPayVerified and hint is Phone. startIndex and
            // endIndex hold TextOnDueDate and TextBeforeDueDate. Missing keys give 0, an empty
            // string or false.
            optionsInfo.width = jsonObject.optInt("TextToPayProfileId")
            jsonObject.optString("UserId")
            optionsInfo.height = jsonObject.optInt("PaymentProfileId")
            jsonObject.optString("CompanyName")
            jsonObject.optBoolean("TextToPay")
            optionsInfo.title = jsonObject.optString("PaymentToken")
            optionsInfo.depth = jsonObject.optInt("PaymentTypeId")
            optionsInfo.subtitle = jsonObject.optString("PaymentAccount")
            optionsInfo.visible = jsonObject.optBoolean("IsTextToPayVerified")
            jsonObject.optInt("TextOnNewInvoice")
            optionsInfo.hint = jsonObject.optString("Phone")
            optionsInfo.startIndex = jsonObject.optInt("TextOnDueDate")
            optionsInfo.endIndex = jsonObject.optInt("TextBeforeDueDate")
            jsonObject.optString("UtilityAccountNumber")
            jsonObject.optString("AccountNumber")
            jsonObject.optString("RawRequest")
            jsonObject.optString("RawResponse")
            jsonObject.optInt("TextToPayStatus")
            jsonObject.optInt("TextToPayEmailStatus")
            jsonObject.optBoolean("CCBTextToPayUpdate")
            jsonObject.optString("TextToPayXML")
            jsonObject.optString("LanguageCode")
            jsonObject.optString("BasicValue")
            return optionsInfo
        }

        @JvmStatic
        fun parseNameValue(jsonObject: JSONObject?): NameValue {
            val nameValue = NameValue()
            nameValue.name = ""
            nameValue.value = ""
            // A null input is read as an empty object, so both fields end up as empty strings.
            val obj = jsonObject ?: JSONObject()

            nameValue.name = obj.optString("name")
            nameValue.value = obj.optString("value")
            return nameValue
        }

        @JvmStatic
        fun parseLabelData(jsonObject: JSONObject): LabelData {
            val labelData = LabelData()
            // Every label field is read as a string, and a missing key stores an empty string,
            // never null.
            jsonObject.optString("ControlGuId").also { labelData.setControlGuId(it) }
            jsonObject.optString("ControlId").also { labelData.setControlId(it) }
            jsonObject.optString("ControlText").also { labelData.setControlText(it) }
            jsonObject.optString("ControlTitle").also { labelData.setControlTitle(it) }
            jsonObject.optString("ControlPlaceholder").also { labelData.setControlPlaceholder(it) }
            jsonObject.optString("LanguageCode").also { labelData.setLanguageCode(it) }
            jsonObject.optString("ModuleGuId").also { labelData.setModuleGuId(it) }
            jsonObject.optString("LastUpdated").also { labelData.setLastUpdated(it) }
            jsonObject.optString("ErrorMessage").also { labelData.setErrorMessage(it) }
            return labelData
        }

        @JvmStatic
        fun getMapAsync(activity: FragmentActivity, fragmentManager: FragmentManager, callback: OnMapReadyCallback) {
            // 0: Google Play services available
            if (GoogleApiAvailabilityLight.getInstance().isGooglePlayServicesAvailable(activity, 12451000) == ConnectionResult.SUCCESS) {
                // The fragment with id map must exist and be a SupportMapFragment, or this
                // non-null cast throws.
                val fragment = fragmentManager.findFragmentById(R.id.map) as SupportMapFragment
                fragment.getMapAsync(callback)
            } else {
                // Availability is queried again to get the status code. Any result other than
                // success or 2 shows nothing and leaves the map unloaded.
                val status = GoogleApiAvailabilityLight.getInstance().isGooglePlayServicesAvailable(activity, 12451000)
                // 2: Google Play services must be updated
                if (status == 2) {
                    // The dialog's message, title and button labels all come from localized
                    // resource strings.
                    val message = ResourceStrings.getString(R.string.update_google_play_message)
                    val title = ResourceStrings.getString(R.string.update_google_play_service)
                    DialogHelper.showDialog(
                        DialogHelper, message, activity, title, false,
                        ResourceStrings.getString(R.string.ML_ACCOUNT_Button_Update), PlayServicesDialogListener(status, 0, activity),
                        null, null, ResourceStrings.getString(R.string.ML_OTP_Btn_Cancel),
                        com.google.android.material.datepicker.q_2(activity, 5), 0, 0, 0, 0, 0, 523464
                    )
                }
            }
        }

        @JvmStatic
        fun showToast(context: Context, message: String?) {
            // ToastHolder keeps a single Toast. The first call creates it from the application
            // context, and later calls only change its text and show it again. Messages therefore
            // replace one another instead of queueing, and the context passed on later calls is
            // not used.
            if (ToastHolder.toast == null) ToastHolder.toast = Toast.makeText(context.applicationContext, message, Toast.LENGTH_SHORT)
            else ToastHolder.toast?.setText(message)
            ToastHolder.toast?.show()
        }
    }
}
