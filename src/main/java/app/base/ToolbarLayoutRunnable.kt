package app.base

import android.view.View

/**
 * Posted on the app bar after a [ToolbarConfig] is shown: gives the bar the config's shadow once it is laid out.
 * [source] says who posted it (0 = an activity's toolbar, 1 = a toolbar inside a dialog's view).
 */
class ToolbarLayoutRunnable(
    private val appBar: View?,
    private val config: ToolbarConfig,
    private val source: Int,
) : Runnable {

    override fun run() {
        val bar = appBar ?: return
        // AppBarLayout drives its elevation through a state-list animator, which would undo a plain elevation.
        bar.stateListAnimator = null
        bar.elevation = config.shadowSize * bar.resources.displayMetrics.density
        // A dialog's bar sits over the screen's own bar; it is brought to the front so its shadow shows.
        if (source == 1) bar.bringToFront()
    }
}
