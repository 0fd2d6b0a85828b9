package backend;

import com.google.gson.JsonElement;

/** Backend replacement, My Account and the menu modules: profile, service accounts, account information, guest users, inbox, notification preferences, app settings, meter read. */
final class Account implements Backend.Area {

    @Override
    public JsonElement answer(Backend backend, String endpoint, Backend.Request request, String authorization) {
        switch (endpoint) {
            default:
                return null;
        }
    }
}
