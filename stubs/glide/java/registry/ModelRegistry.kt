// Small replacement for Glide written for this app (called members only).
package registry

/** A component that registers loaders and encoders with the image loader; no member of it is called. */
interface ModelRegistry
