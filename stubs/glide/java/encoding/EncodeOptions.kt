// Small replacement for Glide written for this app (called members only).
package encoding

/** The options of an encode step under their readable name (see d3.k_2). */
typealias EncodeOptions = d3.k_2
