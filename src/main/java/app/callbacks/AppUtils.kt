package app.callbacks

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.content.Intent
import androidx.core.content.FileProvider
import app.core.AppDispatchers
import app.core.CoroutineScopeFactory
import kotlinx.coroutines.launch
import app.network.service.ServiceBuilder
import okhttp3.Request
import java.io.File
import android.text.Spannable
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import app.address.AddressStore
import app.billing5.DialogHelper
import app.emailvalidators.EmailValidator
import app.features.FeatureFlags
import app.validation.InputValidator
import com.pelnelio.intellismart.dgvcl.R
import com.pelnelio.scm.application.data.database.entities.ServiceAddress
import text.SpanClickListener
import validators.MessageValidator
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.text.SpannableString
import android.text.Spanned
import android.text.format.DateFormat
import android.text.style.StyleSpan
import android.util.TypedValue
import android.view.Gravity
import android.util.Base64
import android.view.View
import app.base.MultiActionClickListener
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityNodeInfo
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.AttrRes
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.IntegerRes
import androidx.annotation.RawRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import com.google.android.material.snackbar.Snackbar
import com.google.gson.Gson
import com.pelnelio.scm.application.GlobalAccess
import localization.ResourceStrings
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.UUID
import kotlin.math.acos
import kotlin.math.cos
import kotlin.math.sin

/** App-wide helpers: fragment navigation, labels, formats, colours, the progress dialog, toasts and snack bars. */
object AppUtils {

    /** The date pattern dates are shown and typed in. */
    private const val DATE_PATTERN = "MM/dd/yyyy"

    /** The currency symbol put before amounts (the utility bills in rupees). */
    @JvmStatic
    @get:JvmName("currencyFormatValue")
    @set:JvmName("currencyFormatValue")
    var currencyFormat: String = "\u20B9"

    private val context: Context get() = GlobalAccess.getGlobalAppContext()

    /**
     * Shows [fragment] in [containerId] under [tagName]. With [animate] the change uses the standard open
     * transition; with [addToBackStack] back returns to the previous fragment. A manager whose state is already
     * saved still takes the change (it may be lost if the activity is recreated).
     */
    @JvmStatic
    fun replaceFragment(
        fragmentManager: FragmentManager,
        containerId: Int,
        fragment: Fragment,
        tagName: String?,
        animate: Boolean,
        addToBackStack: Boolean,
    ) {
        val transaction = fragmentManager.beginTransaction()
        if (animate) transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
        transaction.replace(containerId, fragment, tagName)
        if (addToBackStack) transaction.addToBackStack(tagName)
        if (fragmentManager.isStateSaved) transaction.commitAllowingStateLoss() else transaction.commit()
    }

    /** Shows the spinner over [context] until [AppUtils2.dismissProgressDialog]. */
    @JvmStatic
    fun showProgressDialog(context: Context?) {
        context ?: return
        AppUtils2.showProgressDialog(context)
    }

    /** The label whose string resource is named [key] (e.g. "ML_ABN"), or [key] itself when there is none. */
    @JvmStatic
    fun getLocalizedControlText(key: String?): String {
        if (key.isNullOrEmpty()) return ""
        val ctx = context
        val id = ctx.resources.getIdentifier(key, "string", ctx.packageName)
        return if (id != 0) ResourceStrings.getString(id) else key
    }

    /**
     * The download URL of an attachment: [fileName] stored by [module] ("Notification", "Registration")
     * under the server's [storedName], on the file site the app keeps hidden (Base.site1). This build
     * has no such site (the stand-in throws), so there is no URL: null.
     */
    @JvmStatic
    fun buildSecureUrl(fileName: String?, module: String?, storedName: String?): String? = try {
        val site = app.network.response.Base.site1(module)
        android.net.Uri.parse(site).buildUpon()
            .appendPath(fileName.orEmpty())
            .appendQueryParameter("name", storedName.orEmpty())
            .build()
            .toString()
    } catch (absent: UnsupportedOperationException) {
        android.util.Log.w("AppUtils", "no attachment site in this build: ${absent.message}")
        null
    }

    /** The parameters every registration request carries: language code, device type and OS. */
    @JvmStatic
    fun buildDefaultRequestParams(): HashMap<String, Any?> = hashMapOf(
        "LanguageCode" to AppUtils2.getLanguageCode(),
        "deviceType" to "MobileApp",
        "OperatingSystem" to "Android",
    )

