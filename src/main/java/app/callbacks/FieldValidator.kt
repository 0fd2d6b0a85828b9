/*
 * Checks one text field, with the rule picked by type: password strength from configured flags,
 * phone prefixes, restricted characters, inequality with the signed-in account number, or a date
 * no earlier than a cached date. The one-argument constructor keeps only type and supplies a fixed
 * customer-number message, whatever rule that type selects.
 */
package app.callbacks

import app.address.AddressParser
import app.core.ParcelReader
import password.validation.PasswordValidator
import app.validation.InputValidator
import com.braintreepayments.api.k_2

class FieldValidator(message: String, val type: Int) : InputValidator(message) {

    constructor(type: Int) : this("Please enter a valid 6 to 9 digit Customer Number.", type)

    override fun isValid(value: String): Boolean {
        when (type) {
            0->{
                // The flags are read from config on every call, so changed settings apply without
                // a new validator.
                val passwordValidator = PasswordValidator(
                    StringUtils.isTrue(
                        ParcelReader.readConfig(
                            "Password",
                            "8-32_Characters"
                        )
                    ),
                    StringUtils.isTrue(ParcelReader.readConfig("Password", "Alphabet")),
                    StringUtils.isTrue(ParcelReader.readConfig("Password", "Number")),
                    StringUtils.isTrue(
                        ParcelReader.readConfig(
                            "Password",
                            "Special_Character"
                        )
                    ),
                    StringUtils.isTrue(ParcelReader.readConfig("Password", "Uppercase")),
                )
                return passwordValidator.isValid(value)
            }
            // Empty text passes; otherwise the first three masked digits must parse to at least
            // 100, so "012…" gives 12 and fails, while fewer than three characters pass.
            1->{
                if (value.hasText()) {
                    val maskedPhone = AppUtils.maskSensitiveText(value.digitsOnly())
                    if (maskedPhone.length >= 3) {
                        val initials = maskedPhone.substring(0, 3)
                        val prefix = StringUtils.toIntOrDefault(0, initials)
                        return prefix >= 100
                    }
                }
                return true
            }
            // Types 2 to 5 share the same restricted-character check.
            2->{
                return !ParcelReader.hasRestrictedChars(value)
            }
            3->{
                return !ParcelReader.hasRestrictedChars(value)
            }
            4->{
                return !ParcelReader.hasRestrictedChars(value)
            }
            5->{
                return !ParcelReader.hasRestrictedChars(value)
            }
            6->{
                // Valid only when the text differs, case-sensitively, from the digits of the
                // signed-in account number.
                val nonMaskedValue = UserSession.loginResponse?.accountNumber.digitsOnly()
                return !nonMaskedValue.equals(value, ignoreCase = false)
            }
            7->{
                val phone2 = AppUtils.maskSensitiveText(value)
                if (phone2.equals("", true)) return false
                val validValue = phone2.trim().toString()
                var result1 = 0
                // The prefix is read only when there are more than three characters, so a
                // three-character value keeps result1 at 0 and fails.
                if (!validValue.equals(
                        "",
                        true
                    ) && validValue.length > 3
                ) {
                    val preFixValue = validValue.substring(0, 3)
                    result1 = preFixValue.toIntOrNull() ?: 0
                }

                for (element in validValue) {
                    if (!element.isDigit()) {
                        return false
                    }
                }
                // Every character must be a digit and the prefix must exceed 1: "001…" fails and
                // "002…" passes.
                return result1 > 1
            }
            // The same rule as type 1, with the prefix also logged.
            8->{
                if (value.hasText()) {
                    val maskedPhone = AppUtils.maskSensitiveText(value.digitsOnly())
                    if (maskedPhone.length >= 3) {
                        val initials = maskedPhone.substring(0, 3)
                        k_2.j("PhoneInitials", initials)
                        val prefix = StringUtils.toIntOrDefault(0, initials)
                        return prefix >= 100
                    }
                }
                return true
            }
            else->{
                // Date rule: empty text passes only when a cached date exists; with no cached date
                // every value passes; otherwise the parsed date must be equal to or after the
                // cached one.
                if (value.isEmpty() && AddressParser.cachedDate != null) return true

                val selectedDate = DateFormatter.parseDateOrNow(value, AppUtils.getDateFormatPattern())

                if (AddressParser.cachedDate != null) {
                    val t1 = AddressParser.cachedDate!!.time
                    val t2 = selectedDate.time
                    if (t1 < t2 || t1 == t2)
                        return true
                } else {
                    return true
                }

                return false
            }
        }
    }
}
