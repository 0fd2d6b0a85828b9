package app.billing.ui

/** Builders of the home screen cards' modules, one fresh module per call. */
object HomeModuleFactory {
    @JvmField
    val DID_YOU_KNOW: () -> Any = { DidYouKnowModule() }

    @JvmField
    val QUICK_LINKS: () -> Any = { QuickLinkModule() }

    @JvmField
    val SMART_HOME: () -> Any = { SmartHomeModule() }

    @JvmField
    val HOME_USAGE: () -> Any = { HomeUsageModule() }
}
