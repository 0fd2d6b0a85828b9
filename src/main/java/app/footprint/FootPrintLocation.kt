package app.footprint

/** A place of the green footprint search (SEARCH_FOOTPRINT's rows): the footprint place. */
typealias FootPrintLocation = model.FootprintData
