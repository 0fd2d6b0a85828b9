/*
 * Turns server JSON objects into account, bill, feature and visibility models, and supplies a
 * shared session that is created on first use. It also implements several callback interfaces,
 * most with empty bodies. For encryption, getCipher looks up an AES key in the Android keystore,
 * generates one through createAesKey when none exists, and returns a cipher ready to encrypt. The
 * parsers are static and independent of each other. They read keys with the org.json opt methods,
 * so a missing key gives 0, an empty string or false instead of an exception.
 */
package app.billing5

import android.content.Context
import android.net.Uri
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import app.billing.AddressInfo
import app.billing.FeatureInfo
import app.billing.TokenInfo
import app.callbacks.StringUtils
import com.pelnelio.scm.application.data.database.entities.HideShowData
import app.callbacks.SessionHolder
import org.json.JSONObject
import java.io.InputStream
import java.security.KeyStore
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey

class AppHelpers : j.c0_2, j3.d_2, k3.w_2, r3.c_2, m5.b_2, y8.a_2, md.d_2 {

    companion object {
        @JvmStatic
        fun sharedSession(): SessionHolder? {
            // The first call creates the holder with enabled set to true and stores it in
            // SessionHolder.instance. Later calls return that same instance and leave enabled
            // untouched.
            if (SessionHolder.instance == null) {
                val holder = SessionHolder()
                holder.enabled = true
                SessionHolder.instance = holder
            }
            return SessionHolder.instance
        }

        @JvmStatic
        fun parseAccountStatus(jsonObject: JSONObject): TokenInfo {
            val tokenInfo = TokenInfo()
            tokenInfo.token = ""
            // STATUS gives 0 when absent, and Message then replaces the empty token, or leaves it
            // empty when missing.
            tokenInfo.status = jsonObject.optInt("STATUS")
            tokenInfo.token = jsonObject.optString("Message")
            jsonObject.optString("Email")
            jsonObject.optString("Fullname")
            jsonObject.optBoolean("IsEnrolled")
            return tokenInfo
        }

        @JvmStatic
        fun parseBillSummary(jsonObject: JSONObject): AddressInfo {
            // line1 and line2 are always overwritten below by BillingDate and
            // BillAmountThisPeriod, so only city and postalCode keep the values set here.
            val addressInfo = AddressInfo()
            addressInfo.line1 = ""
            addressInfo.line2 = "1328.60"
            addressInfo.city = ""
            addressInfo.postalCode = "#1982C5"
            jsonObject.optInt("AccountNumber")
            addressInfo.line1 = jsonObject.optString("BillingDate")
            addressInfo.line2 = jsonObject.optString("BillAmountThisPeriod")
            jsonObject.optInt("BillingId")
            return addressInfo
        }

        @JvmStatic
        fun parseFeatureInfo(jsonObject: JSONObject?): FeatureInfo {
            val featureInfo = FeatureInfo()
            // A null input is read as an empty object, so every field becomes StringUtils.sanitize
            // applied to an empty string.
            val obj = jsonObject ?: JSONObject()

            featureInfo.featureId = StringUtils.sanitize(obj.optString("FeatureId"))
            featureInfo.featureName = StringUtils.sanitize(obj.optString("FeatureName"))
            featureInfo.status = StringUtils.sanitize(obj.optString("Status"))
            return featureInfo
        }

        @JvmStatic
        fun parseHideShowData(jsonObject: JSONObject): HideShowData {
            val hideShowData = HideShowData()
            // Missing keys give FeatureId 0, an empty name and Status false.
            hideShowData.setFeatureId(jsonObject.optInt("FeatureId"))
            hideShowData.setFeatureName(jsonObject.optString("FeatureName"))
            hideShowData.setStatus(jsonObject.optBoolean("Status"))
            return hideShowData
        }
    }

    override fun b() {}
    override fun f() {}
    override fun e(): String? {
        return null
    }


    override fun g(name: String, value: Long) {

    }

    override fun d(callback: r3.d_2) {
        // Runs the callback at once on the caller's thread, whereas c below accepts a callback and
        // does nothing with it.
        callback.b()
    }

    override fun a(key: j.o_2, flag: Boolean) {

    }

    override fun j(key: j.o_2): Boolean {
        return false
    }

    override fun c(callback: r3.d_2) {

    }

    override fun h(registry: k3.c0_2): k3.v_2 {
        return k3.f0_2(
            registry.b(
                Uri::class.java,
                InputStream::class.java
            ), 0
        )
    }

    fun createAesKey(keyAlias: String): SecretKey {
        val secretKey: SecretKey

        // PURPOSE_ENCRYPT | PURPOSE_DECRYPT
        val purpose = 3
        val builder = KeyGenParameterSpec.Builder(keyAlias, purpose)

        // GCM with no padding matches the AES/GCM/NoPadding transformation that getCipher requests
        // for this key.
        builder.setBlockModes("GCM")
        builder.setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
        builder.setKeySize(256)
        // The key can only be used after the user has authenticated on the device.
        builder.setUserAuthenticationRequired(true)

        val keyGenParams = builder.build()

        val cipherAlg = KeyProperties.KEY_ALGORITHM_AES
        val keystoreInfo = "AndroidKeyStore"
        val generator: KeyGenerator = KeyGenerator.getInstance(cipherAlg, keystoreInfo)

        generator.init(keyGenParams)
        secretKey = generator.generateKey()

        return secretKey
    }

    override fun k(context: Context, keyguardMessage: String, prompt: m5.a_2): i3.h_2 {
        val result = i3.h_2()
        // d is asked first, and a nonzero answer sets c to 1 and returns. Only when d gives 0 is c
        // asked, and a nonzero answer there sets c to -1. If both give 0, c keeps the value the
        // new i3.h_2 started with.
        result.b = prompt.d(context, keyguardMessage, true)
        if (result.b != 0) {
            result.c = 1
            return result
        }
        result.a = prompt.c(context, keyguardMessage)
        if (result.a != 0) {
            result.c = -1
        }
        return result
    }


    // The first argument is the key alias, the second the key password;
    // a missing key is generated under that alias.
    fun getCipher(transformation: String, keyAlias: String): Cipher {

        val cipher: Cipher
        val algo = "AES/GCM/NoPadding"
        cipher = Cipher.getInstance(algo)

        val keystoreName = "AndroidKeyStore"
        val keystore: KeyStore = KeyStore.getInstance(keystoreName)
        // The AndroidKeyStore must be loaded, here with no stream or password, before it can be
        // queried.
        keystore.load(null)

        var key = keystore.getKey(transformation, keyAlias.toCharArray())

        // The first call for an alias generates the key, and later calls reuse the stored one.
        if (key == null) {
            key = createAesKey(transformation)
        }
        // No IV is passed, so the cipher picks one. A caller that later decrypts must keep
        // cipher.iv.
        cipher.init(Cipher.ENCRYPT_MODE, key as SecretKey)
        return cipher
    }

}
