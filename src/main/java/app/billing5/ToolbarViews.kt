@file:JvmName("ToolbarViews")

package app.billing5

import android.app.Activity
import android.view.View
import app.base.ToolbarConfig
import app.base.ToolbarRenderer

/** Shows [config] on the toolbar inside [view] (a full-screen dialog's layout). */
fun applyToolbarConfigToView(activity: Activity, config: ToolbarConfig, view: View?) =
    ToolbarRenderer.showIn(activity, config, view)

/** Shows [config] on the toolbar inside [view], for this activity. */
@JvmName("applyToolbarConfigToViewOn")
fun Activity.applyToolbarConfigToView(config: ToolbarConfig, view: View?) =
    ToolbarRenderer.showIn(this, config, view)
