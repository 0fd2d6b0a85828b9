package app.common

import app.prefs.PreferenceHelper
import com.pelnelio.scm.application.data.database.entities.GetThemeConfiguration
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * The look-up block of theme configuration [configId] (50 theme colour, 48 button colour): the configuration
 * stored under "com.pelnelio.scm.theme_config_<id>", or null when none is stored.
 */
class ThemeConfigBlock(val configId: Int, @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?) :
    suspend (CoroutineScope) -> GetThemeConfiguration? {

    override suspend fun invoke(scope: CoroutineScope): GetThemeConfiguration? {
        val value = PreferenceHelper.getPreference(key(configId), "") as? String
        return if (value.isNullOrEmpty()) null else GetThemeConfiguration(configId.toString(), value)
    }

    companion object {
        /** The preference key a theme configuration is stored under. */
        fun key(configId: Int) = "com.pelnelio.scm.theme_config_$configId"
    }
}
