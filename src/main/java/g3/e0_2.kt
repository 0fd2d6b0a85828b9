package g3

/** A loaded resource (Glide Resource): get() gives the value, b() recycles it. */
interface e0_2 {
    fun get(): Any
    fun b()
}
