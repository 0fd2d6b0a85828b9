// Small replacement for Glide written for this app (called members only).
package loader

/** The loader registry under its readable name. */
typealias MultiLoaderFactory = k3.c0_2
