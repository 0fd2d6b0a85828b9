package app.util

import android.content.Context
import android.os.Bundle
import app.callbacks.UiUtils

/** Opens a module's screen by module id (see UiUtils.openModule). */
object ModuleNavigator {

    /** Opens module [moduleId] from [context] with [bundle] as its extras. */
    @JvmStatic
    fun openModule(context: Context, moduleId: String, bundle: Bundle?) {
        UiUtils.openModule(context, moduleId, bundle)
    }
}
