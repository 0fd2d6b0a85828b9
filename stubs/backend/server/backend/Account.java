package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Pattern;

/** Backend replacement, My Account: profile, service accounts, account information, legal pages, success screens. */
final class Account implements Backend.Area {

    private static final Pattern PHONE = Pattern.compile("\\d{10}");
    private static final Pattern EMAIL = Pattern.compile("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");

    /** Each user's profile as changed since the start (UserDetail fields), by user id. */
    private final Map<String, JsonObject> profiles = new ConcurrentHashMap<>();
    /** Each account's contact and bill delivery as changed since the start (MobilePhone, EmailID, DeliveryMethod), by account number. */
    private final Map<String, JsonObject> contacts = new ConcurrentHashMap<>();
    /** The users who asked to have their personal data deleted (forget me), with the account named. */
    final Map<String, String> forgetRequests = new ConcurrentHashMap<>();

    @Override
    public JsonElement answer(Backend backend, String endpoint, Backend.Request request, String authorization) {
        Map<String, String> p = request.params;
        switch (endpoint) {
            case "gettemplateidbasedonmoduleid":
                return templateId(backend, p.get("ModuleID"));
            case "getmyaccountprofile": {
                JsonObject data = new JsonObject();
                data.add("UserDetail", profile(backend, p.get("UserID")));
                data.add("SecurityQuestions", backend.data("accountSecurityQuestions"));
                return done(null, data);
            }
            case "setmyaccountprofile":
                return p.containsKey("SecurityQuestionId") ? setSecurityQuestions(backend, p) : setPhoneAndEmail(backend, p);
            case "updateuseridnet":
                return updateUserId(backend, p);
            case "getpersonalinfo": {
                JsonObject data = profile(backend, p.get("UserId")).deepCopy();
                data.remove("HintsAns");
                data.remove("HintsAns2");
                data.add("Addresses", backend.account(p.get("UserId")).get("Addresses"));
                return done(null, data);
            }
            case "deletepersonaldata": {
                profile(backend, p.get("UserId"));
                forgetRequests.put(p.get("UserId"), p.getOrDefault("AccountNumber", ""));
                return done("Your request to delete your personal data is received. We will call you at " + backend.data("accountServiceNumber").getAsString() + " if we need more information.", null);
            }
            case "getcustomerinfo":
                return customerInfo(backend, p.get("UserID"));
            case "setdefaultaccount":
                return setDefaultAccount(backend, p);
            case "deleteaccount":
                return deleteAccount(backend, p);
            case "addnewaccount":
                return linkAccount(backend, p);
            default:
                return null;
        }
    }

    /** GetCustomerInfo: one row ("Table") for each service address of the signed-in user, with its contact and bill delivery. */
    private JsonObject customerInfo(Backend backend, String userId) {
        JsonObject account = backend.signedIn(userId);
        JsonObject profile = profile(backend, userId);
        JsonArray rows = new JsonArray();
        for (JsonElement e : account.getAsJsonArray("Addresses")) {
            JsonObject address = e.getAsJsonObject();
            String number = Backend.string(address, "AccountNumber");
            JsonObject contact = contacts.getOrDefault(number, new JsonObject());
            JsonObject row = new JsonObject();
            row.addProperty("UserID", Backend.string(account, "UserID"));
            row.addProperty("Name", Backend.string(account, "FullName"));
            row.addProperty("AccountNumber", number);
            row.addProperty("UtilityAccountNumber", number);
            row.addProperty("Address", Backend.string(address, "Address") + ", " + Backend.string(address, "City"));
            row.addProperty("ZipCode", Backend.string(address, "ZipCode"));
            row.addProperty("PremiseNumber", number);
            row.addProperty("PremiseId", Backend.string(address, "AddressID"));
            row.addProperty("AddressNumber", Backend.string(address, "ID"));
            row.addProperty("MobilePhone", contact.has("MobilePhone") ? Backend.string(contact, "MobilePhone") : Backend.string(profile, "MobilePhone"));
            row.addProperty("EmailID", contact.has("EmailID") ? Backend.string(contact, "EmailID") : Backend.string(profile, "EmailId"));
            JsonElement delivery = backend.data("accountDeliveries").getAsJsonObject().get(number);
            row.addProperty("DeliveryMethod", contact.has("DeliveryMethod") ? Backend.string(contact, "DeliveryMethod") : delivery == null ? "Paper" : delivery.getAsString());
            row.addProperty("IsDefaultAccount", address.get("IsDefaultAccount") != null && address.get("IsDefaultAccount").getAsBoolean());
            rows.add(row);
        }
        JsonObject answer = done(null, null);
        answer.add("Table", rows);
        return answer;
    }

    /** The user's service address of account [number]; else the server's error. */
    private static JsonObject ownAddress(Backend backend, String userId, String number) {
        for (JsonElement e : backend.signedIn(userId).getAsJsonArray("Addresses")) {
            if (Backend.string(e.getAsJsonObject(), "AccountNumber").equals(number)) return e.getAsJsonObject();
        }
        throw new Backend.Failure(400, "Account " + number + " is not linked to your user id.");
    }

