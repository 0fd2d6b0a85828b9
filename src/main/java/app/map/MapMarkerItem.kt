package app.map

/** An item shown as a marker on a map (position, title, snippet): the maps-utils cluster item. */
typealias MapMarkerItem = y9.b_2
