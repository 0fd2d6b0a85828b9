/*
 * Tests the usage overview screen, reached by signing in and opening USAGE_HISTORY. Each test
 * reads the overview fragment's data set and the parameters of the backend's latest requests. It
 * covers the yearly and daily views, a one-meter account, and CSV and XLSX export, including a
 * stopped backend and a response without a file name header. It also covers the date bounds from
 * periodBounds and adjustDateRange, which the last test calls on a bare fragment with no screen
 * around it.
 */
package usage

import androidx.fragment.app.FragmentActivity
import com.pelnelio.scm.module.usage.view.UsageActivity
import com.sun.net.httpserver.HttpServer
import model.MeterDetailsFactory
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import start.AppDriver
import ui.UsageOverviewFragment
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.zip.ZipFile

/** Usage overview, its filter and export, from the usage module as the app opens it, against the backend. */
@RunWith(RobolectricTestRunner::class)
class UsageOverviewTest {

    private val driver = AppDriver()

    @After
    fun stop() = driver.stop()

    private fun overview(user: String, password: String): UsageOverviewFragment {
        driver.launchBehindGate().type("eltUsername", user).type("eltPassword", password).click("btnLogin").open("USAGE_HISTORY")
        assertEquals(UsageActivity::class.java, driver.activity.javaClass)
        // The fragment under this tag must be a UsageOverviewFragment; otherwise the cast fails
        // the test.
        return (driver.activity as FragmentActivity).supportFragmentManager.findFragmentByTag("UsageHistoryFragment") as UsageOverviewFragment
    }

    /**
     * Gives the parameters of the newest request to endpoint; last throws NoSuchElementException
     * if it was never called.
     */
    private fun last(endpoint: String) = driver.backend.requests().last { it.endpoint() == endpoint }.params

    @Test
    fun overviewDrawsTheYearOfAllMetersWithItsProjectionAndTheFilterReloadsTheMonthByDay() {
        val screen = overview("1001", "Secret#2024")
        assertEquals("E", last("GetMultiMeter")["MeterType"])
        assertTrue(driver.texts().toString(), "All services" in driver.texts())
        // An empty MeterNumber goes with the All services choice shown above.
        assertEquals("", last("GetUsageGeneration")["MeterNumber"])
        // The yearly view has twelve buckets, each with usage, and a projection above the total so
        // far.
        assertEquals(12, screen.usageDataSet.buckets.size)
        assertTrue(screen.usageDataSet.buckets.all { it.total > 0 })
        assertTrue(screen.usageDataSet.projectedUsage > screen.usageDataSet.totalUsage)
        assertTrue(driver.texts().any { it.startsWith("So far:") })
        assertEquals("MO", last("Electric")["Periodicity"])

        // Switching the filter to days must request the current month from its first day. It must
        // also give one bucket per day, so a 30-day month gives 30 buckets.
        driver.click("btnFilter").click("rbDay").click("btnApply")
        val month = Calendar.getInstance()
        assertEquals("D", last("GetUsageGeneration")["Mode"])
        assertEquals(SimpleDateFormat("MM/01/yyyy", Locale.US).format(month.time), last("GetUsageGeneration")["DateFromDaily"])
        assertEquals(month.getActualMaximum(Calendar.DAY_OF_MONTH), screen.usageDataSet.buckets.size)
        assertEquals("DA", last("GetDailyKPI")["Periodicity"])
    }

    @Test
    fun oneMeterAccountHasNoAllEntryAndAsksForItsMeter() {
        val screen = overview("2002", "Winter#77")
        // A one-meter account lists only its meter, with no All entry, and sends that meter's
        // number.
        assertEquals(listOf("E-2002"), screen.meterList.map { (it as MeterDetailsFactory).meterNumber })
        assertEquals("E-2002", last("GetUsageGeneration")["MeterNumber"])
        assertTrue(driver.texts().toString(), "Electric E-2002" in driver.texts())
    }

    @Test
    fun theDailyKpiAsksForTheMetersNumber() {
        overview("2002", "Winter#77")
        driver.click("btnFilter").click("rbDay").click("btnApply")
        // The daily KPI request must carry the single meter's number.
        assertEquals("E-2002", last("GetDailyKPI")["MeterNumber"])
    }

