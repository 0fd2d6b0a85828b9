package app.ui.decoration

import android.graphics.Canvas
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Leaves [spacing] pixels after each list item except the last: below it in a vertical list ([orientation] 1),
 * to its right in a horizontal one. Subclasses draw into that gap through [b].
 */
open class SpacingItemDecoration(private val spacing: Int, private val orientation: Int) : RecyclerView.ItemDecoration() {

    constructor(spacing: Float, orientation: Int) : this(Math.round(spacing), orientation)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val count = parent.adapter?.itemCount ?: 0
        if (position == RecyclerView.NO_POSITION || position >= count - 1) {
            outRect.set(0, 0, 0, 0)
            return
        }
        if (orientation == RecyclerView.VERTICAL) outRect.set(0, 0, 0, spacing) else outRect.set(0, 0, spacing, 0)
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        b(c, parent, state)
    }

    /** Draws into the gaps (onDraw); nothing here. */
    open fun b(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {}
}
