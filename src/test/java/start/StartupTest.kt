/*
 * Checks the app's start against the backend replacement. From the launcher, the root check stops
 * on the splash screen before any request is made. Behind the gate, the splash screen fetches its
 * configuration in a fixed order, stores it and opens login. With the backend stopped, the splash
 * screen shows its connectivity message. Each test uses its own driver, stopped after it.
 */
package start

import app.features.FeatureFlags
import com.pelnelio.intellismart.dgvcl.R
import com.pelnelio.scm.module.login.view.LoginActivity
import com.pelnelio.scm.module.splash.view.SplashActivity
import localization.ResourceStrings
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** The launch gate and the configuration load against the backend replacement. */
@RunWith(RobolectricTestRunner::class)
class StartupTest {

    private val driver = AppDriver()

    @After
    fun stop() = driver.stop()

    @Test
    fun launcherOnThisMachineShowsTheRootedMessageAndStops() {
        driver.launch(StartApp.SPLASH)
        // The test expects the root message in this environment and no progress past the splash
        // screen.
        assertTrue(driver.texts().toString(), driver.texts().any { it.startsWith("This device is Rooted") })
        // An empty request list shows the root check runs before any network call.
        assertEquals(emptyList<String>(), driver.backend.requests().map { it.endpoint() })
        assertEquals(SplashActivity::class.java, driver.activity.javaClass)
    }

    @Test
    fun behindTheGateEachStaleItemIsFetchedInTurnStoredAndLoginOpens() {
        driver.launchBehindGate()
        // GetId and calls not starting with Get are filtered out, so only the configuration
        // fetches are compared, in order. take(5) ignores any later Get calls.
        assertEquals(listOf("GetAllUrlInfo", "GetSetFeature", "GetSetValidationMob", "GetMultilingual", "GetSupportedLanguages"),
            driver.backend.requests().map { it.endpoint() }.filter { it.startsWith("Get") && it != "GetId" }.take(5))
        assertEquals(LoginActivity::class.java, driver.activity.javaClass)
        assertTrue(FeatureFlags.isEnabled("Billing"))
        // The label resolves through ResourceStrings to the fetched multilingual text, showing the
        // downloaded strings were stored and used.
        assertEquals("Customer ID", ResourceStrings.getString(R.string.ML_LOGIN_Lbl_UserID))
        assertTrue(driver.texts().toString(), driver.texts().containsAll(listOf("FAQ", "Privacy policy", "Terms and conditions", "Version 1.16")))
    }

    @Test
    fun withTheBackendStoppedSplashShowsItsServiceMessage() {
        driver.backend.stop()
        driver.launchBehindGate()
        val app = driver.activity
        // The message may appear either as a view text or as a toast, so both are searched.
        val shown = driver.texts() + listOfNotNull(ShadowToast.getTextOfLatestToast())
        assertTrue(shown.toString(), app.getString(R.string.InternetConnectivity) in shown)
    }
}
