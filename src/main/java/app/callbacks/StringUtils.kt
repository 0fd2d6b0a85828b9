package app.callbacks

import android.app.Activity
import android.content.Context
import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.UnderlineSpan
import android.util.Log
import android.util.TypedValue
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.LinearLayout
import android.widget.TextView
import localization.ResourceStrings
import com.google.android.material.tabs.TabLayout
import com.google.android.material.textfield.TextInputLayout
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

/** Text helpers for values that come from the server as strings, and small view helpers used beside them. */
object StringUtils {

    /** Whether [a] equals [b] (both null counts as equal), ignoring case when [ignoreCase] is set. */
    @JvmStatic
    fun equalsIgnoreCase(a: String?, b: String?, ignoreCase: Boolean): Boolean = a.equals(b, ignoreCase)

    /** Loads the stored server labels of the selected language (the splash calls it once new labels arrived). */
    @JvmStatic
    fun init() = ResourceStrings.fetchDataOfSelectedLanguage {}

    private const val TAG = "StringUtils"

    /** True when [value] is null, blank or the JSON null text "null". */
    @JvmStatic
    fun isEmptyValue(value: String?): Boolean = value == null || value.isBlank() || value.trim().equals("null", true)

    /** [value] with null and the JSON null text "null" turned into "". */
    @JvmStatic
    fun sanitize(value: String?): String = if (value == null || value.trim().equals("null", true)) "" else value

    /** Hides [view] (GONE). */
    @JvmStatic
    fun hide(view: View?) {
        view?.visibility = View.GONE
    }

    /** Shows [view] (VISIBLE). */
    @JvmStatic
    fun show(view: View?) {
        view?.visibility = View.VISIBLE
    }

    /** [value] trimmed, with null and "null" turned into "". */
    @JvmStatic
    fun normalize(value: String?): String = sanitize(value).trim()

    /** True when [value] holds at least one character. */
    @JvmStatic
    fun isNotEmpty(value: String?): Boolean = !value.isNullOrEmpty()

    /** Styles a chart tooltip's marker circle in the app's theme colour. */
    @JvmStatic
    fun applyDefaultCircle(circle: com.pelnelio.scm.application.widget.CircleView) {
        circle.setColor(android.graphics.Color.parseColor(ThemeUtils.getThemeColor()))
    }

    /** Styles a chart tooltip's marker circle in the rank colour. */
    @JvmStatic
    fun applyRankCircle(circle: com.pelnelio.scm.application.widget.CircleView) {
        circle.setColor(ThemeUtils.getColor(com.pelnelio.intellismart.dgvcl.R.color.solar_generation_color))
    }

    /** [value], or "" when null. */
    @JvmStatic
    fun nullToEmpty(value: String?): String = value ?: ""

    /** True when [value] is not null, not blank and not "null". */
    @JvmStatic
    fun hasValue(value: String?): Boolean = !isEmptyValue(value)

    /** "true", "1", "Y" and "yes" (any case, trimmed) count as true; anything else, null included, as false. */
    @JvmStatic
    fun isTrue(value: String?): Boolean {
        val v = value?.trim() ?: return false
        return v.equals("true", true) || v == "1" || v.equals("y", true) || v.equals("yes", true)
    }

    /** [value] as an Int, or [default] when it is null, blank or not a whole number. */
    @JvmStatic
    fun toIntOrDefault(default: Int, value: String?): Int = value?.trim()?.toIntOrNull() ?: default

    /** [value], or [default] when it is null. */
    @JvmStatic
    fun toIntOrDefault(default: Int, value: Int?): Int = value ?: default

    /** True when [value] is null or "". */
    @JvmStatic
    fun isEmpty(value: String?): Boolean = value.isNullOrEmpty()

    /** [value] as a Double, or [default] when it is null, blank or not a number. */
    @JvmStatic
    fun toDoubleOrDefault(value: String?, default: Double): Double = value?.trim()?.toDoubleOrNull() ?: default

    /** True when [value] has a character other than white space. */
    @JvmStatic
    fun hasText(value: String?): Boolean = !value.isNullOrBlank()

    /** [value] with [places] decimals, a dot as separator and no grouping (2, 3.456 -> "3.46"). */
    @JvmStatic
    fun formatDecimal(places: Int, value: Number): String = decimalFormat(places, false).format(value.toDouble())

    /** Hides the soft keyboard that [view]'s window shows; with [activity], the one of its focused view too. */
    @JvmStatic
    @JvmOverloads
    fun hideKeyboard(view: View?, activity: Activity? = null) {
        val context: Context = view?.context ?: activity ?: return
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager ?: return
        view?.let { imm.hideSoftInputFromWindow(it.windowToken, 0) }
        activity?.currentFocus?.let { imm.hideSoftInputFromWindow(it.windowToken, 0) }
    }

