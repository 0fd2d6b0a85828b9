package app.callbacks

import android.content.Context
import android.os.Bundle

/** Starts a module's screen by module id (see UiUtils.openModule). */
object ModuleLauncher {

    /** Opens module [moduleId] from [context] with [bundle] as its extras. */
    @JvmStatic
    fun launch(context: Context, moduleId: String, bundle: Bundle?) {
        UiUtils.openModule(context, moduleId, bundle)
    }
}