    /** Underlines the text of [view]. */
    @JvmStatic
    fun underlineText(view: TextView?) {
        view ?: return
        view.paintFlags = view.paintFlags or Paint.UNDERLINE_TEXT_FLAG
    }

    /** Makes [view] look like a link: underlined, in the theme's accent colour, clickable. */
    @JvmStatic
    fun styleAsLink(view: TextView?) {
        view ?: return
        underlineText(view)
        val accent = getAttrColor(view.context, android.R.attr.colorAccent)
        if (accent != 0) view.setTextColor(accent)
        view.isClickable = true
    }

    /** The pattern dates are shown and typed in. */
    @JvmStatic
    fun getDateFormatPattern(): String = DATE_PATTERN

    /** The colour the theme of [context] gives attribute [attr]; 0 when it gives none. */
    @JvmStatic
    fun getAttrColor(context: Context, @AttrRes attr: Int): Int {
        val value = TypedValue()
        if (!context.theme.resolveAttribute(attr, value, true)) return 0
        return if (value.resourceId != 0) ContextCompat.getColor(context, value.resourceId) else value.data
    }

    /** The theme's primary text colour. */
    @JvmStatic
    fun getTextColor(context: Context): Int = getAttrColor(context, android.R.attr.textColorPrimary)

    /** The theme's screen background colour (its uiBackgroundColor attribute when it has one); white otherwise. */
    @JvmStatic
    fun getUiBackgroundColor(context: Context): Int {
        val attr = context.resources.getIdentifier("uiBackgroundColor", "attr", context.packageName)
        val value = TypedValue()
        for (a in intArrayOf(attr, android.R.attr.colorBackground)) {
            if (a != 0 && context.theme.resolveAttribute(a, value, true) &&
                value.type >= TypedValue.TYPE_FIRST_COLOR_INT && value.type <= TypedValue.TYPE_LAST_COLOR_INT
            ) {
                return value.data
            }
        }
        return Color.WHITE
    }

    /** [value] with everything but digits and the decimal point removed ("CR 1,234.50" -> "1234.50"). */
    @JvmStatic
    fun stripNonNumeric(value: String?): String = value?.filter { it.isDigit() || it == '.' } ?: ""

    /** The colour of colour resource [id]. */
    @JvmStatic
    fun resolveColor(@ColorRes id: Int): Int = ContextCompat.getColor(context, id)

    /** Shows [message] in a short toast. */
    @JvmStatic
    fun showToast(context: Context?, message: String?) {
        context ?: return
        if (message.isNullOrEmpty()) return
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }

    /** Shows [message] in a long toast in the middle of the screen. */
    @JvmStatic
    fun showLongToastInCenter(context: Context?, message: String?) {
        context ?: return
        if (message.isNullOrEmpty()) return
        val toast = Toast.makeText(context, message, Toast.LENGTH_LONG)
        toast.setGravity(Gravity.CENTER, 0, 0)
        toast.show()
    }

    /**
     * Shows [message] in a snack bar at the bottom of [activity] for [duration]. With [actionText] it has a
     * button that closes it and then runs [onAction].
     */
    @JvmStatic
    @JvmOverloads
    fun showSnackBarOnActivity(
        activity: Activity?,
        message: String?,
        duration: Int = Snackbar.LENGTH_LONG,
        actionText: String? = null,
        onAction: (() -> Unit)? = null,
    ): Snackbar? {
        activity ?: return null
        if (activity.isFinishing || activity.isDestroyed) return null
        val root: View = activity.findViewById(android.R.id.content) ?: return null
        val bar = Snackbar.make(root, message ?: "", duration)
        if (!actionText.isNullOrEmpty()) {
            bar.setAction(actionText) {
                bar.dismiss()
                onAction?.invoke()
            }
        }
        bar.show()
        return bar
    }

    /** Shows a failed call's [message] in a snack bar that stays until the user closes it with OK. */
    @JvmStatic
    fun showSnackBarOnActivityCallError(activity: Activity?, message: String?): Snackbar? =
        showSnackBarOnActivity(activity, message, Snackbar.LENGTH_INDEFINITE, "OK")

    /** Server text made ready for Html.fromHtml: line breaks become <br>; null becomes "". */
    @JvmStatic
    fun prepareHtml(text: String?): String =
        (text ?: "").replace("\r\n", "<br>").replace("\n", "<br>")

