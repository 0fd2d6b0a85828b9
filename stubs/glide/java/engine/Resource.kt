// Small replacement for Glide written for this app (called members only).
package engine

/** A loaded resource under its readable name (see g3.e0_2); [T] is the resource type. */
@Suppress("unused")
typealias Resource<T> = g3.e0_2
