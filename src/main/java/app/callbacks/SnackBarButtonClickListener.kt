package app.callbacks

import android.view.View

/**
 * Click on a custom Snackbar's button ([which] 0 = positive, 1 = negative): dismisses the Snackbar and
 * runs that button's callback from [config], if any.
 */
class SnackBarButtonClickListener(
    private val manager: SnackBarManager,
    private val config: SnackBarConfig,
    private val which: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        manager.dismiss()
        val callback = if (which == 0) config.positiveCallback else config.negativeCallback
        callback?.onClick(v)
    }
}