    /**
     * [value] as typed into a masked field, with the mask's characters taken out: only its letters and digits
     * ("(987) 654-3210" -> "9876543210"); the field checks then read the plain number.
     */
    @JvmStatic
    fun maskSensitiveText(value: String?): String = value?.filter { it.isLetterOrDigit() } ?: ""

    /** [value] with all but its last four characters replaced by "*" ("9876543210" -> "******3210"). */
    private fun hideAllButLastFour(value: String?): String {
        val text = value ?: return ""
        if (text.length <= 4) return text
        return "*".repeat(text.length - 4) + text.takeLast(4)
    }

    /** The number in [value] with [decimals] decimals and grouping (2, "1234.5" -> "1,234.50"); 0 when it is none. */
    @JvmStatic
    fun formatNumber(decimals: Int, value: String?): String {
        val number = value?.trim()?.replace(",", "")?.toDoubleOrNull() ?: 0.0
        return numberFormat(decimals).format(number)
    }

    /** A count for display: 950 -> "950", 1200 -> "1.2K", 3400000 -> "3.4M". */
    @JvmStatic
    fun formatCount(count: Number?): String {
        val n = count?.toLong() ?: 0L
        val format = DecimalFormat("0.#", DecimalFormatSymbols(Locale.US))
        return when {
            n >= 1_000_000 -> format.format(n / 1_000_000.0) + "M"
            n >= 1_000 -> format.format(n / 1_000.0) + "K"
            else -> n.toString()
        }
    }

    /** A count given as text for display (see the Number form); text that is no number is shown as is. */
    @JvmStatic
    fun formatCount(count: String?): String = count?.trim()?.toLongOrNull()?.let { formatCount(it) } ?: (count ?: "")

    /** An amount as an amount field takes it: the number with two decimals, no currency or grouping ("1234.5" -> "1234.50"). */
    @JvmStatic
    fun formatAmount(amount: String?): String = formatNumber(2, amount).replace(",", "")

    /** True when the device shows times in 24-hour form. */
    @JvmStatic
    fun is24HourFormat(): Boolean = DateFormat.is24HourFormat(context)

