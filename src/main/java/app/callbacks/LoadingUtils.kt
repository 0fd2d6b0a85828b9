package app.callbacks

/** Hides the app's loading (progress) dialog. */
object LoadingUtils {
    @JvmStatic
    fun hideLoader() = AppUtils2.dismissProgressDialog()
}
