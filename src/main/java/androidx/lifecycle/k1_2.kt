@file:Suppress("ClassName")

package androidx.lifecycle

/** ViewModelStoreOwner under its obfuscated name (used as a cast target, so an alias). */
typealias k1_2 = ViewModelStoreOwner
