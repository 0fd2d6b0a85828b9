package app.ui.decoration

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.callbacks.AppUtils2

/**
 * A thin line under each row of a vertical list but the last, in the theme's divider colour: 1dp, or half
 * that when [isSizeSmall]; with [isStarTopMargin] the list also gets the line's height of space above its first row.
 */
class ListDividerDecoration(
    context: Context,
    private val isSizeSmall: Boolean = false,
    private val isStarTopMargin: Boolean = false
) : RecyclerView.ItemDecoration() {

    private val size: Int = Math.max(1, Math.round(context.resources.displayMetrics.density * if (isSizeSmall) 0.5f else 1f))

    private val paint = Paint().apply { color = AppUtils2.getStepperBackgroundColor(context) }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val last = (parent.adapter?.itemCount ?: 0) - 1
        val top = if (isStarTopMargin && position == 0) size else 0
        outRect.set(0, top, 0, if (position in 0 until last) size else 0)
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val last = (parent.adapter?.itemCount ?: 0) - 1
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val position = parent.getChildAdapterPosition(child)
            if (position == RecyclerView.NO_POSITION || position >= last) continue
            val bottom = child.bottom + Math.round(child.translationY)
            c.drawRect(parent.paddingLeft.toFloat(), bottom.toFloat(), (parent.width - parent.paddingRight).toFloat(), (bottom + size).toFloat(), paint)
        }
    }
}
