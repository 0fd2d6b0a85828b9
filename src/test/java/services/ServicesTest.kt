package services

import android.database.sqlite.SQLiteDatabase
import app.callbacks.UiUtils
import app.prefs.PreferenceHelper
import com.pelnelio.scm.application.GlobalAccess
import com.pelnelio.scm.module.dashboard.view.DashboardActivity
import com.pelnelio.scm.module.services.view.TrackDetailViewActivity
import com.pelnelio.scm.module.smart_form.view.SmartFormActivity
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import services.UpdateService
import start.AppDriver

/** Services and help from their entries in the running app, against the backend replacement. */
@RunWith(RobolectricTestRunner::class)
class ServicesTest {

    private val driver = AppDriver()

    @After
    fun stop() = driver.stop()

    private fun shown() = driver.texts()

    private fun sent(endpoint: String) = driver.backend.requests().filter { it.endpoint() == endpoint }

    private fun openServices() {
        driver.launchBehindGate().type("eltUsername", "1001").type("eltPassword", "Secret#2024").click("btnLogin")
        // No update is on offer: the store's update flow does not start.
        assertEquals(null, shadowOf(driver.activity).lastIntentSenderRequest)
        driver.click("android:id/button1").tap("Menu").tap("Services")
    }

    /** The hub, a topic's form checked with its contact channel, then submitted. */
    @Test
    fun aTopicOpensItsFormWhichChecksItsFieldsThenSubmitsWithTheContactChannel() {
        openServices()
        assertTrue(shown().toString(), shown().containsAll(listOf("New", "Track Request", "Saved Forms")))
        driver.tap("New")
        assertTrue(shown().toString(), shown().containsAll(listOf("Move in", "Move out", "Service transfer", "Others")))
        driver.tap("Move in")
        assertEquals(SmartFormActivity::class.java, driver.activity.javaClass)
        // The topic click's user-behaviour event reaches the analytics endpoint with its fields.
        val event = sent("js").last().params
        assertEquals("Click_MoveIn_OpenMoveInForm", event["actionType"])
        assertTrue(event.toString(), event["customAttribute"]!!.contains("SER_01_01_18"))

        driver.click("btnSubmit")
        assertTrue(shown().toString(), "Full name: This field is required." in shown())
        driver.click("android:id/button1").type("Full name", "Asha Patel").type("Mobile number", "98000")
            .type("Date (MM/dd/yyyy)", "12/20/2026").type("Address", "12 Lake Road").tap("E-mail").click("btnSubmit")
        assertTrue(shown().toString(), "Enter a 10 digit mobile number." in shown())
        assertTrue(sent("SubmitServiceRequest").isEmpty())

        driver.click("android:id/button1").type("Mobile number", "9800000001").click("btnSubmit")
        assertTrue(shown().toString(), "Service request ID: SR-100100" in shown())
        val submitted = sent("SubmitServiceRequest").single().params
        assertEquals("30", submitted["FormId"])
        assertEquals("E-mail", JSONObject(submitted["FormData"]!!).getString("5"))
        // Made again at a rotation, the success dialog has lost its Done action (finishing the form): it closes.
        driver.recreate()
        assertTrue(shown().toString(), "Service request ID: SR-100100" !in shown())
    }

    /** Billing queries and About my home go through the same form screen, each with its own fields. */
    @Test
    fun billingQueriesAndAboutMyHomeOpenTheirFormsInTheFormScreen() {
        driver.launchBehindGate()
        UiUtils.openModule(driver.activity, "BILLING_QUERIES", null)
        driver.settle()
        assertEquals(SmartFormActivity::class.java, driver.activity.javaClass)
        assertTrue(shown().toString(), shown().containsAll(listOf("Query type", "Bill amount", "Contact me by")))
        driver.back()
        UiUtils.openModule(driver.activity, "ABOUT_MY_HOME", SmartFormActivity.createBundle("", "About my home"))
        driver.settle()
        assertTrue(shown().toString(), shown().containsAll(listOf("About my home", "Home type", "Villa")))
        assertEquals(listOf("252" to "DYNAMIC_FORM_CONNECT_ME", "" to "ABOUT_MY_HOME"),
            sent("GetFormTemplate").map { it.params["FormId"] to it.params["ModuleId"] })
    }

