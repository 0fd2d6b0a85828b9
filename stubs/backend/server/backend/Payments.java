package backend;

import com.google.gson.JsonElement;

/** Backend replacement, payments: make a payment, pre-login payment and receipt, payment methods (cards, bank accounts, wallets), direct debit sign-up. */
final class Payments implements Backend.Area {

    @Override
    public JsonElement answer(Backend backend, String endpoint, Backend.Request request, String authorization) {
        switch (endpoint) {
            default:
                return null;
        }
    }
}
