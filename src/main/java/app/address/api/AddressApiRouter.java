/*
 * Routes an address or account request, named by its type string, to the inherited read method
 * with a new ParserReference bound to this handler and an integer selector; any other type gets
 * the inherited error response.
 */
package app.address.api;

import response.ApiResponse;
import app.network.parser.BaseApiHandler;
import app.network.response.ParserReference;

public final class AddressApiRouter extends BaseApiHandler {
    @Override
    public final ApiResponse route(String context, int category, String type) {
        // A null type throws NullPointerException here; unknown types go to errorFromBody.
        switch (type) {
            // LINK_ACCOUNT and DELETE_ACCOUNT both pass selector 12, so they are parsed alike;
            // changing one case's number leaves the other as it is.
            case "LINK_ACCOUNT":
                return read(context, category, new ParserReference(this, 12));
            case "DELETE_ACCOUNT":
                return read(context, category, new ParserReference(this, 12));
            case "GET_STATE_LIST_FOR_MAILING":
                return read(context, category, new ParserReference(this, 7));
            case "POST_NICK_NAME":
                return read(context, category, new ParserReference(this, 8));
            case "PUT_DEFAULT_SERVICE_ADDRESS":
                return read(context, category, new ParserReference(this, 9));
            case "PUT_MAILING_ADDRESS":
                return read(context, category, new ParserReference(this, 10));
            case "GET_SERVICE_ADDRESS_BY_USER_ID":
                return read(context, category, new ParserReference(this, 11));
            case "GET_ACCOUNT_BY_ID":
                return read(context, category, new ParserReference(this, 13));
            default:
                // The argument order here is category then context, the reverse of the read calls.
                return errorFromBody(category, context);
        }
    }
}
