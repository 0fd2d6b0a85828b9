/*
 * Combines static helpers for billing JSON parsing, hex and zig-zag decoding, encryption and text
 * deletion with instance callbacks for loaders, GIF transcoding, permission checks and screen
 * navigation. The object parsers treat a null or missing object or array as empty, so they return
 * a filled model instead of failing on absent keys. The encryption helper feeds plaintext byte by
 * byte into the cipher's buffer and returns Base64 text. The deletion helper widens a cursor-based
 * range to whole BatchSpan ranges before deleting. The only instance state is type, which decides
 * the activity that createModuleIntent targets.
 */
package app.billing5

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.ParcelFileDescriptor
import android.text.Editable
import android.text.Selection
import android.util.Base64
import android.view.inputmethod.InputConnection
import app.billing.BillDiscountDetails
import app.billing.DebitItem
import app.billing.RechargeDetails
import app.callbacks.StringUtils
import app.model.TextRecord
import app.payment.ApiResponseParser
import app.shared.KeySchedule
import charges.RecurringItem
import a8.StringFormatter
import spans.BatchSpan
import spans.SpanDefaults
import slices.ByteSlice
import frames.FrameSet
import com.pelnelio.scm.module.billing.view.BillingPaymentSummaryActivity
import com.pelnelio.scm.module.dashboard.view.DashboardActivity
import encoding.CacheKey
import encoding.EncodeOptions
import engine.Resource
import engine.ResourceOptions
import cache.ResourceCacheListener
import loader.ModelLoader
import loader.ModelLoaderProvider
import loader.MultiLoaderFactory
import loader.UriLoader
import cipherconfig.CipherParams
import cipher.CipherEngine
import permissions.PermissionChecker
import app.util2.PermissionUtils
import keys.ByteBuf
import keys.EngineConfig
import bytes.ByteArrayResource
import gif.GifDrawable
import transcode.ResourceTranscoder
import java.io.ByteArrayInputStream
import java.io.File
import java.io.InputStream
import java.nio.Buffer
import java.nio.charset.StandardCharsets
import java.security.cert.CertificateException
import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate
import java.util.ArrayList
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import org.json.JSONTokener

/**
 * type is fixed at construction, defaults to 0, and is read only by createModuleIntent to choose
 * the target activity.
 */
class BillingDataParser constructor(private var type: Int = 0) : ResourceCacheListener, ModelLoaderProvider, ResourceTranscoder, PermissionChecker {

