package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.Locale;
import java.util.Map;

/**
 * Backend replacement, payment arrangements: scheduled payments, auto pay, level pay, budget my bill, payment plan,
 * payment locations, text to pay. Each account's arrangements start from the data file (data/plans.json, keyed by user
 * id) and are kept here as the app changes them.
 */
final class PaymentPlans implements Backend.Area {

    /** The arrangements by kind (the data file's entry name), then by user id; copied from the data file on first use. */
    private final Map<String, JsonObject> state = new java.util.concurrent.ConcurrentHashMap<>();

    @Override
    public JsonElement answer(Backend backend, String endpoint, Backend.Request request, String authorization) {
        Map<String, String> p = request.params;
        switch (endpoint) {
            case "getschedulepayment":
                return mine(backend, "plansScheduledPayments", user(backend, p)).deepCopy();
            case "cancelschedulepayment":
                return cancelSchedule(backend, p);
            case "getaccountrecurringpayment":
                return Backend.object("Table", mine(backend, "plansAutoPay", user(backend, p)).deepCopy());
            case "setaccountrecurringpayment":
                return setAutoPay(backend, p);
            case "getavgbill":
                return averageBill(backend, p);
            case "enrolllevelplan":
                return enrollLevelPay(backend, p);
            case "getactualbill":
                return Backend.object("Table", bills(backend, p));
            case "getmybudgetbill":
                return budget(backend, p);
            case "setbudgetbill":
                return setBudget(backend, p);
            case "getpaymentlocation":
                return Backend.object("Table", backend.data("plansPaymentLocations").deepCopy());
            case "gettexttopay": {
                JsonElement profile = mine(backend, "plansTextToPay", user(backend, p));
                JsonArray rows = new JsonArray();
                if (!profile.isJsonNull()) rows.add(profile.deepCopy());
                return ok("", rows);
            }
            case "settexttopay":
                return setTextToPay(backend, p);
            case "unenrolltexttopay": {
                String user = user(backend, p);
                if (mine(backend, "plansTextToPay", user).isJsonNull()) return Backend.message("This account is not enrolled in Text to Pay.");
                kind(backend, "plansTextToPay").add(user, JsonNull.INSTANCE);
                return ok("You have been unenrolled from Text to Pay.", null);
            }
            case "getunpaidbills": {
                String due = unpaid(backend, user(backend, p));
                if (due == null) return Backend.message("You have no unpaid bills to set up a payment plan for.");
                JsonObject data = new JsonObject();
                data.addProperty("AmountToPay", due);
                return ok("", data);
            }
            case "generatebillschedule":
                return schedule(backend, p);
            case "savepaymentplan":
                return savePlan(backend, p);
            default:
                return null;
        }
    }

    /** The signed-in user the request is for: its UserID (any spelling), else the signed-in user whose account number it names. */
    static String user(Backend backend, Map<String, String> p) {
        String id = param(p, "UserID");
        if (!id.isEmpty()) return Backend.string(backend.signedIn(id), "UserID");
        String number = param(p, "AccountNumber").isEmpty() ? param(p, "UtilityAccountNumber") : param(p, "AccountNumber");
        for (String user : backend.signedInUsers()) {
            JsonObject account = backend.account(user);
            if (number.equals(Backend.string(account, "AccountNumber"))) return user;
            for (JsonElement a : account.getAsJsonArray("Addresses")) {
                JsonObject address = a.getAsJsonObject();
                if (number.equals(Backend.string(address, "AccountNumber")) || number.equals(Backend.string(address, "AccountID"))) return user;
            }
        }
        throw new Backend.Failure(401, "Session expired. Please sign in again.");
    }

    /** The parameter [name], matched without case; "" when absent. */
    static String param(Map<String, String> p, String name) {
        for (Map.Entry<String, String> e : p.entrySet()) {
            if (e.getKey().trim().equalsIgnoreCase(name)) return e.getValue() == null ? "" : e.getValue().trim();
        }
        return "";
    }

    private JsonObject kind(Backend backend, String name) {
        return state.computeIfAbsent(name, n -> backend.data(n).getAsJsonObject().deepCopy());
    }

    /** The arrangement [name] of [user] (JSON null when the data file has none). */
    private JsonElement mine(Backend backend, String name, String user) {
        JsonElement value = kind(backend, name).get(user);
        return value == null ? JsonNull.INSTANCE : value;
    }

    private static JsonObject ok(String message, JsonElement data) {
        JsonObject answer = new JsonObject();
        answer.addProperty("Status", 1);
        answer.addProperty("Message", message);
        if (data != null) answer.add("Data", data);
        return answer;
    }

