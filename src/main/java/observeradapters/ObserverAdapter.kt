package observeradapters

/** A LiveData observer that calls the handler it wraps: the app's [app.ui.search.LiveDataObserver]. */
typealias ObserverAdapter<T> = app.ui.search.LiveDataObserver<T>
