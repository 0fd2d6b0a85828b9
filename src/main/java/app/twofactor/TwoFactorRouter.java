/*
 * Maps two-factor and OTP request type names to a ParserFunction selector, from 18 to 25, and
 * parses the body through the inherited read method. Unmatched names return the inherited error
 * response. Matching is exact and case-sensitive, so a name must be spelled exactly as in its
 * label to avoid the error path.
 */
package app.twofactor;

import response.ApiResponse;
import app.network.parser.BaseApiHandler;
import app.parser.ParserFunction;

public final class TwoFactorRouter extends BaseApiHandler {
    @Override
    public final ApiResponse route(String context, int category, String type) {
        // Switching on a null type throws NullPointerException; any type not listed falls through
        // to errorFromBody.
        switch (type) {
            // Stacked labels share one branch; both names here build the same selector 18, and the
            // pairs below work the same way.
            case "UserTwoFactorLinkAccount":
            case "GetUserTwoFactorAuthentication":
                return read(context, category, new ParserFunction(this, 18));
            case "CreateUserTwoFactorAuthenticationToken":
            case "CreateOTPForLinkAccount":
                return read(context, category, new ParserFunction(this, 19));
            case "CreateOTP":
            case "VerifyOTP":
                return read(context, category, new ParserFunction(this, 20));
            case "ResentUserTwoFactorAuthenticationToken":
            case "ResendOTPForLinkAccount":
                return read(context, category, new ParserFunction(this, 21));
            // From here on each name has its own selector, 22 to 25.
            case "VerifyUserTwoFactorAuthenticationTokenAsync":
                return read(context, category, new ParserFunction(this, 22));
            case "VerifyUserTwoFactorAuthenticationForgotUsername":
                return read(context, category, new ParserFunction(this, 23));
            case "VerifyOTPForLinkAccount":
                return read(context, category, new ParserFunction(this, 24));
            // This name is written in upper snake case, unlike the others; a camel-case spelling
            // would reach errorFromBody instead.
            case "CREATE_USER_TWO_FACTOR_AUTHENTICATION":
                return read(context, category, new ParserFunction(this, 25));
            default:
                // Note the category-then-context order, the reverse of read.
                return errorFromBody(category, context);
        }
    }
}
