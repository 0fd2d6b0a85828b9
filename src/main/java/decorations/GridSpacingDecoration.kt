package decorations

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Even spacing between the cells of a grid list of [spanCount] spans: [spacing] pixels between cells, and also
 * around the outer edge when [includeEdge] is 1. Works along the grid's orientation (rows or columns).
 */
class GridSpacingDecoration(
    private val spanCount: Int,
    private val spacing: Int,
    private val includeEdge: Int
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION || spanCount <= 0) return
        val span = position % spanCount
        val edge = includeEdge == 1
        // Offsets across the spans (before/after) and along the scroll direction (start/end).
        val before: Int
        val after: Int
        var start = 0
        var end = 0
        if (edge) {
            before = spacing - span * spacing / spanCount
            after = (span + 1) * spacing / spanCount
            if (position < spanCount) start = spacing
            end = spacing
        } else {
            before = span * spacing / spanCount
            after = spacing - (span + 1) * spacing / spanCount
            if (position >= spanCount) start = spacing
        }
        val horizontal = (parent.layoutManager as? GridLayoutManager)?.orientation == RecyclerView.HORIZONTAL
        if (horizontal) {
            outRect.set(start, before, end, after)
        } else {
            outRect.set(before, start, after, end)
        }
    }
}