    /** CancelSchedulePayment: removes the user's scheduled payment FuturePayId. */
    private JsonObject cancelSchedule(Backend backend, Map<String, String> p) {
        JsonArray schedules = mine(backend, "plansScheduledPayments", user(backend, p)).getAsJsonArray();
        for (int i = 0; i < schedules.size(); i++) {
            if (Backend.string(schedules.get(i).getAsJsonObject(), "ScheduleId").equals(param(p, "FuturePayId"))) {
                schedules.remove(i);
                return ok("Your scheduled payment has been cancelled.", null);
            }
        }
        return Backend.message("No scheduled payment was found to cancel.");
    }

    /**
     * SetAccountRecurringPayment: IsDeleted "1" removes enrolment Id; otherwise enrols PayId (one of the user's payment
     * profiles, whose card type or bank and last four digits the enrolment shows) on RecPaymentDate, or changes the
     * enrolment to them.
     */
    private JsonObject setAutoPay(Backend backend, Map<String, String> p) {
        JsonArray enrolments = mine(backend, "plansAutoPay", user(backend, p)).getAsJsonArray();
        if ("1".equals(param(p, "IsDeleted"))) {
            for (int i = 0; i < enrolments.size(); i++) {
                if (Backend.string(enrolments.get(i).getAsJsonObject(), "Id").equals(param(p, "Id"))) {
                    enrolments.remove(i);
                    return ok("You have been unenrolled from Auto Pay.", null);
                }
            }
            return Backend.message("No Auto Pay enrolment was found.");
        }
        if (param(p, "PayId").isEmpty() || param(p, "RecPaymentDate").isEmpty()) {
            return Backend.message("Please choose a payment method and a payment date.");
        }
        JsonObject method = Payments.byToken(backend.payments.savedMethods(backend, user(backend, p)), param(p, "PayId"));
        String number = Backend.string(method, method.has("ccAccountNum") ? "ccAccountNum" : "bankAccountNum");
        // An enrolled account's request (the app sends an edit as it sends an enrolment) changes its enrolment.
        boolean change = enrolments.size() > 0;
        JsonObject row = change ? enrolments.get(0).getAsJsonObject() : new JsonObject();
        String id = change ? Backend.string(row, "Id") : String.valueOf(700 + enrolments.size() + 1 + state.size());
        row.addProperty("Id", id);
        row.addProperty("RecurringId", id);
        row.addProperty("Token", param(p, "PayId"));
        row.addProperty("PaymentTypeId", param(p, "PayTypeId"));
        row.addProperty("CardType", Backend.string(method, method.has("cardType") ? "cardType" : "bankName"));
        row.addProperty("CardNumber", number.isEmpty() ? "" : "XXXX" + number.substring(Math.max(0, number.length() - 4)));
        row.addProperty("RecPaymentDate", param(p, "RecPaymentDate"));
        String day = param(p, "RecPaymentDate");
        String suffix = day.matches("1[123]") ? "th" : day.endsWith("1") ? "st" : day.endsWith("2") ? "nd" : day.endsWith("3") ? "rd" : "th";
        row.addProperty("RecPaymentDateDesc", day.matches("\\d+") ? day + suffix + " of every month" : day);
        if (change) return ok("Your Auto Pay enrolment has been updated.", null);
        enrolments.add(row);
        return ok("You have been enrolled in Auto Pay.", null);
    }

    /** The account's bills, oldest first: BillMonth (MM/yyyy), ActualAmount and the level amount (their average). */
    private JsonArray bills(Backend backend, Map<String, String> p) {
        JsonArray bills = backend.account(user(backend, p)).getAsJsonArray("Bills");
        JsonArray rows = new JsonArray();
        String average = average(bills);
        for (int i = bills.size() - 1; i >= 0; i--) {
            JsonObject bill = bills.get(i).getAsJsonObject();
            JsonObject row = new JsonObject();
            row.addProperty("BillMonth", Backend.string(bill, "BillingDate").replaceFirst("/\\d+/", "/"));
            row.addProperty("ActualAmount", bill.get("BillAmount").getAsDouble());
            row.addProperty("LevelAmount", average);
            rows.add(row);
        }
        return rows;
    }

    private static String average(JsonArray bills) {
        double total = 0;
        for (JsonElement b : bills) total += b.getAsJsonObject().get("BillAmount").getAsDouble();
        return String.format(Locale.ROOT, "%.2f", bills.size() == 0 ? 0 : total / bills.size());
    }

    /** GetAvgBill: the level pay amount (the average of the account's bills) while enrolled; else why there is none. */
    private JsonObject averageBill(Backend backend, Map<String, String> p) {
        String user = user(backend, p);
        if (!mine(backend, "plansLevelPay", user).getAsBoolean()) return Backend.message("You are not enrolled in Level Pay.");
        return ok("", new com.google.gson.JsonPrimitive(average(backend.account(user).getAsJsonArray("Bills"))));
    }

