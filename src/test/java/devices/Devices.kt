package devices

import start.AppDriver

/** Signs the account [user] in behind the launch gate and closes the first-run disclaimer (the home screen shows). */
fun AppDriver.signedIn(user: String = "1001", password: String = "Secret#2024"): AppDriver {
    launchBehindGate()
    type("eltUsername", user).type("eltPassword", password).click("btnLogin")
    return click("android:id/button1")
}

/** The backend requests to [endpoint] (its path's last segment, spaces around it ignored) so far. */
fun AppDriver.requests(endpoint: String) = backend.requests().filter { it.endpoint().trim() == endpoint }
