@file:Suppress("ClassName")

package f

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

/** ViewModelProvider under its obfuscated name: `f_2(owner).p(cls)` = get(cls). */
class f_2(owner: ViewModelStoreOwner) : ViewModelProvider(owner) {
    fun <T : ViewModel> p(modelClass: Class<T>): T = get(modelClass)
}
