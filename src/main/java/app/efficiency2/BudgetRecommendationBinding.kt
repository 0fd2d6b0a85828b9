/*
 * Builds the budget recommendation screen's views in code and keeps a reference to each view the
 * fragment fills. create stacks them in one vertical column inside a scroll view, in this order:
 * title, then each score bar followed by its label, then rating, savings text and legend. The
 * private constructor makes create the only way to get an instance.
 */
package app.efficiency2

import android.content.Context
import android.widget.LinearLayout
import android.widget.RatingBar
import android.widget.ScrollView
import android.widget.SeekBar
import android.widget.TextView

/** Views of the budget recommendation screen: title, three score bars with labels, rating, savings text and legend. */
class BudgetRecommendationBinding private constructor(
    val root: ScrollView,
    val titleText: TextView,
    val seekBar1: SeekBar,
    val seekBar1Label: TextView,
    val seekBar2: SeekBar,
    val seekBar2Label: TextView,
    val seekBar3: SeekBar,
    val seekBar3Label: TextView,
    val ratingBar: RatingBar,
    val savingsText: TextView,
    val legend: LinearLayout
) {
    companion object {
        /** Builds the screen's views in [context]. */
        fun create(context: Context): BudgetRecommendationBinding {
            val column = LinearLayout(context).apply {
                orientation = LinearLayout.VERTICAL
                setPadding(48, 48, 48, 48)
            }
            fun text() = TextView(context).also { column.addView(it) }
            // Each score bar runs from 0 to 100 and is disabled, so it shows a value but the user
            // cannot drag it.
            fun bar() = SeekBar(context).apply { max = 100; isEnabled = false }.also { column.addView(it) }
            val title = text()
            val bar1 = bar(); val label1 = text()
            val bar2 = bar(); val label2 = text()
            val bar3 = bar(); val label3 = text()
            // Five stars in half-star steps: a rating of 3.5 fills three and a half stars.
            val rating = RatingBar(context).apply { numStars = 5; stepSize = 0.5f }.also { column.addView(it) }
            val savings = text()
            val legend = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }.also { column.addView(it) }
            val root = ScrollView(context).apply { addView(column) }
            return BudgetRecommendationBinding(root, title, bar1, label1, bar2, label2, bar3, label3, rating, savings, legend)
        }
    }
}
