package lookup

import androidx.annotation.StringRes
import com.pelnelio.scm.application.GlobalAccess

/** Reads the app's own string resources where the text must be there. */
object StringLookup {

    /** The text of string resource [resId]; [expression] names the lookup in the error when there is none. */
    @JvmStatic
    fun getCheckedString(@StringRes resId: Int, expression: String): String =
        checkNotNull(GlobalAccess.getGlobalAppContext().getString(resId)) { "$expression must not be null" }
}
