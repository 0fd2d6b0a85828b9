package app.base

import androidx.lifecycle.Observer

/**
 * BaseFragment's listener on the event bus; [event] picks the body. 1: the selected address
 * changed (channel 0): rebuild the toolbar and refresh the screen.
 */
class ConnectionListener(private val fragment: BaseFragment, private val event: Int) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (event) {
            1 -> {
                fragment.applyToolbar()
                fragment.refreshUi()
            }
        }
    }
}
