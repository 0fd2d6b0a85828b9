package app.twofactor

/** Owner that [app.parser.ParserFunction] names for its two-factor parsers (kinds 18-25). */
class TwoFactorParser