    /**
     * SetDefaultAccount: Mode 0 makes the account the user's default one; Mode 2 changes its contact: a 10-digit
     * MobilePhone, or the bill delivery (PaperlessOption 1 e-billing to a valid EmailID, 0 paper).
     */
    private JsonObject setDefaultAccount(Backend backend, Map<String, String> p) {
        String number = p.getOrDefault("AccountNumber", "");
        JsonObject chosen = ownAddress(backend, p.get("UserID"), number);
        if ("0".equals(p.get("Mode"))) {
            for (JsonElement e : backend.signedIn(p.get("UserID")).getAsJsonArray("Addresses")) e.getAsJsonObject().addProperty("IsDefaultAccount", e == chosen);
            return done("Account " + number + " is now your default account.", null);
        }
        JsonObject contact = contacts.computeIfAbsent(number, n -> new JsonObject());
        if (p.containsKey("MobilePhone")) {
            String phone = digits(p.get("MobilePhone"));
            if (!PHONE.matcher(phone).matches()) throw new Backend.Failure(400, "Please enter a valid 10-digit phone number.");
            contact.addProperty("MobilePhone", phone);
            return done("The phone number of account " + number + " has been updated.", null);
        }
        boolean paperless = "1".equals(p.get("PaperlessOption"));
        String email = p.getOrDefault("EmailID", "").trim();
        if (paperless && !EMAIL.matcher(email).matches()) throw new Backend.Failure(400, "Please enter a valid e-mail address for e-billing.");
        contact.addProperty("DeliveryMethod", paperless ? "eBilling" : "Paper");
        if (paperless) contact.addProperty("EmailID", email);
        return done("The bill delivery of account " + number + " has been updated.", null);
    }

    /** DeleteAccount: unlinks one of the user's accounts; the last one stays. */
    private JsonObject deleteAccount(Backend backend, Map<String, String> p) {
        String number = p.getOrDefault("AccountNumber", "");
        JsonObject address = ownAddress(backend, p.get("UserID"), number);
        JsonArray addresses = backend.signedIn(p.get("UserID")).getAsJsonArray("Addresses");
        if (addresses.size() == 1) throw new Backend.Failure(400, "Your only account can not be deleted.");
        addresses.remove(address);
        return done("Account " + number + " has been removed from your user id.", null);
    }

    /** AddNewAccount: links an account of accountLinkable whose ZIP code matches to the user, as a new service address. */
    private JsonObject linkAccount(Backend backend, Map<String, String> p) {
        JsonObject account = backend.signedIn(p.get("UserID"));
        String number = p.getOrDefault("AccountNumber", "").trim();
        for (JsonElement e : account.getAsJsonArray("Addresses")) {
            if (Backend.string(e.getAsJsonObject(), "AccountNumber").equals(number)) throw new Backend.Failure(400, "Account " + number + " is already linked.");
        }
        for (JsonElement e : backend.data("accountLinkable").getAsJsonArray()) {
            JsonObject linkable = e.getAsJsonObject();
            if (!Backend.string(linkable, "AccountNumber").equals(number)) continue;
            if (!Backend.string(linkable, "ZipCode").equals(p.getOrDefault("ZipCode", "").trim())) break;
            JsonObject address = linkable.deepCopy();
            String id = String.valueOf(100 + account.getAsJsonArray("Addresses").size());
            address.addProperty("ID", id);
            address.addProperty("AddressID", id);
            address.addProperty("UserID", Backend.string(account, "UserID"));
            address.addProperty("UtilityAccountNumber", number);
            address.addProperty("Type", Backend.string(linkable, "AddressType"));
            address.addProperty("RoleID", 1);
            address.addProperty("IsDefaultAccount", false);
            account.getAsJsonArray("Addresses").add(address);
            return done("Account " + number + " is now linked to your user id.", null);
        }
        throw new Backend.Failure(400, "No account " + number + " with that ZIP code.");
    }

    /** GetTemplateIdBasedOnModuleId: the About My Home / Business form of module [moduleId] (accountTemplates). */
    private static JsonObject templateId(Backend backend, String moduleId) {
        JsonElement template = backend.data("accountTemplates").getAsJsonObject().get(moduleId == null ? "" : moduleId.trim());
        if (template == null) throw new Backend.Failure(400, "No form for module " + moduleId + ".");
        JsonObject answer = done(null, null);
        answer.addProperty("TemplateId", template.getAsString());
        return answer;
    }

    /** The signed-in [userId]'s profile: the account's name, numbers, e-mail and phone, with its accountProfiles entry, as changed since. */
    private JsonObject profile(Backend backend, String userId) {
        JsonObject account = backend.signedIn(userId);
        return profiles.computeIfAbsent(Backend.string(account, "UserID"), id -> {
            JsonObject d = new JsonObject();
            d.addProperty("UserID", id);
            d.addProperty("LoginId", Backend.string(account, "LoginId"));
            d.addProperty("FullName", Backend.string(account, "FullName"));
            d.addProperty("CustomerNo", Backend.string(account, "CustomerId"));
            d.addProperty("AccountNumber", Backend.string(account, "AccountNumber"));
            d.addProperty("UtilityAccountNumber", Backend.string(account, "AccountNumber"));
            d.addProperty("EmailId", Backend.string(account, "Email"));
            d.addProperty("MobilePhone", Backend.string(account, "MobilePhone"));
            JsonElement extra = backend.data("accountProfiles").getAsJsonObject().get(id);
            if (extra != null) for (Map.Entry<String, JsonElement> e : extra.getAsJsonObject().entrySet()) d.add(e.getKey(), e.getValue());
            return d;
        });
    }

