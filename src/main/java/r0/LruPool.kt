package r0

import android.util.LruCache

/** A least-recently-used pool holding up to [maxSize] entries. */
class LruPool(maxSize: Int) : LruCache<Any, Any>(maxSize)
