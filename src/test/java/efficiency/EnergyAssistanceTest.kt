package efficiency

import app.callbacks.UiUtils
import com.pelnelio.scm.module.efficiency.view.EnergyAssistanceActivity
import com.pelnelio.scm.module.efficiency.view.EnergyAssistanceFormActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import start.AppDriver

/** Job E9: energy assistance (openModule ENERGY_ASSISTANCE): the eligibility check by household size and income, then the form. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = AppDriver.PHONE)
class EnergyAssistanceTest {

    private val driver = signedInWithEfficiency()

    @After
    fun stop() = driver.stop()

    private fun check(size: String, income: String) {
        driver.type("etHouseholdSize", size).type("etHouseholdIncome", income).type("etMonthlyBill", "1800")
            .click("btnCheckEligibility").click("android:id/button1")
    }

    @Test
    fun anIncomeOverTheHouseholdsLimitStaysAndOneWithinItOpensTheForm() {
        UiUtils.openModule(driver.activity, "ENERGY_ASSISTANCE", null)
        driver.settle()
        check("3", "310000")
        assertEquals(EnergyAssistanceActivity::class.java, driver.activity.javaClass)
        val sent = driver.backend.requests().last().params
        assertEquals(listOf("3", "310000", "395001"), listOf(sent["HouseholdSize"], sent["HHIncomeId"], sent["ZipCode"]))
        driver.click("android:id/button1")
        check("3", "300000")
        assertEquals(EnergyAssistanceFormActivity::class.java, driver.activity.javaClass)
        assertTrue(driver.backend.requests().any { it.endpoint() == "GetSetApplicantHouseholdInformationMob" })
        assertTrue(driver.texts().toString(), "395001" in driver.texts())
    }
}
