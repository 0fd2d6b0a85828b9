package footprint

/** Owner that [app.parser.ParserFunction] names for its footprint (payment location) parsers (kinds 26-27). */
class FootprintParser
