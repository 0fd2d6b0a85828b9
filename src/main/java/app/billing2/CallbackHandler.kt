package app.billing2

/** A LiveData observer handing each value to a function (the same as [LambdaObserver]). */
typealias CallbackHandler<T> = app.ui.search.LiveDataObserver<T>
