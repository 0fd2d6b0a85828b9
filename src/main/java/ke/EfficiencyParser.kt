package ke

/** Owner that [app.parser.ParserFunction] names for its efficiency parsers (kinds 28-29). */
class EfficiencyParser
