package app.billing2

/** The scheduled payments screen's LiveData observer that calls the handler it wraps: the app's [app.ui.search.LiveDataObserver]. */
typealias ByteArrayHolder<T> = app.ui.search.LiveDataObserver<T>
