/*
 * Turns a request tag into a parsed API call. Each known tag selects a parser function with its
 * own number and hands it, together with the two passed-in arguments, to the inherited read. The
 * tags cover the survey, efficiency, goal, account-type and saving-tip operations listed below.
 */
package app.efficiency.api;

import response.ApiResponse;

import response.ErrorResponse;

import app.data.parsing.ParserFunction;

import app.network.parser.BaseApiHandler;

public final class SurveyApiClient extends BaseApiHandler {
    @Override
    public final ApiResponse buildRequest(String str, int i, String str2) {
        // str and i go through unchanged. Only the parser function with its number varies by tag.
        switch (str2) {
            // Tag matching is exact and case-sensitive, and a null tag throws NullPointerException
            // because a Java switch on a string dereferences it.
            case "ADD_SAVING_TIP":
                return read(str, i, new ResponseParserFunction(this, 10));
            case "AddDeleteSavingTips":
                return read(str, i, new ResponseParserFunction(this, 13));
            case "CAMPAIGN_OPT_IN_OUT":
                return read(str, i, new ResponseParserFunction(this, 5));
            case "GETDRDATA":
                return read(str, i, new ResponseParserFunction(this, 4));
            case "GET_ACCOUNT_TYPES":
                return read(str, i, new ResponseParserFunction(this, 7));
            case "GET_EFFICIENCY":
                return read(str, i, new ResponseParserFunction(this, 6));
            // For example, GET_GOAL becomes read(str, i, new ResponseParserFunction(this, 12)).
            case "GET_GOAL":
                return read(str, i, new ResponseParserFunction(this, 12));
            case "GET_HOUSE_HOLD_DATA":
                // Four tags use ParserFunction with numbers 26 to 29. The other fifteen use
                // ResponseParserFunction with 0 to 14, and each call builds a new instance.
                return read(str, i, new ParserFunction(this, 29));
            case "GET_SAVED_SURVEY":
                return read(str, i, new ResponseParserFunction(this, 2));
            case "GET_SURVEY_QUESTION":
                return read(str, i, new ResponseParserFunction(this, 0));
            case "GetAllMastersMob":
                return read(str, i, new ParserFunction(this, 27));
            case "GetEfficiencyRank":
                return read(str, i, new ParserFunction(this, 26));
            case "GetMyYearlyGoal":
                return read(str, i, new ResponseParserFunction(this, 14));
            case "LIKE_EFFICIENCY":
                return read(str, i, new ResponseParserFunction(this, 11));
            case "RECOMMENDATIONS":
                return read(str, i, new ResponseParserFunction(this, 3));
            case "SAVE_GET_SURVEY_QUESTION":
                return read(str, i, new ResponseParserFunction(this, 1));
            case "UNENROLL_EFFICIENCY":
                return read(str, i, new ResponseParserFunction(this, 9));
            case "VIEW_EFFICIENCY":
                return read(str, i, new ResponseParserFunction(this, 8));
            case "ValidateEligibilityMob":
                return read(str, i, new ParserFunction(this, 28));
            default:
                // An unrecognised tag never reaches read and instead returns an ErrorResponse
                // built from two empty strings.
                return new ErrorResponse("", "");
        }
    }
}
