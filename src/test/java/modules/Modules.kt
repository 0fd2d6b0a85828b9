package modules

import start.AppDriver

/** Signs the account [user] in behind the launch gate, closes the first-run disclaimer and opens the side menu. */
fun AppDriver.signedInAtMenu(user: String = "1001", password: String = "Secret#2024"): AppDriver {
    launchBehindGate()
    type("eltUsername", user).type("eltPassword", password).click("btnLogin")
    click("android:id/button1")
    return tap("Menu")
}

/** The backend requests to [endpoint] so far. */
fun AppDriver.requests(endpoint: String) = backend.requests().filter { it.endpoint() == endpoint }
