package localization

import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.annotation.StringRes
import app.prefs.PreferenceHelper
import com.pelnelio.scm.application.GlobalAccess
import com.pelnelio.scm.application.data.database.entities.LabelData

/**
 * The app's labels, looked up by their string resource: a label the server sent (LabelData, keyed by the string
 * resource's name as ControlId) for the selected language wins over the built-in text. Server labels are kept in
 * their own preferences file, so they outlive the process.
 */
object ResourceStrings {

    private const val LABELS_FILE = "com.pelnelio.scm.labels"
    private const val LANGUAGE_KEY = "com.pelnelio.scm.language_code"

    /** Server labels of [loadedLanguage], by ControlId. */
    private val labels = HashMap<String, String>()
    private var loadedLanguage: String? = null

    /** The label for [resId]: the server's text when there is one, else the built-in text. */
    @JvmStatic
    fun getString(@StringRes resId: Int): String {
        val resources = context().resources
        val name = try {
            resources.getResourceEntryName(resId)
        } catch (e: Exception) {
            null
        }
        return name?.let { label(it) } ?: resources.getString(resId)
    }

    /** The server labels of the selected language, by ControlId. */
    @JvmStatic
    val cache: Map<String, String>
        @Synchronized get() {
            ensureLoaded()
            return HashMap(labels)
        }

    /** The ControlIds the server sent a label for in the selected language. */
    @JvmStatic
    val stringSet: Set<String>
        get() = cache.keys

    /**
     * Stores the labels the server sent ([LabelData] items; others are skipped). They add to and replace
     * earlier ones by language and ControlId, since the server sends only those updated since the last fetch.
     */
    @JvmStatic
    @Synchronized
    fun setLabels(data: List<*>?) {
        if (data.isNullOrEmpty()) return
        val current = selectedLanguage()
        val editor = prefs().edit()
        for (item in data) {
            val label = item as? LabelData ?: continue
            val id = label.controlId?.trim().orEmpty()
            if (id.isEmpty()) continue
            val language = label.languageCode?.trim().takeUnless { it.isNullOrEmpty() } ?: current
            val text = label.controlText
            if (text.isNullOrEmpty()) editor.remove(key(language, id)) else editor.putString(key(language, id), text)
            if (language.equals(loadedLanguage, ignoreCase = true)) {
                if (text.isNullOrEmpty()) labels.remove(id) else labels[id] = text
            }
        }
        editor.apply()
    }

    /**
     * Loads the stored labels of the selected language, then runs [onLoaded] on the main thread's next turn.
     * (Fetching newer labels from the server is the splash's GET_MULTILINGUAL request.)
     */
    @JvmStatic
    fun fetchDataOfSelectedLanguage(onLoaded: () -> Unit) {
        synchronized(this) { ensureLoaded() }
        Handler(Looper.getMainLooper()).post { onLoaded() }
    }

    @Synchronized
    private fun label(name: String): String? {
        ensureLoaded()
        return labels[name]?.takeIf { it.isNotEmpty() }
    }

    /** Reloads [labels] when the selected language changed since the last load. */
    private fun ensureLoaded() {
        val language = selectedLanguage()
        if (language.equals(loadedLanguage, ignoreCase = true)) return
        labels.clear()
        val prefix = key(language, "")
        for ((k, v) in prefs().all) {
            if (k.startsWith(prefix) && v is String) labels[k.substring(prefix.length)] = v
        }
        loadedLanguage = language
    }

    private fun selectedLanguage(): String =
        (PreferenceHelper.getPreference(LANGUAGE_KEY, "EN") as? String).takeUnless { it.isNullOrEmpty() } ?: "EN"

    private fun key(language: String, id: String) = language.uppercase() + ":" + id

    private fun context(): Context = GlobalAccess.getGlobalAppContext()

    private fun prefs() = context().getSharedPreferences(LABELS_FILE, Context.MODE_PRIVATE)
}
