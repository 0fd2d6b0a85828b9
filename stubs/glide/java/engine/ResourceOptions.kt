// Small replacement for Glide written for this app (called members only).
package engine

/** The options of a load step under their readable name (see d3.k_2). */
typealias ResourceOptions = d3.k_2
