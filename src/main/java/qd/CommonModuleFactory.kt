package qd

/** Builders of the common rows' modules, one fresh module per call. */
object CommonModuleFactory {
    @JvmField
    val SIMPLE_LIST_ITEM: () -> Any = { SimpleListItemModule() }
}
