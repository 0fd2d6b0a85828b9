/*
 * Turns an HTTP response body and status code into an ApiResponse, picking the handling by
 * Notification request type. Most types hand the body and code to the inherited read method, along
 * with a ResponseParserFunction bound to this handler and a number that differs per type.
 * UPLOAD_ATTACHMENT is judged by status code alone. Any other type falls to the inherited
 * errorFromBody.
 */
package app.notify;

import response.ApiResponse;
import response.ErrorResponse;
import response.SuccessResponse;
import app.parser2.ResponseParserFunction;
import app.network.parser.BaseApiHandler;
import results.ResultFactory;

/**
 * Builds an {@link ApiResponse} for Notification API calls.
 */
public final class NotificationRequestHandler extends BaseApiHandler {

    @Override
    public final ApiResponse buildResponse(
        String responseBody,
        int responseCode,
        String requestType
    ) {
        ApiResponse result;
        // Matching uses String.equals, so a type that differs only in letter case lands in
        // default. A null requestType throws NullPointerException before any case is tried.
        switch (requestType) {
            case "GET_NOTIFICATIONS": {
                result = read(responseBody, responseCode, new ResponseParserFunction(this, 24));
                break;
            }
            case "GET_NOTIFICATIONS_DETAIL": {
                result = read(responseBody, responseCode, new ResponseParserFunction(this, 25));
                break;
            }
            case "GET_INBOX_CATEGORIES": {
                result = read(responseBody, responseCode, new ResponseParserFunction(this, 23));
                break;
            }
            case "UPDATE_NOTIFICATIONS_DETAIL": {
                result = read(responseBody, responseCode, new ResponseParserFunction(this, 26));
                break;
            }
            case "UPLOAD_ATTACHMENT": {
                try {
                    // Only 200 through 299 count as success, and the raw body is passed through
                    // unparsed. For example, 204 yields a SuccessResponse, while 404 or 302 yields
                    // the fixed ErrorResponse with an empty second argument.
                    if (responseCode >= 200 && responseCode < 300) {
                        result = new SuccessResponse(responseBody);
                    } else {
                        result = new ErrorResponse("Some Error Occurred", "");
                    }
                } catch (Exception exception) {
                    result = ResultFactory.fromException(exception, "Some Error Occurred", "");
                }
                break;
            }
            case "POST_MESSAGE_REPLY": {
                result = read(responseBody, responseCode, new ResponseParserFunction(this, 27));
                break;
            }
            default: {
                result = errorFromBody(responseCode, responseBody);
            }
        }
        return result;
    }

}
