/*
 * Turns a service-request tag into a response. Each known tag reads the response through read with
 * a parser function built from this resolver and a selector number, and any other tag yields
 * errorFromBody(s, id). Twelve tags, two of them sharing 5, use ParserFunction with selectors 0 to
 * 9 and 18; the comment-body tag alone uses TagParserFunction with 29.
 */
package app.response.parsers;

import app.api.tags.TagParserFunction;

public final class ServiceTagResolver extends app.network.parser.BaseApiHandler {
    @Override
    public final response.ApiResponse resolveTag(String id, int s, String date) {
        response.ApiResponse Response = null;
        // Matching is exact and case-sensitive, and a null tag throws NullPointerException; e.g.
        // "SERVICE_TRACKING_TAG" differs from the listed "SERVICE_TRCKING_TAG" and falls to the
        // default.
        switch (date) {
            case "CHECK_IF_SAVED_FORM_EXIST":
                {
                    Response = read(id, s, new ParserFunction(this, 0));
                    break;
                }
            case "SERVICE_TRCKING_TAG":
                {
                    Response = read(id, s, new ParserFunction(this, 4));
                    break;
                }
            // Both tags share selector 5, so their responses are parsed the same way.
            case "SERVICE_TRACKING_DETAILS_TAG":
            case "GET_MASKED_USER_DETAILS_DATA":
                {
                    Response = read(id, s, new ParserFunction(this, 5));
                    break;
                }
            case "GET_SERVICE_TOPIC":
                {
                    Response = read(id, s, new ParserFunction(this, 1));
                    break;
                }
            case "DELETE_SAVED_FORMS_TAG":
                {
                    Response = read(id, s, new ParserFunction(this, 8));
                    break;
                }
            case "PRELOGIN_SERVICE_SAVED_FORMS":
                {
                    Response = read(id, s, new ParserFunction(this, 9));
                    break;
                }
            case "SERVICE_GET_SAVED_FORM_TAG":
                {
                    Response = read(id, s, new ParserFunction(this, 6));
                    break;
                }
            case "SERVICE_REOPEN_TAG":
                {
                    Response = read(id, s, new ParserFunction(this, 7));
                    break;
                }
            case "GET_CONNECT_ME_TOPIC":
                {
                    Response = read(id, s, new ParserFunction(this, 2));
                    break;
                }
            case "GET_SERVICE_SUB_TOPIC":
                {
                    Response = read(id, s, new ParserFunction(this, 3));
                    break;
                }
            case "SUBMIT_SERVICE_REQUEST":
                {
                    Response = read(id, s, new ParserFunction(this, 18));
                    break;
                }
            case "TRACK_REQUEST_COMMENT_BODY":
                {
                    // Only this tag is read with TagParserFunction rather than ParserFunction.
                    Response = read(id, s, new TagParserFunction(this, 29));
                    break;
                }
            default:
                {
                    Response = errorFromBody(s, id);
                    break;
                }
        }
        return Response;
    }
}
