package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/** Backend replacement, payments: make a payment, pre-login payment and receipt, payment methods (cards, bank accounts, wallets), direct debit sign-up. */
final class Payments implements Backend.Area {

    /** The saved payment methods by user id (from the data file's paymentMethods, then as the app changes them). */
    private final Map<String, JsonArray> methods = new HashMap<>();
    private int lastId = 100;

    @Override
    public JsonElement answer(Backend backend, String endpoint, Backend.Request request, String authorization) {
        Map<String, String> p = request.params;
        String[] path = request.path.split("/");
        String profileCall = path.length >= 3 ? path[path.length - 2].toLowerCase(Locale.ROOT) : "";
        String last = path[path.length - 1];
        if (profileCall.equals("getallprofile")) return savedMethods(backend, last);
        if (path.length >= 4 && path[path.length - 3].equalsIgnoreCase("DeleteProfile")) return delete(backend, path[path.length - 2], last);
        if (path.length >= 4 && path[path.length - 3].equalsIgnoreCase("GetProfileByToken")) return byToken(savedMethods(backend, path[path.length - 2]), last);
        switch (endpoint) {
            case "onetimepaymentverification":
                return verifyGuest(backend, p.get("UtilityAccountNumber"), p.get("MobilePhone"));
            case "getallachtype":
                return backend.data("paymentAchTypes");
            case "getbankrouting":
                return bankOf(backend, p.getOrDefault("RoutingNumber", ""));
            case "bank":
                return saveBank(backend, p);
            case "card":
                return saveCard(backend, p);
            case "updateprofile":
                return makeDefault(backend, p);
            case "addwalletprofile":
                return addWallet(backend, p);
            case "getebilling":
                return Backend.object("Table", accountsOf(backend, directDebitCustomer(backend, p)));
            case "getdirectdebit": {
                JsonObject answer = Backend.object("Data", accountsOf(backend, directDebitCustomer(backend, p)));
                answer.addProperty("Status", 1);
                return answer;
            }
            case "setbilldelivery":
                return setBillDelivery(backend, p);
            default:
                return null;
        }
    }

    /** The user id of [id]: a user id, or the customer number of one of a user's service addresses (the profiles' userID). */
    private static String owner(Backend backend, String id) {
        for (JsonElement e : backend.data("accounts").getAsJsonArray()) {
            for (JsonElement a : e.getAsJsonObject().getAsJsonArray("Addresses")) {
                if (Backend.string(a.getAsJsonObject(), "CustomerNo").equals(id.trim())) return Backend.string(e.getAsJsonObject(), "UserID");
            }
        }
        return id.trim();
    }

    /** GetAllProfile: the signed-in user's saved methods. */
    JsonArray savedMethods(Backend backend, String userOrCustomer) {
        String userId = owner(backend, userOrCustomer);
        backend.signedIn(userId);
        return methods.computeIfAbsent(userId, id -> {
            JsonElement saved = backend.data("paymentMethods").getAsJsonObject().get(id);
            return saved == null ? new JsonArray() : saved.getAsJsonArray().deepCopy();
        });
    }

    static JsonObject byToken(JsonArray saved, String token) {
        for (JsonElement e : saved) {
            if (Backend.string(e.getAsJsonObject(), "token").equals(token)) return e.getAsJsonObject();
        }
        throw new Backend.Failure(404, "This payment method was not found.");
    }

    private static JsonObject done(String text) {
        JsonObject answer = Backend.message(text);
        answer.addProperty("Status", 1);
        return answer;
    }

    /** DeleteProfile/{user}/{token}: removes the method. */
    private JsonObject delete(Backend backend, String userId, String token) {
        JsonArray saved = savedMethods(backend, userId);
        saved.remove(byToken(saved, token));
        return done("The payment method was removed.");
    }

    /** UpdateProfile: the method of the posted token becomes the only default. */
    private JsonObject makeDefault(Backend backend, Map<String, String> p) {
        JsonArray saved = savedMethods(backend, p.getOrDefault("userID", ""));
        JsonObject chosen = byToken(saved, p.getOrDefault("token", p.getOrDefault("customerRefNum", "")));
        for (JsonElement e : saved) e.getAsJsonObject().addProperty("isDefault", e == chosen);
        return done("The default payment method was updated.");
    }

    /** A new method for [saved]: an id and token, default when asked or when it is the first. */
    private JsonObject newMethod(JsonArray saved, String userId, String type, int paymentType, boolean isDefault) {
        JsonObject method = new JsonObject();
        lastId++;
        method.addProperty("id", String.valueOf(lastId));
        method.addProperty("token", "PM-" + userId + "-" + lastId);
        method.addProperty("type", type);
        method.addProperty("paymentType", paymentType);
        method.addProperty("createdDate", new java.text.SimpleDateFormat("MM/dd/yyyy", Locale.US).format(new Date()));
        if (isDefault || saved.size() == 0) {
            for (JsonElement e : saved) e.getAsJsonObject().addProperty("isDefault", false);
            isDefault = true;
        }
        method.addProperty("isDefault", isDefault);
        saved.add(method);
        return method;
    }

