package backend;

import com.google.gson.JsonElement;

/** Backend replacement, saving energy: tips, goals, rank, applications, survey, paperless, energy assistance, demand response, footprint. */
final class Efficiency implements Backend.Area {

    @Override
    public JsonElement answer(Backend backend, String endpoint, Backend.Request request, String authorization) {
        switch (endpoint) {
            default:
                return null;
        }
    }
}
