package app.ui.search

import app.base.MapType

/** Hears the choice made in the map-type sheet. */
interface DialogListener {
    fun onMapTypeChanged(mapType: MapType)
}