    /** The saved method the post updates (its customerRefNum is the method's token), or null for a new one. */
    private static JsonObject updated(JsonArray saved, Map<String, String> p) {
        String token = p.getOrDefault("customerRefNum", "");
        if (token.isEmpty()) return null;
        return byToken(saved, token);
    }

    private static void copy(JsonObject method, Map<String, String> p, String... names) {
        for (String name : names) if (p.containsKey(name)) method.addProperty(name, p.get(name));
    }

    /** "****" and the last four digits. */
    private static String masked(String number) {
        return "*".repeat(Math.max(0, number.length() - 4)) + number.substring(Math.max(0, number.length() - 4));
    }

    /** ABA routing number check: nine digits whose weighted sum (3, 7, 1) is a multiple of ten. */
    static boolean validRouting(String number) {
        if (!number.matches("\\d{9}")) return false;
        int[] weights = {3, 7, 1};
        int sum = 0;
        for (int i = 0; i < 9; i++) sum += (number.charAt(i) - '0') * weights[i % 3];
        return sum % 10 == 0;
    }

    /** Luhn check of a card number of 13 to 19 digits. */
    static boolean validCard(String number) {
        if (!number.matches("\\d{13,19}")) return false;
        int sum = 0;
        for (int i = 0; i < number.length(); i++) {
            int digit = number.charAt(number.length() - 1 - i) - '0';
            if (i % 2 == 1) digit = digit * 2 > 9 ? digit * 2 - 9 : digit * 2;
            sum += digit;
        }
        return sum % 10 == 0;
    }

    /** GetBankRouting: the bank of a routing number, else Status 0 with the reason. */
    private static JsonObject bankOf(Backend backend, String routing) {
        JsonElement bank = backend.data("paymentBanks").getAsJsonObject().get(routing.trim());
        if (!validRouting(routing.trim()) || bank == null) {
            return Backend.message(validRouting(routing.trim()) ? "No bank was found for this routing number." : "Please enter a valid routing number.");
        }
        JsonObject answer = done("");
        answer.addProperty("RoutingNumber", routing.trim());
        answer.addProperty("BankName", bank.getAsString());
        return answer;
    }

    /** Profile/Bank: adds a bank account, or updates the one whose token is posted as customerRefNum. */
    private JsonObject saveBank(Backend backend, Map<String, String> p) {
        String userId = owner(backend, p.getOrDefault("userID", ""));
        JsonArray saved = savedMethods(backend, userId);
        JsonObject method = updated(saved, p);
        if (method == null) {
            String routing = p.getOrDefault("routingNumber", "").trim();
            String account = p.getOrDefault("bankAccountNum", "").trim();
            if (!validRouting(routing)) throw new Backend.Failure(400, "Please enter a valid routing number.");
            if (!account.matches("\\d{4,17}")) throw new Backend.Failure(400, "Please enter a valid bank account number.");
            method = newMethod(saved, userId, "BANK", 2, Boolean.parseBoolean(p.get("setDefaultPayment")));
            method.addProperty("routingNumber", routing);
            method.addProperty("bankAccountNum", masked(account));
            JsonElement bank = backend.data("paymentBanks").getAsJsonObject().get(routing);
            method.addProperty("bankName", bank != null ? bank.getAsString() : p.getOrDefault("bankName", ""));
        }
        if (!p.getOrDefault("achType", "1").matches("[1-4]")) throw new Backend.Failure(400, "Please choose the account type.");
        copy(method, p, "achType", "accountNumber", "firstName", "lastName", "customerName", "addressLine1", "city", "state", "zip", "email");
        method.addProperty("accountType", p.getOrDefault("achType", "1"));
        return done("Your bank account was saved.");
    }

    /** Profile/Card: adds a card (number, expiry and CVV checked), or updates the one whose token is posted as customerRefNum. */
    private JsonObject saveCard(Backend backend, Map<String, String> p) {
        String userId = owner(backend, p.getOrDefault("userID", ""));
        JsonArray saved = savedMethods(backend, userId);
        String expiry = p.getOrDefault("ccExp", "").replaceAll("\\D", "");
        if (expiry.length() == 4) expiry = "20" + expiry.substring(2) + expiry.substring(0, 2);
        Calendar now = Calendar.getInstance();
        if (!expiry.matches("20\\d\\d(0[1-9]|1[0-2])") || Integer.parseInt(expiry) < now.get(Calendar.YEAR) * 100 + now.get(Calendar.MONTH) + 1) {
            throw new Backend.Failure(400, "Please enter a valid expiry date.");
        }
        if (!p.getOrDefault("cardCVV", "").matches("\\d{3,4}")) throw new Backend.Failure(400, "Please enter a valid security code.");
        JsonObject method = updated(saved, p);
        if (method == null) {
            String number = p.getOrDefault("ccAccountNum", "").replaceAll("\\s", "");
            if (!validCard(number)) throw new Backend.Failure(400, "Please enter a valid card number.");
            method = newMethod(saved, userId, "CARD", 1, Boolean.parseBoolean(p.get("setDefaultPayment")));
            method.addProperty("ccAccountNum", masked(number));
            method.addProperty("cardType", number.startsWith("4") ? "Visa" : number.matches("5[1-5].*") ? "Mastercard"
                : number.matches("3[47].*") ? "American Express" : "Card");
        }
        method.addProperty("ccExp", expiry);
        copy(method, p, "accountNumber", "firstName", "lastName", "customerName", "addressLine1", "city", "state", "zip", "email");
        return done("Your card was saved.");
    }

