package app.billing2

import android.content.Context
import app.callbacks.ProgressDialogHolder
import com.pelnelio.intellismart.dgvcl.R

/** Tells the user that a request failed: the exception's message, or the generic failure text. */
object ExceptionHandler {

    @JvmStatic
    fun handleException(context: Context, e: Exception) {
        val message = e.message?.takeIf { it.isNotBlank() } ?: context.getString(R.string.ML_Something_Went_Wrong)
        ProgressDialogHolder.showDialog(message, context)
    }
}
