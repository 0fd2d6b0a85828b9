package parsing

import app.response.parsers.ParserFunction
import response.ApiResponse

/**
 * The Service API's response parser bound to one kind (12 form template, 13 saved template,
 * 14 save template, 15 city/state/zip search, 16 save request, 17 save connect-me, 18 submit,
 * 19 validate attachment): the same routines as ParserFunction, which it hands each body to.
 */
class ServiceParserFunction(handler: Any, kind: Int) : (String) -> ApiResponse by ParserFunction(handler, kind)
