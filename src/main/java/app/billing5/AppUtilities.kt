/*
 * Gathers adapters for several callback interfaces together with static JSON parsers for billing
 * data. The instance methods log profile-install results and GIF write failures, and hand back
 * input connections and key listeners unchanged. They also build a URI loader from a supplied
 * factory, while several callbacks have empty bodies. Each companion parser takes an org.json
 * object, reads fixed keys with optString or optBoolean, and fills a freshly created model object,
 * so absent keys yield defaults instead of exceptions. No call depends on an earlier one.
 */
package app.billing5

import android.content.res.AssetFileDescriptor
import android.net.Uri
import android.os.Bundle
import android.text.method.KeyListener
import android.util.Log
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import app.billing.BillDetails2
import model.ConvenienceFeeData
import app.billing.FlagInfo
import app.callbacks.StringUtils
import app.efficiency.DemandResponseData
import app.efficiency2.DetailCallback
import utils.ListUtils
import engine.Resource
import diagnostics.ResponseCallback
import gif.GifDrawable
import frames.FrameSet
import buffers.GifWriter
import logging.AnalyticsLogger
import encoding.EncodeOptions
import encoding.ImageEncoder
import loader.ModelLoader
import loader.ModelLoaderProvider
import loader.MultiLoaderFactory
import loader.UriLoader
import analytics.LoggingListener
import textinput.TextInputHelper
import registry.ModelRegistry
import java.io.File
import java.io.IOException
import org.json.JSONObject

/**
 * Holds no fields, so each callback works only from its own arguments.
 */
class AppUtilities : ResponseCallback, DetailCallback, ModelLoaderProvider, ImageEncoder, ModelRegistry, LoggingListener, TextInputHelper {
    /**
     * Returns the given connection unchanged and ignores editorInfo, so callers get back exactly
     * what they passed, null included.
     */
    fun wrapInputConnection(inputConnection: InputConnection?, editorInfo: EditorInfo?): InputConnection? = inputConnection

    /**
     * Identity pass-through: the same listener object comes back, null included.
     */
    fun keyListenerOf(textView: KeyListener?): KeyListener? = textView
    /**
     * Has an empty body; the flag is neither stored nor read anywhere in this class.
     */
    fun setLoggingEnabled(enabled: Boolean) {}

