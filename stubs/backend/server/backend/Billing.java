package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Backend replacement, the billing tab: current bill, bill document, payment extension, history, transactions.
 * Bills are the accounts' "Bills" of data.json (newest first; "Paid" tells whether one is settled), payments the
 * "billing" entry of data/billing.json. It keeps the payment extensions it grants and the bill documents it has
 * validated.
 */
final class Billing implements Backend.Area {

    /** Granted payment extensions: the new due date by user id and billing date. */
    private final Map<String, String> extensions = new ConcurrentHashMap<>();
    /** Validated bill documents: "userId|billing date" by the reference handed out. */
    private final Map<String, String> documents = new ConcurrentHashMap<>();

    @Override
    public JsonElement answer(Backend backend, String endpoint, Backend.Request request, String authorization) {
        Map<String, String> p = request.params;
        switch (endpoint) {
            case "getbill":
                return currentBill(account(backend, p));
            case "getprepaidbilldata":
                return Backend.object("Table1", rows(summary(backend, account(backend, p))));
            case "setpaymentextension":
                return extension(backend, account(backend, p), p.get("BillingId"));
            case "getbillingduration":
                return billDocument(account(backend, p), p.get("BillingDate"));
            case "getvalidateattachment":
                return validate(account(backend, p), p.get("AttachmentId"));
            case "bill":
                return document(backend, p.get("q"));
            case "getbillinghistorylist":
                return history(backend, account(backend, p), date(p.get("FromDate")), date(p.get("ToDate")));
            case "gettransactionsdetails":
                return transactions(backend, account(backend, p), parse(p.get("startDateTime"), TIME), parse(p.get("endDateTime"), TIME));
            case "getdailyenergystatement":
                return statements(backend, account(backend, p), date(p.get("FromDate")), date(p.get("ToDate")));
            default:
                return null;
        }
    }

    /** The request times of the prepaid transactions. */
    private static final String TIME = "yyyy-MM-dd'T'HH:mm:ss";

    /**
     * The signed-in account of the request's user (UserID or UserId), which must own the AccountNumber sent (its
     * account number, or the AccountID of one of its addresses, which the prepaid requests send).
     */
    private static JsonObject account(Backend backend, Map<String, String> p) {
        JsonObject account = backend.signedIn(p.containsKey("UserID") ? p.get("UserID") : p.get("UserId"));
        String number = p.getOrDefault("AccountNumber", "");
        boolean owned = number.isEmpty() || number.equals(Backend.string(account, "AccountNumber"));
        for (JsonElement address : account.getAsJsonArray("Addresses")) owned |= number.equals(Backend.string(address.getAsJsonObject(), "AccountID"));
        if (!owned) throw new Backend.Failure(404, "No such account: " + number);
        return account;
    }

    private static String user(JsonObject account) {
        return Backend.string(account, "UserID");
    }

    private static JsonArray bills(JsonObject account) {
        return account.getAsJsonArray("Bills");
    }

    private static double amount(JsonObject bill) {
        return bill.get("BillAmount").getAsDouble();
    }

    private static boolean paid(JsonObject bill) {
        return bill.get("Paid").getAsBoolean();
    }

    private static String money(double value) {
        return String.format(Locale.ROOT, "%.2f", value);
    }

    /** The balance due: the unpaid bills from [from] (0 the latest) on. */
    private static double unpaid(JsonObject account, int from) {
        double due = 0;
        JsonArray bills = bills(account);
        for (int i = from; i < bills.size(); i++) {
            JsonObject bill = bills.get(i).getAsJsonObject();
            if (!paid(bill)) due += amount(bill);
        }
        return due;
    }

    /** The latest bill's due date, or the one a payment extension moved it to. */
    private String dueDate(JsonObject account, JsonObject bill) {
        String extended = extensions.get(user(account) + "|" + Backend.string(bill, "BillingDate"));
        return extended != null ? extended : Backend.string(bill, "DueDate");
    }

