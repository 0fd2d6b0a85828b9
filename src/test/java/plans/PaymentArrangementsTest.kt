/*
 * Tests the signed-in billing arrangements one screen at a time, signing in as one of two users
 * with different backend data. User 1001 starts out not enrolled in auto pay, level pay or text to
 * pay. User 2002 starts out enrolled in auto pay and text to pay, with a saved budget. Assertions
 * read the visible texts plus the latest toast through shown(). Outgoing calls are checked with
 * sent(), which returns the parameters of the last request to an endpoint.
 */
package plans

import com.pelnelio.scm.module.billing.view.BillingActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import start.AppDriver

/**
 * Payment arrangements from the signed-in app against the backend replacement: scheduled payments, auto pay,
 * level pay, budget my bill, payment locations and text to pay.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = AppDriver.PHONE)
class PaymentArrangementsTest {

    private val driver = AppDriver()

    @After
    fun stop() = driver.stop()

    /**
     * Launches past the gate, types the credentials and dismisses the dialog that follows the
     * login, leaving the signed-in app ready for taps.
     */
    private fun signIn(user: String, password: String) {
        driver.launchBehindGate()
        driver.type("eltUsername", user).type("eltPassword", password).click("btnLogin").click("android:id/button1")
    }

    /**
     * Adds the latest toast's text, when there is one, to the on-screen texts, so a message shown
     * as a toast also counts as shown.
     */
    private fun shown() = driver.texts() + listOfNotNull(ShadowToast.getTextOfLatestToast()?.toString())

    /**
     * Kotlin's last throws NoSuchElementException when no request matches, so an endpoint that was
     * never called fails the test at this call.
     */
    private fun sent(endpoint: String) = driver.backend.requests().last { it.endpoint() == endpoint }.params

    /**
     * containsAll needs each text to equal one shown entry exactly, not just to appear inside one.
     * The failure message lists everything shown.
     */
    private fun assertShown(vararg texts: String) = assertTrue(shown().toString(), shown().containsAll(texts.toList()))

    @Test
    fun scheduledPaymentCancelledAfterConfirmationAndTheListReloads() {
        signIn("1001", "Secret#2024")
        driver.open("SCHEDULED_PAYMENTS")
        assertShown("₹500.00", "₹750.00")
        driver.tap("Cancel")
        assertShown("Cancel scheduled payment")
        driver.tap("Continue")
        // The request names scheduled payment 501, whose ₹500.00 row must be gone from the
        // reloaded list below.
        assertEquals("501", sent("CancelSchedulePayment")["FuturePayId"])
        assertShown("Your scheduled payment has been cancelled.")
        driver.click("android:id/button1")
        // After the OK the list reloads: the other payment stays and the cancelled amount no
        // longer appears.
        assertTrue(shown().toString(), "₹750.00" in shown() && "₹500.00" !in shown())
    }

    @Test
    fun autoPayTabShowsTheEnrolmentAndUnenrols() {
        signIn("2002", "Winter#77")
        driver.tap("Billing").tap("Recurring payments")
        assertShown("You are enrolled in AutoPay.", "VISA  XXXX1111  5th of every month")
        driver.tap("Update AutoPay").tap("Unenroll")
        assertShown("Are you sure you want to cancel the recurring payment?")
        driver.tap("Yes")
        // Unenrolling uses the enrolment endpoint itself, with IsDeleted 1 and the enrolment's id
        // 701.
        assertEquals("1" to "701", sent("SetAccountRecurringPayment").let { it["IsDeleted"] to it["Id"] })
        assertShown("You have been unenrolled from AutoPay.")
        driver.click("android:id/button1")
        // With the enrolment gone, the tab offers a payment method choice again.
        assertShown("Select payment method")
    }

    @Test
    fun autoPayIsEnrolledWithTheChosenMethodAndDateAfterReview() {
        signIn("1001", "Secret#2024")
        driver.tap("Billing").tap("Recurring payments").tap("Enroll in AutoPay")
        assertEquals(BillingActivity::class.java, driver.activity.javaClass)
        driver.tap("Visa ****1111")
        driver.tap("5").tap("Done").tap("Continue")
        // The review step shows the chosen day and the method's kind.
        assertShown("Payment date", "5", "Card")
        driver.tap("Continue")
        // The request sent after the review's Continue carries the chosen card's id PM-1001-1 and
        // day 5.
        assertEquals("PM-1001-1" to "5", sent("SetAccountRecurringPayment").let { it["PayId"] to it["RecPaymentDate"] })
        assertShown("Success!", "You are enrolled in AutoPay.")
        // Its OK returns to the tab, which shows the enrolment with the method's number.
        driver.click("android:id/button1")
        assertShown("Visa  XXXX1111  5th of every month")
    }

    @Test
    fun autoPayEditChangesTheEnrolment() {
        signIn("2002", "Winter#77")
        driver.tap("Billing").tap("Recurring payments").tap("Update AutoPay").tap("Edit")
        driver.tap("VISA ****1111").tap("12").tap("Done").tap("Continue").tap("Continue")
        // Editing reuses the enrolment endpoint, sending user 2002's method id with the new day 12
        // in place of the 5th shown before.
        assertEquals("P-2002-1" to "12", sent("SetAccountRecurringPayment").let { it["PayId"] to it["RecPaymentDate"] })
        assertShown("Success!")
        driver.click("android:id/button1")
        assertShown("VISA  XXXX1111  12th of every month")
    }

    @Test
    fun levelPayEnrolsAndUnenrols() {
        signIn("1001", "Secret#2024")
        driver.open("LEVEL_PAY")
        assertShown("You are not enrolled in Level Pay.", "Enroll")
        driver.tap("Enroll")
        // Mode 0 enrols. The unenrol below sends Mode 1 together with IsAverageBilling 0.
        assertEquals("0", sent("EnrollLevelPlan")["Mode"])
        assertShown("Unenroll", "You are enrolled in Level Pay.")
        driver.tap("Unenroll")
        assertEquals("1" to "0", sent("EnrollLevelPlan").let { it["Mode"] to it["IsAverageBilling"] })
        assertShown("You are not enrolled in Level Pay.", "Enroll")
    }

    @Test
    fun budgetIsSetFromTheTypedAmountWithNotification() {
        signIn("1001", "Secret#2024")
        driver.open("BILLING_BUDGET_MY_BILL")
        assertShown("₹5000", "Set budget", "My usage", "My budget")
        driver.type("manualSet", "1200").click("budgetNotificationChecked").tap("Set budget")
        // The typed 1200 arrives as the decimal 1200.0, and the ticked notification box arrives as
        // Notify 1.
        assertEquals("1200.0" to "1", sent("SetBudgetBill").let { it["Amount"] to it["Notify"] })
        assertShown("Your budget has been saved.")
    }

    @Test
    fun aBudgetOfNothingIsRefusedWithTheServersMessage() {
        signIn("2002", "Winter#77")
        driver.open("BILLING_BUDGET_MY_BILL")
        // The saved budget and its Notify choice show.
        assertTrue(shown().toString(), "900" in shown() && (driver.view("budgetNotificationChecked") as android.widget.CheckBox).isChecked)
        driver.type("manualSet", "0").tap("Set budget")
        // A zero budget is still sent as 0.0, so the refusal checked next is the server's reply,
        // not a check made on the form.
        assertEquals("0.0", sent("SetBudgetBill")["Amount"])
        assertShown("Please enter a budget amount greater than zero.")
    }

    @Test
    fun paymentLocationsListAndDetail() {
        signIn("1001", "Secret#2024")
        driver.open("BILLING_PAYMENT_LOCATION")
        // A marker on the map (Play services' maps module stands in: stubs/maps) opens its detail too.
        driver.tap("Station Road Bill Desk")
        assertShown("Location details", "02602345678")
        driver.back().click("paymentLocationListIcon")
        assertShown("Ring Road Payment Centre", "Station Road Bill Desk")
        // Both rows are laid out with their name in sight.
        val rows = driver.view("rcvLocationList") as android.view.ViewGroup
        // Both rows must exist, and each row's title must have a laid-out width above zero, so
        // both names have room in the list. R comes from the app's dgvcl package.
        assertTrue(rows.childCount == 2 && (0 until 2).all { rows.getChildAt(it).findViewById<android.view.View>(com.pelnelio.intellismart.dgvcl.R.id.title).width > 0 })
        driver.tap("Ring Road Payment Centre")
        assertShown("Location details", "02612345678", "Directions")
        // The address is matched only by its start, so the rest of its line can vary.
        assertTrue(shown().toString(), shown().any { it.startsWith("14 Ring Road") })
    }

    @Test
    fun textToPayTabShowsTheEnrolmentAndUnenrols() {
        signIn("2002", "Winter#77")
        driver.tap("Billing").tap("Text to Pay")
        // The summary is a single text of three lines: the phone, the method, and the reminder's
        // lead time in days.
        assertShown("Primary phone: 9800000002\nPay with: VISA XXXX1111\nReminder (days before the due date): 3")
        driver.tap("Edit or unenroll").tap("Unenroll").tap("Update")
        // The unenrol request names profile 31, not the phone or the account.
        assertEquals("31", sent("UnEnrollTextToPay")["ProfileId"])
        assertShown("You have been unenrolled from Text to Pay.")
        driver.tap("OK")
        assertShown("Enroll")
    }

    @Test
    fun textToPayEditKeepsThePaymentMethodAndChangesThePhone() {
        signIn("2002", "Winter#77")
        driver.tap("Billing").tap("Text to Pay").tap("Edit or unenroll").tap("Edit")
        assertEquals(BillingActivity::class.java, driver.activity.javaClass)
        driver.type("eltPhone", "9811111111")
        driver.tap("Enroll")
        // Only the phone changed, so the payment token sent is still the existing method P-2002-1.
        assertEquals("9811111111" to "P-2002-1", sent("SetTextToPay").let { it["PhoneNumber"] to it["PaymentToken"] })
        assertShown("You can now pay your bill by text message.")
    }

    @Test
    fun textToPayEnrolmentPaysWithTheChosenPaymentMethod() {
        signIn("1001", "Secret#2024")
        driver.tap("Billing").tap("Text to Pay").tap("Enroll")
        driver.type("eltPhone", "9800000001").tap("Visa ****1111").tap("Enroll")
        assertEquals("9800000001" to "PM-1001-1", sent("SetTextToPay").let { it["PhoneNumber"] to it["PaymentToken"] })
        assertShown("You can now pay your bill by text message.")
    }

    @Test
    fun paymentPlanScheduleIsReviewedAndSavedWithManualPayment() {
        signIn("1001", "Secret#2024")
        driver.open("ENROLL_PAYMENT_PLAN")
        assertShown("₹1840.50", "View your plan")
        // Picks monthly instalments over 3 months and accepts the date picker's date with OK as it
        // opens.
        driver.tap("Select Frequency").tap("Monthly").tap("Select Plan").tap("3 Months").tap("Select Date").tap("OK").tap("View your plan")
        assertShown("Step 2: Review your plan", "Instalment 3")
        // 1840.50 over three instalments gives ₹613.50 each (3 × 613.50 = 1840.50), and exactly
        // three rows must show that amount.
        assertTrue(shown().toString(), shown().count { it.startsWith("₹613.50 due on") } == 3)
        driver.tap("Continue").tap("Edit").tap("Manual Pay").tap("NEXT").click("android:id/button1").tap("Next")
        // Manual pay is sent as BPAY, and the monthly frequency as 1.
        assertEquals("BPAY" to "1", sent("SavePaymentPlan").let { it["paymentMethod"] to it["Frequency"] })
        assertShown("Instalment Amount: $613.50", "Power")
        // The end dialog lists the frequency, each instalment and the payment method.
        assertTrue(shown().toString(), shown().any { listOf("Instalment frequency: monthly", "Instalment 3: ₹613.50 due on", "Payment Method: Manual Pay").all(it::contains) })
    }

    @Test
    fun weeklyPaymentPlansRunAtMostTwelveMonths() {
        signIn("2002", "Winter#77")
        driver.open("ENROLL_PAYMENT_PLAN")
        // Uses the second user, choosing weekly before the plan lengths are read.
        driver.tap("Select Frequency").tap("Weekly").tap("Select Plan")
        // A weekly plan is offered for at most twelve months.
        assertTrue(shown().toString(), "12 Months" in shown() && "18 Months" !in shown())
    }
}
