package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

/** Gives a screen (activity or fragment) its view model of a class, made on first request and kept with the screen. */
class ViewModelResolver(owner: ViewModelStoreOwner) {
    private val provider = ViewModelProvider(owner)

    fun <T : ViewModel> get(modelClass: Class<T>): T = provider[modelClass]

    fun <T : ViewModel> resolve(modelClass: Class<T>): T = provider[modelClass]

    fun <T : ViewModel> create(modelClass: Class<T>): T = provider[modelClass]
}
