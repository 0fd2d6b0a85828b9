package plans

import backend.Backend
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import java.net.URI
import java.net.URLEncoder
import java.net.http.HttpClient
import java.net.http.HttpRequest
import java.net.http.HttpResponse

/** The payment arrangements' server rules: instalment arithmetic, saving only a quoted plan, and signed-in accounts only. */
class PaymentPlansBackendTest {

    private val backend = Backend.start(Backend.defaultDataFile())

    @After
    fun stop() = backend.stop()

    private fun post(endpoint: String, vararg params: Pair<String, String>): Pair<Int, JsonObject> {
        val body = params.joinToString("&") { it.first + "=" + URLEncoder.encode(it.second, "UTF-8") }
        val request = HttpRequest.newBuilder(URI.create(backend.url() + "/API/Billing/" + endpoint))
            .header("Content-Type", "application/x-www-form-urlencoded").POST(HttpRequest.BodyPublishers.ofString(body)).build()
        val response = HttpClient.newHttpClient().send(request, HttpResponse.BodyHandlers.ofString())
        return response.statusCode() to JsonParser.parseString(response.body()).asJsonObject
    }

    @Test
    fun weeklyInstalmentsAddUpToTheAmountOwedAndOnlyTheQuotedPlanIsSaved() {
        post("ValidateUserLogin", "UserId" to "1001", "password" to "Secret#2024")
        val plan = post("GenerateBillSchedule", "UserID" to "1001", "StartDate" to "2026-12-16", "Frequency" to "2", "Duration" to "3").second
        val schedules = plan.getAsJsonObject("Data").getAsJsonArray("schedules")
        assertEquals(13, schedules.size())
        assertEquals(184050L, schedules.sumOf { Math.round(it.asJsonObject["installmentAmount"].asDouble * 100) })
        assertEquals("2027-03-10", schedules.last().asJsonObject["date"].asString)
        val other = post("SavePaymentPlan", "UserID" to "1001", "StartDate" to "2026-12-23", "Frequency" to "2", "paymentMethod" to "BPAY").second
        assertEquals(0, other["Status"].asInt)
        val saved = post("SavePaymentPlan", "UserID" to "1001", "StartDate" to "2026-12-16", "Frequency" to "2", "paymentMethod" to "BPAY").second
        assertEquals("A", saved.getAsJsonObject("Data")["code"].asString)
    }

    @Test
    fun anAccountWithoutASessionIsRefused() {
        assertEquals(401, post("GetSchedulePayment", "UserID" to "2002").first)
        assertEquals(401, post("CancelSchedulePayment", "utilityAccountNumber" to "31002002", "FuturePayId" to "501").first)
    }
}
