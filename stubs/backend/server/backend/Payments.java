package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Date;

/** Backend replacement, payments: make a payment, pre-login payment and receipt, payment methods (cards, bank accounts, wallets), direct debit sign-up. */
final class Payments implements Backend.Area {

    @Override
    public JsonElement answer(Backend backend, String endpoint, Backend.Request request, String authorization) {
        switch (endpoint) {
            case "onetimepaymentverification":
                return verifyGuest(backend, request.params.get("UtilityAccountNumber"), request.params.get("MobilePhone"));
            default:
                return null;
        }
    }

    /** The service address (of any account in the data file) whose utility account number is [number], with its account; null when none. */
    private static JsonObject[] serviceAccount(Backend backend, String number) {
        for (JsonElement e : backend.data("accounts").getAsJsonArray()) {
            JsonObject account = e.getAsJsonObject();
            for (JsonElement a : account.getAsJsonArray("Addresses")) {
                if (Backend.string(a.getAsJsonObject(), "UtilityAccountNumber").equals(number == null ? "" : number.trim())) {
                    return new JsonObject[] {account, a.getAsJsonObject()};
                }
            }
        }
        return null;
    }

    /**
     * OneTimePaymentVerification (pay without signing in): the account number and the account's mobile phone must
     * match; the answer is the account as the payment step shows it (name, amount due of the latest bill, whether
     * it is overdue), else status_code 404 with the server's message.
     */
    private static JsonObject verifyGuest(Backend backend, String number, String phone) {
        JsonObject[] found = serviceAccount(backend, number);
        String digits = phone == null ? "" : phone.replaceAll("\\D", "");
        JsonObject answer = new JsonObject();
        if (found == null || digits.isEmpty() || !Backend.string(found[0], "MobilePhone").endsWith(digits)) {
            answer.addProperty("status_code", 404);
            JsonObject error = new JsonObject();
            error.addProperty("message", "The account number and phone number do not match our records.");
            answer.add("error", error);
            return answer;
        }
        JsonObject account = found[0];
        JsonObject bill = account.getAsJsonArray("Bills").get(0).getAsJsonObject();
        boolean unpaid = !bill.get("Paid").getAsBoolean();
        Date due = Backend.parseDate(Backend.string(bill, "DueDate") + " 23:59:59");
        JsonObject row = new JsonObject();
        row.addProperty("STATUS", "1");
        row.addProperty("Message", "");
        row.addProperty("UtilityAccountNumber", Backend.string(found[1], "UtilityAccountNumber"));
        row.addProperty("AccountNumber", Backend.string(found[1], "AccountNumber"));
        row.addProperty("ConsumerName", Backend.string(account, "CustomerName"));
        row.addProperty("CustomerTypeDesc", "Residential");
        row.addProperty("EmailID", Backend.string(account, "Email"));
        row.addProperty("MobilePhone", Backend.string(account, "MobilePhone"));
        row.addProperty("PaymentMode", "1");
        row.addProperty("TotalAmountDue", unpaid ? String.format(java.util.Locale.ROOT, "%.2f", bill.get("BillAmount").getAsDouble()) : "0.00");
        row.addProperty("DueDate", Backend.string(bill, "DueDate"));
        row.addProperty("IsOverDue", String.valueOf(unpaid && due != null && due.before(new Date())));
        JsonArray rows = new JsonArray();
        rows.add(row);
        answer.addProperty("status_code", 200);
        answer.add("result", Backend.object("objOneTimePaymentVerificationResponse", rows));
        return answer;
    }
}