    override fun logProfileCompressed() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED")
    }

    /**
     * Maps resultCode to its constant name, then picks the log level. For example, 7 becomes
     * RESULT_IO_EXCEPTION and goes to Log.e with the throwable, while 1 becomes
     * RESULT_INSTALL_SUCCESS and goes to Log.d. For codes 6, 7 and 8 the throwable is cast to
     * Throwable?, so the caller must pass a Throwable or null or the cast throws
     * ClassCastException. Unlisted codes such as 9 take the else value and log at debug.
     */
    override fun logInstallResult(resultCode: Int, throwable: Any?) {
        val resultCodeString: String = when (resultCode) {
            1 -> "RESULT_INSTALL_SUCCESS"
            2 -> "RESULT_ALREADY_INSTALLED"
            3 -> "RESULT_UNSUPPORTED_ART_VERSION"
            4 -> "RESULT_NOT_WRITABLE"
            5 -> "RESULT_DESIRED_FORMAT_UNSUPPORTED"
            6 -> "RESULT_BASELINE_PROFILE_NOT_FOUND"
            7 -> "RESULT_IO_EXCEPTION"
            8 -> "RESULT_PARSE_EXCEPTION"
            10 -> "RESULT_INSTALL_SKIP_FILE_SUCCESS"
            11 -> "RESULT_DELETE_SKIP_FILE_SUCCESS"
            else -> ""
        }
        when (resultCode) {
            6, 7, 8 -> Log.e("ProfileInstaller", resultCodeString, throwable as Throwable?)
            else -> Log.d("ProfileInstaller", resultCodeString)
        }
    }

    /**
     * The bundle is not read; every call writes the same fixed message through AnalyticsLogger
     * with a null second argument.
     */
    override fun logCrashlyticsSkipped(crashlyticsMsg: Bundle) {
        AnalyticsLogger.logger.log("Skipping logging Crashlytics event to Firebase, no Firebase Analytics", null)
    }
    override fun onDetailRequested(data: DemandResponseData) {
    }

    /**
     * Asks the registry for a loader from Uri to AssetFileDescriptor and wraps it in a UriLoader;
     * a new loader is built on each call.
     */
    override fun buildModelLoaderFactory(registry: MultiLoaderFactory): ModelLoader = UriLoader(registry.buildLoader(Uri::class.java, AssetFileDescriptor::class.java), 0)

    override fun getEncodeFormat(options: EncodeOptions): Int = 1

    override fun onSpanClick(widget: View, span: String) {
    }

    /**
     * Requires data to be a Resource whose get() yields a GifDrawable. A wrong type throws
     * ClassCastException and a null value throws NullPointerException from !!, both before the
     * try, so only an IOException from writing is turned into false.
     */
    override fun encodeGifToFile(data: Any, file: File, options: EncodeOptions): Boolean {
        val gifDrawable: GifDrawable = ((data as Resource<*>).get() as GifDrawable?)!!
        return try {
            // Writes a read-only view of the frame set's buffer, so the source buffer's own
            // position and limit are not moved by the write.
            val frameSet = gifDrawable.state.frameState.frames as FrameSet?
            val byteBuffer = frameSet!!.data
            GifWriter.write(byteBuffer.asReadOnlyBuffer(), file)
            true
        } catch (e: IOException) {
            // The warning is emitted only when the GifEncoder tag is loggable at WARN; the method
            // returns false either way.
            if (Log.isLoggable("GifEncoder", Log.WARN)) {
                Log.w("GifEncoder", "Failed to encode GIF drawable data", e)
            }
            false
        }
    }

    companion object {
        /**
         * A null object is replaced by an empty one, so every field is still assigned, and
         * org.json optString yields an empty string for absent keys. Each value passes through
         * StringUtils.sanitize except Consumption, which is stored as read.
         */
        fun parseBillDetails(jsonObject: JSONObject?): BillDetails2? {
            val billDetails = BillDetails2()
            val innerJsonObject = jsonObject ?: JSONObject()
            billDetails.billAmount = StringUtils.sanitize(innerJsonObject.optString("BillAmount"))
            billDetails.billDate = StringUtils.sanitize(innerJsonObject.optString("BillDate"))
            billDetails.billingHistoryId = StringUtils.sanitize(innerJsonObject.optString("BillingHistoryId"))
            billDetails.currentBalance = StringUtils.sanitize(innerJsonObject.optString("CurrentBalance"))
            billDetails.currentReading = StringUtils.sanitize(innerJsonObject.optString("CurrentReading"))
            billDetails.fixedCharges = StringUtils.sanitize(innerJsonObject.optString("FixedCharges"))
            billDetails.meterRent= StringUtils.sanitize(innerJsonObject.optString("MeterRent"))
            billDetails.creditDebitDeferment = StringUtils.sanitize(innerJsonObject.optString("CreditDebitDeferment"))
            billDetails.arrears = StringUtils.sanitize(innerJsonObject.optString("Arrears"))
            billDetails.consumption = innerJsonObject.optString("Consumption")
            billDetails.electricityCharges = StringUtils.sanitize(innerJsonObject.optString("ElectricityCharges"))
            return billDetails
        }

        /**
         * Returns the ConvenienceFeeData created on entry, never null despite the nullable return
         * type.
         */
        fun parseFeeInfo(jsonObject: JSONObject): ConvenienceFeeData? {
            val convenienceFeeData = ConvenienceFeeData()
            ListUtils.readStrings(jsonObject, "message", "<set-?>", "isCfee", "<set-?>")
            ListUtils.readStrings(jsonObject, "paymentAmount", "<set-?>", "convenienceFee", "<set-?>")
            ListUtils.readStrings(jsonObject, "maxAmount", "<set-?>", "minAmount", "<set-?>")
            jsonObject.optBoolean("isMaxAmount")
            return convenienceFeeData
        }

        /**
         * enabled comes from IsAverageBilling and is false when that key is absent; code ends up
         * holding Message, replacing the initial assignment.
         */
        fun parseBillingStatus(jsonObject: JSONObject): FlagInfo? {
            val billingStatusObj = FlagInfo()
            billingStatusObj.code =""
            billingStatusObj.enabled = jsonObject.optBoolean("IsAverageBilling")
            billingStatusObj.code = jsonObject.optString("Message")
            jsonObject.optString("STATUS")
            return billingStatusObj
        }
    }
}