    /**
     * GetBill: the latest bill. "Data" holds the balance (AmountDue), its due date, the billing period and the bill's
     * sections of field rows: BillDetails 19 this bill's amount, 20 the amount due, 21 adjustments, 24 the balance, 25 the
     * billing date;
     * Power 5 consumption (kWh), 6 energy charges.
     */
    private JsonObject currentBill(JsonObject account) {
        JsonObject bill = bills(account).get(0).getAsJsonObject();
        String due = money(unpaid(account, 0));
        JsonObject sections = new JsonObject();
        sections.add("BillDetails", section(new String[][]{{"19", money(amount(bill))}, {"20", due}, {"21", "0.00"}, {"24", due},
            {"25", Backend.string(bill, "BillingDate")}}, dueDate(account, bill)));
        sections.add("Power", section(new String[][]{{"5", bill.get("Consumption").getAsString()}, {"6", money(amount(bill))}}, dueDate(account, bill)));
        JsonObject data = new JsonObject();
        data.addProperty("AmountDue", due);
        data.addProperty("DueDate", dueDate(account, bill));
        data.addProperty("AccountNumber", Backend.string(account, "AccountNumber"));
        data.addProperty("BillPeriod", format(start(account, 0), "dd-MMM-yy") + " to " + format(billingDate(bill), "dd-MMM-yy"));
        data.addProperty("BillingTo", format(billingDate(bill), "dd-MMM-yy"));
        data.add("Result", sections);
        return Backend.object("Data", data);
    }

    private static JsonObject section(String[][] fields, String dueDate) {
        JsonArray rows = new JsonArray();
        for (String[] field : fields) {
            JsonObject row = new JsonObject();
            row.addProperty("FieldId", field[0]);
            row.addProperty("Value", field[1]);
            row.addProperty("DisplayValue", field[1]);
            row.addProperty("DueDate", dueDate);
            rows.add(row);
        }
        return Backend.object("BillData", rows);
    }

    /** The first day the bill [index] covers: the day after the bill before it, else a month before its billing date. */
    private static Date start(JsonObject account, int index) {
        JsonArray bills = bills(account);
        Calendar day = Calendar.getInstance();
        if (index + 1 < bills.size()) {
            day.setTime(billingDate(bills.get(index + 1).getAsJsonObject()));
            day.add(Calendar.DAY_OF_MONTH, 1);
        } else {
            day.setTime(billingDate(bills.get(index).getAsJsonObject()));
            day.add(Calendar.MONTH, -1);
        }
        return day.getTime();
    }

    /** GetPrePaidBillData: the account's bill summary (the latest bill, its balance, the payments made and the meter's status). */
    private static JsonObject summary(Backend backend, JsonObject account) {
        JsonObject bill = bills(account).get(0).getAsJsonObject();
        JsonArray payments = payments(backend, account);
        double paidTotal = 0;
        for (JsonElement payment : payments) paidTotal += payment.getAsJsonObject().get("Amount").getAsDouble();
        JsonObject last = payments.size() > 0 ? payments.get(payments.size() - 1).getAsJsonObject() : new JsonObject();
        JsonObject row = new JsonObject();
        row.addProperty("BillPeriod", format(start(account, 0), "MM/dd/yyyy") + " to " + Backend.string(bill, "BillingDate"));
        row.addProperty("BillDate", format(billingDate(bill), "yyyy-MM-dd"));
        // A prepaid account's balance is what its daily statement left; a postpaid account's the unpaid bills.
        JsonElement days = config(backend).getAsJsonObject("Statements").get(user(account));
        double balance = days == null ? unpaid(account, 0)
            : number(Backend.string(days.getAsJsonArray().get(days.getAsJsonArray().size() - 1).getAsJsonObject(), "RemainingBalance"));
        row.addProperty("TotalBalance", balance);
        row.addProperty("TotalBillAmount", amount(bill));
        row.addProperty("TotalRechargeAmount", paidTotal);
        row.addProperty("CurrentBalance", money(balance));
        row.addProperty("LastRechargeAmount", last.has("Amount") ? money(last.get("Amount").getAsDouble()) : "");
        row.addProperty("LastRechargeDate", Backend.string(last, "Date"));
        row.addProperty("TotalRecharges", payments.size());
        row.addProperty("Consupmtion", bill.get("Consumption").getAsString());
        row.addProperty("TotalConsupmtionAmount", money(amount(bill)));
        row.addProperty("Status", "Connected");
        return row;
    }

