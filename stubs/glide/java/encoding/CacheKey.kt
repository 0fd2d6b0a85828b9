// Small replacement for Glide written for this app (called members only).
package encoding

/** A key a resource is cached under; no member of it is called. */
interface CacheKey
