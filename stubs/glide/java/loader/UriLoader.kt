// Small replacement for Glide written for this app (called members only).
package loader

/** The text-to-Uri loader under its readable name. */
typealias UriLoader = k3.f0_2
