package state

/** Told when the thing it watches starts, pauses and stops. */
interface StateListener {
    fun start()
    fun pause()
    fun stop()
}
