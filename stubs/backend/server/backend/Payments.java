package backend;

import com.google.gson.JsonElement;

/** Backend replacement, payments: make a payment, pre-login payment, scheduled payments, auto pay, level pay, budget, payment plan, payment methods, direct debit, payment locations, text to pay. */
final class Payments implements Backend.Area {

    @Override
    public JsonElement answer(Backend backend, String endpoint, Backend.Request request, String authorization) {
        switch (endpoint) {
            default:
                return null;
        }
    }
}
