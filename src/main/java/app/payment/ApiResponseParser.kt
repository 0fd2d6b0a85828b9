/*
 * Turns HTTP responses from a payment client into either a body string or a typed exception.
 * Companion helpers read possibly gzip-compressed streams, map a balance JSON object onto a
 * SessionInfo and build a review fragment with its arguments. a() reads the body first and then
 * decides by status code. The start, stop, pause and update callbacks do nothing, create returns a
 * new ResponseBuffer on every call, and the constructors ignore their arguments.
 */
package app.payment

import android.animation.ValueAnimator
import android.content.Context
import android.os.Bundle
import api.ApiListener
import app.billing.SessionInfo
import buffer.ResponseBuffer
import com.braintreepayments.api.AuthenticationException
import com.braintreepayments.api.AuthorizationException
import com.braintreepayments.api.RateLimitException
import com.braintreepayments.api.ServerException
import com.braintreepayments.api.ServiceUnavailableException
import com.braintreepayments.api.UnexpectedException
import com.braintreepayments.api.UnprocessableEntityException
import com.braintreepayments.api.UpgradeRequiredException
import com.braintreepayments.api.e0_2
import com.pelnelio.scm.application.GlobalAccess
import core.Component
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.InputStream
import java.net.HttpURLConnection
import java.nio.charset.StandardCharsets
import java.util.zip.GZIPInputStream
import json.JsonHelper
import org.json.JSONObject
import response.ResponseCallback
import app.billing2.ReviewPlanFragment as ReviewFragment
import serialization.ReviewJsonEncoder
import state.StateListener
import app.callbacks.AppUtils
import app.callbacks.StringUtils

class ApiResponseParser : ResponseCallback, e0_2, ApiListener, StateListener {
    companion object {
        var instance: ApiResponseParser? = null

        /** A payment service's error answer: an error with its message ("Message", "message" or "Error.Message"). */
        val parsePaymentErrorResponse: (String) -> Any? = { response.ErrorResponse(app.network.parser.BaseApiHandler.errorFromBody(0, it).message) }

        fun getContext(): Context {
            return GlobalAccess.getGlobalAppContext()
        }

        /**
         * A null argument becomes an empty JSONObject, so every string field falls back to
         * optString's empty string and every number to 0.0. Each JSON key feeds a differently
         * named field, for example BillPeriod goes to customerName and Status to accessToken, so
         * any code reading these fields must follow this mapping.
         */
        fun parseSessionInfo(j: JSONObject?): SessionInfo {
            val json = j?: JSONObject()

            val sessionInfo = SessionInfo()
            sessionInfo.customerName = StringUtils.normalize(json.optString("BillPeriod"))
            sessionInfo.customerCode = StringUtils.normalize(json.optString("BillDate"))
            sessionInfo.firstValue = JsonHelper.optDouble(json, "TotalBalance", 0.0)
            sessionInfo.secondValue = JsonHelper.optDouble(json, "TotalBillAmount", 0.0)
            sessionInfo.thirdValue = JsonHelper.optDouble(json, "TotalRechargeAmount", 0.0)
            sessionInfo.sessionId = StringUtils.normalize(json.optString("CurrentBalance"))
            StringUtils.requireNumeric(AppUtils.stripNonNumeric(StringUtils.normalize(sessionInfo.sessionId)))
            sessionInfo.label = StringUtils.normalize(json.optString("LastRechargeAmount"))
            // amount is derived from the LastRechargeAmount text after stripNonNumeric, with 0.0
            // as the default.
            sessionInfo.amount = StringUtils.toDoubleOrDefault(AppUtils.stripNonNumeric(StringUtils.normalize(sessionInfo.label)), 0.0)
            sessionInfo.status = StringUtils.normalize(json.optString("LastRechargeDate"))
            sessionInfo.region = StringUtils.normalize(json.optString("TotalRecharges"))
            sessionInfo.planName = StringUtils.normalize(json.optString("Consupmtion"))
            sessionInfo.notes = StringUtils.normalize(json.optString("TotalConsupmtionAmount"))
            sessionInfo.accessToken = StringUtils.normalize(json.optString("Status"))
            // Keeps the whole source object, so keys not mapped above can still be read.
            sessionInfo.json = json
            return sessionInfo
        }

        /**
         * Returns null for a null stream; otherwise returns the full content decoded as UTF-8,
         * unzipped first when gzip is true.
         */
        fun readStream(stream: InputStream?, gzip: Boolean): String? {
            if (stream == null) {
                return null
            }

            val byteArrayOutputStream = ByteArrayOutputStream()
            var inputStream: InputStream = stream

            try {
                if (gzip) {
                    inputStream = GZIPInputStream(inputStream)
                }
                val bArr = ByteArray(1024)
                while (true) {
                    val read = inputStream.read(bArr)
                    if (read == -1) {
                        return String(byteArrayOutputStream.toByteArray(), StandardCharsets.UTF_8)
                    }
                    byteArrayOutputStream.write(bArr, 0, read)
                }
            } finally {
                // Closing the outer stream also closes the wrapped one when gzip is on. A close
                // failure is ignored, so it cannot replace the result or an exception already in
                // flight.
                try {
                    inputStream.close()
                } catch (e: IOException) {
                }
            }
        }

        /**
         * Stores the type and the list, serialised to JSON by ReviewJsonEncoder, in the fragment's
         * arguments Bundle, which Android keeps when it recreates the fragment.
         */
        fun newReviewFragment(type: String?, list: ArrayList<*>?): ReviewFragment {
            val review = ReviewFragment()
            val arguments = Bundle()
            arguments.putString("com.pelnelio.scm.REVIEW_TYPE", type)
            arguments.putString("com.pelnelio.scm.REVIEW_ITEMS", ReviewJsonEncoder.encode(list))

            review.setArguments(arguments)

            return review
        }
    }

    constructor(states: IntArray, animator: ValueAnimator)

    constructor(component: Component)

    constructor()

    /**
     * The status code decides which stream is read and what follows. 200, 201 and 202 read the
     * input stream and return its text, while 401, 403, 426, 500 and 503 each throw their own
     * exception carrying the error-stream body. 400 and 422 give UnprocessableEntityException, and
     * 429 reads nothing and throws a fixed rate-limit message. Any other code, such as 404 or 204,
     * reads the error stream and throws UnexpectedException.
     */
    override fun a(response: Int, connection: HttpURLConnection): String? {
        var str: String? = null
        // Exact match only. When the header is missing, getContentEncoding returns null and the
        // body is read as plain bytes.
        val gzip = "gzip" == connection.getContentEncoding()
        if (response != 429) {
            when ( response) {
                200, 201, 202 -> str = readStream(connection.getInputStream(), gzip)
                else -> str = readStream(connection.getErrorStream(), gzip)
            }
        }

        if (response != 400) {
            if (response == 401) throw AuthenticationException(str) else if (response == 403) throw AuthorizationException(
                str
            ) else if (response != 422) {
                if (response == 426) throw UpgradeRequiredException(str) else if (response == 429) throw RateLimitException(
                    "You are being rate-limited. Please try again in a few minutes."
                ) else if (response == 500) throw ServerException(str) else if (response == 503) throw ServiceUnavailableException(
                    str
                ) else {
                    when ( response) {
                        200, 201, 202 -> return str
                    }
                    throw UnexpectedException(str)
                }
            }
        }
        // 400 and 422 both end up here
        throw UnprocessableEntityException(str)
    }

    override fun start() {}

    override fun stop() {}

    override fun create(): Any {
        return ResponseBuffer()
    }

    override fun pause() {}

    override fun update(index: Int, value: Any?) {}
}
