package q3

/** Turns one loaded resource into another (Glide ResourceTranscoder). */
interface a_2 {
    fun f(resource: g3.e0_2, options: d3.k_2): g3.e0_2
}
