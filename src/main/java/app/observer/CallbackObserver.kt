package app.observer

/** A LiveData observer that calls the handler it wraps: the app's [app.ui.search.LiveDataObserver]. */
typealias CallbackObserver<T> = app.ui.search.LiveDataObserver<T>
