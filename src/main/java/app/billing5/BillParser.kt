/*
 * Turns billing JSON into BillDetails, PaymentInfo and MasterData models, builds a titled
 * placeholder fragment and the change-password dialog, and encodes protocol lists and byte arrays.
 * All of these helpers live in the companion and hold no state, apart from the nullable instance
 * holder. The class instance serves several module interfaces: it creates KeyPairGenerator objects
 * by algorithm name, supplies a model loader built around itself, and compares a local version
 * number against a remote one. Where the parsers call org.json opt methods directly, an absent key
 * yields an empty string, false or 0 rather than an exception.
 */
package app.billing5

import a8.StringFormatter
import app.billing.BillDetails
import app.billing.PaymentInfo
import app.base.PlaceholderFragment
import app.callbacks.StringUtils
import app.password.ChangePasswordFragment
import app.password.Callback as PasswordChangeCallback
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Path
import android.os.Bundle
import android.util.Base64
import androidx.fragment.app.FragmentManager
import cm.Buffer2
import com.pelnelio.scm.application.data.database.entities.MasterData
import e0.ListUtils
import h3.BitmapCallback
import i3.VersionCheckResult
import i8.ModuleLifecycle
import k3.DelayedModelLoader
import k3.FactoryProvider
import k3.ModelLoader
import k3.ModelLoaderRegistry
import k3.ServiceModule
import m5.VersionLookup
import m5.VersionProvider
import md.ScreenCallback
import n3.PasscodeCallback
import org.json.JSONObject
import ql.ProtocolType
import sc.LifecycleCallback
import java.security.KeyPairGenerator
import java.security.NoSuchAlgorithmException
import java.security.Provider
import java.util.ArrayList

