// Small replacement for Glide written for this app (called members only).
package q3

import d3.k_2
import g3.e0_2

/** Turns one resource into another (e.g. a bitmap into its compressed bytes). */
interface a_2 {
    fun f(resource: e0_2, options: k_2): e0_2
}
