package d9

import g3.RetryPolicy
import r0.LruPool

/** A cache setting: expiry time, the pool it uses, its load policy and size/priority figures. */
class CacheConfig(
    val timestamp: Long,
    val bitmapPool: LruPool,
    val loadPolicy: RetryPolicy,
    val replaceCondition: Double,
    val sizeMultiplier: Double,
    val priority: Int
)
