package results

/** Receives a [Result] once it is ready (app.listener.ResultCallback). */
interface Callback {
    fun onResult(result: Any?)
}
