package app.billing2

/** A LiveData observer that calls the handler it wraps: the app's [app.ui.search.LiveDataObserver]. */
typealias FunctionObserver<T> = app.ui.search.LiveDataObserver<T>
