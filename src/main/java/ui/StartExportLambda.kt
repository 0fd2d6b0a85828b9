/*
 * Starts a usage export. It passes two blocks, each with the caller's scope, to t_2.q: one shows
 * the fragment's loader with the main dispatcher, and one runs ExportUsageLambda with the io
 * dispatcher.
 */
package ui

import el.AppCoroutineScope
import app.core.AppDispatchers
import il.DispatcherProvider
import java.util.Date

class StartExportLambda(
    private val fragment: UsageOverviewFragment,
    private val dates: Pair<Date, Date>,
    private val csv: Boolean,
) {
    fun run(scope: AppCoroutineScope) {
        val t = fragment
        com.google.crypto.tink.internal.t_2.q(
            scope,
            DispatcherProvider.main,
            { t.showLoader() },
            2,
        )
        // The export gets the block's own receiver as its scope for the later callbacks.
        com.google.crypto.tink.internal.t_2.q(
            scope,
            AppDispatchers.io,
            { ExportUsageLambda(t, dates, csv).run(this) },
            2,
        )
    }
}
