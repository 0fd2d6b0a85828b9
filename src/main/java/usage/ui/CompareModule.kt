package usage.ui

import android.view.View
import app.chart.GraphBinder
import com.pelnelio.intellismart.dgvcl.R
import k.CardContentBinding
import ui.graph.GraphTooltipBinder

/** Holds the views of the usage comparison card and the weather icons its sample days use. */
class CompareModule {
    val weatherIcons: List<String> = SAMPLE_WEATHER_ICONS
    lateinit var binding: CardContentBinding
    /** Groups the chart's points into series by their category. */
    val styleMapper = SeriesKeyProvider()
    /** Fills the chart tooltip with the month's generated and consumed values. */
    val tooltipBinder: GraphBinder = GraphTooltipBinder(2)

    /** Looks up the card's views: title, info icon, progress bar, chart and legend container. */
    fun bindView(itemView: View) {
        binding = CardContentBinding(
            itemView,
            itemView.findViewById(R.id.layLegends),
            itemView.findViewById(R.id.chartCompare),
            itemView.findViewById(R.id.infoIcon),
            itemView.findViewById(R.id.chartCompare),
            itemView.findViewById(R.id.progressBar),
            itemView.findViewById(R.id.tvTitle),
            0
        )
    }
}

// The compare card's views under their names (positions as bindView fills them).
val CardContentBinding.infoIcon: View get() = iconView
val CardContentBinding.progressBar: View get() = secondaryView
val CardContentBinding.legendContainer: View get() = containerView
val CardContentBinding.chartCompare: View get() = bodyView
