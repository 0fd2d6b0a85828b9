/*
 * Runs energy assistance for user 1001 through check, which fills household size, income and
 * monthly bill, clicks the check and confirms the dialog. An income over the household's limit
 * keeps EnergyAssistanceActivity open with a message, while one at the limit opens
 * EnergyAssistanceFormActivity. The form test fills the first step and checks its validation, then
 * goes through the housing and income steps. It reads the values back from the activity's
 * contentHelper and from the third step's fragment.
 */
package efficiency

import app.callbacks.UiUtils
import com.pelnelio.scm.module.efficiency.view.EnergyAssistanceActivity
import com.pelnelio.scm.module.efficiency.view.EnergyAssistanceFormActivity
import android.widget.EditText
import app.efficiency.AddressFormItem
import app.efficiency2.EligibilityForm
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import start.AppDriver

/** Energy assistance (openModule ENERGY_ASSISTANCE): the eligibility check by household size and income, then the form. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = AppDriver.PHONE)
class EnergyAssistanceTest {

    private val driver = signedInWithEfficiency()

    @After
    fun stop() = driver.stop()

    /**
     * The confirming click on button1 is part of check; the rotation test stops before it.
     */
    private fun check(size: String, income: String) {
        driver.type("etHouseholdSize", size).type("etHouseholdIncome", income).type("etMonthlyBill", "1800")
            .click("btnCheckEligibility").click("android:id/button1")
    }

    @Test
    fun anIncomeOverTheHouseholdsLimitStaysAndOneWithinItOpensTheForm() {
        // Opens the module through openModule, then settles before typing.
        UiUtils.openModule(driver.activity, "ENERGY_ASSISTANCE", null)
        driver.settle()
        check("3", "310000")
        assertEquals(EnergyAssistanceActivity::class.java, driver.activity.javaClass)
        // A household of 3 with 310000 is over the limit of 300000 that the message reports.
        assertTrue(driver.texts().toString(), "The household's income is above the limit of 300000." in driver.texts())
        val sent = driver.backend.requests().last { it.endpoint() != "js" }.params
        // The income is sent under HHIncomeId, together with the account's ZIP code.
        assertEquals(listOf("3", "310000", "395001"), listOf(sent["HouseholdSize"], sent["HHIncomeId"], sent["ZipCode"]))
        driver.click("android:id/button1")
        // 300000 equals the limit and passes, so an income at the limit is within it.
        check("3", "300000")
        assertEquals(EnergyAssistanceFormActivity::class.java, driver.activity.javaClass)
        // Opening the form loads the applicant's household information from the backend.
        assertTrue(driver.backend.requests().any { it.endpoint() == "GetSetApplicantHouseholdInformationMob" })
        assertTrue(driver.texts().toString(), "395001" in driver.texts())
    }

    @Test
    fun aRotationAtTheConfirmationLeavesTheCheckToBeDoneAgain() {
        driver.open("ENERGY_ASSISTANCE")
        driver.type("etHouseholdSize", "3").type("etHouseholdIncome", "300000").type("etMonthlyBill", "1800").click("btnCheckEligibility")
        // Recreating while the confirmation is open drops it without moving on, so the check has
        // to run again.
        driver.recreate()
        check("3", "300000")
        assertEquals(EnergyAssistanceFormActivity::class.java, driver.activity.javaClass)
    }

    @Test
    fun theFormsFirstStepHoldsUntilTheMembersRequiredFieldsAndAValidPhoneAreGivenThenTheStepsFollow() {
        driver.open("ENERGY_ASSISTANCE")
        check("2", "100000")
        driver.click("btnNext")
        // Next with empty fields marks the first name as required through the EditText error.
        assertEquals("This field is required.", (driver.view("edtMemberFirstName") as EditText).error?.toString())
        driver.type("edtMemberFirstName", "Asha").type("edtMemberLastName", "Patel").type("edtMemberRelationship", "Spouse")
            .type("edtMemberSsn", "123456789").click("tvMemberDateOfBirth").tap("1").tap("OK")
        // A five-digit phone number holds the step.
        driver.type("edtAddressLineOne", "12 Ring Road").type("edtMailPrimaryNumber", "98765").click("btnNext")
        assertTrue(driver.texts().toString(), "Do you live in subsidized housing?" !in driver.texts())
        // A ten-digit number lets the step pass to the housing questions.
        driver.type("edtMailPrimaryNumber", "9876543210").click("btnNext")
        assertTrue(driver.texts().toString(), "Do you live in subsidized housing?" in driver.texts())
        driver.click("radioSubsidizedHousingNo").type("edtRentExpense", "4500").click("btnHousingNext")
        val form = (driver.activity as EnergyAssistanceFormActivity).contentHelper!!
        // The entered values are read back from the form model behind the screens.
        assertEquals(listOf("Asha", "No", "4500"), listOf(form.sections[0].items[0].value, form.subsidizedHousing.value, form.rentExpense.value))
        assertTrue(form.sections[0].items[5].value.isNotEmpty())
        assertEquals(listOf("12 Ring Road", "9876543210"), listOf(form.addressLineOne.value, form.mailPrimaryNumber.value))
        driver.click("radioEarnedIncomeYes").type("edtEmployerName", "Ring Mills").click("btnWeekly").click("btnAddIncome")
        // The income entry is read from the fragment tagged EnergyAssistanceFormThree.
        val income = ((driver.activity as EnergyAssistanceFormActivity).supportFragmentManager.findFragmentByTag("EnergyAssistanceFormThree") as EligibilityForm).income
        assertEquals(listOf("Ring Mills", "Weekly"), listOf((income.employerName as AddressFormItem).value, (income.payFrequency as AddressFormItem).value))
        // The added income is listed as Income 1 with its pay frequency.
        assertTrue(driver.texts().toString(), driver.texts().containsAll(listOf("Weekly", "Income 1")))
    }
}
