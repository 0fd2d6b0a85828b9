// Small replacement for MPAndroidChart written for this app (called members only).
package c4

import android.content.Context
import android.view.LayoutInflater
import android.widget.RelativeLayout
import d4.l_2
import f4.d_2

/** A marker (tooltip) view inflated from [layoutResource], shown by the chart over a tapped entry. */
open class g_2(context: Context, layoutResource: Int) : RelativeLayout(context) {
    init {
        LayoutInflater.from(context).inflate(layoutResource, this, true)
    }

    /** Fills the views for [entry]; called before each time the marker is drawn. */
    open fun refreshContent(entry: l_2, highlight: d_2) {}
}
