package backend;

import com.google.gson.JsonElement;

/** Backend replacement, My Account: profile, service accounts, account information, legal pages, success screens. */
final class Account implements Backend.Area {

    @Override
    public JsonElement answer(Backend backend, String endpoint, Backend.Request request, String authorization) {
        switch (endpoint) {
            default:
                return null;
        }
    }
}