    companion object {
        /**
         * Encrypts data as UTF-8 with CipherEngine under key and iv with tagBits set to 128, and
         * Base64-encodes the output with Base64.DEFAULT, which inserts line breaks. Any exception
         * is printed and yields an empty result instead of propagating.
         */
        fun encryptToBase64(data: String, key: ByteArray, iv: ByteArray): String {
            return try {
                val plaintext = data.toByteArray(StandardCharsets.UTF_8)
                val ccmParams = CipherParams()
                ccmParams.extra=null
                val cipher = CipherEngine()
                val keySchedule = KeySchedule(23)
                cipher.params=ccmParams
                cipher.keySchedule=keySchedule
                val keyBytes = ByteArray(key.size)
                // key is copied into a fresh array before being handed to ByteBuf, so later
                // changes to the caller's key array do not reach the engine.
                System.arraycopy(key, 0, keyBytes, 0, keyBytes.size)
                val aesKey = ByteBuf()
                aesKey.bytes = keyBytes
                val params: EngineConfig= EngineConfig()
                params.key = aesKey
                params.iv = iv
                params.tagBits=128
                params.nonce=null
                cipher.init( params)
                // Output size depends on usePadding: with it, the buffered bytes plus tagLength
                // plus the plaintext; without it, tagLength is subtracted instead. For example,
                // bufferPos 0, tagLength 16 and 20 plaintext bytes give 36 bytes with usePadding
                // and 4 without.
                val buf = ByteArray(if (cipher.usePadding) cipher.bufferPos + cipher.tagLength + plaintext.size else cipher.bufferPos - cipher.tagLength + plaintext.size)
                val len = plaintext.size
                var off = 0
                // Bytes are appended to cipher.buffer one at a time, and whenever it fills,
                // processBlock writes into buf at off and off advances by 16. Without usePadding,
                // the tagLength bytes starting at index 16 are first copied to the front.
                // bufferPos then resets to buffer.size - 16, so exactly 16 more input bytes refill
                // the buffer.
                for (i in 0 until len) {
                    cipher.buffer[cipher.bufferPos++] = plaintext[i]
                    if (cipher.bufferPos == cipher.buffer.size) {
                        cipher.processBlock(cipher.buffer, 16, buf, off)
                        if (!cipher.usePadding) {
                            System.arraycopy(cipher.buffer, 16, cipher.buffer, 0, cipher.tagLength)
                        }
                        cipher.bufferPos = cipher.buffer.size - 16
                        off += 16
                    }
                }
                // finish receives off, the count of bytes already written to buf, together with
                // buf itself.
                cipher.finish(off, buf)
                Base64.encodeToString(buf, Base64.DEFAULT)
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
                ""
            }
        }

        /**
         * Reads two hex digits per byte, high nibble first: "1f" gives (1 shl 4) + 15 = 31, and
         * "ff" gives 255, stored as -1. An odd trailing digit is ignored because the array holds
         * len / 2 bytes and the loop stops before the last index.
         */
        fun hexToBytes(hex: String): ByteArray {
            val len = hex.length
            val data = ByteArray(len / 2)
            var i = 0
            while (i < len - 1) {
                data[i / 2] = ((Character.digit(hex[i], 16) shl 4) + Character.digit(hex[i + 1], 16)).toByte()
                i += 2
            }
            return data
        }

        /**
         * Fills three lists, one per JSON array: discounts, recurring charges and usage. A missing
         * array becomes an empty JSONArray, so its list is empty rather than null. A non-object
         * entry becomes an empty JSONObject, so every index still adds one element: an array of 3
         * entries yields 3 list items, pre-sized to that length.
         */
        fun parseBillDiscounts(jsonObject: JSONObject): BillDiscountDetails? {
            val billDiscountsObj = BillDiscountDetails()

            ///bill Discounts
            val billDiscountsData = jsonObject.optJSONArray("listBillDiscountDetails") ?: JSONArray()
            billDiscountsObj.popupDiscountDetailsData = ArrayList(billDiscountsData.length())
            for (i in 0 until billDiscountsData.length()) {
                val innerJsonObject = billDiscountsData.optJSONObject(i) ?: JSONObject()
                val billDiscountData: ApiResponseParser = ApiResponseParser()
                StringFormatter.readStrings(innerJsonObject, "recid", "innerJsonObject.optString(\"recid\")", "Type",
                    "innerJsonObject.optString(\"Type\")")
                StringFormatter.readStrings(innerJsonObject, "AppliesTo", "innerJsonObject.optString(\"AppliesTo\")", "Description",
                    "innerJsonObject.optString(\"Description\")")
                innerJsonObject.optString("Amount")
                billDiscountsObj.popupDiscountDetailsData.add(billDiscountData)
            }

            ///bill Recurring
            val billRecurringData = jsonObject.optJSONArray("listBillRecurringDetails") ?: JSONArray()
            billDiscountsObj.popupRecurringDetailsData = ArrayList(billRecurringData.length())
            for (i in 0 until billRecurringData.length()) {
                val innerJsonObject = billRecurringData.optJSONObject(i) ?: JSONObject()
                val billRecurringDetails = RecurringItem()
                StringFormatter.readStrings(innerJsonObject, "recid", "innerJsonObject.optString(\"recid\")", "Description",
                    "innerJsonObject.optString(\"Description\")")
                StringFormatter.readStrings(innerJsonObject, "Period", "innerJsonObject.optString(\"Period\")", "Rate",
                    "innerJsonObject.optString(\"Rate\")")
                innerJsonObject.optString("Charge")
                billDiscountsObj.popupRecurringDetailsData.add(billRecurringDetails)
            }

            ///bill Usage
            val billUsageData = jsonObject.optJSONArray("listBillUsageDetail") ?: JSONArray()
            billDiscountsObj.popupUsageDetailsData = ArrayList(billUsageData.length())
            for (i in 0 until billUsageData.length()) {
                val innerJsonObject = billUsageData.optJSONObject(i) ?: JSONObject()
                val billUsageDetails = AppUtilities()
                StringFormatter.readStrings(innerJsonObject, "recid", "innerJsonObject.optString(\"recid\")", "Tarrif",
                    "innerJsonObject.optString(\"Tarrif\")")
                StringFormatter.readStrings(innerJsonObject, "Description", "innerJsonObject.optString(\"Description\")", "Seq",
                    "innerJsonObject.optString(\"Seq\")")
                StringFormatter.readStrings(innerJsonObject, "Consumption", "innerJsonObject.optString(\"Consumption\")", "Rate",
                    "innerJsonObject.optString(\"Rate\")")
                innerJsonObject.optString("Charge")
                billDiscountsObj.popupUsageDetailsData.add(billUsageDetails)
            }

            return billDiscountsObj
        }

        /**
         * A null object is read as empty, so all four fields are set, each through
         * StringUtils.sanitize.
         */
        fun parseRechargeDetails(jsonObject: JSONObject?): RechargeDetails? {
            val creditHistory = RechargeDetails()

            val innerJsonObject = jsonObject ?: JSONObject()
            creditHistory.rechargeDate = StringUtils.sanitize(innerJsonObject.optString("RechargeDate"))
            creditHistory.paymentHistoryId = StringUtils.sanitize(innerJsonObject.optString("PaymentHistoryId"))
            creditHistory.paymentMethod = StringUtils.sanitize(innerJsonObject.optString("PaymentMethod"))
            creditHistory.rechargeAmount = StringUtils.sanitize(innerJsonObject.optString("RechargeAmount"))
            return creditHistory
        }

        /**
         * Null input is read as an empty object. The key RecPaymentDatedDesc feeds
         * recPaymentDateDesc, and enrolleddate is lowercase and stored without sanitizing, so the
         * JSON keys must match these spellings exactly.
         */
        fun parsePaymentMethod(jsonObject: JSONObject?): DebitItem? {
            val creditHistory = DebitItem()

            val innerJsonObject = jsonObject ?: JSONObject()
            creditHistory.paymentTypeId = StringUtils.sanitize(innerJsonObject.optString("PaymentTypeID"))
            creditHistory.cardType=StringUtils.sanitize(innerJsonObject.optString("CardType"))
            creditHistory.cardNumber = StringUtils.sanitize(innerJsonObject.optString("CardNumber"))
            StringUtils.sanitize(innerJsonObject.optString("NameOnCard"))
            creditHistory.cardId = StringUtils.sanitize(innerJsonObject.optString("CardId"))
            creditHistory.recPaymentDate = StringUtils.sanitize(innerJsonObject.optString("RecPaymentDate"))
            StringUtils.sanitize(innerJsonObject.optString("ExpirationDate"))
            creditHistory.recurringId = StringUtils.sanitize(innerJsonObject.optString("RecurringId"))
            creditHistory.recPaymentDateDesc = StringUtils.sanitize(innerJsonObject.optString("RecPaymentDatedDesc"))
            creditHistory.enrolledDate = innerJsonObject.optString("enrolleddate")
            return creditHistory
        }

        /**
         * The low bit gives the sign and the rest the magnitude, so 4 decodes to 2 and 3 decodes
         * to 1 xor -1 = -2. ushr keeps the shift unsigned, so large encoded values do not
         * sign-extend.
         */
        fun decodeZigZagInt(n: Int): Int = (n ushr 1) xor -(n and 1)

        /**
         * Same mapping for Long, where 1L keeps the mask 64-bit; 5L decodes to 2 xor -1 = -3.
         */
        fun decodeZigZagLong(n: Long): Long = (n ushr 1) xor -(n and 1L)

        /**
         * Deletes text around a collapsed cursor, but only when the resulting range touches at
         * least one BatchSpan; the range is then widened to cover each such span whole. Returns
         * false for null arguments, negative lengths, a non-collapsed or missing selection, a
         * broken surrogate pair in code-point mode, or no spans. Returns true only after deleting.
         */
        fun deleteSurroundingText(connection: InputConnection?, editable: Editable?, beforeLength: Int, afterLength: Int, inCodePoints: Boolean): Boolean {
            val defaultSpanFlags = SpanDefaults.defaultSpanFlags
            // Negative lengths are rejected here, so the later Math.max(…, 0) calls never change a
            // value.
            if (!(editable == null || connection == null || (beforeLength < 0) || (afterLength < 0))) {
                var selectionStart: Int = Selection.getSelectionStart(editable)
                var selectionEnd: Int = Selection.getSelectionEnd(editable)
                // Only a collapsed cursor is handled; a selection with distinct ends falls through
                // to false.
                if (selectionStart != -1 && selectionEnd != -1 && selectionStart == selectionEnd) {
                    if (inCodePoints) {
                        // Step back over code points, counting a surrogate pair as one; -1 on a broken pair
                        var max: Int = Math.max(beforeLength, 0)
                        val length: Int = editable.length
                        var currIndex: Int = selectionStart
                        selectionStart = -1
                        if (currIndex >= 0 && length >= currIndex && max >= 0) {
                            // state 1 means a low surrogate was passed and its high half must come
                            // next; only then is one code point counted. Take a text whose indices
                            // 1 and 2 hold a surrogate pair, with the cursor at 3 and beforeLength
                            // 1. Index 2 sets state, index 1 counts the pair, and selectionStart
                            // becomes 1, so both halves are deleted.
                            var state = 0
                            while (true) {
                                if (max == 0) {
                                    selectionStart = currIndex
                                    break
                                }
                                currIndex--
                                if (currIndex < 0) {
                                    // Reaching the start of the text counts as success only
                                    // between code points; stopping inside a pair leaves
                                    // selectionStart at -1.
                                    if (state == 0) {
                                        selectionStart = 0
                                    }
                                    break
                                }
                                val charAt: Char = editable[currIndex]
                                if (state != 0) {
                                    if (!Character.isHighSurrogate(charAt)) {
                                        break
                                    }
                                    max--
                                    state = 0
                                } else if (!Character.isSurrogate(charAt)) {
                                    max--
                                } else if (Character.isHighSurrogate(charAt)) {
                                    break
                                } else {
                                    state = 1
                                }
                            }
                        }
                        // Step forward over code points the same way
                        var max2: Int = Math.max(afterLength, 0)
                        val length2: Int = editable.length
                        var currIndex2: Int = selectionEnd
                        selectionEnd = -1
                        if (currIndex2 >= 0 && length2 >= currIndex2 && max2 >= 0) {
                            // i plays the role of state for the forward walk: it is 1 after a high
                            // surrogate, while the low half is still expected.
                            var i = 0
                            while (true) {
                                if (max2 == 0) {
                                    selectionEnd = currIndex2
                                    break
                                }
                                if (currIndex2 >= length2) {
                                    if (i == 0) {
                                        selectionEnd = length2
                                    }
                                    break
                                }
                                val charAt2: Char = editable[currIndex2]
                                if (i != 0) {
                                    if (!Character.isLowSurrogate(charAt2)) {
                                        break
                                    }
                                    max2--
                                    currIndex2++
                                    i = 0
                                } else if (!Character.isSurrogate(charAt2)) {
                                    max2--
                                    currIndex2++
                                } else if (Character.isLowSurrogate(charAt2)) {
                                    break
                                } else {
                                    currIndex2++
                                    i = 1
                                }
                            }
                        }
                        // Either walk may leave -1, after a broken pair or when the text ends
                        // inside a pair, and then nothing is deleted.
                        if (selectionStart == -1 || selectionEnd == -1) {
                            return false
                        }
                    } else {
                        var deleteAfter2: Int = afterLength
                        // UTF-16 unit mode only clamps to the text: a cursor at 5 with
                        // beforeLength 8 gives start 0, and an afterLength past the end stops at
                        // editable.length.
                        selectionStart = Math.max(selectionStart - beforeLength, 0)
                        selectionEnd = Math.min(selectionEnd + deleteAfter2, editable.length)
                    }
                    val spans: Array<BatchSpan> = editable.getSpans(selectionStart, selectionEnd, BatchSpan::class.java) ?: return false
                    // Each intersecting span widens the range to its own start and end, so a span
                    // only partly inside the range is removed entirely; the delete is wrapped in a
                    // batch edit on the connection.
                    if (spans.isNotEmpty()) {
                        for (span in spans) {
                            selectionStart = Math.min(editable.getSpanStart(span), selectionStart)
                            selectionEnd = Math.max(editable.getSpanEnd(span), selectionEnd)
                        }
                        val max3: Int = Math.max(selectionStart, 0)
                        val min: Int = Math.min(selectionEnd, editable.length)
                        connection.beginBatchEdit()
                        editable.delete(max3, min)
                        connection.endBatchEdit()
                        return true
                    }
                }
            }
            return false
        }

        @Throws(CertificateException::class)
        fun parseCertificate(certRawBytes: ByteArray): ByteArray? {
            val inputStream: InputStream = ByteArrayInputStream(certRawBytes)
            // Parses certRawBytes as one X.509 certificate and returns its DER encoding from
            // getEncoded; malformed input raises CertificateException to the caller.
            val cf = CertificateFactory.getInstance("X509")
            val cert: X509Certificate = cf.generateCertificate(inputStream) as X509Certificate
            return cert.encoded
        }
    }

