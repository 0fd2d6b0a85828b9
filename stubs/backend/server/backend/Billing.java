package backend;

import com.google.gson.JsonElement;

/** Backend replacement, the billing tab: current bill, bill document, payment extension, history, transactions. */
final class Billing implements Backend.Area {

    @Override
    public JsonElement answer(Backend backend, String endpoint, Backend.Request request, String authorization) {
        switch (endpoint) {
            default:
                return null;
        }
    }
}