    /** EnrollLevelPlan: Mode "0" enrols; Mode "1" sets the enrolment to IsAverageBilling ("1" in, "0" out). */
    private JsonObject enrollLevelPay(Backend backend, Map<String, String> p) {
        String user = user(backend, p);
        String mode = param(p, "Mode");
        boolean enrol;
        if ("0".equals(mode)) enrol = true;
        else if ("1".equals(mode) && param(p, "IsAverageBilling").matches("[01]")) enrol = "1".equals(param(p, "IsAverageBilling"));
        else return Backend.message("Mode and IsAverageBilling are required.");
        kind(backend, "plansLevelPay").addProperty(user, enrol);
        return ok(enrol ? "You are enrolled in Level Pay." : "You have been unenrolled from Level Pay.", null);
    }

    /** GetMyBudgetBill: each bill's amount against the budget and the zip average, the colours, and the monthly budget set. */
    private JsonObject budget(Backend backend, Map<String, String> p) {
        String user = user(backend, p);
        JsonObject budget = mine(backend, "plansBudget", user).getAsJsonObject();
        JsonArray bills = backend.account(user).getAsJsonArray("Bills");
        JsonArray zip = budget.getAsJsonArray("ZipConsumed");
        JsonArray months = new JsonArray();
        for (int i = bills.size() - 1; i >= 0; i--) {
            JsonObject bill = bills.get(i).getAsJsonObject();
            String[] date = Backend.string(bill, "BillingDate").split("/");
            JsonObject month = new JsonObject();
            month.addProperty("MOD", Integer.parseInt(date[0]));
            month.addProperty("YOD", Integer.parseInt(date[2]));
            month.addProperty("CurrentConsumed", bill.get("BillAmount").getAsDouble());
            month.add("MonthlyBudget", budget.get("Monthlybudget"));
            month.add("ZipConsumed", zip.get(Math.min(i, zip.size() - 1)));
            months.add(month);
        }
        JsonArray colors = new JsonArray();
        for (JsonElement c : backend.data("plansBudgetColors").getAsJsonArray()) colors.add(Backend.object("ConfigValue", c));
        JsonObject set = budget.deepCopy();
        set.remove("ZipConsumed");
        set.addProperty("NotifyText", set.get("Notify").getAsBoolean() ? "You will be told when your bill nears your budget." : "");
        JsonArray monthly = new JsonArray();
        monthly.add(set);
        JsonObject answer = ok("", null);
        answer.add("_BillingGetMyBudgetBillData", months);
        answer.add("_GetColorCode", colors);
        answer.add("_BillingGetMyBudgetBillMonthlybudgetData", monthly);
        return answer;
    }

    /** SetBudgetBill: Amount (a positive number) becomes the monthly budget, Notify ("1"/"0") whether to be told. */
    private JsonObject setBudget(Backend backend, Map<String, String> p) {
        JsonObject budget = mine(backend, "plansBudget", user(backend, p)).getAsJsonObject();
        double amount;
        try {
            amount = Double.parseDouble(param(p, "Amount"));
        } catch (NumberFormatException e) {
            amount = 0;
        }
        if (amount <= 0) return Backend.message("Please enter a budget amount greater than zero.");
        budget.addProperty("Monthlybudget", amount);
        budget.addProperty("Notify", "1".equals(param(p, "Notify")));
        return ok("Your bill budget has been set.", null);
    }

    /** The total of the user's unpaid bills (two decimals), or null when every bill is paid. */
    private static String unpaid(Backend backend, String user) {
        double total = 0;
        for (JsonElement b : backend.account(user).getAsJsonArray("Bills")) {
            JsonObject bill = b.getAsJsonObject();
            if (!bill.get("Paid").getAsBoolean()) total += bill.get("BillAmount").getAsDouble();
        }
        return total > 0 ? String.format(Locale.ROOT, "%.2f", total) : null;
    }

    /** The schedules last quoted by GenerateBillSchedule, by user id, until saved. */
    private final Map<String, JsonObject> quotes = new java.util.concurrent.ConcurrentHashMap<>();