    /** [fullText] with its part [boldPart] in bold (nothing bold when it is empty or absent). */
    @JvmStatic
    fun highlightText(fullText: String?, boldPart: String?): SpannableString {
        val span = SpannableString(fullText ?: "")
        if (!boldPart.isNullOrEmpty()) {
            val start = span.indexOf(boldPart)
            if (start >= 0) {
                span.setSpan(StyleSpan(Typeface.BOLD), start, start + boldPart.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
        return span
    }

    /** Integer resource [id] as a Float (used for text sizes). */
    @JvmStatic
    fun getIntegerValue(@IntegerRes id: Int): Float = context.resources.getInteger(id).toFloat()

    /** Integer resource [id]. */
    @JvmStatic
    fun getIntegerResource(@IntegerRes id: Int): Int = context.resources.getInteger(id)

    /** Dimension resource [id] in pixels. */
    @JvmStatic
    fun getDimension(@DimenRes id: Int): Float = context.resources.getDimension(id)

    /** [text] read with [pattern] (the app's date pattern when null or empty); null when it is no such date. */
    @JvmStatic
    fun parseDate(text: String?, pattern: String?): Date? {
        if (text.isNullOrBlank()) return null
        val format = SimpleDateFormat(if (pattern.isNullOrEmpty()) DATE_PATTERN else pattern, Locale.ENGLISH)
        format.isLenient = false
        return try {
            format.parse(text.trim())
        } catch (e: java.text.ParseException) {
            null
        }
    }

    /** True when the app shows in night mode. */
    @JvmStatic
    fun isDarkMode(): Boolean =
        context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES

    /** [value] as JSON. */
    @JvmStatic
    fun toJson(value: Any?): String = Gson().toJson(value)

    /** A new random id: a UUID's 32 hex digits, so that it serves as the key the payment requests read as hex (ENC_KEY). */
    @JvmStatic
    fun generateRandomId(): String = UUID.randomUUID().toString().replace("-", "")

    /** The great-circle distance in kilometres between two points given in degrees. */
    @JvmStatic
    fun calculateDistance(lat1: Double, lon1: Double, lat2: Double, lon2: Double): Double {
        if (lat1 == lat2 && lon1 == lon2) return 0.0
        val theta = lon1 - lon2
        var dist = sin(Math.toRadians(lat1)) * sin(Math.toRadians(lat2)) +
            cos(Math.toRadians(lat1)) * cos(Math.toRadians(lat2)) * cos(Math.toRadians(theta))
        dist = Math.toDegrees(acos(dist.coerceIn(-1.0, 1.0)))
        // Degrees to statute miles, then to kilometres.
        return dist * 60 * 1.1515 * 1.609344
    }

    /** The message shown when the field labelled by [resId] is left empty. */
    @JvmStatic
    fun getRequiredMessage(@StringRes resId: Int): String = ResourceStrings.getString(resId) + " is required"

    /** "Version " and the app's version name. */
    @JvmStatic
    fun getVersionText(): String {
        val ctx = context
        val name = try {
            ctx.packageManager.getPackageInfo(ctx.packageName, 0).versionName
        } catch (e: Exception) {
            null
        }
        return "Version " + (name ?: "")
    }

    /** The Android version the device runs (e.g. "14"). */
    @JvmStatic
    fun getOsVersion(): String = Build.VERSION.RELEASE ?: ""

    /** The text of raw resource [id]. */
    @JvmStatic
    fun readRawResource(@RawRes id: Int): String =
        context.resources.openRawResource(id).bufferedReader(Charsets.UTF_8).use { it.readText() }

    /** A phone field's saved answer (a JSON object, see [app.form.PhoneFieldData]); an answer that is no JSON object gives empty parts. */
    @JvmStatic
    fun parsePhoneRegistrationData(field: app.form.ServiceField): app.form.PhoneFieldData =
        app.form.PhoneFieldData(runCatching { org.json.JSONObject(field.getSavedResponse().value) }.getOrNull())

    /** The rules a form field's answer must meet: a required field may not be left empty. */
    @JvmStatic
    fun getValidators(field: app.form.ServiceField): List<InputValidator> =
        if (field.guestUserObserver?.isRequired() == true)
            listOf(validators.LengthValidation(1, Int.MAX_VALUE, "Please enter ${field.displayText}."))
        else listOf()

    /** Moves focus, and the screen reader's focus, to [view]. */
    @JvmStatic
    fun requestAccessibilityFocus(view: View?) {
        view ?: return
        view.requestFocus()
        view.performAccessibilityAction(AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS, null)
        view.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
    }

    /** The copyright line under the legal links: "© <this year> <app name>". */
    @JvmStatic
    fun legalFooterText(): String =
        "\u00A9 " + java.util.Calendar.getInstance().get(java.util.Calendar.YEAR) + " " +
            context.applicationInfo.loadLabel(context.packageManager)

    // ── The user, the account and what they may do ───────────────────────────

    /**
     * Whether the user may use the part of the app named by [right] (e.g. "Billing.AutoPay.Access",
     * "MyAccount.PaymentInformation.AddPaymentButton.EditOnly"). The account's owner (and anyone not signed in
     * as a guest) may use everything; a guest (role other than the owner's) may look ("…Access", "…View") but
     * not change ("…EditOnly").
     */
    @JvmStatic
    fun hasRoleAccess(right: String?): Boolean {
        if (right.isNullOrEmpty()) return true
        if (!UserSession.isGuestUser()) return true
        return !right.endsWith(".EditOnly", ignoreCase = true)
    }

    /** The selected service address's type as a number (1 home, 2 business, 8 …); 0 when there is none. */
    @JvmStatic
    fun getServiceAddressType(): Int = AddressStore.getServiceAddress()?.addressType?.trim()?.toIntOrNull() ?: 0

    /** The selected account's account type as a number; 0 when there is none (e.g. before login). */
    @JvmStatic
    fun getAccountType(): Int = AddressStore.getServiceAddress()?.accountType?.trim()?.toIntOrNull() ?: 0

    /** Whether the user has more than one service address (account). */
    @JvmStatic
    fun hasMultipleAccounts(): Boolean = AddressStore.getAddressList().size > 1

    /** The signed-in user's mobile number with all but its last four digits hidden ("" when none). */
    @JvmStatic
    fun getMaskedMobileNumber(): String {
        val user = UserSession.getSessionData()
        val number = user.mobilePhone?.takeIf { it.isNotBlank() } ?: user.phone
        return hideAllButLastFour(number?.trim())
    }

    /**
     * Where a payment method is managed from: 2 for a business service address, 1 otherwise (the same split the
     * payment calls make with the address type).
     */
    @JvmStatic
    fun getPaymentSource(): Int = if (getServiceAddressType() == 2) 2 else 1

    /** Whether payment locations may be found from the device's location (feature "PaymentLocation.CurrentLocation"). */
    @JvmStatic
    fun isFeatureEnabled(): Boolean = FeatureFlags.isEnabled("PaymentLocation.CurrentLocation")

    /** Whether payment locations are searched by city (feature "PaymentLocation.SearchByCity"). */
    @JvmStatic
    fun isSearchByCityEnabled(): Boolean = FeatureFlags.isEnabled("PaymentLocation.SearchByCity")

    /** Whether the user's email serves as the username (feature "EmailAsUserName"). */
    @JvmStatic
    fun isEmailAsUsername(): Boolean = FeatureFlags.isEnabled("EmailAsUserName")

    /** Whether the push token is sent as the device id at login (feature "PushNotification"). */
    @JvmStatic
    fun isPushTokenEnabled(): Boolean = FeatureFlags.isEnabled("PushNotification")

    /** The address list to store from the addresses of a session response (the [ServiceAddress]es in [list]). */
    @JvmStatic
    fun mapFromSession(list: List<*>?): List<ServiceAddress> = list.orEmpty().filterIsInstance<ServiceAddress>()

    /** Asks whether to log out; yes forgets the session and restarts the app at its launcher (which leads to login). */
    @JvmStatic
    fun showLogoutDialog(activity: Activity?) {
        activity ?: return
        DialogHelper.showDialog(
            ResourceStrings.getString(R.string.ML_SideMenu_Logout_Message),
            activity,
            ResourceStrings.getString(R.string.Common_Message),
            positiveText = ResourceStrings.getString(R.string.ML_EFFICIENCY_Yes),
            positiveListener = View.OnClickListener { logout(activity, it) },
            negativeText = ResourceStrings.getString(R.string.ML_CustomerRegistration_rdb_Poolno),
        )
    }

    /** Adds the signed-in credentials (Basic) and the source type to a direct connection, as the app's requests send them. */
    @JvmStatic
    fun addAuthHeaders(connection: java.net.HttpURLConnection) {
        val auth = "${UserSession.getUserId()}:${UserSession.getAuthToken()}".toByteArray()
        connection.setRequestProperty("SourceType", "1")
        connection.setRequestProperty("Authorization", "Basic " + Base64.encodeToString(auth, Base64.NO_WRAP))
    }

    /**
     * Logs out: tells the server with the signed-in credentials (as the password screen's logout does), opens the
     * login screen in a new task (MultiActionClickListener's logout) and forgets the session.
     */
    @JvmStatic
    fun logout(activity: Activity, view: View) {
        val auth = "${UserSession.getUserId()}:${UserSession.getAuthToken()}".toByteArray()
        val headers = hashMapOf("SourceType" to "1", "Authorization" to "Basic " + Base64.encodeToString(auth, Base64.NO_WRAP))
        MultiActionClickListener(HashMap<String, String>(), headers, activity, 2).onClick(view)
        UserSession.clearSession()
    }

    // ── Validation ───────────────────────────────────────────────────────────

    /** The message shown when the field named [field] (e.g. "Phone") holds no valid value. */
    @JvmStatic
    fun getLocalizedError(field: String?): String =
        "Please enter a valid " + (field ?: "").trim().lowercase(Locale.ENGLISH) + "."

    /** The checks an email field runs: filled in, then a valid address. */
    @JvmStatic
    fun createEmailValidators(): ArrayList<InputValidator> = arrayListOf(
        MessageValidator(MessageValidator.REQUIRED, ResourceStrings.getString(R.string.ML_Enter_Email_Address)),
        EmailValidator(ResourceStrings.getString(R.string.ML_LoginSupport_Invalidtxtbx_Email_ID)),
    )

    // ── Clickable text ───────────────────────────────────────────────────────

    /**
     * Shows [fullText] in [view] with its part [clickableText] as a link (underlined, the theme's accent colour);
     * a tap on it calls [listener] with the view and that part. The whole text is the link when the part is absent.
     */
    @JvmStatic
    fun setClickableSpan(view: TextView?, fullText: String?, clickableText: String?, listener: SpanClickListener?) {
        val part = clickableText ?: ""
        applyClickableSpan(view ?: return, fullText, part) { listener?.onSpanClicked(view, part) }
    }

    /** Shows [fullText] in [view] with its part [clickableText] as a link calling [listener] (see [setClickableSpan]). */
    @JvmStatic
    fun setClickableText(view: TextView?, fullText: String?, clickableText: String?, listener: SpanClickListener?) =
        setClickableSpan(view, fullText, clickableText, listener)

    /**
     * Shows [fullText] in [view] with its part [clickableText] as a link (underlined, the theme's accent colour)
     * that runs [callback]. A text that spans [view] already keeps its links when another part is made one
     * (so two parts of one text can both be links); the whole text is the link when the part is absent.
     */
    @JvmStatic
    fun applyClickableSpan(view: TextView, fullText: String?, clickableText: String?, callback: () -> Unit) {
        val text = fullText ?: ""
        val current = view.text
        val span = if (current is Spannable && current.toString() == text) current else SpannableString(text)
        var start = if (clickableText.isNullOrEmpty()) -1 else text.indexOf(clickableText)
        var end = if (start >= 0) start + clickableText!!.length else -1
        if (start < 0) {
            start = 0
            end = text.length
        }
        val accent = getAttrColor(view.context, android.R.attr.colorAccent)
        span.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) = callback()
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                if (accent != 0) ds.color = accent
            }
        }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        view.setText(span, TextView.BufferType.SPANNABLE)
        view.movementMethod = LinkMovementMethod.getInstance()
        view.highlightColor = Color.TRANSPARENT
    }