    /**
     * SetPaymentExtension for the amount due ([amount], the app's BillingId): moves the latest bill's due date on by
     * the data file's ExtensionDays, once a bill. Nothing due, another amount or a second request is refused.
     */
    private JsonObject extension(Backend backend, JsonObject account, String amount) {
        JsonObject bill = bills(account).get(0).getAsJsonObject();
        double due = unpaid(account, 0);
        String key = user(account) + "|" + Backend.string(bill, "BillingDate");
        if (due <= 0) return Backend.message("There is no amount due on this account.");
        if (!money(due).equals(money(number(amount)))) return Backend.message("The amount does not match the amount due of " + money(due) + ".");
        if (extensions.containsKey(key)) return Backend.message("A payment extension was already granted until " + extensions.get(key) + ".");
        Calendar day = Calendar.getInstance();
        day.setTime(parse(Backend.string(bill, "DueDate"), "MM/dd/yyyy"));
        day.add(Calendar.DAY_OF_MONTH, config(backend).get("ExtensionDays").getAsInt());
        String until = format(day.getTime(), "MM/dd/yyyy");
        extensions.put(key, until);
        JsonObject answer = Backend.message("Your payment extension is approved. The new due date is " + until + ".");
        answer.addProperty("Status", 1);
        return answer;
    }

