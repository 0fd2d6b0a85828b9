package a8

/** Helpers for rows whose item cannot be cast to the type their binder needs. */
object CastHelper {
    /**
     * Throws ClassCastException naming [item]'s class when it is not null; returns for a null item,
     * so the caller goes on to report the null.
     */
    @JvmStatic
    fun failCast(item: Any?) {
        if (item != null) throw ClassCastException(item.javaClass.name + " cannot be cast to the row's data type")
    }
}
