package start

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowBiometricPrompt
import java.io.File

/**
 * The start command (README): runs the app from its launcher, or with `-Dstart.behindGate=true` from the
 * splash screen's configuration load that follows the launch gate, or from `-Dstart.activity=<class>`, against the backend replacement, then
 * follows the steps in `-Dstart.steps` (`type:<view id>=<text>` (`@sent`: what the backend last sent to the user), `click:<view id>`, `tap:<text shown>`, `open:<module id>`, `search:<view id>` (the keyboard's search key), `back`, `finger` (a recognised finger on the touch prompt), `wait:<ms>`,
 * separated by `;`). After each step it prints the current activity and the visible texts and saves a
 * screenshot under target/screenshots/. Not a test: surefire runs it only when named with -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = AppDriver.PHONE)
class StartApp {

    @Test
    fun run() {
        val driver = AppDriver()
        try {
            val start = System.getProperty("start.activity")?.takeIf { it.isNotBlank() } ?: SPLASH
            if (start == SPLASH && System.getProperty("start.behindGate").toBoolean()) driver.launchBehindGate() else driver.launch(start)
            show(driver, 0, "start")
            val steps = System.getProperty("start.steps").orEmpty().split(';').map { it.trim() }.filter { it.isNotEmpty() }
            steps.forEachIndexed { i, step ->
                when {
                    step.startsWith("type:") -> step.removePrefix("type:").split('=', limit = 2).let { driver.type(it[0], sent(driver, it.getOrElse(1) { "" })) }
                    step.startsWith("click:") -> driver.click(step.removePrefix("click:"))
                    step.startsWith("tap:") -> driver.tap(step.removePrefix("tap:"))
                    step.startsWith("open:") -> driver.open(step.removePrefix("open:"))
                    step.startsWith("search:") -> driver.search(step.removePrefix("search:"))
                    step == "back" -> driver.back()
                    // The fingerprint reader recognises the finger on the touch-login prompt (Robolectric's biometric shadow).
                    step == "finger" -> { ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully(); driver.settle() }
                    step.startsWith("wait:") -> { Thread.sleep(step.removePrefix("wait:").toLong()); driver.settle() }
                    else -> error("unknown step: $step")
                }
                show(driver, i + 1, step)
            }
        } finally {
            driver.stop()
        }
    }

    private var shownRequests = 0
    private var shownSent = 0

    /** `@sent` stands for what the backend last sent to the user's phone or e-mail (a code, a temporary password). */
    private fun sent(driver: AppDriver, text: String) =
        if (text != "@sent") text else driver.backend.sentMessages().last().substringAfter(" is ").substringBefore(" ").removeSuffix(".")

    private fun show(driver: AppDriver, n: Int, step: String) {
        val shot = driver.screenshot(File(System.getProperty("screenshot.dir", "target/screenshots"), "start-$n.png"))
        println("== step $n: $step")
        println("activity: ${driver.activity.javaClass.name}")
        val requests = driver.backend.requests()
        println("backend: " + requests.drop(shownRequests).joinToString { it.endpoint() })
        shownRequests = requests.size
        val sent = driver.backend.sentMessages()
        sent.drop(shownSent).forEach { println("sent $it") }
        shownSent = sent.size
        driver.texts().forEach { println("  | $it") }
        println("screenshot: $shot")
    }

    companion object {
        const val SPLASH = "com.pelnelio.scm.module.splash.view.SplashActivity"
    }
}
