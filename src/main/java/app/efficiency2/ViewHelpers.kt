package app.efficiency2

import app.callbacks.StringUtils
import com.google.android.material.tabs.TabLayout
import com.pelnelio.scm.application.GlobalAccess

/** Styles these tabs the app's way (StringUtils.applyTabStyle). */
fun TabLayout.applyTabStyle() = StringUtils.applyTabStyle(this)

/** The size of dimension resource [resId] in whole pixels. */
fun dimenToPx(resId: Int): Int = GlobalAccess.getGlobalAppContext().resources.getDimensionPixelSize(resId)
