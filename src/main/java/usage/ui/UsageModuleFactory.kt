package usage.ui

/** Builders of the usage cards' modules, one fresh module per call. */
object UsageModuleFactory {
    @JvmField
    val COMPARE: () -> Any = { CompareModule() }

    @JvmField
    val PROJECTED_USAGE: () -> Any = { ProjectedUsageModule() }

    @JvmField
    val TIME_OF_USE: () -> Any = { TimeOfUseModule() }

    @JvmField
    val NET_USAGE: () -> Any = { NetUsageModule() }

    @JvmField
    val USAGE_HISTORY: () -> Any = { UsageHistoryModule() }

    @JvmField
    val UP_DOWN_USAGE: () -> Any = { UpDownUsageModule() }
}
