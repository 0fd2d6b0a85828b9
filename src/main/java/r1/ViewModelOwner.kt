package r1

import androidx.lifecycle.ViewModelStoreOwner

/** The owner of the ViewModel store under a readable name. */
typealias ViewModelOwner = ViewModelStoreOwner
