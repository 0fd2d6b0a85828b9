package app.provider

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

/** Finds or creates the view models of [owner] (a ViewModelProvider over its store). */
class ViewModelLocator(owner: ViewModelStoreOwner) {
    private val provider = ViewModelProvider(owner)

    fun <T : ViewModel> get(modelClass: Class<T>): T = provider[modelClass]
}
