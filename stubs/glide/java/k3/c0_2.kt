// Small replacement for Glide written for this app (called members only).
package k3

/** Gives the loader registered for a model class and a data class. */
interface c0_2 {
    fun b(modelClass: Class<*>, dataClass: Class<*>): v_2

    /** [b] under the name some callers use. */
    fun getModelLoader(modelClass: Class<*>, dataClass: Class<*>): v_2 = b(modelClass, dataClass)

    /** [b] under the name some callers use. */
    fun buildLoader(modelClass: Class<*>, dataClass: Class<*>): v_2 = b(modelClass, dataClass)
}
