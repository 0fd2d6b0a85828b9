/*
 * Turns a login-help request tag into a response. Each known tag reads the response with a
 * ResponseParserFunction built from this resolver and a selector number, and the two forgot tags
 * share selector 20. Any other tag becomes errorFromBody(s, id).
 */
package app.login;

import app.parser2.ResponseParserFunction;

public final class LoginTagResolver extends app.network.parser.BaseApiHandler {
    @Override
    public final response.ApiResponse resolveTag(String id, int s, String date) {
        response.ApiResponse Response = null;
        // Matching is exact and case-sensitive, and switching on a null tag throws
        // NullPointerException.
        switch (date) {
            case "FORGOT_PASSWORD_TAG":
            case "FORGOT_USERNAME_TAG":
                {
                    Response = read(id, s, new ResponseParserFunction(this, 20));
                    break;
                }
            case "PROBLEM_SIGN_IN":
                {
                    Response = read(id, s, new ResponseParserFunction(this, 21));
                    break;
                }
            case "GET_TFA_LOGIN_HELP":
                {
                    Response = read(id, s, new ResponseParserFunction(this, 22));
                    break;
                }
            // Any unlisted tag falls back to errorFromBody.
            default:
                {
                    Response = errorFromBody(s, id);
                    break;
                }
        }
        return Response;
    }
}
