package efficiency

import start.AppDriver

/** The app against the backend replacement, signed in as [user] behind the launch gate, on the home screen. */
fun signedInWithEfficiency(user: String = "1001", password: String = "Secret#2024"): AppDriver {
    val driver = AppDriver().launchBehindGate()
    driver.type("eltUsername", user).type("eltPassword", password).click("btnLogin").click("android:id/button1")
    return driver
}
