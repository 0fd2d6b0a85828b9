package app.listener

/** The code of the current screen state, read by [ResultCallback]. */
object ScreenState {
    @JvmField
    var code: Int = 0
}
