// Small replacement for Glide written for this app (called members only).
package bytes

/** The bytes resource under its readable name (see n3.y_2). */
typealias ByteArrayResource = n3.y_2
