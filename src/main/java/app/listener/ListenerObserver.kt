package app.listener

/** A LiveData observer that calls the lambda it wraps: the app's [app.ui.search.LiveDataObserver]. */
typealias ListenerObserver<T> = app.ui.search.LiveDataObserver<T>
