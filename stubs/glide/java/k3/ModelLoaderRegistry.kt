// Small replacement for Glide written for this app (called members only).
package k3

/** The loader registry under its readable name. */
typealias ModelLoaderRegistry = c0_2
