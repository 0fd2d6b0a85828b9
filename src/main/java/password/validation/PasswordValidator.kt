/*
 * Checks password text against rules that are switched on twice: by constructor flags and by keys
 * in the "Password" config section. createIndicators builds one HintItem per rule enabled in
 * config, each marked met or not for the current text, for display by HintAdapter with viewType 0.
 * isValid runs the same checks but counts a rule only when both its flag and its config key are
 * true. Construction also builds a lookahead pattern from the flags and the Min_Length and
 * Max_Length settings and compiles it.
 */
package password.validation

import com.pelnelio.intellismart.dgvcl.R
import app.core.ParcelReader
import java.util.Locale
import java.util.regex.Pattern
import localization.ResourceStrings
import app.callbacks.StringUtils

/**
 * Every rule defaults to on; init copies each argument into the property of the same name.
 */
class PasswordValidator(lengthRule: Boolean = true, lowercaseRequired: Boolean = true, digitRequired: Boolean = true, specialRequired: Boolean = true, uppercaseRequired: Boolean = true) {

    /**
     * Rebuilt on every read from the flags. Example: only digit and uppercase required and
     * lengthRule false gives "(?=.*\d)(?=.*[A-Z])(?!.*\s)".
     */
    private val patternString: String
        get() {
            val sb = StringBuffer("")

            if (digitRequired) {
                sb.append("(?=.*\\d)")
            }
            if (lowercaseRequired) {
                sb.append("(?=.*[a-z])")
            }
            if (uppercaseRequired) {
                sb.append("(?=.*[A-Z])")
            }
            if (specialRequired) {
                sb.append("(?=.*[.-{}#?!*\$\\_%@^])")
            }
            if (lengthRule) {
                // A configured 0 falls back to 8, the same as the default passed to
                // toIntOrDefault.
                var minLength = StringUtils.toIntOrDefault(8, ParcelReader.readConfig("Password", "Min_Length"))
                if (minLength == 0) {
                    minLength = 8
                }
                var maxLength = StringUtils.toIntOrDefault(32, ParcelReader.readConfig("Password", "Max_Length"))
                if (maxLength == 0) {
                    maxLength = 32
                }
                // Locale.ENGLISH keeps the numbers in ASCII digits; the defaults give ".{8,32}".
                val length = java.lang.String.format(Locale.ENGLISH, ".{%d,%d}", *arrayOf<Any>(minLength, maxLength))
                sb.append(length)
            }
            // A negative lookahead that rejects whitespace anywhere in the text.
            sb.append("(?!.*\\s)")
            return sb.toString()
        }


    val digitRequired: Boolean
    val lowercaseRequired: Boolean
    val uppercaseRequired: Boolean
    val specialRequired: Boolean
    val lengthRule: Boolean

    init {
        this.digitRequired = digitRequired
        this.lowercaseRequired = lowercaseRequired
        this.uppercaseRequired = uppercaseRequired
        this.specialRequired = specialRequired
        this.lengthRule = lengthRule
        // The compiled pattern is not kept; compiling only checks the expression.
        Pattern.compile(patternString)
    }


    companion object {
        @JvmStatic
        fun createIndicators(inputText: String): ArrayList<HintItem> {
            val list = ArrayList<HintItem>()
            val prefix = ResourceStrings.getString(R.string.ML_PasswordIndctr_Atleast) + " "
            if (StringUtils.isTrue(ParcelReader.readConfig("Password", "Alphabet"))) {
                list.add(HintItem(prefix + ResourceStrings.getString(R.string.ML_PasswordIndctr_Letter), Pattern.compile(".*[a-z]+.*").matcher(inputText).matches()))
            }
            if (StringUtils.isTrue(ParcelReader.readConfig("Password", "Uppercase"))) {
                list.add(HintItem(prefix + ResourceStrings.getString(R.string.ML_PasswordIndctr_CapsLetter), Pattern.compile(".*[A-Z]+.*").matcher(inputText).matches()))
            }
            if (StringUtils.isTrue(ParcelReader.readConfig("Password", "Number"))) {
                list.add(HintItem(prefix + ResourceStrings.getString(R.string.ML_PasswordIndctr_Number), Pattern.compile(".*[0-9]+.*").matcher(inputText).matches()))
            }
            if (StringUtils.isTrue(ParcelReader.readConfig("Password", "Special_Character"))) {
                list.add(HintItem(prefix + ResourceStrings.getString(R.string.ML_PasswordIndctr_SpclChar), Pattern.compile(".*[@#\$%*!_-]+.*").matcher(inputText).matches()))
            }
            if (StringUtils.isTrue(ParcelReader.readConfig("Password", "8-32_Characters"))) {
                // Met at 8 or more characters, whatever Min_Length or Max_Length say.
                list.add(HintItem(prefix + ResourceStrings.getString(R.string.ML_PasswordIndctr_MinChar), inputText.length > 0 && inputText.length >= 8))
            }
            return list
        }
    }

    fun isValid(inputText: String?): Boolean {
        // A rule that is off, by flag or by config, counts as passed; a null input fails every
        // rule that is on. Example: all flags on, only "Number" true in config, input "abc" gives
        // shouldAddDigit false, so isValid returns false.
        val lengthRuleValid = if (lengthRule && StringUtils.isTrue(ParcelReader.readConfig("Password", "8-32_Characters"))) inputText != null && inputText.length > 0 && inputText.length >= 8 else true


        val shouldAddDigit = if (digitRequired && StringUtils.isTrue(ParcelReader.readConfig("Password", "Number"))) inputText != null && Pattern.compile(".*[0-9]+.*").matcher(inputText).matches() else true
        val shouldAddLowercase = if (lowercaseRequired && StringUtils.isTrue(ParcelReader.readConfig("Password", "Alphabet"))) inputText != null && Pattern.compile(".*[a-z]+.*").matcher(inputText).matches() else true
        val shouldAddUppercase = if (uppercaseRequired && StringUtils.isTrue(ParcelReader.readConfig("Password", "Uppercase"))) inputText != null && Pattern.compile(".*[A-Z]+.*").matcher(inputText).matches() else true
        val shouldAddSpecial = if (specialRequired && StringUtils.isTrue(ParcelReader.readConfig("Password", "Special_Character"))) inputText != null && Pattern.compile(".*[@#\$%*!_-]+.*").matcher(inputText).matches() else true

        // Every rule must pass; the compiled patternString plays no part in this result.
        return shouldAddDigit && shouldAddLowercase && shouldAddUppercase && shouldAddSpecial && lengthRuleValid
    }

}
