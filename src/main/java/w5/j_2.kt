@file:Suppress("ClassName")

package w5

/** GoogleMap under its obfuscated name (the map handed to map-ready callbacks, so an alias). */
typealias j_2 = com.google.android.gms.maps.GoogleMap
