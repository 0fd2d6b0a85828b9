package e0

import androidx.annotation.StringRes
import com.pelnelio.scm.application.GlobalAccess

/** Reads the app's string resources through the application context. */
object ResourceHelper {

    /**
     * The text of [resId]. [expression] names the expression the text came from; it is only the wording of
     * the failure when the text is missing.
     */
    @JvmStatic
    fun getString(@StringRes resId: Int, expression: String): String =
        checkNotNull(GlobalAccess.getGlobalAppContext().getString(resId)) { expression }
}
