package r1

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/** A ViewModel factory for [owner]'s store: builds each ViewModel with its no-argument constructor. */
class ViewModelFactoryImpl(val owner: ViewModelOwner) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T = modelClass.getDeclaredConstructor().newInstance()
}
