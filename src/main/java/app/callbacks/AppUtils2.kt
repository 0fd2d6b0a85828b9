/*
 * Holds app-wide helpers the screens call: one tracked progress dialog, theme colour lookups, the
 * chosen language and locale, configured field length limits, a distance formula, encryption and
 * device details. The progressDialog field is state shared by showProgressDialog,
 * dismissProgressDialog, resetScreen and progressDialog, so whichever of them runs last decides
 * what is on screen. The language helpers read the code that setLanguage stores in preferences, so
 * setLanguage must run before languageLocale, getLanguageContext or refreshLanguage can reflect a
 * new choice. The colour getters resolve theme attributes through getColor(context, attributeId),
 * which falls back to white.
 */
package app.callbacks

import android.app.Activity
import android.content.res.Configuration
import android.os.Build
import android.view.inputmethod.InputMethodManager
import java.util.Locale
import org.json.JSONObject
import android.app.Dialog
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.util.Base64
import android.util.TypedValue
import android.widget.TextView
import android.widget.Toast
import compat.ColorResolver
import app.core.AppDispatchers
import app.core.CoroutineScopeFactory
import app.core.ParcelReader
import app.language.LanguageCallback
import app.language.LanguageUpdateCoroutine
import localization.ResourceStrings
import app.prefs.PreferenceHelper
import app.units.UnitSelector
import com.pelnelio.intellismart.dgvcl.R
import com.pelnelio.scm.application.GlobalAccess
import com.pelnelio.scm.application.data.SecureConstant
import java.nio.charset.Charset
import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import javax.crypto.BadPaddingException
import javax.crypto.Cipher
import javax.crypto.IllegalBlockSizeException
import javax.crypto.NoSuchPaddingException
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import kotlinx.coroutines.launch
import kotlin.NoWhenBranchMatchedException
import kotlin.math.acos
import kotlin.math.cos
import kotlin.math.sin

object AppUtils2 {
    /**
     * The one dialog shown by showProgressDialog, kept here so a later dismiss from any screen can
     * close it.
     */
    var progressDialog: Dialog? = null
    var toast: Toast? = null
    val helper: AppUtils = AppUtils


    /**
     * The field is nulled even when the dialog is already hidden, so with nothing shown this only
     * clears the field.
     */
    fun dismissProgressDialog() {

        if (progressDialog != null) {
            if (progressDialog!!.isShowing)
                progressDialog!!.dismiss()
        }
        progressDialog = null
    }

