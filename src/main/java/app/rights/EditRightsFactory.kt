package app.rights

/** Builds a screen's [AccountsEditRights] from the user's accounts and the selected account's type. */
object EditRightsFactory {

    /**
     * The field of [screen] is always editable. The sync choice is offered only to a user with
     * several accounts ([hasMultipleAccounts]); when it is not offered, sync defaults to on for a
     * residential (type 1) or commercial (type 2) account whose service address is of a synced
     * type ([addressTypeSynced]).
     */
    @JvmStatic
    fun create(
        screen: String,
        hasMultipleAccounts: Boolean,
        isAccountType1: Boolean,
        isAccountType2: Boolean,
        addressTypeSynced: Boolean
    ): AccountsEditRights {
        val defaultSync = (isAccountType1 || isAccountType2) && addressTypeSynced
        return AccountsEditRights(true, hasMultipleAccounts, defaultSync)
    }
}
