package app.footprint

import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import app.map.AddAttachmentLayoutBinding

/** Views of the footprint search screen (layout footprint_search_fragment). */
class FootprintSearchBinding(
    val root: View,
    /** The ZIP / city input. */
    val zipLayout: AddAttachmentLayoutBinding,
    /** The name search bar. */
    val includeLayout: AddAttachmentLayoutBinding,
    val recyclerView: RecyclerView,
    val mapContainer: FrameLayout
)
