package app.analytics

import androidx.lifecycle.ViewModel

/**
 * Base of the analytics trackers (a ViewModel, obtained per screen): onInit runs when it is
 * created, onTagChanged when its [tag] (the screen it reports for) changes.
 */
abstract class BaseTracker : ViewModel() {

    var tag: String = ""
        set(value) {
            if (field != value) {
                field = value
                onTagChanged(value)
            }
        }

    abstract fun onInit()

    abstract fun onTagChanged(tag: String)

    init {
        @Suppress("LeakingThis")
        onInit()
    }
}
