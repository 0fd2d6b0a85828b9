/*
 * Sets the shared boolean flag to true on a data callback error and does nothing on success.
 */
package app.efficiency2

import kotlin.jvm.internal.Ref
import password.validation.DataCallback

class MarkFlagCallbackCopy(val flag: Ref.BooleanRef) : DataCallback {
  override fun onError(arrayList: ArrayList<*>) {
    flag.element = true
  }

  override fun onSuccess(arrayList: ArrayList<*>) {
  }
}