    fun showProgressDialog(context: Context) {
        // Any exception while building or showing the dialog is printed and dropped, so callers
        // get no sign that it failed.
        try {
            if (context is Activity && (context.isFinishing || context.isDestroyed)) {
                // Don't show the progress dialog if the activity is finishing or destroyed
                return
            }

            // A still-visible earlier dialog is closed so only one is tracked; a hidden earlier
            // one is simply replaced.
            if (progressDialog != null && progressDialog!!.isShowing) {
                progressDialog?.dismiss()
                progressDialog = null
            }

            val dialog = Dialog(context, R.style.progress_dialog)
            dialog.setContentView(R.layout.custom_progress_dialog)

            // The loading text is set empty; the view is null-checked in case the layout lacks
            // that id.
            val lblMsg = dialog.findViewById<TextView>(R.id.id_tv_loadingmsg)
            lblMsg?.let {
                it.text = ""
            }
            dialog.setCancelable(false)

            val window = dialog.window
            window?.setBackgroundDrawableResource(android.R.color.transparent)

            progressDialog = dialog
            dialog.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun calculateDistance(
        lat1: Double,
        lon1: Double,
        lat2: Double,
        lon2: Double,
    ): Double {
        // unit is fixed at 3, so the output unit depends only on what UnitSelector.unitIndex
        // returns for 3.
        val unit = 3
        // Identical points return 0 at once, without going through acos.
        if (lat1 == lat2 && lon1 == lon2) {
            return 0.0
        }

        val theta = lon1 - lon2
        // Spherical law of cosines: dist holds the cosine of the central angle between the two
        // points.
        var dist = sin(Math.toRadians(lat1)) * sin(Math.toRadians(lat2)) +
                cos(Math.toRadians(lat1)) * cos(Math.toRadians(lat2)) * cos(Math.toRadians(theta))

        // Rounding can push the cosine just above 1, where acos gives NaN, so it is clamped to 1.
        dist = acos(if (dist > 1) 1.0 else dist)
        // Degrees of arc times 60 nautical miles per degree times 1.1515 gives statute miles: one
        // degree is 69.09 miles.
        dist = Math.toDegrees(dist)
        //Statute Miles
        dist *= (60 * 1.1515)

        // Any index other than 0, 1 or 2 throws NoWhenBranchMatchedException.
        when (UnitSelector.unitIndex(unit)) {
            // Example: one degree of arc is 69.09 miles, which becomes 111.19 here.
            0 -> {
                //Kilometers
                dist *= 1.609344
            }
            1 -> {
                //Nautical Miles
                dist *= 0.8684
            }
            2 -> {
                //Miles
                dist *= 1.609344
                // 1.609344 × 0.621371 is about 1.0000, so this branch returns almost the
                // statute-mile value.
                dist *= 0.621371
            }
            else -> throw NoWhenBranchMatchedException()
        }

        return dist
    }

    @Throws(
        InvalidAlgorithmParameterException::class,
        InvalidKeyException::class,
        NoSuchAlgorithmException::class,
        BadPaddingException::class,
        IllegalBlockSizeException::class,
        NoSuchPaddingException::class
    )
    /**
     * Transformation and key algorithm come from SecureConstant; the output uses Base64.DEFAULT,
     * which wraps long lines and ends with a newline. Any of the declared exceptions reaches the
     * caller, for example when the key's byte length does not suit the algorithm.
     */
    fun encryptBase64(strToEncrypt: String, key: String): String {
        val constant = SecureConstant
        val cipher = Cipher.getInstance(constant.cipherTransformation())
        val secretKey =
            SecretKeySpec(key.toByteArray(Charset.forName("UTF-8")), constant.keyAlgorithm())
        val ivParameterSpec = IvParameterSpec(key.toByteArray(Charset.forName("UTF-8")))
        cipher.init(Cipher.ENCRYPT_MODE, secretKey, ivParameterSpec)
        return Base64.encodeToString(
            cipher.doFinal(strToEncrypt.toByteArray(Charset.forName("UTF-8"))),
            Base64.DEFAULT
        )
    }

    /**
     * Like the other theme colour getters below, this resolves an attribute through
     * getColor(context, attributeId), so an attribute that cannot be resolved gives white.
     */
    fun getStepperBackgroundColor(context: Context): Int {
        return getColor(
            context,
            com.pelnelio.intellismart.dgvcl.R.attr.scmStepperBackgroundColor
        )
    }
    fun getUiBackgroundColor(context: Context): Int {
        return getColor(
            context,
            R.attr.uiBackgroundColor
        )
    }

    fun getTextColorPrimary(context: Context): Int {
        return getColor(context, R.attr.scmTextColorPrimary)
    }

    fun getTextColorSecondary(context: Context): Int {
        return getColor(context, com.pelnelio.intellismart.dgvcl.R.attr.scmTextColorSecondary)
    }

    /** The colour of colour resource [colorRes]. */
    fun getColor(colorRes: Int): Int =
        androidx.core.content.ContextCompat.getColor(GlobalAccess.getGlobalAppContext(), colorRes)

    fun getColor(context: Context, attributeId: Int): Int {
        val typedValue = TypedValue()
        val theme = context.theme
        // resolveRefs is true so references are followed to a concrete value; the Boolean result
        // is ignored, so an unknown attribute is caught only by the type check below.
        theme.resolveAttribute(attributeId, typedValue, true)

        // Only plain colour ints are accepted; an attribute pointing at a colour state list or any
        // other resource falls back to white.
        if (typedValue.type >= TypedValue.TYPE_FIRST_COLOR_INT && typedValue.type <= TypedValue.TYPE_LAST_COLOR_INT) {
            return typedValue.data
        }

        return Color.WHITE;
    }

    fun getLanguageCode(): String {
        // The stored code, or EN when none has been saved.
        return (PreferenceHelper.Default.getPreference("com.pelnelio.scm.language_code", "EN"))
    }

    fun setLanguage(languageCode: String, languageCallback: LanguageCallback) {
        val savedLanguage = getLanguageCode()
        // The literal text "null" and the already-saved language both skip the update and call
        // onLanguageSet at once.
        if (languageCode != "null" && savedLanguage != languageCode) {
            // Saved before the coroutine starts, so getLanguageCode already returns the new code
            // while the update runs.
            PreferenceHelper.setPreference(
                "com.pelnelio.scm.language_code",
                languageCode
            )
            // The update runs on an IO scope with the callback handed to it; this method returns
            // before it finishes.
            CoroutineScopeFactory.create(AppDispatchers.getIo()).launch {
                LanguageUpdateCoroutine(
                    languageCallback
                )
            }
        } else {
            languageCallback.onLanguageSet()
        }
    }

    val supportedLanguages = arrayOf("DE", "EN", "ES", "FR", "RU")

    fun getLanguageName(): String {
        val languages = UserSession.languageList
        // With no language list loaded, the English label is returned whatever code is saved; with
        // a list but no match, the result is empty.
        if (languages.isEmpty()) {
            return ResourceStrings.getString(R.string.ML_Settings_Lbl_LanguageEnglish)
        }

        val language = getLanguageCode()
        languages.forEach {
            // Case-insensitive, so a stored "en" matches a list code "EN".
            if (language.equals(it.code, true))
                return it.name
        }
        return ""
    }

    fun getAccountMaxLength(): Int {
        // Config value with 12 as the fallback, and a result of 0 also becomes 12; the getters
        // below follow the same pattern with their own defaults, so a configured 0 never turns a
        // limit off.
        val checkMaxLimit = StringUtils.toIntOrDefault(12, (ParcelReader.readConfig("Account","Max_Length")))
        if (checkMaxLimit != 0) {
            return checkMaxLimit
        }
        return 12
    }

    fun getAccountMinLength(): Int {
        val checkMinLimit = StringUtils.toIntOrDefault(8, (ParcelReader.readConfig("Account","Min_Length")))
        if (checkMinLimit != 0) {
            return checkMinLimit
        }
        return 8
    }

    fun getPhoneMaxLength(): Int {
        val checkMaxLimit = StringUtils.toIntOrDefault(10, (ParcelReader.readConfig("Phone","Max_Length")))
        if (checkMaxLimit != 0) {
            return checkMaxLimit
        }
        return 10
    }

    fun getPhoneMinLength(): Int {
        val checkMinLimit = StringUtils.toIntOrDefault(10, (ParcelReader.readConfig("Phone","Min_Length")))
        if (checkMinLimit != 0) {
            return checkMinLimit
        }
        return 10
    }

    fun getUserIdMaxLength(): Int {
        val checkMaxLimit = StringUtils.toIntOrDefault(50, (ParcelReader.readConfig("UserID","Max_Length")))
        if (checkMaxLimit != 0) {
            return checkMaxLimit
        }
        return 50
    }

    fun getUserIdMinLength(): Int {
        val checkMinLimit = StringUtils.toIntOrDefault(5, (ParcelReader.readConfig("UserID","Min_Length")))
        if (checkMinLimit != 0) {
            return checkMinLimit
        }
        return 5
    }

    fun getEmailMaxLength(): Int {
        val checkMaxLimit = StringUtils.toIntOrDefault(256, (ParcelReader.readConfig("Email","Max_Length")))
        if (checkMaxLimit != 0) {
            return checkMaxLimit
        }
        return 256
    }

    fun getZipCodeMaxLength(): Int {
        val checkMaxLimit = StringUtils.toIntOrDefault(5, (ParcelReader.readConfig("ZipCode","Max_Length")))
        if (checkMaxLimit != 0) {
            return checkMaxLimit
        }
        return 5
    }


    fun resolveColor(id: Int): Int {
        return ColorResolver.getColor(GlobalAccess.getInstance().applicationContext, id)
    }


    fun createColorStateList(checkedColor: Int, uncheckedColor: Int): ColorStateList {
        // Order matters: a state list uses the first spec that matches, and the empty spec matches
        // every state, so it must stay last.
        val states = arrayOf(
            intArrayOf(android.R.attr.state_checked),
            intArrayOf(android.R.attr.state_selected),
            intArrayOf()
        )

        val colors = intArrayOf(
            checkedColor,  // Color when checked
            checkedColor,  // Color when selected
            uncheckedColor // Color for unchecked state
        )

        return ColorStateList(states, colors)
    }

    // ── Members the screens call under these names ───────────────────────────

    /** The major Android version the device runs (e.g. "14"), as the server is told it. */
    val androidMajorVersion: String
        get() = (Build.VERSION.RELEASE ?: "").substringBefore('.')

    /** The colour of the icons at the end of input fields (the eye of password fields). */
    fun getIconColor(context: Context): Int = getColor(context, R.attr.endIconFontResColor)

    /** The colour of the dashboard toolbar's text (drawn over the dashboard's light gradient). */
    fun getDashboardTextColor(context: Context): Int = getColor(context, R.attr.scmTextColorBlack)

    /** The colour of toolbar text: white on a dark app bar, the primary text colour on a light one. */
    fun getToolbarTextColor(context: Context): Int {
        // An appBarColor that cannot be resolved comes back white, which leads to the primary text
        // colour.
        val bar = getColor(context, R.attr.appBarColor)
        // Luma weights 0.299, 0.587 and 0.114: a bar of 0xFF6200EE gives (29.3 + 0 + 27.1) / 255 =
        // 0.22, so darkness 0.78 and white text.
        val darkness = 1 - (0.299 * Color.red(bar) + 0.587 * Color.green(bar) + 0.114 * Color.blue(bar)) / 255
        return if (darkness >= 0.5) Color.WHITE else getTextColorPrimary(context)
    }

    /** The app's version name ("" when unknown). */
    fun getAppVersionName(): String {
        val context = GlobalAccess.getGlobalAppContext()
        return try {
            // Any failure, including a missing package record, and a null versionName both yield
            // "".
            context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
        } catch (e: Exception) {
            ""
        }
    }

    /** Clears what a screen shows on top of itself (the progress dialog, a toast) before it is drawn again. */
    fun resetScreen() {
        // The dialog goes first, then the toast; the toast is only cancelled here, never replaced.
        dismissProgressDialog()
        toast?.cancel()
        toast = null
    }

    /** Closes the soft keyboard of [activity]. */
    fun hideKeyboard(activity: Activity) {
        // Without a focused view the decor view's token is used; with no window or no input method
        // service, nothing happens.
        val view = activity.currentFocus ?: activity.window?.decorView ?: return
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager ?: return
        imm.hideSoftInputFromWindow(view.windowToken, 0)
        view.clearFocus()
    }

    /** The locale of the chosen language. */
    private fun languageLocale(): Locale = Locale(getLanguageCode().lowercase(Locale.ROOT))

    /** [context] with the chosen language as its locale. */
    fun getLanguageContext(context: Context): Context {
        // The configuration is copied so the passed context is left as it was; only the returned
        // context uses the chosen language.
        val config = Configuration(context.resources.configuration)
        config.setLocale(languageLocale())
        return context.createConfigurationContext(config)
    }

    /** Makes the chosen language the app's locale (default locale and the app's resources). */
    fun refreshLanguage() {
        val locale = languageLocale()
        // Both the JVM default locale and the application's shared resources are switched to the
        // chosen language.
        Locale.setDefault(locale)
        val resources = GlobalAccess.getGlobalAppContext().resources
        val config = Configuration(resources.configuration)
        config.setLocale(locale)
        // updateConfiguration is deprecated, but it changes the app's own resources in place,
        // which createConfigurationContext does not do.
        @Suppress("DEPRECATION")
        resources.updateConfiguration(config, resources.displayMetrics)
    }

    /** The device details sent with a sign-in verification request, as JSON text: push token, model, OS, app. */
    fun getCustomAttributes(pushToken: String?): String = JSONObject().apply {
        // A missing push token is sent as an empty string.
        put("DeviceToken", pushToken ?: "")
        // Manufacturer and model joined by one space; when both are missing the value is a single
        // space.
        put("DeviceModel", (Build.MANUFACTURER ?: "") + " " + (Build.MODEL ?: ""))
        put("OSVersion", Build.VERSION.RELEASE ?: "")
        put("AppVersion", getAppVersionName())
    }.toString()

    /** Shows the progress dialog over [context] when [show], else closes it. */
    fun progressDialog(context: Context, show: Boolean) {
        if (show) showProgressDialog(context) else dismissProgressDialog()
    }
}
