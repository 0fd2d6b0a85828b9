package app.callbacks

import app.core.AppCoroutineScope
import app.core.CoroutineScopeFactory

suspend fun notifyListener(
    holder: CallbackHolder,
    scope: AppCoroutineScope,
) {

    val listener = holder.owner
    listener?.onResult(holder.items)

    CoroutineScopeFactory.cancelScope(scope)

}