    /** Shows the agreement [fullText] in [view] with the terms part [termsText] as a link running [onTermsClick]. */
    @JvmStatic
    fun setupTermsAndConditions(view: TextView, fullText: String?, termsText: String?, onTermsClick: () -> Unit) =
        applyClickableSpan(view, fullText, termsText, onTermsClick)

    /**
     * Asks the user to rate the app: opens the app's page in the store app (the web page when there is no store
     * app). The Play in-app review library is not available to this build, so the store page stands in for it.
     */
    @JvmStatic
    fun requestInAppReview(context: Context?) {
        context ?: return
        val id = context.packageName
        val market = Intent(Intent.ACTION_VIEW, android.net.Uri.parse("market://details?id=$id"))
        val web = Intent(Intent.ACTION_VIEW, android.net.Uri.parse("https://play.google.com/store/apps/details?id=$id"))
        for (intent in listOf(market, web)) {
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            try {
                context.startActivity(intent)
                return
            } catch (e: android.content.ActivityNotFoundException) {
                // No app for this address: try the next one.
            }
        }
    }

    /** Colours [view] (a password field's strength line) by whether [password] meets every password rule: green when it does, red while not. */
    @JvmStatic
    fun updatePasswordStrength(valid: Boolean, password: String, view: TextView?) {
        view?.setTextColor(AppUtils2.resolveColor(if (valid) R.color.dark_green_color else R.color.dark_red_color))
    }