    /**
     * Empty body: ready notifications are ignored.
     */
    override fun onResourceReady(key: CacheKey, options: ResourceOptions) {

    }

    /**
     * Returns null for every key, so this listener supplies no cache file.
     */
    override fun getCacheFile(key: CacheKey): File? = null

    /**
     * Delegates to PermissionUtils and passes its Int result through unchanged.
     */
    override fun checkPermissionState(context: Context, permission: String): Int = PermissionUtils.checkState(context, permission)

    /**
     * Copies the GifDrawable's frame bytes into a ByteArrayResource; a null drawable or frame set
     * throws NullPointerException through !!.
     */
    override fun transcodeToBytes (resource: Resource<*>, options: EncodeOptions): Resource<*> {
        val gifDrawable = resource.get() as GifDrawable?
        val frameSet = gifDrawable!!.state.frameState.frames as FrameSet?
        val byteBuffer = frameSet!!.data.asReadOnlyBuffer()
        // Reuse the backing array only when it covers the whole buffer
        val byteSlice: ByteSlice? = if (!byteBuffer.isReadOnly && byteBuffer.hasArray()) {
            ByteSlice(byteBuffer.array(), byteBuffer.arrayOffset(), byteBuffer.limit())
        } else {
            null
        }
        val byteArray: ByteArray
        if (byteSlice != null && byteSlice.offset == 0 && byteSlice.limit == (byteSlice.data as ByteArray).size) {
            byteArray = byteBuffer.array()
        } else {
            // The copy path rewinds a further read-only view to 0 and copies limit() bytes, so the
            // result spans the data regardless of the source buffer's position.
            val readOnlyBuffer = byteBuffer.asReadOnlyBuffer()
            byteArray = ByteArray(readOnlyBuffer.limit())
            (readOnlyBuffer as Buffer).position(0)
            readOnlyBuffer.get(byteArray)
        }
        return ByteArrayResource(byteArray)

    }
    /**
     * Same pattern as the asset loader but targeting ParcelFileDescriptor; a new loader is built
     * on each call.
     */
    override fun buildStreamModelLoader(registry: MultiLoaderFactory): ModelLoader = UriLoader(registry.buildLoader(Uri::class.java, ParcelFileDescriptor::class.java), 0)


