package factory

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

/** Gets a screen's view models from [owner]'s store (ViewModelProvider). */
class ViewModelLoader(owner: ViewModelStoreOwner) {
    private val provider = ViewModelProvider(owner)

    /** The view model of class [modelClass], created on first use. */
    fun <T : ViewModel> get(modelClass: Class<T>): T = provider[modelClass]

    /** [get] under the name the payment-method list uses. */
    fun <T : ViewModel> load(modelClass: Class<T>): T = get(modelClass)
}
