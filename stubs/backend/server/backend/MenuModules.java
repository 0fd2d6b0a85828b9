package backend;

import com.google.gson.JsonElement;

/** Backend replacement, the menu modules: guest users, inbox, notification preferences, app settings, meter read. */
final class MenuModules implements Backend.Area {

    @Override
    public JsonElement answer(Backend backend, String endpoint, Backend.Request request, String authorization) {
        switch (endpoint) {
            default:
                return null;
        }
    }
}
