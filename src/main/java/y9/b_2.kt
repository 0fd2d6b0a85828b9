@file:Suppress("ClassName")

package y9

import com.google.android.gms.maps.model.LatLng

/** Maps-utils ClusterItem under its obfuscated name: `b()` position, `getTitle()`, `h()` snippet. */
interface b_2 {
    fun b(): LatLng

    fun getTitle(): String?

    fun h(): String?
}
