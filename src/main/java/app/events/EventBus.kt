package app.events

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer

/**
 * The app's event bus: listeners register under a channel number with the screen that owns them, and
 * post(channel) calls them on the main thread. A listener is dropped when its owner is destroyed.
 */
object EventBus {

    private class Entry(val owner: LifecycleOwner, val listener: Any, val deliver: (Any?) -> Unit)

    private val channels = HashMap<Int, MutableList<Entry>>()
    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    /** Listener as a lifecycle Observer: it receives each posted value. */
    @JvmStatic
    fun <T> register(channel: Int, owner: LifecycleOwner, listener: Observer<T>) {
        @Suppress("UNCHECKED_CAST")
        add(channel, owner, listener) { listener.onChanged(it as T) }
    }

    /** Listener as a function: it receives each posted value. */
    @JvmStatic
    fun <T> register(channel: Int, owner: LifecycleOwner, listener: (T) -> Unit) {
        @Suppress("UNCHECKED_CAST")
        add(channel, owner, listener) { listener(it as T) }
    }

    @JvmStatic
    fun unregister(channel: Int, listener: Any) {
        synchronized(channels) {
            channels[channel]?.removeAll { it.listener === listener }
        }
    }

    /** Calls the listeners of [channel] with [value] on the main thread (at once when already on it). */
    @JvmStatic
    @JvmOverloads
    fun post(channel: Int, value: Any? = null) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            deliver(channel, value)
        } else {
            mainHandler.post { deliver(channel, value) }
        }
    }

    private fun deliver(channel: Int, value: Any?) {
        // A copy: a listener may register or unregister while it runs.
        val targets = synchronized(channels) { channels[channel]?.toList() } ?: return
        for (entry in targets) {
            if (entry.owner.lifecycle.currentState != Lifecycle.State.DESTROYED) {
                entry.deliver(value)
            }
        }
    }

    private fun add(channel: Int, owner: LifecycleOwner, listener: Any, deliver: (Any?) -> Unit) {
        if (owner.lifecycle.currentState == Lifecycle.State.DESTROYED) return
        synchronized(channels) {
            val list = channels.getOrPut(channel) { ArrayList() }
            // Registering the same listener again (e.g. on every resume) keeps one entry.
            if (list.any { it.listener === listener }) return
            list.add(Entry(owner, listener, deliver))
        }
        owner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                owner.lifecycle.removeObserver(this)
                synchronized(channels) {
                    channels[channel]?.removeAll { it.owner === owner && it.listener === listener }
                }
            }
        })
    }
}
