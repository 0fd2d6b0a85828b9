package context

import android.content.Context
import com.pelnelio.scm.application.GlobalAccess

/** Gives code outside a screen the application's context. */
object AppContextProvider {

    @JvmStatic
    fun getContext(): Context = GlobalAccess.getGlobalAppContext()
}
