package androidx.activity

import app.ui.UsageFilterBottomSheet

/**
 * The app's posted view task under its obfuscated name (an app lambda, not AndroidX's): kind 29 binds the usage
 * filter sheet to its filter state once its view is laid out, as a meter change does (ModelCallback).
 */
class d_2(private val target: Any, private val kind: Int) : Runnable {
    override fun run() {
        val sheet = target as UsageFilterBottomSheet
        val state = sheet.filterState ?: return
        if (sheet.binding == null) return
        val options = state.usageOptions
        sheet.bindFilter(sheet.selectedIndex, options.meterType, state, sheet.startDate, options.enabled, options.label)
    }
}
