package backend;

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
                return done("Your request to delete your personal data is received. We will call you at [CUSTOMER SERVICE NUMBER] if we need more information.", null);
            }
            default:
                return null;
        }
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