    private static double number(String text) {
        try {
            return Double.parseDouble(text == null ? "" : text.replaceAll("[^0-9.\\-]", ""));
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /** GetBillingDuration: the document of the bill of [billingDate] (MM/dd/yyyy; the latest when blank), or no PdfUrl. */
    private JsonObject billDocument(JsonObject account, String billingDate) {
        JsonObject data = new JsonObject();
        for (JsonElement e : bills(account)) {
            JsonObject bill = e.getAsJsonObject();
            String date = Backend.string(bill, "BillingDate");
            if (billingDate == null || billingDate.isEmpty() || billingDate.equals(date)) {
                data.addProperty("PdfUrl", "bill");
                data.addProperty("BillId", Backend.string(account, "AccountNumber") + "-" + format(billingDate(bill), "yyyyMMdd"));
                data.addProperty("PdfContent", "Bill-" + format(billingDate(bill), "yyyy-MM-dd") + ".pdf");
                break;
            }
        }
        return Backend.object("Data", data);
    }

    /** GetValidateAttachment: the account's bill [attachmentId] gets a one-time reference to its document. */
    private JsonObject validate(JsonObject account, String attachmentId) {
        for (JsonElement e : bills(account)) {
            JsonObject bill = e.getAsJsonObject();
            if ((Backend.string(account, "AccountNumber") + "-" + format(billingDate(bill), "yyyyMMdd")).equals(attachmentId)) {
                String reference = UUID.randomUUID().toString().replace("-", "");
                documents.put(reference, user(account) + "|" + Backend.string(bill, "BillingDate"));
                JsonObject row = new JsonObject();
                row.addProperty("uniqueId", reference);
                JsonArray table = new JsonArray();
                table.add(row);
                return Backend.object("Table", table);
            }
        }
        throw new Backend.Failure(404, "No such bill: " + attachmentId);
    }

    /** The bill document (ViewBillUrl) of the reference [q] that GetValidateAttachment handed out, once. */
    private JsonObject document(Backend backend, String q) {
        String bill = q == null ? null : documents.remove(q);
        if (bill == null) throw new Backend.Failure(404, "No such document.");
        String[] parts = bill.split("\\|");
        JsonObject account = backend.account(parts[0]);
        for (JsonElement e : bills(account)) {
            JsonObject row = e.getAsJsonObject();
            if (Backend.string(row, "BillingDate").equals(parts[1])) {
                JsonObject document = row.deepCopy();
                document.addProperty("AccountNumber", Backend.string(account, "AccountNumber"));
                document.addProperty("CustomerName", Backend.string(account, "CustomerName"));
                return document;
            }
        }
        throw new Backend.Failure(404, "No such document.");
    }

    /** GetBillingHistoryList: the bills and payments dated from [from] to [to] (days, both included), newest first. */
    private JsonObject history(Backend backend, JsonObject account, Date from, Date to) {
        if (from.after(to)) throw new Backend.Failure(400, "The start date is after the end date.");
        JsonArray bills = new JsonArray();
        for (JsonElement e : bills(account)) {
            JsonObject bill = e.getAsJsonObject();
            Date date = billingDate(bill);
            if (date.before(from) || date.after(to)) continue;
            JsonObject row = new JsonObject();
            row.addProperty("BillingDate", Backend.string(bill, "BillingDate"));
            row.addProperty("BillingDataBaseDate", format(date, "yyyy-MM-dd"));
            row.addProperty("BillAmountThisPeriod", money(amount(bill)));
            row.addProperty("DisplayBillAmountThisPeriod", money(amount(bill)));
            row.addProperty("BillingDueDate", Backend.string(bill, "DueDate"));
            row.addProperty("PowerAmountVal", bill.get("Consumption").getAsString());
            bills.add(row);
        }
        JsonArray payments = new JsonArray();
        JsonArray all = payments(backend, account);
        for (int i = all.size() - 1; i >= 0; i--) {
            JsonObject payment = all.get(i).getAsJsonObject();
            Date date = parse(Backend.string(payment, "Date"), "MM/dd/yyyy");
            if (date.before(from) || date.after(to)) continue;
            JsonObject row = new JsonObject();
            row.addProperty("TransactionDataBaseDate", Backend.string(payment, "Date"));
            row.addProperty("TransactionAmount", money(payment.get("Amount").getAsDouble()));
            row.addProperty("TransactionAmountVal", money(payment.get("Amount").getAsDouble()));
            row.addProperty("TransactionStatus", Backend.string(payment, "Status"));
            row.addProperty("channel", Backend.string(payment, "Channel"));
            row.addProperty("paymenttype", Backend.string(payment, "Mode"));
            row.addProperty("TransactionID", Backend.string(payment, "TransactionId"));
            payments.add(row);
        }
        JsonObject answer = Backend.object("BillHistory", bills);
        answer.add("PaymentHistory", payments);
        return answer;
    }

    /** GetTransactionsDetails: the prepaid account's recharges (its payments) made from [from] to [to], as transactions. */
    private static JsonObject transactions(Backend backend, JsonObject account, Date from, Date to) {
        JsonArray rows = new JsonArray();
        for (JsonElement e : payments(backend, account)) {
            JsonObject payment = e.getAsJsonObject();
            Date date = parse(Backend.string(payment, "Date") + " " + Backend.string(payment, "Time"), "MM/dd/yyyy HH:mm");
            if (date.before(from) || date.after(to)) continue;
            JsonObject row = new JsonObject();
            row.addProperty("amount", money(payment.get("Amount").getAsDouble()));
            row.addProperty("transactionId", Backend.string(payment, "TransactionId"));
            row.addProperty("utilityAccountNumber", Backend.string(account, "AccountNumber"));
            row.addProperty("status", Backend.string(payment, "Status"));
            row.addProperty("paymentMode", Backend.string(payment, "Mode"));
            row.addProperty("paymentChannel", Backend.string(payment, "Channel"));
            row.addProperty("consumerName", Backend.string(account, "CustomerName"));
            row.addProperty("description", "Recharge");
            row.addProperty("date", format(date, "dd MMMM, yyyy HH:mm"));
            rows.add(row);
        }
        return Backend.object("Table1", rows);
    }

    /** GetDailyEnergyStatement: the prepaid account's daily statement rows (billing.Statements) charged from [from] to [to]. */
    private static JsonObject statements(Backend backend, JsonObject account, Date from, Date to) {
        JsonElement all = config(backend).getAsJsonObject("Statements").get(user(account));
        JsonArray rows = new JsonArray();
        for (JsonElement e : all == null ? new JsonArray() : all.getAsJsonArray()) {
            Date date = parse(Backend.string(e.getAsJsonObject(), "ChargeDate"), "MM/dd/yyyy");
            if (!date.before(from) && !date.after(to)) rows.add(e);
        }
        return Backend.object("Table1", rows);
    }

    private static JsonObject config(Backend backend) {
        return backend.data("billing").getAsJsonObject();
    }

    /** The account's payments in the data file (billing.Payments by user id), oldest first. */
    private static JsonArray payments(Backend backend, JsonObject account) {
        JsonElement all = config(backend).getAsJsonObject("Payments").get(user(account));
        return all == null ? new JsonArray() : all.getAsJsonArray();
    }

    private static JsonArray rows(JsonObject row) {
        JsonArray rows = new JsonArray();
        rows.add(row);
        return rows;
    }

    private static Date billingDate(JsonObject bill) {
        return parse(Backend.string(bill, "BillingDate"), "MM/dd/yyyy");
    }

    /** A yyyy-MM-dd request date; an unreadable one is the server's error. */
    private static Date date(String text) {
        return parse(text, "yyyy-MM-dd");
    }

    private static Date parse(String text, String pattern) {
        try {
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
            format.setLenient(false);
            return format.parse(text == null ? "" : text.trim());
        } catch (ParseException e) {
            throw new Backend.Failure(400, "Invalid date: " + text);
        }
    }

    private static String format(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.US).format(date);
    }
}
