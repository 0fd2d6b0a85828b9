package app.chart

/**
 * What a chart tooltip shows: the tapped entry's data ([item]) and the data of
 * every entry in the same category ([records]).
 */
class GraphData(
    val item: Any?,
    val records: List<Any>?,
)
