package app.parser

/** Owner that [app.parser.ParserFunction] names for its billing parsers (kinds 0-17). */
class BillingParser