    @Test
    fun exportSavesCsvAndXlsxUnderTheServersNameAndShowsAnIoError() {
        val screen = overview("1001", "Secret#2024")
        driver.click("btnExportCsv")
        val csv = screen.exportedFile!!
        // The name may hold only the account number and two eight-digit date stamps before .csv.
        assertTrue(csv.name, csv.name.matches(Regex("Usage_31001001_\\d{8}_\\d{8}\\.csv")))
        val lines = csv.readLines()
        assertEquals(13, lines.size)
        assertEquals("true", last("Export")["isCsv"])
        // The positive button closes the export dialog before the XLSX export.
        driver.click("android:id/button1").click("btnExportXlsx")
        val xlsx = screen.exportedFile!!
        assertTrue(xlsx.name.endsWith(".xlsx"))
        // An XLSX file is an Office Open XML zip package, so a readable first worksheet entry
        // shows a real workbook was saved.
        ZipFile(xlsx).use { assertTrue(it.getEntry("xl/worksheets/sheet1.xml") != null) }

        driver.click("android:id/button1")
        // With the backend stopped, the export must end in the error message rather than a file.
        driver.backend.stop()
        driver.click("btnExportCsv")
        assertTrue(driver.texts().toString(), "The usage could not be downloaded. Please try again." in driver.texts())
    }

    @Test
    fun exportWithoutContentDispositionIsNamedAfterTheAddress() {
        val screen = overview("1001", "Secret#2024")
        // Port 0 takes any free loopback port. The one handler answers every path with status 200
        // and the 3-byte body "a,b", sending no Content-Disposition header.
        val plain = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        plain.createContext("/") { ex -> ex.sendResponseHeaders(200, 3); ex.responseBody.use { it.write("a,b".toByteArray()) } }
        plain.start()
        try {
            // The export is expected to go to this plain server, as the file contents checked
            // below show.
            System.setProperty("app.backend", "http://127.0.0.1:" + plain.address.port)
            driver.click("btnExportCsv")
            assertEquals(File(driver.activity.cacheDir, "Usage_11.csv"), screen.exportedFile)
            assertEquals("a,b", screen.exportedFile!!.readText())
        } finally {
            plain.stop(0)
        }
    }

    @Test
    fun periodsRunTwelveMonthsOrTheChosenDaysAndTheBillingRangeEndsToday() {
        // A bare fragment is enough here because periodBounds and adjustDateRange compute from
        // their arguments.
        val screen = UsageOverviewFragment()
        val format = SimpleDateFormat("MM/dd/yyyy", Locale.US)
        val filter = model.ServiceSelection().getSelection().apply { selectedDate = format.parse("03/15/2024") }
        // In the default view, a selected 15 March gives the twelve whole months ending with
        // March: 1 April of the year before to 31 March.
        screen.periodBounds(filter).let { assertEquals("04/01/2023 - 03/31/2024", format.format(it.first) + " - " + format.format(it.second)) }
        filter.viewMode = "D"
        // Day mode narrows the bounds to the selected month, 1 to 31 March.
        screen.periodBounds(filter).let { assertEquals("03/01/2024 - 03/31/2024", format.format(it.first) + " - " + format.format(it.second)) }
        filter.startDate = format.parse("03/05/2024")
        filter.endDate = format.parse("03/09/2024")
        // An explicit start and end replace the computed bounds.
        screen.periodBounds(filter).let { assertEquals("03/05/2024 - 03/09/2024", format.format(it.first) + " - " + format.format(it.second)) }
        val today = format.format(java.util.Date())
        // With the second argument true, an end after today is cut to today; with false, the range
        // passes through unchanged.
        assertEquals(Pair("01/01/2020", today), screen.adjustDateRange("01/01/2020 - 12/31/2999", true, false))
        assertEquals(Pair("01/01/2020", "12/31/2999"), screen.adjustDateRange("01/01/2020 - 12/31/2999", false, false))
    }
}
