package usage.ui

import android.view.View
import com.pelnelio.intellismart.dgvcl.R
import k.CardContentBinding

/** Holds the views of the usage comparison card and the weather icons its sample days use. */
class CompareModule {
    val weatherIcons: List<String> = SAMPLE_WEATHER_ICONS
    lateinit var binding: CardContentBinding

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
