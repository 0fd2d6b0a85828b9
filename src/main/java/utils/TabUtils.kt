package utils

import android.view.ViewGroup
import com.google.android.material.tabs.TabLayout
import com.pelnelio.scm.application.GlobalAccess
import com.pelnelio.intellismart.dgvcl.R

/** Puts an 8dp gap between the tabs of [tabLayout] (none before the first or after the last). */
fun createTabsWithSpacing(tabLayout: TabLayout) {
    val strip = tabLayout.getChildAt(0) as? ViewGroup ?: return
    val gap = getDimensionPixels(R.dimen.margin_8dp)
    for (i in 0 until strip.childCount) {
        val params = strip.getChildAt(i).layoutParams as? ViewGroup.MarginLayoutParams ?: continue
        params.marginStart = if (i == 0) 0 else gap / 2
        params.marginEnd = if (i == strip.childCount - 1) 0 else gap / 2
        strip.getChildAt(i).layoutParams = params
    }
    strip.requestLayout()
}

/** The size of dimension resource [resId] in whole pixels. */
fun getDimensionPixels(resId: Int): Int = GlobalAccess.getGlobalAppContext().resources.getDimension(resId).toInt()