    // ── Documents (bill PDFs, attachments) ───────────────────────────────────

    /**
     * Opens the saved PDF [file] in a viewer app the user picks (chooser titled [title]), shared through the
     * app's FileProvider with read permission. Says so in a toast when no app can show it.
     */
    @JvmStatic
    fun openPdfFile(context: Context?, file: File, title: String?) {
        context ?: return
        try {
            val uri = FileProvider.getUriForFile(context, FileProviderConfig.authority, file)
            val view = Intent(Intent.ACTION_VIEW)
                .setDataAndType(uri, "application/pdf")
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            val chooser = Intent.createChooser(view, title ?: "")
            if (context !is Activity) chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(chooser)
        } catch (e: Exception) {
            showToast(context, ResourceStrings.getString(R.string.ML_Something_Went_Wrong))
        }
    }

    /** Downloads the PDF at [url] (with [key] as its AUTH_TOKEN header) and opens it (see [downloadFileAsync]). */
    @JvmStatic
    fun openPdfFile(context: Context?, url: String?, title: String?, key: Any?) =
        downloadFileAsync(context, url, title, key)

    /**
     * Downloads the file at [url] in the background, sending [key] (the document key of the session) as the
     * AUTH_TOKEN header, keeps it in the app's cache under documents/, and opens it ([openPdfFile]). The progress
     * dialog shows meanwhile; a failed download is told in a toast.
     */
    @JvmStatic
    fun downloadFileAsync(context: Context?, url: String?, title: String?, key: Any?) =
        loadDocumentAsync(context, url, title, key, null)

