package app.api.tags;

import org.json.JSONObject;

import kotlin.jvm.functions.Function1;
import response.ApiResponse;
import response.ErrorResponse;
import response.SuccessResponse;
import results.ResultFactory;

/**
 * Response parser of a request tag, chosen by kind; 29 (TRACK_REQUEST_COMMENT_BODY) gives the
 * comment body, the reply's "Data" text.
 */
public final class TagParserFunction implements Function1<String, ApiResponse> {

    private final Object owner;
    private final int kind;

    public TagParserFunction(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public ApiResponse invoke(String response) {
        try {
            JSONObject root = new JSONObject(response);
            // A reply whose Status is present and not 1 is an error carrying its Message.
            if (root.has("Status") && root.optInt("Status", 0) != 1) {
                return new ErrorResponse(root.optString("Message"), "");
            }
            if (kind == 29) {
                return new SuccessResponse(root.optString("Data"));
            }
            return new SuccessResponse(response);
        } catch (Exception e) {
            return ResultFactory.fromException(e, "Some Error Occurred", "");
        }
    }
}
