// Small replacement for Glide written for this app (called members only).
package loader

/** The model loader under its readable name. */
typealias ModelLoader = k3.v_2
