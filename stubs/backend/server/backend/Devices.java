package backend;

import com.google.gson.JsonElement;

/** Backend replacement, smart home, electric vehicle and outages (the thermostat vendors' clouds answered on their own paths). */
final class Devices implements Backend.Area {

    @Override
    public JsonElement answer(Backend backend, String endpoint, Backend.Request request, String authorization) {
        switch (endpoint) {
            default:
                return null;
        }
    }
}
