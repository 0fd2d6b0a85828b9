package app.chart

/**
 * What a chart tooltip shows: the tapped entry's data ([item], also [record]) and the data of
 * every entry in the same category ([records], also [dataList] / [graphEntries]).
 */
class GraphData(
    val item: Any?,
    val records: List<Any>?,
) {
    val record: Any? get() = item
    val dataList: List<Any>? get() = records
    val graphEntries: List<Any>? get() = records
}
