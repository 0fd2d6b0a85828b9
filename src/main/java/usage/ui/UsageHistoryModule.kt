package usage.ui

import android.view.View
import com.pelnelio.intellismart.dgvcl.R

/** Holds the views of the usage history card and the weather icons its sample days use. */
class UsageHistoryModule {
    val weatherIcons: List<String> = SAMPLE_WEATHER_ICONS
    lateinit var binding: Views
    /** Groups the chart's points into series by their category. */
    val styleMapper = SeriesKeyProvider()

    /** The card's views. */
    class Views(
        val root: View,
        val topOptionLayout: View,
        val titleText: View,
        val infoButton: View,
        val segmentGroup: View,
        val progressBar: View,
        val chartCompare: View,
        val legendContainer: View
    )

    /** Looks up the card's views. */
    fun bindView(itemView: View) {
        binding = Views(
            itemView,
            itemView.findViewById(R.id.llPagerWindow),
            itemView.findViewById(R.id.tvTitle),
            itemView.findViewById(R.id.infoIcon),
            itemView.findViewById(R.id.segmentGroup),
            itemView.findViewById(R.id.progressBar),
            itemView.findViewById(R.id.chartCompare),
            itemView.findViewById(R.id.layLegends)
        )
    }
}
