/*
 * Maps a request tag to the way its raw response body and status code become an ApiResponse. Most
 * tags call the inherited read with a same-package ResponseParserFunction built from this handler
 * and a fixed int, so tags given the same int, such as the three at 4, share one parser setup. Two
 * tags use the app.parser2 variant instead, one tag returns a fixed success, and unlisted tags
 * fall to errorFromBody.
 */
package app.api.tags;

import app.network.parser.BaseApiHandler;
import response.ApiResponse;
import response.SuccessResponse;

public final class TagRequestFactory extends BaseApiHandler {
   // Picks the parser for the response of the request named by the tag
   @Override
   public final ApiResponse createRequest(String responseBody, int statusCode, String tag) {
      // Switching on a String needs a non-null tag; a null tag throws NullPointerException before
      // any case is tried.
      switch(tag) {
      case "GET_REAL_TIME_READ_TAG":
         return BaseApiHandler.read(responseBody, statusCode, new ResponseParserFunction(this, 0));
      case "SET_PASSWORD_TAG":
         return BaseApiHandler.read(responseBody, statusCode, new ResponseParserFunction(this, 3));
      case "SET_USERNAME_TAG":
      case "UPDATE_PRIMARY_EMAIL_TAG":
      case "SET_PHONE_EMAIL_TAG":
         return BaseApiHandler.read(responseBody, statusCode, new ResponseParserFunction(this, 4));
      case "GET_USER_DETAIL_BY_ID_TAG":
         return read(responseBody, statusCode, new ResponseParserFunction(this, 1));
      case "SET_RATING_TAG":
      case "GET_RATING_TAG":
         return read(responseBody, statusCode, new ResponseParserFunction(this, 6));
      case "LOGOUT_TAG":
         // LOGOUT_TAG and TAG_FORGET_ME build app.parser2.ResponseParserFunction, a different
         // class from the same-package one the other tags use.
         return read(responseBody, statusCode, new app.parser2.ResponseParserFunction(this, 29));
      case "SET_BEHAVIOUR_TAG":
         // Returns a fixed SuccessResponse without reading the body or the status code.
         return new SuccessResponse("Success");
      case "GET_MAIL_COUNT_TAG":
         return read(responseBody, statusCode, new ResponseParserFunction(this, 7));
      case "TAG_FORGET_ME":
         return read(responseBody, statusCode, new app.parser2.ResponseParserFunction(this, 28));
      case "UPDATE_SECURITY_QUESTION_TAG":
      case "SET_NAME_TAG":
      case "USERNAME_AVAILABLE_TAG":
         return read(responseBody, statusCode, new ResponseParserFunction(this, 2));
      case "TAG_PERSONAL_INFO":
         return read(responseBody, statusCode, new ResponseParserFunction(this, 8));
      case "ADD_NEW_ACCOUNT_URL":
         return BaseApiHandler.read(responseBody, statusCode, new ResponseParserFunction(this, 5));
      // Any tag not listed goes to errorFromBody with the status code and the body.
      default:
         return BaseApiHandler.errorFromBody(statusCode, responseBody);
      }
   }
}