    override fun checkPermissionStateWithRationale(context: Context, permission: String, deniedPreviously: Boolean): Int
    = PermissionUtils.checkStateWithRationale(context, permission, deniedPreviously)

    /**
     * type 24 opens BillingPaymentSummaryActivity and any other value opens DashboardActivity.
     * moduleId is put first and extras are copied after, so an extras entry under the same
     * module-id key replaces moduleId.
     */
    fun createModuleIntent(context: Context, moduleId: String?, extras: Bundle?): Intent {
        return when (type) {
            24 -> {
                val intent = Intent(context, BillingPaymentSummaryActivity::class.java)
                intent.putExtra("com.pelnelio.scm.KEY_MODULE_ID", moduleId)
                if (extras != null)
                    intent.putExtras(extras)
                intent
            }
            else -> {
                val intent = Intent(context, DashboardActivity::class.java)
                intent.putExtra("com.pelnelio.scm.KEY_MODULE_ID", moduleId)
                if (extras != null)
                    intent.putExtras(extras)
                intent
            }
        }

    }

    /**
     * Keeps only entries that tokenize to a JSON object and skips strings, numbers and arrays. For
     * example, ["x", {"RoleId":3,"RoleName":"Admin"}] yields one record with id 3 and text Admin,
     * and a missing RoleId gives 0. JSONTokener throws JSONException on text it cannot parse, and
     * that propagates to the caller.
     */
    @Throws(JSONException::class)
    fun parseRoles(jsonArray: JSONArray): ArrayList<TextRecord> {
        val roleList: ArrayList<TextRecord> = ArrayList()
        for (i in 0 until jsonArray.length()) {
            // optString renders an object element back to its JSON text, so re-tokenizing it tells
            // objects apart from other values before optJSONObject is called.
            if (JSONTokener(jsonArray.optString(i)).nextValue() is JSONObject) {
                val innerJsonObject = jsonArray.optJSONObject(i)
                val role = TextRecord()
                role.text = ""
                role.id = innerJsonObject.optInt("RoleId")
                role.text=innerJsonObject.optString("RoleName")
                roleList.add(role)
            }
        }

        return roleList
    }
}