class BillParser : ServiceModule, PasscodeCallback,
    VersionLookup, ModuleLifecycle, ScreenCallback, LifecycleCallback {


    companion object {
         /**
          * Nullable BillParser shared through the companion; it starts as null, so readers must
          * handle the unset case.
          */
         var instance: BillParser? = null
        /**
         * Drops every HTTP_1_0 entry, keeps the rest in order and returns their value strings; an
         * empty list, or one holding only HTTP_1_0, gives an empty ArrayList.
         */
        fun filterProtocols(protocols: List<ProtocolType>): ArrayList<String> {
            val filteredProtocols = protocols.filter { it != ProtocolType.HTTP_1_0 }
            return ArrayList(filteredProtocols.map { it.value })
        }
        fun encodeProtocols(protocols: List<ProtocolType>): ByteArray {
            val buffer = Buffer2()
            // Each protocol name is written after its length
            filterProtocols(protocols).forEach {
                // The prefix is the String's char count, which equals the number of UTF-8 bytes
                // written only when the name is ASCII.
                buffer.writeVarInt(it.length)
                buffer.writeUtf8(it)
            }
            return buffer.readByteArray(buffer.size)
        }

        /**
         * Overwrites the caller's array with the XOR result before encoding, so input no longer
         * holds the original bytes afterwards; with returnText false the bytes become Base64 with
         * DEFAULT flags, which line-wrap long output, otherwise they are read as text in the
         * platform default charset.
         */
        fun xorEncode(input: ByteArray, key: ByteArray, returnText: Boolean): String {
            // XOR every byte in place with the repeating key
            for (i in input.indices) {
                // The key repeats by index, so with a 2-byte key input byte 5 uses key[1]; an
                // empty key makes i % key.size throw ArithmeticException once input is non-empty.
                input[i] = (input[i].toInt() xor key[i % key.size].toInt()).toByte()
            }

            return if (!returnText) {
                Base64.encodeToString(input , Base64.DEFAULT)
            } else {
                String(input)
            }
        }
        /**
         * A single straight segment from (f, f1) to (f2, f3), in a fresh Path on each call.
         */
        fun createLinePath(f: Float, f1: Float, f2: Float, f3: Float): Path {
            var path = Path()
            path.moveTo(f, f1)
            path.lineTo(f2, f3)
            return path
        }
        fun parseBillDetails(json: JSONObject): BillDetails {
            val details = BillDetails().apply {
                currentMonthBill = ""
                paymentReceived = ""
                previousArrears = ""
                remainingBalance = ""
                billPeriod = ""
                previousBalance = ""
            }

            StringFormatter.readStrings(json, "LastMonthBill", "jsonObject.optString( \"LastMonthBill\")", "LastYearBill", "jsonObject.optString(\"LastYearBill\")")

            // optString returns an empty string for an absent key, so missing fields stay empty
            // rather than failing.
            details.currentMonthBill = json.optString("CurrentMonthBill")
            details.paymentReceived = json.optString("PaymentRecieved")
            details.previousArrears = json.optString("PreviousArr")
            // Only these two fields go through StringFormatter.getStringWithFallback; the others
            // read the JSON directly.
            details.remainingBalance = StringFormatter.getStringWithFallback(json, "RemainingBalance", "jsonObject.optString(\"RemainingBalance\")", "BillDueDate", "jsonObject.optString(\"BillDueDate\")")
            details.billPeriod = StringFormatter.getStringWithFallback(json, "BillPeriod", "jsonObject.optString(\"BillPeriod\")", "TotalAmount", "jsonObject.optString(\"TotalAmount\")")
            details.previousBalance = json.optString("PreviousBalance")
            return details
        }

        fun parsePaymentResponse(json: JSONObject): PaymentInfo {
            val payment = PaymentInfo()

            payment.orderId = StringFormatter.getStringOrDefault(json, "orderId", "<set-?>")
            ListUtils.requireKeys(json, "authorizationCode", "<set-?>", "txRefNum", "<set-?>")

            ListUtils.requireKeys(json, "txid", "<set-?>", "customerRefNum", "<set-?>")

            ListUtils.requireKeys(json, "paymentAccount", "<set-?>", "paymentTokenGuid", "<set-?>")

            ListUtils.requireKeys(json, "retryTrace", "<set-?>", "hostRespCode", "<set-?>")

            json.optBoolean("successful", false)
            StringUtils.sanitize(json.optString("responseText"))

            ListUtils.requireKeys(json, "respCode", "<set-?>", "procStatus", "<set-?>")
            json.optInt("status", 0)

            // The amount is read as a string and converted with 0.0 handed over as the default, so
            // "12.50" ends up as 12.5.
            payment.paymentAmount = StringUtils.toDoubleOrDefault(json.optString("paymentAmount"), 0.0)
            StringUtils.normalize(json.optString("convenienceFee"))

            StringUtils.sanitize(json.optString("rawRequest"))
            StringUtils.sanitize(json.optString("rawResponse"))
            return payment
        }

        fun parseMasterData(json: JSONObject): MasterData {
            val masterData = MasterData()

            masterData.masterId = json.optString("MasterID")
            masterData.serviceName = json.optString("ServiceName")
            masterData.lastUpdated = json.optString("LastUpdated")

            return masterData
        }
        fun createTitledDialog(args: Bundle?, title: String): PlaceholderFragment {
            val dialog = PlaceholderFragment()
            // The title is put first and args are copied after it, so a title key inside args
            // replaces the title parameter; null args leave only the title.
            val fragmentArgs = Bundle().apply {
                putString("com.pelnelio.scm.TITLE", title)
                args?.let { putAll(it) }
            }
            dialog.arguments = fragmentArgs
            return dialog
        }

        fun showChangePasswordDialog(
            fragmentManager: FragmentManager,
            args: Bundle?,
            listener: PasswordChangeCallback
        ) {
            // Callback and arguments are set before show, so the dialog has both when it is
            // attached; the tag lets the FragmentManager find it later.
            val dialog = ChangePasswordFragment().apply {
                callback = listener
                arguments = args
            }
            dialog.show(fragmentManager, "ChangePasswordDialog")
        }
    }


    @Throws(NoSuchAlgorithmException::class)
    override fun createInstance(algorithm: String, provider: Provider?): Any {
        // A null provider lets the platform pick the first provider that supports the algorithm,
        // otherwise only the given provider is asked; in both cases an unknown algorithm throws
        // NoSuchAlgorithmException.
        return if (provider == null) {
            KeyPairGenerator.getInstance(algorithm)
        } else {
            KeyPairGenerator.getInstance(algorithm, provider)
        }
    }

    override fun onInit() {
    }

    override fun createLoader(registry: ModelLoaderRegistry): ModelLoader {
        return DelayedModelLoader(FactoryProvider(this, 1), 0)
    }

    override fun checkVersion(context: Context,key: String, versions: VersionProvider): VersionCheckResult {
        val result = VersionCheckResult()
        // The remote lookup below passes true as its third argument only when this local value is
        // 0.
        var localVer = versions.c(context,key)
        result.localVersion = localVer
        var remoteVer = 0

        remoteVer = if (localVer != 0) {
            // Local version present
            versions.d(context,key, false).also {
                result.remoteVersion = it
            }
        } else {
            // No local version
            versions.d(context,key, true).also {
                result.remoteVersion = it
            }
        }
        // 1. No local version
        if (localVer == 0) {
            // When both are 0 the method returns status 0 without comparing; when only the remote
            // exists, localVer stays 0 and goes on to the comparison.
            localVer = if (remoteVer == 0) {
                result.status = 0 // Neither version available
                return result
            } else {
                0
            }
        }

        // 2. Compare local vs remote
        val statusCode = when {
            localVer >= remoteVer -> -1 // Local is at least as new
            else -> 1                 // Remote is newer
        }
        // Examples: local 4 and remote 6 give 1; local 6 and remote 6 give -1; local 0 and remote
        // 3 give 1.
        result.status = statusCode
        return result
    }

    override fun onPasscodeChanged(passcode: String) {

    }



    override fun onBitmapReady(bitmap: Bitmap, callback: BitmapCallback) {

    }

    override fun onDestroy() {
    }


}
