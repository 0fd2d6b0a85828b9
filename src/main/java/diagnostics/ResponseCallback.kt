package diagnostics

/** Told how installing the app's ahead-of-time compilation profile went (AndroidX ProfileInstaller diagnostics). */
interface ResponseCallback {
    /** The profile came compressed. */
    fun logProfileCompressed()

    /** The install's [resultCode] (1 installed ... 11), with the exception when it failed. */
    fun logInstallResult(resultCode: Int, throwable: Any?)
}
