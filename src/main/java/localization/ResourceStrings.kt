package localization

import androidx.annotation.StringRes
import com.pelnelio.scm.application.GlobalAccess

/** The app's labels, looked up by their string resource. */
object ResourceStrings {

    /** The label for [resId]. */
    @JvmStatic
    fun getString(@StringRes resId: Int): String = GlobalAccess.getGlobalAppContext().getString(resId)
}