    /** Gives a row the theme's selectable (ripple) background and makes it clickable. */
    @JvmStatic
    fun applySelectableBackground(view: View?) {
        view ?: return
        val value = TypedValue()
        if (view.context.theme.resolveAttribute(android.R.attr.selectableItemBackground, value, true)) {
            view.setBackgroundResource(value.resourceId)
        }
        view.isClickable = true
        view.isFocusable = true
    }

    /** Shows the soft keyboard for the view that has focus in [activity]. */
    @JvmStatic
    fun showKeyboard(activity: Activity?) {
        activity ?: return
        val target = activity.currentFocus ?: activity.window?.decorView ?: return
        showKeyboard(activity, target)
    }

    /** Shows the soft keyboard for [view], focusing it first. */
    @JvmStatic
    fun showKeyboard(view: View?) {
        view ?: return
        showKeyboard(view.context, view)
    }

    /** Shows the soft keyboard for [view], focusing it first. */
    @JvmStatic
    fun showKeyboard(context: Context?, view: View?) {
        context ?: return
        view ?: return
        view.requestFocus()
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager ?: return
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }

    /** Readies a detail field row: shown, enabled and reachable by accessibility focus. */
    @JvmStatic
    fun setupField(view: View?) {
        view ?: return
        view.visibility = View.VISIBLE
        view.isEnabled = true
        view.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_YES
    }

    /** Writes [message] to the debug log. */
    @JvmStatic
    fun logDebug(message: String?) {
        Log.d(TAG, message ?: "null")
    }

    /** The number in [value] with [places] decimals and grouping (2, "1234.5" -> "1,234.50"); [value] itself when it is no number. */
    @JvmStatic
    fun formatDecimals(places: Int, value: String?): String {
        val number = value?.trim()?.replace(",", "")?.toDoubleOrNull() ?: return value ?: ""
        return decimalFormat(places, true).format(number)
    }

    /** [value] as a Long, or 0 when it is not a whole number. */
    @JvmStatic
    fun parseLong(value: String?): Long = value?.trim()?.toLongOrNull() ?: 0L

    /** True when [value] is null or holds only white space. */
    @JvmStatic
    fun isBlank(value: String?): Boolean = value.isNullOrBlank()

    /** Each word of [value] with its first letter upper case and the rest lower case. */
    @JvmStatic
    fun toTitleCase(value: String?): String {
        val text = value ?: return ""
        val out = StringBuilder(text.length)
        var startOfWord = true
        for (c in text) {
            out.append(if (startOfWord) c.titlecaseChar() else c.lowercaseChar())
            startOfWord = c.isWhitespace()
        }
        return out.toString()
    }

