package app.account

import app.network.parser.BaseApiHandler

/** Supplies the response parser of [AccountApiClient]'s requests (sign-in, maintenance, addresses, languages). */
class AccountConfig {
    companion object {
        /** Makes the account requests' parser. */
        @JvmField
        val INSTANCE: () -> BaseApiHandler = { AccountRequestHandler() }
    }
}
