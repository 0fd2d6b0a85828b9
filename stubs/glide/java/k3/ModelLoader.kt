// Small replacement for Glide written for this app (called members only).
package k3

/** The model loader under its readable name. */
typealias ModelLoader = v_2
