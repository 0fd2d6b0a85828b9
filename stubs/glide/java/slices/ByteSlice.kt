// Small replacement for Glide written for this app (called members only).
package slices

/** A part of an array: [data] from [offset] up to [limit]. */
class ByteSlice(@JvmField val data: Any, @JvmField val offset: Int, @JvmField val limit: Int)
