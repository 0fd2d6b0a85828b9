/*
 * Hands the holder's items to its owner, if there is one, then cancels the given scope.
 */
package app.callbacks

import el.AppCoroutineScope
import app.core.CoroutineScopeFactory

suspend fun notifyListener(
    holder: ItemGroup,
    scope: AppCoroutineScope,
) {

    val listener = holder.owner
    listener?.onResult(holder.items)

    CoroutineScopeFactory.cancelScope(scope)

}
