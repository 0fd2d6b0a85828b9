/*
 * Tests the start-up decision on a forced update, using remote configuration values published
 * before launch. A required update with version code 17 keeps SplashActivity and shows the update
 * dialog. A required update with code 16 lets LoginActivity open and stores the rating flag. The
 * teardown publishes null for every key used here.
 */
package rest

import app.prefs.PreferenceHelper
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.pelnelio.scm.module.login.view.LoginActivity
import com.pelnelio.scm.module.splash.view.SplashActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import start.AppDriver

/** Start: after the configuration load the remote configuration decides on a forced update (RemoteConfigUpgradeCallback). */
@RunWith(RobolectricTestRunner::class)
class ForcedUpdateTest {

    private val driver = AppDriver()

    /**
     * Publishes each key and value in turn, passing null values through as they are.
     */
    private fun publish(vararg values: Pair<String, String?>) = values.forEach { FirebaseRemoteConfig.publish(it.first, it.second) }

    @After
    fun stop() {
        // Covers all four keys, including the ones a test did not set, so each test's values are
        // replaced before the next test runs.
        publish("isUpdateRequired_Dgvcl_android" to null, "versioncode_Dgvcl_android" to null, "rating_enabled_Dgvcl" to null,
            "versionwarning_Dgvcl_android" to null)
        driver.stop()
    }

    @Test
    fun aRequiredNewerVersionShowsTheUpdateDialogAndTheLoginDoesNotOpen() {
        publish("isUpdateRequired_Dgvcl_android" to "true", "versioncode_Dgvcl_android" to "17",
            "versionwarning_Dgvcl_android" to """{"title":"New version","message":"Please update the app.","buttonText":"Update"}""")
        driver.launchBehindGate()
        assertEquals(SplashActivity::class.java, driver.activity.javaClass)
        // The dialog's title, message and button text all come from the JSON published as
        // versionwarning.
        assertTrue(driver.texts().toString(), driver.texts().containsAll(listOf("New version", "Please update the app.", "Update")))
    }

    @Test
    fun aRequiredUpdateNoNewerThanTheAppOpensTheLoginAndTheRatingFlagIsStored() {
        publish("isUpdateRequired_Dgvcl_android" to "true", "versioncode_Dgvcl_android" to "16", "rating_enabled_Dgvcl" to "true")
        driver.launchBehindGate()
        assertEquals(LoginActivity::class.java, driver.activity.javaClass)
        // The published "true" must be stored as a boolean under ISRATING_ENABLED; the default
        // false would come back only if nothing was stored.
        assertEquals(true, PreferenceHelper.getPreference("ISRATING_ENABLED", false))
    }
}
