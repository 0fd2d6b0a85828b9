package app.footprint.item

import model.FootprintData

/** A footprint row: the footprint it shows. */
data class FootprintItem(val data: FootprintData)
