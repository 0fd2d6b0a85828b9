package app.listeners

import android.os.Handler
import android.os.Looper

/**
 * One search of [presenter]'s saved forms for [query], typed in a search box (QueryTextWatcher [kind] 0: the
 * forms' titles; SecondaryQueryTextWatcher 1: their saved dates): run on its own thread, the list is filtered on the
 * main thread.
 */
class PendingIntentHolder(private val presenter: SavedServiceFragment, private val query: CharSequence?, private val kind: Int) : Runnable {
    override fun run() {
        val text = query?.toString()?.trim().orEmpty()
        Handler(Looper.getMainLooper()).post { presenter.filterForms(text, kind) }
    }
}
