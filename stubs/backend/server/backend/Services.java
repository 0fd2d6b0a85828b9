package backend;

import com.google.gson.JsonElement;

/** Backend replacement, services and help: service topics, dynamic forms, requests and comments, saved forms, FAQ, analytics events. */
final class Services implements Backend.Area {

    @Override
    public JsonElement answer(Backend backend, String endpoint, Backend.Request request, String authorization) {
        switch (endpoint) {
            default:
                return null;
        }
    }
}
