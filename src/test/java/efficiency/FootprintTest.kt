/*
 * Drives the footprint screen through the app driver and checks both the request it sends and the
 * places it lists. One test reaches the screen through the menu and reads the parameters of the
 * last GetGPSMyFootPrint request. It then checks the order of three known place names, narrows
 * them with a search and opens a place's detail screen. The other test hands a location type
 * choice straight to the screen's fragment and checks that only the matching place stays. JUnit
 * makes a new instance for each test, so each test gets its own driver, and stop() ends it
 * afterwards.
 */
package efficiency

import com.pelnelio.scm.module.efficiency.footprint.fragments.FootPrintDetailActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import start.AppDriver

/** Green footprint: places nearest first from GetGPSMyFootPrint, searched by name, and a place's detail. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = AppDriver.PHONE)
class FootprintTest {

    private val driver = signedInWithEfficiency()

    @After
    fun stop() = driver.stop()

    @Test
    fun thePlacesAreListedNearestFirstSearchedAndOneOpensItsDetail() {
        driver.tap("Menu").tap("Efficiency").tap("Footprint")
        val sent = driver.backend.requests().last { it.endpoint() == "GetGPSMyFootPrint" }.params
        assertEquals(listOf("1001", "0"), listOf(sent["UserID"], sent["pagenum"]))
        val names = listOf("City EV Point", "Sun Rooftop Solar", "Green Recyclers")
        // Filtering the screen texts down to the known names keeps their screen order, so this
        // equality checks the nearest-first order as well as presence.
        assertEquals(names, driver.texts().filter { it in names })
        driver.type("etSearchFootprint", "recycl").click("btnSearchFootprint")
        assertEquals(listOf("Green Recyclers"), driver.texts().filter { it in names })
        driver.tap("Green Recyclers")
        assertEquals(FootPrintDetailActivity::class.java, driver.activity.javaClass)
        assertTrue(driver.texts().toString(), driver.texts().containsAll(listOf("GIDC Vapi", "02612000003")))
    }

    @Test
    fun thePickedLocationTypesFilterThePlaces() {
        driver.tap("Menu").tap("Efficiency").tap("Footprint")
        val fragment = (driver.activity as androidx.fragment.app.FragmentActivity).supportFragmentManager.fragments
            .filterIsInstance<app.footprint.OutageSearchFragment>().single()
        // The type picker hands its choice (a LocationTypeId and its name) to ByteArrayHolder.
        app.footprint.ByteArrayHolder(fragment).onItemsSelected(arrayListOf(app.selection.ActivityResult("2", "EV charging")))
        driver.settle()
        val names = listOf("City EV Point", "Sun Rooftop Solar", "Green Recyclers")
        assertEquals(listOf("City EV Point"), driver.texts().filter { it in names })
    }
}
