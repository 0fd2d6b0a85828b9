package backend;

import com.google.gson.JsonElement;

/** Backend replacement, payment arrangements: scheduled payments, auto pay, level pay, budget my bill, payment plan, payment locations, text to pay. */
final class PaymentPlans implements Backend.Area {

    @Override
    public JsonElement answer(Backend backend, String endpoint, Backend.Request request, String authorization) {
        switch (endpoint) {
            default:
                return null;
        }
    }
}