    /** SetMyAccountProfile with phones and e-mails: a 10-digit mobile, a valid e-mail, optional home phone and second e-mail (not the first one). */
    private JsonObject setPhoneAndEmail(Backend backend, Map<String, String> p) {
        JsonObject profile = profile(backend, p.get("UserID"));
        String mobile = digits(p.get("MobilePhone"));
        String home = digits(p.get("HomePhone"));
        String email = p.getOrDefault("EmailId", "").trim();
        String alternate = p.getOrDefault("AlternateEmailID", "").trim();
        if (!PHONE.matcher(mobile).matches()) throw new Backend.Failure(400, "Please enter a valid 10-digit primary phone number.");
        if (!home.isEmpty() && !PHONE.matcher(home).matches()) throw new Backend.Failure(400, "Please enter a valid 10-digit secondary phone number.");
        if (!EMAIL.matcher(email).matches()) throw new Backend.Failure(400, "Please enter a valid e-mail address.");
        if (!alternate.isEmpty() && (!EMAIL.matcher(alternate).matches() || alternate.equalsIgnoreCase(email))) {
            throw new Backend.Failure(400, "Please enter a valid secondary e-mail address, other than the primary one.");
        }
        profile.addProperty("MobilePhone", mobile);
        profile.addProperty("MobilePhoneType", p.getOrDefault("MobilePhoneType", "1"));
        profile.addProperty("HomePhone", home);
        profile.addProperty("HomePhoneType", p.getOrDefault("HomePhoneType", "1"));
        profile.addProperty("EmailId", email);
        profile.addProperty("AlternateEmailID", alternate);
        return done("Your contact information has been updated.", null);
    }

    /** SetMyAccountProfile with security questions: two different known questions, each answered. */
    private JsonObject setSecurityQuestions(Backend backend, Map<String, String> p) {
        JsonObject profile = profile(backend, p.get("UserID"));
        String first = p.getOrDefault("SecurityQuestionId", "");
        String second = p.getOrDefault("SecurityQuestionId2", "");
        if (!knownQuestion(backend, first) || !knownQuestion(backend, second) || first.equals(second)) {
            throw new Backend.Failure(400, "Please choose two different security questions.");
        }
        if (p.getOrDefault("HintsAns", "").trim().isEmpty() || p.getOrDefault("HintsAns2", "").trim().isEmpty()) {
            throw new Backend.Failure(400, "Please answer both security questions.");
        }
        profile.addProperty("SecurityQuestionId", Integer.parseInt(first));
        profile.addProperty("HintsAns", p.get("HintsAns").trim());
        profile.addProperty("SecurityQuestionId2", Integer.parseInt(second));
        profile.addProperty("HintsAns2", p.get("HintsAns2").trim());
        return done("Your security questions have been updated.", null);
    }

    /** A phone number as its digits (the app may send it formatted, e.g. "(261) 234-5678"). */
    private static String digits(String phone) {
        return phone == null ? "" : phone.replaceAll("\\D", "");
    }

    private static boolean knownQuestion(Backend backend, String id) {
        for (JsonElement q : backend.data("accountSecurityQuestions").getAsJsonArray()) {
            if (Backend.string(q.getAsJsonObject(), "QuestionId").equals(id.trim())) return true;
        }
        return false;
    }

    /** UpdateUserIdNet: the new user id must be filled and taken by no other user. */
    private JsonObject updateUserId(Backend backend, Map<String, String> p) {
        JsonObject profile = profile(backend, p.get("UserID"));
        String newId = p.getOrDefault("NewUserId", "").trim();
        if (newId.isEmpty()) throw new Backend.Failure(400, "Please enter a user id.");
        for (JsonElement e : backend.data("accounts").getAsJsonArray()) {
            JsonObject other = e.getAsJsonObject();
            String login = profiles.containsKey(Backend.string(other, "UserID"))
                ? Backend.string(profiles.get(Backend.string(other, "UserID")), "LoginId") : Backend.string(other, "LoginId");
            if (other != backend.account(p.get("UserID")) && (login.equalsIgnoreCase(newId) || Backend.string(other, "UserID").equalsIgnoreCase(newId))) {
                throw new Backend.Failure(400, "This user id is already taken.");
            }
        }
        profile.addProperty("LoginId", newId);
        return done("Your user id has been updated.", null);
    }

    /** A success answer: Status 1 with [message] and [data] when given. */
    private static JsonObject done(String message, JsonElement data) {
        JsonObject answer = new JsonObject();
        answer.addProperty("Status", 1);
        if (message != null) answer.addProperty("Message", message);
        if (data != null) answer.add("Data", data);
        return answer;
    }
}