    /** The list, an empty and an unknown id, a request's detail, a comment added, reopened. */
    @Test
    fun trackedRequestsAreListedLookedUpAndCommentedAndAClosedOneReopened() {
        openServices()
        driver.tap("Track Request")
        assertTrue(shown().toString(), "SR-100001\nMove in\nClosed" in shown())
        driver.click("btnTrack")
        assertTrue(shown().toString(), "Please enter a valid request ID." in shown())
        driver.click("android:id/button1").type("editField", "SR-999").click("btnTrack")
        assertTrue(shown().toString(), "No service request was found with ID SR-999." in shown())
        driver.click("android:id/button1").back()

        driver.tap("SR-100001\nMove in\nClosed")
        assertEquals(TrackDetailViewActivity::class.java, driver.activity.javaClass)
        assertTrue(shown().toString(), shown().containsAll(listOf("Closed", "Move in", "Service started on 10/05/2026.")))
        driver.type("Add a comment", "Thanks").tap("Send comment")
        assertTrue(shown().toString(), "Service started on 10/05/2026.\nThanks" in shown())
        driver.tap("Reopen request")
        assertTrue(shown().toString(), "Reopened" in shown() && "Reopen request" !in shown())
    }

    /** A form saved part-way is listed, resumed with its values, and deleted. */
    @Test
    fun aFormSavedPartWayIsListedResumedWithItsValuesAndDeleted() {
        openServices()
        driver.tap("New").tap("Others").type("Subject", "Meter box").click("btnSave").back().tap("Saved Forms")
        assertTrue(shown().toString(), "Others" in shown())
        driver.tap("Others").click("android:id/button1")
        assertEquals(SmartFormActivity::class.java, driver.activity.javaClass)
        assertTrue(shown().toString(), "Meter box" in shown())
        driver.back().tap("Others").click("android:id/button2")
        assertTrue(shown().toString(), "Delete this saved form?" in shown())
        driver.click("android:id/button1")
        assertEquals("1", sent("DeleteSavedForms").single().params["SaveID"])
        assertEquals("false", sent("DeleteSavedForms").single().params["isPreLogin"])
        assertFalse(shown().toString(), "Others" in shown())
    }

    /** FAQ from the login screen's link: modules, a module's questions, search, an answer. */
    @Test
    fun faqListsModulesAndQuestionsSearchesAndOpensAnAnswer() {
        driver.launchBehindGate().click("tvFAQ")
        assertTrue(shown().toString(), shown().containsAll(listOf("Frequently asked questions", "Billing", "Services")))
        driver.tap("Services")
        assertTrue(shown().toString(), shown().containsAll(listOf("How do I track a service request?", "Can I save a form and finish it later?")))
        driver.tap("⌕").type("txtAutoComplete", "SAVE").search("txtAutoComplete")
        assertFalse(shown().toString(), "How do I track a service request?" in shown())
        driver.tap("→")
        assertTrue(shown().toString(), "Yes: choose Save, and resume it from Saved Forms." in shown())
    }

    /** With an update on offer (this test's own call to the store stand-in), signing in starts the store's update flow. */
    @Test
    fun anUpdateOnOfferStartsTheUpdateFlowAtTheDashboard() {
        UpdateService.offerUpdate(17)
        try {
            driver.launchBehindGate().type("eltUsername", "1001").type("eltPassword", "Secret#2024").click("btnLogin")
            assertEquals(DashboardActivity::class.java, driver.activity.javaClass)
            assertEquals(530, shadowOf(driver.activity).lastIntentSenderRequest.requestCode)
        } finally {
            UpdateService.offerUpdate(0)
        }
    }

    /** The bundled database is installed at first run, left on a second start, installed again on a version change. */
    @Test
    fun theBundledDatabaseIsInstalledAtFirstRunAndAgainOnlyOnAVersionChange() {
        val app = RuntimeEnvironment.getApplication() as GlobalAccess
        val db = app.getDatabasePath("sew_intellismart.db")
        assertEquals(16, SQLiteDatabase.openDatabase(db.path, null, SQLiteDatabase.OPEN_READONLY).use { it.version })
        val installed = db.length()
        db.appendBytes(byteArrayOf(1))
        app.onCreate()
        assertEquals(installed + 1, db.length())
        PreferenceHelper.setPreference(GlobalAccess.DB_VERSION_KEY, 15)
        app.onCreate()
        assertEquals(installed, db.length())
    }
}
