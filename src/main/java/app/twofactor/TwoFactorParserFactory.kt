package app.twofactor

import app.network.parser.BaseApiHandler

/** Builds the two-factor requests' response parser (TwoFactorAuthApi's provider). */
object TwoFactorParserFactory : () -> BaseApiHandler {
    override fun invoke(): BaseApiHandler = TwoFactorRouter()
}
