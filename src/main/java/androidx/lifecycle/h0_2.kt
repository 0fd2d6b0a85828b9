@file:Suppress("ClassName")

package androidx.lifecycle

/** MutableLiveData under its obfuscated name: `.j(v)` = postValue, `.e(owner, observer)` = observe. */
open class h0_2<T> : MutableLiveData<T> {
    constructor() : super()
    constructor(value: T) : super(value)

    /** postValue */
    fun j(value: T) = postValue(value)

    /** observe */
    fun e(owner: LifecycleOwner, observer: Observer<in T>) = observe(owner, observer)
}