    /** AddWalletProfile: a PayPal, Google Pay or Venmo wallet (paymentMethodType 5, 6 or 7) with the nonce the wallet gave. */
    private JsonObject addWallet(Backend backend, Map<String, String> p) {
        String userId = p.getOrDefault("userId", "");
        JsonArray saved = savedMethods(backend, userId);
        String type = p.getOrDefault("type", "").toUpperCase(Locale.ROOT);
        if (!type.matches("PAYPAL|GOOGLE_PAY|VENMO") || p.getOrDefault("token", "").isEmpty()) {
            throw new Backend.Failure(400, "The wallet could not be verified.");
        }
        for (JsonElement e : saved) {
            if (Backend.string(e.getAsJsonObject(), "type").equals(type)) throw new Backend.Failure(400, "Payment method already added.");
        }
        JsonObject method = newMethod(saved, userId, type, Integer.parseInt(p.getOrDefault("paymentMethodType", "5")), Boolean.parseBoolean(p.get("isDefault")));
        copy(method, p, "email", "firstName", "lastName");
        return done("Your wallet was added.");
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

    /** The direct debit customers (from the data file's paymentDirectDebit, then as their bill delivery changes). */
    private JsonArray customers;

    /**
     * The direct debit customer whose number and postcode match, with the date of birth (an individual, CustomerType 1)
     * or the ABN (a business, 2); else the server's message.
     */
    private JsonObject directDebitCustomer(Backend backend, Map<String, String> p) {
        if (customers == null) customers = backend.data("paymentDirectDebit").getAsJsonArray().deepCopy();
        boolean business = "2".equals(p.get("CustomerType"));
        for (JsonElement e : customers) {
            JsonObject c = e.getAsJsonObject();
            if (Backend.string(c, "CustomerNo").equals(p.getOrDefault("CustomerNo", p.getOrDefault("CustomerNo ", "")).trim())
                && (!p.containsKey("PostalCode") || Backend.string(c, "PostalCode").equals(p.get("PostalCode").trim()))
                && (!p.containsKey("PostalCode") || (business ? Backend.string(c, "ABN").equals(p.getOrDefault("ABN", "").trim())
                    : Backend.string(c, "DOB").equals(p.getOrDefault("DOB", "").trim())))) return c;
        }
        throw new Backend.Failure(400, "We could not find a customer with these details.");
    }

    /** The customer's service accounts with their bill delivery (paper or ebilling) and e-bill email. */
    private static JsonArray accountsOf(Backend backend, JsonObject customer) {
        JsonObject account = backend.account(Backend.string(customer, "UserID"));
        JsonArray rows = new JsonArray();
        for (JsonElement a : account.getAsJsonArray("Addresses")) {
            JsonObject address = a.getAsJsonObject();
            JsonObject row = new JsonObject();
            row.addProperty("CustomerNo", Backend.string(customer, "CustomerNo"));
            row.addProperty("AccountNumber", Backend.string(address, "AccountNumber"));
            row.addProperty("UtilityAccountNumber", Backend.string(address, "UtilityAccountNumber"));
            row.addProperty("Name", Backend.string(account, "CustomerName"));
            row.addProperty("Address", Backend.string(address, "Address") + ", " + Backend.string(address, "City"));
            row.addProperty("BillDelivery", Backend.string(customer, "BillDelivery"));
            row.addProperty("EmailID", Backend.string(customer, "EmailId"));
            rows.add(row);
        }
        return rows;
    }

    /** SetBillDelivery (before sign-in): the customer's bills go on paper, or by e-mail to a valid address. */
    private JsonObject setBillDelivery(Backend backend, Map<String, String> p) {
        JsonObject customer = directDebitCustomer(backend, p);
        String option = p.getOrDefault("BillDeliveryOpt", "");
        String email = p.getOrDefault("EmailId_BillDelivery", "").trim();
        if (!option.equals("paper") && !option.equals("ebilling")) throw new Backend.Failure(400, "Please choose how your bills are delivered.");
        if (option.equals("ebilling") && !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw new Backend.Failure(400, "Please enter a valid email address.");
        customer.addProperty("BillDelivery", option);
        customer.addProperty("EmailId", option.equals("ebilling") ? email : "");
        return done(option.equals("ebilling") ? "Your bills will be sent to " + email + "." : "Your bills will be sent by post.");
    }
}
