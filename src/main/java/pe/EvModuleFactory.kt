package pe

/** Builders of the electric vehicle rows' modules, one fresh module per call. */
object EvModuleFactory {
    @JvmField
    val EV_ITEM: () -> Any = { EvItemModule() }
}
