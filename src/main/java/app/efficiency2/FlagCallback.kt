/*
 * Sets the shared boolean flag to true once results load; an empty result leaves it unchanged.
 */
package app.efficiency2

import kotlin.jvm.internal.Ref
import password.validation.DataCallback

class FlagCallback(private val flag: Ref.BooleanRef) : DataCallback
{
    override fun onResultEmpty(response: ArrayList<Any?>)
    {

    }

    override fun onResultLoaded(response: ArrayList<Any?>)
    {
        flag.element = true
    }
}
