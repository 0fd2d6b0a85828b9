package efficiency

import backend.Backend
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import start.AppDriver
import java.nio.file.Files

/** The saving-energy features the hub and its screens are switched by (data.json keeps them off). */
val EFFICIENCY_FEATURES = listOf(
    "WaysToSave", "WaysToSave.Goal", "WaysToSave.MyApplications", "WaysToSave.Rank", "WaysToSave.AboutHome",
    "WaysToSave.Register", "WaysToSave.Like", "DemandResponse", "FootPrint"
)

/**
 * The app against a backend whose data file is data.json with [EFFICIENCY_FEATURES] on (a copy, beside the area
 * data files), signed in as [user] behind the launch gate, on the home screen.
 */
fun signedInWithEfficiency(user: String = "1001", password: String = "Secret#2024"): AppDriver {
    val data = JsonParser.parseString(Files.readString(Backend.defaultDataFile())).asJsonObject
    for (name in EFFICIENCY_FEATURES) {
        data.getAsJsonArray("features").add(JsonObject().apply { addProperty("FeatureName", name); addProperty("Status", true) })
    }
    val dir = Files.createTempDirectory("efficiency-data")
    Files.createSymbolicLink(dir.resolve("data"), Backend.defaultDataFile().resolveSibling("data").toAbsolutePath())
    val file = Files.writeString(dir.resolve("data.json"), data.toString())
    val driver = AppDriver(Backend.start(file)).launchBehindGate()
    driver.type("eltUsername", user).type("eltPassword", password).click("btnLogin").click("android:id/button1")
    return driver
}
