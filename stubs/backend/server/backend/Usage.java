package backend;

import com.google.gson.JsonElement;

/** Backend replacement, usage: meters, readings by period, projections, compare, export, Green Button. */
final class Usage implements Backend.Area {

    @Override
    public JsonElement answer(Backend backend, String endpoint, Backend.Request request, String authorization) {
        switch (endpoint) {
            default:
                return null;
        }
    }
}
