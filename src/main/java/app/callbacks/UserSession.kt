package app.callbacks

import app.billing.model.PaymentToken
import app.address.AddressStore
import app.login.BillingConfig
import app.model.PreLoginToken
import app.prefs.PreferenceHelper
import com.google.gson.Gson
import com.pelnelio.scm.module.settings_legal.model.LanguageData
import org.json.JSONObject

/**
 * The signed-in user's session: whether someone is signed in, who (the login data), the tokens requests are
 * made with, and per-user settings. The login data and tokens are kept in the secure preferences, so the last
 * user is still known on the next start until the session is cleared.
 */
object UserSession {

    private const val IS_LOGIN_KEY = "com.pelnelio.scm.isLogin"
    private const val LOGIN_TOKEN_KEY = "com.pelnelio.scm.login_token"
    private const val LOGIN_DATA_KEY = "com.pelnelio.scm.KEY_LOGIN_DATA_DATA"
    private const val SESSION_TOKEN_KEY = "com.pelnelio.scm.SESSION_TOKEN"
    private const val NEW_MODULES_KEY = "com.pelnelio.scm.NEW_MODULES_"

    private val gson = Gson()
    private var loaded: BillingConfig? = null

    /** The languages the app offers (filled from the stored language list on the login screen). */
    @JvmStatic
    val languageList: HashSet<LanguageData> = HashSet()

    /**
     * The login data of the signed-in (or last) user, loaded from storage on first use. Setting it keeps the
     * data and its tokens in storage; setting null only drops the copy in memory, so the next read reloads it.
     */
    @JvmStatic
    var loginResponse: BillingConfig?
        @Synchronized get() {
            if (loaded == null) loaded = loadLoginResponse()
            return loaded
        }
        @Synchronized set(value) {
            loaded = value
            if (value != null) {
                PreferenceHelper.setSecurePreference(LOGIN_TOKEN_KEY, value.loginToken)
                PreferenceHelper.setSecurePreference(SESSION_TOKEN_KEY, value.sessionToken)
                PreferenceHelper.setSecurePreference(LOGIN_DATA_KEY, value.loginData?.toString() ?: gson.toJson(value))
            }
        }

    /** Reads the stored login data and tokens; null when none is stored. */
    @JvmStatic
    fun loadLoginResponse(): BillingConfig? {
        val json = PreferenceHelper.getSecurePreference(LOGIN_DATA_KEY, "") as? String
        if (json.isNullOrEmpty()) return null
        return try {
            BillingConfig.fromJson(JSONObject(json)).apply {
                (PreferenceHelper.getSecurePreference(LOGIN_TOKEN_KEY, "") as? String)?.takeIf { it.isNotEmpty() }
                    ?.let { loginToken = it }
                (PreferenceHelper.getSecurePreference(SESSION_TOKEN_KEY, "") as? String)?.takeIf { it.isNotEmpty() }
                    ?.let { sessionToken = it }
            }
        } catch (e: Exception) {
            null
        }
    }

    /** Reloads the session (login data, addresses) from storage. */
    @JvmStatic
    @Synchronized
    fun initialize() {
        loaded = loadLoginResponse()
        AddressStore.loadSavedAddresses()
    }

    /** Forgets the user: login data (kept for a remembered user, whom the login screen greets), tokens, addresses and the signed-in flag. */
    @JvmStatic
    @Synchronized
    fun clearSession() {
        loaded = null
        PreferenceHelper.setSecurePreference(LOGIN_TOKEN_KEY, null)
        PreferenceHelper.setSecurePreference(SESSION_TOKEN_KEY, null)
        if (!PreferenceHelper.getBoolean("isrememberme")) PreferenceHelper.setSecurePreference(LOGIN_DATA_KEY, null)
        PreferenceHelper.setPreference(IS_LOGIN_KEY, null)
        AddressStore.saveAll(emptyList<Any>())
        AddressStore.setSelectedAddress(null)
    }

    // ── Signed in ────────────────────────────────────────────────────────────

    /** Whether a user is signed in (the flag the dashboard sets after login). */
    @JvmStatic
    fun isLoggedIn(): Boolean = PreferenceHelper.getBoolean(IS_LOGIN_KEY)

    /** Whether a signed-in user's session (its login token) is there. */
    @JvmStatic
    fun isSessionActive(): Boolean = isLoggedIn() && getAuthToken().isNotEmpty()

    /** Whether the app is used without signing in. */
    @JvmStatic
    fun isPreLogin(): Boolean = !isLoggedIn()

    // ── The user ─────────────────────────────────────────────────────────────

