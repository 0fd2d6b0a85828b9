/*
 * Fills ParcelReader.validations with Password settings through serverRules() and checks
 * PasswordValidator's isValid and createIndicators against them. The list is shared, so each test
 * sets its own rules first. clearRules() empties the list afterwards so one test's settings cannot
 * reach the next.
 */
package password.validation

import app.core.ParcelReader
import com.pelnelio.scm.application.data.database.entities.MobileValidationData
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The password rules that the server's Password settings switch on, as change-password and registration check them. */
@RunWith(RobolectricTestRunner::class)
class PasswordValidatorTest {

    private fun serverRules(vararg settings: Pair<String, String>) {
        ParcelReader.validations.clear()
        // Each pair becomes one setting, with its first value as the name and its second as the
        // value; for example, Min_Length with 8.
        settings.forEach { ParcelReader.validations.add(MobileValidationData("Password", it.first, it.second)) }
    }

    @After
    fun clearRules() = ParcelReader.validations.clear()

    @Test
    fun everyRuleOnRejectsTextMissingAnyClassAndHintsShowWhatIsMet() {
        serverRules("Alphabet" to "true", "Uppercase" to "1", "Number" to "true",
            "Special_Character" to "true", "8-32_Characters" to "true", "Min_Length" to "8", "Max_Length" to "32")
        val validator = PasswordValidator()
        assertTrue(validator.isValid("Secret#2024"))
        assertFalse("too short", validator.isValid("Se#2"))
        assertFalse("no upper case", validator.isValid("secret#2024"))
        assertFalse("no lower case", validator.isValid("SECRET#2024"))
        assertFalse("no digit", validator.isValid("Secret#abcd"))
        assertFalse("no special character", validator.isValid("Secret2024"))

        // For ab1 the lowercase and number hints are met, while uppercase, special character and
        // length are not, giving true, false, true, false, false.
        val hints = PasswordValidator.createIndicators("ab1")
        assertEquals(listOf("At least one lowercase letter", "At least one uppercase letter", "At least one number",
            "At least one special character", "At least 8 characters"), hints.map { it.label })
        assertEquals(listOf(true, false, true, false, false), hints.map { it.isMet })
    }

    @Test
    fun aRuleAppliesOnlyWhenServerSettingAndValidatorFlagAgree() {
        serverRules("Special_Character" to "true", "Number" to "false")
        // With only Special_Character on and Number off, ab# passes and ab1 fails. With
        // specialRequired false, ab1 passes as well, and only one hint is produced.
        assertTrue("no setting for the other rules", PasswordValidator().isValid("ab#"))
        assertFalse(PasswordValidator().isValid("ab1"))
        assertTrue("flag off", PasswordValidator(specialRequired = false).isValid("ab1"))
        assertEquals(1, PasswordValidator.createIndicators("x").size)

        serverRules()
        // With no settings every rule is off, so a single letter passes and no hint is made.
        assertTrue(PasswordValidator().isValid("a"))
        assertTrue(PasswordValidator.createIndicators("a").isEmpty())
    }
}