    /**
     * GenerateBillSchedule: the unpaid total in equal instalments (the last takes the rounding) from StartDate
     * (yyyy-MM-dd) every Frequency (1 monthly, 2 weekly, 4 fortnightly; weekly for at most 12 months) for Duration months.
     */
    private JsonObject schedule(Backend backend, Map<String, String> p) {
        String user = user(backend, p);
        String due = unpaid(backend, user);
        if (due == null) return Backend.message("You have no unpaid bills to set up a payment plan for.");
        int months;
        java.time.LocalDate start;
        try {
            months = Integer.parseInt(param(p, "Duration"));
            start = java.time.LocalDate.parse(param(p, "StartDate"));
        } catch (RuntimeException e) {
            return Backend.message("Please select the plan's start date and length.");
        }
        String frequency = param(p, "Frequency");
        int count = "1".equals(frequency) ? months : "2".equals(frequency) && months <= 12 ? months * 52 / 12
            : "4".equals(frequency) ? months * 26 / 12 : 0;
        if (count <= 0 || months > 24) return Backend.message("This frequency and plan length can't be combined.");
        long cents = Math.round(Double.parseDouble(due) * 100);
        JsonArray schedules = new JsonArray();
        java.time.LocalDate date = start;
        for (int i = 0; i < count; i++) {
            long part = i == count - 1 ? cents - cents / count * (count - 1) : cents / count;
            JsonObject instalment = new JsonObject();
            instalment.addProperty("date", date.toString());
            instalment.addProperty("installmentAmount", String.format(Locale.ROOT, "%.2f", part / 100.0));
            instalment.addProperty("status", "Due");
            schedules.add(instalment);
            date = "1".equals(frequency) ? date.plusMonths(1) : date.plusWeeks("2".equals(frequency) ? 1 : 2);
        }
        JsonObject plan = new JsonObject();
        plan.addProperty("code", "Q");
        plan.addProperty("startDate", start.toString());
        plan.addProperty("endDate", schedules.get(count - 1).getAsJsonObject().get("date").getAsString());
        plan.addProperty("instalmentFrequency", frequency);
        plan.addProperty("planDuration", months);
        plan.addProperty("amountToBePaid", due);
        plan.add("schedules", schedules);
        quotes.put(user, plan);
        return ok("", plan);
    }

    /** SavePaymentPlan: keeps the user's last quoted schedule (same StartDate and Frequency) as the active plan, paid by paymentMethod. */
    private JsonObject savePlan(Backend backend, Map<String, String> p) {
        String user = user(backend, p);
        JsonObject quote = quotes.get(user);
        if (quote == null || !Backend.string(quote, "startDate").equals(param(p, "StartDate"))
            || !Backend.string(quote, "instalmentFrequency").equals(param(p, "Frequency"))) {
            return Backend.message("Please view your plan's schedule before saving it.");
        }
        if (param(p, "paymentMethod").isEmpty()) return Backend.message("Please choose how you will pay your instalments.");
        if (!mine(backend, "plansPaymentPlans", user).isJsonNull()) return Backend.message("This account already has a payment plan.");
        JsonObject plan = quote.deepCopy();
        plan.addProperty("code", "A");
        JsonObject method = new JsonObject();
        method.addProperty("paymentMethod", param(p, "paymentMethod"));
        plan.add("paymentMethodDetails", method);
        kind(backend, "plansPaymentPlans").add(user, plan);
        quotes.remove(user);
        return ok("Your payment plan has been set up.", plan);
    }

    /** SetTextToPay: enrols the account's text-to-pay phone with a payment token and its label (PaymentToken, PaymentAccount; kept when an enrolment is edited without them) and reminder. */
    private JsonObject setTextToPay(Backend backend, Map<String, String> p) {
        String user = user(backend, p);
        String phone = param(p, "PhoneNumber").replaceAll("\\D", "");
        if (phone.length() != 10) return Backend.message("Please enter a valid 10 digit mobile number.");
        JsonElement old = mine(backend, "plansTextToPay", user);
        JsonObject profile = old.isJsonNull() ? new JsonObject() : old.getAsJsonObject();
        if (old.isJsonNull()) profile.addProperty("TextToPayProfileId", 30 + Integer.parseInt(user) % 100);
        profile.addProperty("Phone", phone);
        if (!param(p, "PaymentToken").isEmpty()) profile.addProperty("PaymentToken", param(p, "PaymentToken"));
        if (!param(p, "PaymentAccount").isEmpty()) profile.addProperty("PaymentAccount", param(p, "PaymentAccount"));
        if (Backend.string(profile, "PaymentToken").isEmpty()) return Backend.message("Please choose the payment method to pay with by text.");
        if (!param(p, "Reminder").isEmpty()) profile.addProperty("TextBeforeDueDate", Integer.parseInt(param(p, "Reminder")));
        profile.addProperty("IsTextToPayVerified", false);
        kind(backend, "plansTextToPay").add(user, profile);
        return ok(old.isJsonNull() ? "You have been enrolled in Text to Pay. A verification text has been sent." : "Your Text to Pay details have been updated.", null);
    }
}
