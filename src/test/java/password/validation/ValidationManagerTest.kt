/*
 * Builds ValidationManager on a themed context and records what its DataCallback listener receives
 * in succeeded and failed. Fields are TextInputLayout wrappers around text. The tests give
 * ListItem validators, run setValidations and validate, and check the reported messages, each
 * field's error and the values passed on success.
 */
package password.validation

import androidx.appcompat.view.ContextThemeWrapper
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.pelnelio.intellismart.dgvcl.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import validators.LengthValidation
import validators.MessageValidator

/** The form check behind the app's input forms: the first failing rule per field is shown, a passing field is cleared. */
@RunWith(RobolectricTestRunner::class)
class ValidationManagerTest {

    /**
     * TextInputLayout needs an app theme on its context; a bare application context cannot build
     * it.
     */
    private val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)
    private var succeeded: List<String>? = null
    private var failed: List<String>? = null
    private val manager = ValidationManager(context).apply {
        listener = object : DataCallback {
            override fun onValidationSuccess(values: ArrayList<String>) { succeeded = values }
            override fun onValidationFailure(errors: ArrayList<String>) { failed = errors }
        }
    }

    private fun field(text: String) = TextInputLayout(context).apply {
        addView(TextInputEditText(this@ValidationManagerTest.context))
        // editText is only available once the TextInputEditText has been added, so the text is set
        // after addView.
        editText!!.setText(text)
    }

    @Test
    fun firstFailingRuleIsShownOnItsFieldAndClearedOnceItPasses() {
        val account = field("")
        val phone = field("98765")
        val accountItem = ListItem(account).apply {
            addValidator(MessageValidator(4, "Enter the account number"))
            addValidator(MessageValidator(0, "Digits only"))
        }
        val phoneItem = ListItem(phone).apply { addValidator(LengthValidation(10, 10, "Enter 10 digits")) }

        manager.setValidations(listOf(accountItem, phoneItem))
        // Only the first failing rule of each field is reported: the blank account gives Enter the
        // account number and not Digits only as well.
        assertEquals(listOf("Enter the account number", "Enter 10 digits"), failed)
        assertEquals("Enter the account number", account.error)
        assertNull(succeeded)

        account.editText!!.setText("12a")
        phone.editText!!.setText("9876543210")
        failed = null
        manager.validate()
        // 12a now passes the first rule but fails Digits only, while the ten-digit phone passes,
        // so one message remains and the phone's error is cleared.
        assertEquals(listOf("Digits only"), failed)
        assertNull("a field that now passes loses its message", phone.error)

        account.editText!!.setText("123456")
        manager.validate()
        // On success the listener gets each field's text in the order the items were given.
        assertEquals(listOf("123456", "9876543210"), succeeded)
        assertNull(account.error)
    }

    @Test
    fun dataRulesRunOnlyAfterTheInputRulesAndNoFieldMeansFailure() {
        val item = ListItem("0123").apply {
            addValidator(MessageValidator(0, "Digits only"))
            // dataValidators run on the item's plain text only after the input rule Digits only
            // passes; 0123 passes it and then fails the leading-zero rule.
            dataValidators.add(MessageValidator(5, "Must not start with 0"))
        }
        manager.setValidations(listOf(item))
        assertEquals(listOf("Must not start with 0"), failed)

        failed = null
        // An empty list is reported through onValidationFailure with no messages, and
        // onValidationSuccess is not called.
        manager.setValidations(emptyList())
        assertEquals(emptyList<String>(), failed)
        assertNull(succeeded)
    }
}
