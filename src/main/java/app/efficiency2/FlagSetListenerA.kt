/*
 * Records that data changed by setting the shared flag to true; loading callbacks leave it
 * untouched.
 */
package app.efficiency2

import kotlin.jvm.internal.Ref
import password.validation.DataCallback

class FlagSetListenerA(
    val changed: Ref.BooleanRef,
) : DataCallback {
    override fun onLoading(list: ArrayList<*>?) {
    }

    override fun onDataChanged(list: ArrayList<*>?) {
        changed.element = true
    }
}