    /** The last user's login data; empty when none is stored. */
    @JvmStatic
    fun getSessionData(): BillingConfig = loginResponse ?: BillingConfig()

    /** The signed-in user's id; empty when none. */
    @JvmStatic
    fun getUserId(): String = loginResponse?.userId.orEmpty()

    // ── Credentials ──────────────────────────────────────────────────────────

    /** The login token the server gave at sign-in; empty when none. */
    @JvmStatic
    fun getAuthToken(): String = PreferenceHelper.getSecurePreference(LOGIN_TOKEN_KEY, "") as? String ?: ""

    /** The session token of the signed-in user; empty when none. */
    @JvmStatic
    fun getSessionToken(): String = PreferenceHelper.getSecurePreference(SESSION_TOKEN_KEY, "") as? String ?: ""

    /** Whether two-factor authentication is on for the user. */
    @JvmStatic
    val isTfaEnabled: Boolean
        get() = loginResponse?.tfaEnabled == true

    // ── The user's role and account ──────────────────────────────────────────

    /** Whether the signed-in user is a guest on the selected account (role other than the owner's, 1). */
    @JvmStatic
    fun isGuestUser(): Boolean {
        val role = AddressStore.getServiceAddress()?.roleId ?: 0
        return isLoggedIn() && role > 1
    }

    /** Whether the signed-in user is a registered user (the account's owner), not a guest. */
    @JvmStatic
    fun isRegisteredUser(): Boolean = isLoggedIn() && !isGuestUser()

    /** Whether the selected account pays in advance (payment mode "0": recharge). */
    @JvmStatic
    fun isPrepaid(): Boolean = AddressStore.getServiceAddress()?.paymentMode == "0"

    // ── Settings ─────────────────────────────────────────────────────────────

    /** Whether touch / biometric login is switched on. */
    @JvmStatic
    fun isTouchIdEnabled(): Boolean = PreferenceHelper.getBoolean("TOUCHENABBLED")

    /** Whether the user can choose among languages (more than one offered). */
    @JvmStatic
    fun isLanguageEnabled(): Boolean = languageList.size > 1

    @JvmStatic
    fun isCurrencyEnabled(): Boolean = loginResponse?.currencyEnabled == true

    @JvmStatic
    fun isCardExpiryCheckEnabled(): Boolean = loginResponse?.cardExpiryCheckEnabled == true

    @JvmStatic
    fun isMinimumRechargeEnabled(): Boolean = loginResponse?.minimumRechargeEnabled == true

    // ── Per-user sets (modules marked new) ───────────────────────────────────

    /** The preference key of the signed-in user's set of modules marked new. */
    @JvmStatic
    fun getPrefKey(): String = NEW_MODULES_KEY + getUserId()

    /** The string set stored under [key] (a copy the caller may change); empty when none. */
    @JvmStatic
    fun loadSet(key: String): MutableSet<String> {
        val json = PreferenceHelper.getPreference(key, "") as? String
        if (json.isNullOrEmpty()) return HashSet()
        return try {
            val array = org.json.JSONArray(json)
            (0 until array.length()).mapTo(HashSet()) { array.optString(it) }
        } catch (e: Exception) {
            HashSet()
        }
    }

    /** Stores [set] under [key]. */
    @JvmStatic
    fun saveSet(set: Collection<String>, key: String) {
        PreferenceHelper.setPreference(key, org.json.JSONArray(set.toList()).toString())
    }

    /** The modules marked new for user [userId]. */
    @JvmStatic
    fun getNewModules(userId: String): MutableSet<String> = loadSet(NEW_MODULES_KEY + userId)

    @JvmStatic
    fun saveNewModules(modules: Collection<String>, userId: String) = saveSet(modules, NEW_MODULES_KEY + userId)

    // ── Pre-login token ──────────────────────────────────────────────────────

    private const val PRELOGIN_TOKEN_KEY = "com.pelnelio.scm.PRELOGIN_TOKEN_KEY"
    private const val PRELOGIN_TOKEN_ID = "com.pelnelio.scm.PRELOGIN_TOKENID"

    /**
     * Keeps the pre-login token's key and id, which BaseApiClient sends as Basic credentials before sign-in
     * (same keys and store it reads them from).
     */
    @JvmStatic
    fun storePreLoginToken(token: PreLoginToken) {
        PreferenceHelper.setPreference(PRELOGIN_TOKEN_KEY, token.tokenKey)
        PreferenceHelper.setPreference(PRELOGIN_TOKEN_ID, token.tokenId)
    }

    /** The payment service's access token of this session (the GET_AUTHTOKEN_TAG answer), kept in memory. */
    @JvmStatic
    var paymentToken: PaymentToken? = null
}
