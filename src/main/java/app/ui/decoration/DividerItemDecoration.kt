/*
 * Draws solid dividers, size pixels thick and in the stepper background color, along the edge of
 * each attached child of a RecyclerView. In VERTICAL orientation each divider is a horizontal bar
 * at the bottom of its child, spanning the width; any other orientation draws a vertical bar at
 * the child's right edge, spanning the height. offsetStart and offsetEnd shorten the bar at each
 * end. includeFirst and includeLast decide whether the first and last attached children get a
 * divider. The superclass receives the same size and orientation.
 */
package app.ui.decoration

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import androidx.recyclerview.widget.RecyclerView
import com.pelnelio.intellismart.dgvcl.R
import app.callbacks.AppUtils2
import app.callbacks.UiUtils
import kotlin.math.round

class DividerItemDecoration(
    context: Context,
    private val size: Int = UiUtils.getDimensionPixels(R.dimen.margin_1dp),
    private val orientation: Int = VERTICAL,
    private val includeLast: Boolean = false,
    private val includeFirst: Boolean = true,
    private val offsetStart : Float = 0f,
    private val offsetEnd : Float = 0f
) : SpacingItemDecoration(
    size,
    orientation
) {

    private val bounds: Rect = Rect()
    val paint = Paint().apply {
        color = AppUtils2.getStepperBackgroundColor(context)
    }

    override fun b(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        // Returns without drawing when no layout manager is set, which also keeps the later !!
        // from throwing.
        if (parent.layoutManager == null) return
        val paint = paint
        val bounds = bounds
        val orientation = orientation
        val offsetEnd = offsetEnd
        val offsetStart = offsetStart
        val size = size
        val includeFirst = includeFirst
        val includeLast = includeLast

        if (orientation == VERTICAL) {
            canvas.save()
            val begin: Int
            val end: Int

            // With clipToPadding set, the bars span only the padded width, and the clip keeps them
            // out of the padding; otherwise they span the full width from 0.
            if (parent.clipToPadding) {
                begin = parent.paddingLeft
                end = parent.width - parent.paddingRight
                canvas.clipRect(
                    begin, parent.paddingTop, end,
                    parent.height - parent.paddingBottom
                )
            } else {
                end = parent.width
                begin = 0
            }

            // Without includeLast the last attached child is skipped: with 5 children, indices 0
            // to 3 are drawn. With no children the count is -1 and the range is empty.
            val childCount = if (includeLast) parent.childCount else parent.childCount - 1
            for (i in 0 until childCount) {
                // Index 0 is the first attached child, not adapter position 0; with 5 children and
                // both flags false, indices 1 to 3 are drawn.
                if (i != 0 || includeFirst) {
                    val child = parent.getChildAt(i)
                    parent.getDecoratedBoundsWithMargins(child, bounds)
                    // Adding translationY keeps the bar with a child that is being animated.
                    val bottom = bounds.bottom + round(child.translationY)

                    // The bar sits inside the decorated bounds, ending at their bottom edge:
                    // bottom 200 and size 3 give a rect from 197 to 200.
                    canvas.drawRect(
                        begin + offsetStart,
                        bottom - size,
                        end - offsetEnd,
                        bottom,
                        paint
                    )
                }
            }
            // Restoring drops the padding clip so later drawing is not affected.
            canvas.restore()
        } else {
            canvas.save()
            val begin: Int
            val end: Int

            // The same padding rule as above, applied to top and bottom.
            if (parent.clipToPadding) {
                begin = parent.paddingTop
                end = parent.height - parent.paddingBottom
                canvas.clipRect(
                    parent.paddingLeft, begin,
                    parent.width - parent.paddingRight, end
                )
            } else {
                end = parent.height
                begin = 0
            }

            val childCount = if (includeLast) parent.childCount else parent.childCount - 1
            for (i in 0 until childCount) {
                if (i != 0 || includeFirst) {
                    val child = parent.getChildAt(i)
                    parent.layoutManager!!.getDecoratedBoundsWithMargins(child, bounds)
                    // The bar ends at the right edge of the decorated bounds and reaches size
                    // pixels back from it.
                    val right = bounds.right + round(child.translationX)
                    val left = right - size

                    canvas.drawRect(
                        left,
                        begin + offsetStart,
                        right,
                        end - offsetEnd,
                        paint
                    )
                }
            }
            canvas.restore()
        }
    }

    companion object {
        /**
         * Same value as RecyclerView.VERTICAL; any other orientation value takes the
         * horizontal-layout branch.
         */
        private const val VERTICAL = 1
    }
}
