// Small replacement for Glide written for this app (called members only).
package l3

/** The URL-model loader under its readable name. */
typealias StreamModelLoader = k3.l0_2
