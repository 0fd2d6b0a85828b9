package app.settings.menu

/** Builders of the menu rows' modules, one fresh module per call. */
object MenuModuleFactory {
    @JvmField
    val LEGAL_ITEM: () -> Any = { LegalItemModule() }

    @JvmField
    val MY_ACCOUNT_ITEM: () -> Any = { MyAccountItemModule() }
}
