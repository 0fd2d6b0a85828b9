/*
 * Turns an HTTP response body and status code into an ApiResponse, picking the handling by Service
 * request type. Most types go to the inherited read method, with a ServiceParserFunction bound to
 * this handler and a selector number. Some type pairs share the same number. SUBMIT_CRM_REQUEST
 * and UPLOAD_ATTACHMENT skip parsing and are judged by status code alone, using identical inline
 * logic. Unmatched types go to the inherited errorFromBody.
 */
package app.service;

import response.ApiResponse;
import response.ErrorResponse;
import response.SuccessResponse;
import app.network.parser.BaseApiHandler;
import parsing.ServiceParserFunction;
import results.ResultFactory;

/**
 * Builds an {@link ApiResponse} for Service API calls.
 */
public final class ServiceRequestHandler extends BaseApiHandler {



    @Override
    public final ApiResponse buildResponse(
        String responseBody,
        int responseCode,
        String requestType
    ) {
        ApiResponse result;

        // A null requestType throws NullPointerException, because a switch on a String
        // dereferences it.
        switch (requestType) {
            // Shares selector 18 with SUBMIT_CONNECT_ME_REQUEST, so both are parsed the same way.
            // Changing the number here alters only this case.
            case "SUBMIT_SERVICE_REQUEST": {
                result = read(responseBody, responseCode, new ServiceParserFunction(this, 18));
                break;
            }
            case "GET_CHILD_FORM_TEMPLATE": {
                result = read(responseBody, responseCode, new ServiceParserFunction(this, 12));
                break;
            }
            // Uses the same selector 12 as GET_CHILD_FORM_TEMPLATE, so both template requests are
            // parsed alike.
            case "GET_ABOUT_MY_HOME_TEMPLATE": {
                result = read(responseBody, responseCode, new ServiceParserFunction(this, 12));
                break;
            }
            case "SUBMIT_CRM_REQUEST": {
                try {
                    // Only status 200 through 299 succeeds, and the body is kept as is, unparsed.
                    // For example, 201 gives a SuccessResponse and 500 gives the fixed
                    // ErrorResponse with an empty second argument.
                    if (responseCode >= 200 && responseCode < 300) {
                        result = new SuccessResponse(responseBody);
                    } else {
                        result = new ErrorResponse("Some Error Occurred", "");
                    }
                } catch (Exception exception) {
                    // Any exception raised while building either response is converted through
                    // ResultFactory instead of propagating to the caller.
                    result = ResultFactory.fromException(exception, "Some Error Occurred", "");
                }
                break;
            }
            case "SAVE_TEMPLATE_RESPONSE": {
                result = read(responseBody, responseCode, new ServiceParserFunction(this, 14));
                break;
            }
            case "GET_TEMPLATE_RESPONSE": {
                result = read(responseBody, responseCode, new ServiceParserFunction(this, 13));
                break;
            }
            case "SAVE_SERVICE_REQUEST": {
                result = read(responseBody, responseCode, new ServiceParserFunction(this, 16));
                break;
            }
            case "SEARCH_CITY_OR_STATE": {
                result = read(responseBody, responseCode, new ServiceParserFunction(this, 15));
                break;
            }
            // Zip code and city or state searches share selector 15, so their bodies go through
            // the same parsing.
            case "SEARCH_ZIP_CODE": {
                result = read(responseBody, responseCode, new ServiceParserFunction(this, 15));
                break;
            }
            case "SUBMIT_CONNECT_ME_REQUEST": {
                result = read(responseBody, responseCode, new ServiceParserFunction(this, 18));
                break;
            }
            case "SAVE_CONNECT_ME_REQUEST": {
                result = read(responseBody, responseCode, new ServiceParserFunction(this, 17));
                break;
            }
            // Repeats the status-only handling of SUBMIT_CRM_REQUEST as a separate copy, so an
            // edit to one branch does not carry over to the other.
            case "UPLOAD_ATTACHMENT": {
                try {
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
            case "VALIDATE_ATTACHMENT": {
                result = read(responseBody, responseCode, new ServiceParserFunction(this, 19));
                break;
            }
            default: {
                // Reached for any type not listed above, including a listed name written in
                // different letter case.
                result = errorFromBody(responseCode, responseBody);
            }
        }

        return result;
    }

}
