// Small replacement for Glide written for this app (called members only).
package cache

import encoding.CacheKey
import engine.ResourceOptions
import java.io.File

/** The disk cache of resources: told when one under [CacheKey] is ready, asked for the file it keeps. */
interface ResourceCacheListener {
    fun onResourceReady(key: CacheKey, options: ResourceOptions)
    fun getCacheFile(key: CacheKey): File?
}