    /** As [downloadFileAsync], saving the file as [documentName] (the address's file name when none). */
    @JvmStatic
    fun loadDocumentAsync(context: Context?, url: String?, title: String?, key: Any?, documentName: String?) {
        context ?: return
        if (url.isNullOrBlank()) {
            showToast(context, ResourceStrings.getString(R.string.ML_Something_Went_Wrong))
            return
        }
        showProgressDialog(context)
        val appContext = context.applicationContext
        val mainThread = Handler(Looper.getMainLooper())
        CoroutineScopeFactory.create(AppDispatchers.IO).launch {
            val file = try {
                downloadDocument(appContext, url, key?.toString(), documentName)
            } catch (e: Exception) {
                null
            }
            mainThread.post {
                AppUtils2.dismissProgressDialog()
                if (file != null) openPdfFile(context, file, title)
                else showToast(context, ResourceStrings.getString(R.string.ML_Something_Went_Wrong))
            }
        }
    }

    /** Fetches [url] into cache/documents/ and returns the file; null when the server does not answer with a file. */
    internal fun downloadDocument(context: Context, url: String, key: String?, documentName: String?): File? {
        val builder = Request.Builder().url(url)
        if (!key.isNullOrEmpty()) builder.header("AUTH_TOKEN", key)
        ServiceBuilder.newClientBuilder().build().newCall(builder.build()).execute().use { response ->
            val body = response.body
            if (!response.isSuccessful || body == null) return null
            var name = documentName?.trim()?.takeIf { it.isNotEmpty() }
                ?: url.substringBefore('?').substringAfterLast('/').takeIf { it.isNotEmpty() }
                ?: "document"
            name = name.replace(Regex("[\\\\/:*?\"<>|]"), "_")
            if (!name.contains('.')) name += ".pdf"
            val dir = File(context.cacheDir, "documents")
            dir.mkdirs()
            val file = File(dir, name)
            body.byteStream().use { input -> file.outputStream().use { input.copyTo(it) } }
            return file
        }
    }

    /** A grouping formatter with [decimals] decimals and a dot as decimal separator. */
    private fun numberFormat(decimals: Int): DecimalFormat {
        val pattern = "#,##0" + (if (decimals > 0) "." + "0".repeat(decimals) else "")
        return DecimalFormat(pattern, DecimalFormatSymbols(Locale.ENGLISH))
    }

    /** Where the portal serves its images, one folder per kind ("Efficiency", "EV", "Banners", "Weather"). */
    private const val IMAGE_BASE_URL = "https://api.utility.example/Portal/Images"

    /**
     * The URL of image [path] in [folder] of the portal's image store, with the user's [key] as
     * the token query; a [path] that is already a URL is kept as it is.
     */
    @JvmStatic
    fun buildImageUrl(path: String, folder: String, key: String?): String {
        if (path.startsWith("http://") || path.startsWith("https://")) return path
        val url = StringBuilder(IMAGE_BASE_URL).append('/').append(android.net.Uri.encode(folder))
            .append('/').append(android.net.Uri.encode(path.trimStart('/'), "/"))
        if (!key.isNullOrEmpty()) url.append("?token=").append(android.net.Uri.encode(key))
        return url.toString()
    }

    /**
     * Turns each weather day's icon name into the icon's URL (folder "Weather"), then hands the days
     * to [callback] on the main thread to draw the chart.
     */
    @JvmStatic
    fun resolveWeatherIcons(weatherData: List<*>, callback: hb.ResultCallback) {
        for (day in weatherData) {
            if (day is app.efficiency.NavigationTarget.WeatherDay && !day.iconUrl.isNullOrEmpty()) {
                day.iconUrl = buildImageUrl(day.iconUrl!! + if (day.iconUrl!!.contains('.')) "" else ".png", "Weather", null)
            }
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            callback.populateChart(weatherData)
        } else {
            Handler(Looper.getMainLooper()).post { callback.populateChart(weatherData) }
        }
    }
}
