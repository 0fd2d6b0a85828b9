package ph

/** Builders of the service rows' modules, one fresh module per call. */
object ServiceModuleFactory {
    @JvmField
    val SERVICE_TOPIC: () -> Any = { ServiceTopicModule() }
}