    /** Shows [view] only while it has text to show. */
    @JvmStatic
    fun refreshVisibility(view: TextView?) {
        view ?: return
        view.visibility = if (view.text.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    /** An account or card number with all but its last four characters masked ("123456789" -> "XXXXX6789"). */
    @JvmStatic
    fun mask(value: String?): String {
        val text = value?.trim() ?: return ""
        if (text.length <= 4) return text
        return "X".repeat(text.length - 4) + text.takeLast(4)
    }

    /** A phone number of ten digits as (XXX) XXX-XXXX; any other number as its digits. */
    @JvmStatic
    fun formatPhone(value: String?): String {
        val digits = value?.filter { it.isDigit() } ?: return ""
        return if (digits.length == 10) {
            "(" + digits.substring(0, 3) + ") " + digits.substring(3, 6) + "-" + digits.substring(6)
        } else {
            digits
        }
    }

    /** [value] with [decimals] decimals and grouping, after the app's currency symbol. */
    @JvmStatic
    fun formatCurrency(decimals: Int, value: Double): String = AppUtils.currencyFormat + decimalFormat(decimals, true).format(value)

    /** Lets the user type into the field [layout] (a TextInputLayout or other view) again. */
    @JvmStatic
    fun enableLayout(layout: View?) {
        layout ?: return
        layout.isEnabled = true
        (layout as? TextInputLayout)?.editText?.isEnabled = true
        layout.alpha = 1f
    }

    /** Stops the user typing into the field [layout] (a TextInputLayout or other view) and dims it. */
    @JvmStatic
    fun disableLayout(layout: View?) {
        layout ?: return
        layout.isEnabled = false
        (layout as? TextInputLayout)?.editText?.isEnabled = false
        layout.alpha = 0.5f
    }

    /** Styles a plain list row: no click feedback, read as one item by accessibility. */
    @JvmStatic
    fun applyItemStyle(view: View?) {
        view ?: return
        view.isClickable = false
        view.background = null
        view.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_YES
    }

    /** [value] underlined. */
    @JvmStatic
    fun underline(value: String?): SpannableString {
        val span = SpannableString(value ?: "")
        span.setSpan(UnderlineSpan(), 0, span.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return span
    }

    /** [value] as a Float, or 0 when it is no number. */
    @JvmStatic
    fun toFloatValue(value: String?): Float = value?.trim()?.toFloatOrNull() ?: 0f

    /** Lays out a tab row: tabs fill the width when few, scroll when more than three; shown only with two or more tabs. */
    @JvmStatic
    fun setupTabLayout(tabs: TabLayout?) {
        tabs ?: return
        applyTabStyle(tabs)
        tabs.visibility = if (tabs.tabCount > 1) View.VISIBLE else View.GONE
    }

    /** [value] as a Double; throws NumberFormatException when it is no number. */
    @JvmStatic
    fun requireNumeric(value: String?): Double =
        value?.trim()?.toDoubleOrNull() ?: throw NumberFormatException("not a number: $value")

    /** [value], or 0.0 when null. */
    @JvmStatic
    fun orZero(value: Double?): Double = value ?: 0.0

    /** True when [value] is a colour as #RRGGBB or #AARRGGBB. */
    @JvmStatic
    fun isColorString(value: String?): Boolean =
        value != null && Regex("#([0-9a-fA-F]{6}|[0-9a-fA-F]{8})").matches(value.trim())

    /** The user type code sent with analytics: the role id when it is a number, else "0". */
    @JvmStatic
    fun getUserType(roleId: String?): String = roleId?.trim()?.toIntOrNull()?.toString() ?: "0"

    /** A URL with surrounding blanks removed and inner spaces encoded; "" for null. */
    @JvmStatic
    fun formatUrl(value: String?): String = sanitize(value).trim().replace(" ", "%20")

    /** A card type for display: "VISA" and "visa" become "Visa". */
    @JvmStatic
    fun formatCardType(value: String?): String = toTitleCase(normalize(value))

    /** The number in [value] with [places] decimals and grouping; "0.00" (for two places) when it is no number. */
    @JvmStatic
    fun formatAmount(places: Int, value: String?): String {
        val number = value?.trim()?.replace(",", "")?.toDoubleOrNull() ?: 0.0
        return decimalFormat(places, true).format(number)
    }

    /** Lays out the password hint rows one under another, hidden until a password is typed. */
    @JvmStatic
    fun configureView(container: LinearLayout?) {
        container ?: return
        container.orientation = LinearLayout.VERTICAL
        container.visibility = View.GONE
    }

    /** Gives a text row the theme's primary text colour and selectable background. */
    @JvmStatic
    fun applyTheme(view: View?) {
        view ?: return
        applySelectableBackground(view)
        if (view is TextView) {
            val value = TypedValue()
            if (view.context.theme.resolveAttribute(android.R.attr.textColorPrimary, value, true) && value.resourceId != 0) {
                view.setTextColor(view.context.getColorStateList(value.resourceId))
            }
        }
    }

    /** Tab row style: tabs fill the width when there are up to three, else they scroll. */
    @JvmStatic
    fun applyTabStyle(tabs: TabLayout?) {
        tabs ?: return
        if (tabs.tabCount > 3) {
            tabs.tabMode = TabLayout.MODE_SCROLLABLE
        } else {
            tabs.tabMode = TabLayout.MODE_FIXED
            tabs.tabGravity = TabLayout.GRAVITY_FILL
        }
        for (i in 0 until tabs.tabCount) {
            tabs.getTabAt(i)?.view?.let { tab ->
                for (j in 0 until tab.childCount) {
                    (tab.getChildAt(j) as? TextView)?.setTypeface(null, Typeface.BOLD)
                }
            }
        }
    }

    /** A US-style formatter: [places] decimals, dot separator, comma grouping when [grouping]. */
    private fun decimalFormat(places: Int, grouping: Boolean): DecimalFormat {
        val pattern = (if (grouping) "#,##0" else "0") + (if (places > 0) "." + "0".repeat(places) else "")
        return DecimalFormat(pattern, DecimalFormatSymbols(Locale.US))
    }

    /** [text] with every [oldValue] replaced by [newValue] (letter case ignored when [ignoreCase]). */
    @JvmStatic
    fun replaceText(text: String?, oldValue: String, newValue: String, ignoreCase: Boolean): String =
        text.orEmpty().replace(oldValue, newValue, ignoreCase)
}
