package observers

/** Observer of a screen's failed requests: the app's [app.observer.ResponseObserver]. */
typealias ApiErrorObserver = app.observer.ResponseObserver
