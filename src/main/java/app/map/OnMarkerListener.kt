package app.map

import app.base.ToolbarConfig

/** Hears clicks on a map's markers and their info windows. */
interface OnMarkerListener {
    /** The item of a clicked marker info window; true when handled. */
    fun onItemClick(item: MapMarkerItem): Boolean

    fun onInfoWindowClosed()

    /** The bar shown over a marker's info window, or null for the map's plain window. */
    fun getInfoWindowAdapter(): ToolbarConfig?
}
