package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Backend replacement, sign-in extras: two-factor codes, forgot user id / password and problem signing in, password
 * changes. Its settings are the "signin" entry of data/signin.json (the users with two-factor sign-in, the code
 * length and limits, the password rules). It sends its codes and temporary passwords to the accounts' phone or
 * e-mail, which here means keeping them in its outbox ({@link #sent()}); a password it changes or resets is the
 * account's password from then on, so the next sign-in needs it. Registration ("registration" in data/signin.json): the
 * form's definition, and the service accounts without a login; one whose mobile number is given with its account number
 * gets a code on that phone and, once the code is verified, a login (user id and password) of its own.
 */
final class SignIn implements Backend.Area {

    /** A code handed out and not yet used: its value, how often it was sent and how many wrong tries it had. */
    private static final class Code {
        String value;
        int sends;
        int wrong;
    }

    private final SecureRandom random = new SecureRandom();
    /** Pending two-factor codes by user id. */
    private final Map<String, Code> codes = new ConcurrentHashMap<>();
    /** The sign-in answer of a two-factor user, kept until the code is verified. */
    private final Map<String, JsonObject> pendingLogins = new ConcurrentHashMap<>();
    /** Wrong current passwords in a row, by user id. */
    private final Map<String, Integer> passwordFailures = new ConcurrentHashMap<>();
    private final List<String> outbox = Collections.synchronizedList(new ArrayList<>());
    /** Service accounts whose details matched, and those whose code was verified, by account number. */
    private final java.util.Set<String> validated = ConcurrentHashMap.newKeySet();
    private final java.util.Set<String> verified = ConcurrentHashMap.newKeySet();
    private int problemReports;

    @Override
    public JsonElement answer(Backend backend, String endpoint, Backend.Request request, String authorization) {
        Map<String, String> p = request.params;
        switch (endpoint) {
            case "getusertwofactorauthentication":
                return contacts(known(backend, p.get("UserId")));
            case "createusertwofactorauthenticationtoken": {
                JsonObject account = known(backend, p.get("UserId"));
                return sendCode(backend, user(account), account, p.get("AuthenticationType"));
            }
            case "verifyusertwofactorauthenticationtokenasync":
                return verifyCode(backend, known(backend, p.get("UserId")), p.getOrDefault("Token", ""));
            case "changeuserspassword":
                return changePassword(backend, backend.signedIn(p.get("UserID")), p.getOrDefault("oldpassword", ""), p.getOrDefault("newpassword", ""));
            case "changepassword":
                return setPassword(backend, backend.signedIn(p.get("UserID")), p.getOrDefault("Password", ""));
            case "forgotuserid":
                return forgotUserId(backend, p.getOrDefault("EmailId", "").trim());
            case "forgotpassword":
                return forgotPassword(backend, p.getOrDefault("UserId", "").trim());
            case "problemsigningin":
                return problemSigningIn(p.getOrDefault("Description", "").trim());
            case "getregistrationform":
                return status(1, registration(backend).get("form").toString());
            case "validateuseraccount":
                return validateAccount(backend, p.getOrDefault("AccountNumber", "").trim(), p.getOrDefault("MobileNumber", "").trim());
            case "createotpforauthentication": {
                String number = p.getOrDefault("AccountNumber", "").trim();
                if (!validated.contains(number)) return status(0, "Please enter your account details first.");
                return sendCode(backend, "account " + number, serviceAccount(backend, number), p.get("AuthenticationType"));
            }
            case "verifyotpforauthentication": {
                String number = p.getOrDefault("AccountNumber", "").trim();
                JsonObject wrong = check(backend, "account " + number, p.getOrDefault("Token", ""));
                if (wrong != null) return wrong;
                verified.add(number);
                return status(1, "");
            }
            case "setcustomerregistration":
                return register(backend, p.getOrDefault("AccountNumber", "").trim(), p.getOrDefault("UserId", "").trim(), p.getOrDefault("Password", ""));
            default:
                return null;
        }
    }

    /** What was sent, oldest first: "to <phone or e-mail>: <text>". */
    List<String> sent() {
        synchronized (outbox) {
            return new ArrayList<>(outbox);
        }
    }

    /**
     * Backend's sign-in answer [row] of a user: a two-factor user's answer, or one signing in [byCode], says so and is
     * kept until the code is verified.
     */
    void signedIn(Backend backend, JsonObject row, boolean byCode) {
        String user = Backend.string(row, "UserID");
        boolean twoFactor = byCode || settings(backend).getAsJsonArray("twoFactorUsers").contains(row.get("UserID"));
        row.addProperty("IsTFAEnable", twoFactor);
        if (twoFactor) pendingLogins.put(user, row.deepCopy());
    }

    private static JsonObject settings(Backend backend) {
        return backend.data("signin").getAsJsonObject();
    }

    private static int setting(Backend backend, String name) {
        return settings(backend).get(name).getAsInt();
    }

    private static JsonObject known(Backend backend, String userId) {
        JsonObject account = backend.account(userId);
        if (account == null) throw new Backend.Failure(404, "No account with this user ID.");
        return account;
    }

    private static String user(JsonObject account) {
        return Backend.string(account, "UserID");
    }

    /** The phone number with all but its last four digits hidden. */
    static String maskPhone(String phone) {
        return phone.length() <= 4 ? phone : "*".repeat(phone.length() - 4) + phone.substring(phone.length() - 4);
    }

    /** The e-mail address with all of its name but the first letter hidden. */
    static String maskEmail(String email) {
        int at = email.indexOf('@');
        return at <= 1 ? email : email.charAt(0) + "*".repeat(at - 1) + email.substring(at);
    }

    private static JsonObject status(int status, String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("Status", status);
        answer.addProperty("Message", message);
        return answer;
    }

    private void send(String to, String text) {
        outbox.add("to " + to + ": " + text);
    }

    // Two-factor sign-in

    /** The user's two-factor contacts, masked: the phone first, the e-mail second. */
    private static JsonObject contacts(JsonObject account) {
        JsonObject row = status(1, "");
        row.addProperty("PrimaryContact", maskPhone(Backend.string(account, "MobilePhone")));
        row.addProperty("SecondaryContact", maskEmail(Backend.string(account, "Email")));
        JsonArray table = new JsonArray();
        table.add(row);
        return Backend.object("Table", table);
    }

    /**
     * A new code for the user on [channel] (1 the phone, 2 the e-mail); earlier codes are void. After "codeSends"
     * sends of one pending code the user has to start over: Status 2.
     */
    private JsonObject sendCode(Backend backend, String key, JsonObject account, String channel) {
        Code code = codes.computeIfAbsent(key, k -> new Code());
        if (code.sends >= setting(backend, "codeSends")) return status(2, "You have exceeded the maximum number of attempts.");
        StringBuilder digits = new StringBuilder();
        for (int i = 0; i < setting(backend, "codeLength"); i++) digits.append(random.nextInt(10));
        code.value = digits.toString();
        code.sends++;
        code.wrong = 0;
        boolean email = "2".equals(channel);
        String to = Backend.string(account, email ? "Email" : "MobilePhone");
        send(to, "Your verification code is " + code.value + ".");
        return status(1, "A verification code was sent to " + (email ? maskEmail(to) : maskPhone(to)) + ".");
    }

    /**
     * Checks [token] against the user's code: right, the kept sign-in answer ("Table"); wrong, {@link #check}'s answer.
     */
    private JsonObject verifyCode(Backend backend, JsonObject account, String token) {
        JsonObject wrong = check(backend, user(account), token);
        if (wrong != null) return wrong;
        JsonObject row = pendingLogins.remove(user(account));
        if (row == null) return status(0, "Please sign in again.");
        row.addProperty("LoginStatus", 1);
        JsonArray table = new JsonArray();
        table.add(row);
        return Backend.object("Table", table);
    }

    /**
     * Checks [token] against the pending code of [key]: null when right (the code is used up); wrong, the attempts
     * left; after "codeAttempts" wrong ones the code is void: Status 2.
     */
    private JsonObject check(Backend backend, String key, String token) {
        Code code = codes.get(key);
        if (code == null || code.value == null) return status(0, "Please ask for a new verification code.");
        int attempts = setting(backend, "codeAttempts");
        if (code.wrong >= attempts) return status(2, "Too many wrong attempts.");
        if (!code.value.equals(token.trim())) {
            code.wrong++;
            int left = attempts - code.wrong;
            return left <= 0 ? status(2, "Too many wrong attempts.")
                : status(0, "The verification code is not correct. " + left + (left == 1 ? " attempt" : " attempts") + " left.");
        }
        codes.remove(key);
        return null;
    }

    // Registration

    private static JsonObject registration(Backend backend) {
        return backend.data("registration").getAsJsonObject();
    }

    /** The service account [number] of the data file, or null. */
    private static JsonObject serviceAccount(Backend backend, String number) {
        for (JsonElement e : registration(backend).getAsJsonArray("serviceAccounts")) {
            if (Backend.string(e.getAsJsonObject(), "AccountNumber").equals(number)) return e.getAsJsonObject();
        }
        return null;
    }

    /**
     * VALIDATE_USER_ACCOUNT: the account number and the mobile number must belong to one service account without a
     * login, else Status 2 and why. The answer's Data: account number, alternate account number, customer name, mobile
     * number, alternate mobile number, account type, global id.
     */
    private JsonObject validateAccount(Backend backend, String number, String mobile) {
        JsonObject account = serviceAccount(backend, number);
        if (account == null || !Backend.string(account, "MobilePhone").equals(mobile)) {
            return status(2, "The account number and mobile number do not match our records.");
        }
        for (JsonElement e : backend.data("accounts").getAsJsonArray()) {
            if (Backend.string(e.getAsJsonObject(), "AccountNumber").equals(number)) return status(2, "This account is already registered. Please sign in.");
        }
        validated.add(number);
        JsonArray data = new JsonArray();
        for (String value : new String[] {number, "", Backend.string(account, "CustomerName"), mobile, "", "1", ""}) data.add(value);
        JsonObject answer = status(1, "");
        answer.add("Data", data);
        return answer;
    }

    /** SET_CUSTOMER_REGISTRATION: a verified account gets the login [userId] / [password], if the id is free and the password meets the rules. */
    private JsonObject register(Backend backend, String number, String userId, String password) {
        if (!verified.contains(number)) return status(0, "Please verify your account first.");
        if (userId.isEmpty() || backend.account(userId) != null) return status(0, "This user ID is taken. Please choose another one.");
        String broken = breaks(settings(backend).getAsJsonObject("passwordRules"), password);
        if (broken != null) return status(0, broken.replace("new password", "password"));
        JsonObject account = serviceAccount(backend, number).deepCopy();
        account.addProperty("UserID", userId);
        account.addProperty("LoginId", userId);
        account.addProperty("Password", password);
        for (JsonElement address : account.getAsJsonArray("Addresses")) address.getAsJsonObject().addProperty("UserID", userId);
        backend.data("accounts").getAsJsonArray().add(account);
        verified.remove(number);
        validated.remove(number);
        return status(1, "Your registration is complete. Please sign in with your user ID " + userId + ".");
    }

    // Passwords

    /** Whether [password] meets the password rules of the data file; null when it does, else the reason. */
    static String breaks(JsonObject rules, String password) {
        if (password.length() < rules.get("minLength").getAsInt() || password.length() > rules.get("maxLength").getAsInt()
            || password.chars().anyMatch(Character::isWhitespace)
            || password.chars().noneMatch(Character::isDigit) || password.chars().noneMatch(Character::isUpperCase)
            || password.chars().noneMatch(Character::isLowerCase) || password.chars().allMatch(Character::isLetterOrDigit)) {
            return "The new password does not meet the requirements.";
        }
        return null;
    }

    /**
     * ChangeUsersPassword: the current password must be the account's; "passwordAttempts" wrong ones in a row end
     * with Status 110 (the app signs out). The new one must meet the rules and differ from the current one.
     */
    private JsonObject changePassword(Backend backend, JsonObject account, String current, String next) {
        if (!Backend.string(account, "Password").equals(current)) {
            int failures = passwordFailures.merge(user(account), 1, Integer::sum);
            if (failures >= setting(backend, "passwordAttempts")) {
                passwordFailures.remove(user(account));
                return status(110, "The current password was wrong too many times. Please sign in again.");
            }
            return status(0, "The current password is not correct.");
        }
        passwordFailures.remove(user(account));
        if (next.equals(current)) return status(0, "The new password must be different from the current password.");
        return setPassword(backend, account, next);
    }

    /** ChangePassword (and the end of ChangeUsersPassword): [password] becomes the account's, if it meets the rules. */
    private JsonObject setPassword(Backend backend, JsonObject account, String password) {
        String broken = breaks(settings(backend).getAsJsonObject("passwordRules"), password);
        if (broken != null) return status(0, broken);
        account.addProperty("Password", password);
        account.addProperty("PromptFlag", false);
        return status(1, "Your password has been changed. Please sign in with your new password.");
    }

    // Sign-in help

    /** The answer the forgot user id / password pages read: the message in a "Message" list. */
    private static JsonObject help(String message) {
        JsonArray list = new JsonArray();
        list.add(Backend.message(message));
        return Backend.object("Message", list);
    }

    /** Forgot user id: the user ids registered with the e-mail address (or phone) given go to that address. */
    private JsonObject forgotUserId(Backend backend, String contact) {
        List<String> ids = new ArrayList<>();
        String email = "";
        for (JsonElement e : backend.data("accounts").getAsJsonArray()) {
            JsonObject account = e.getAsJsonObject();
            if (Backend.string(account, "Email").equalsIgnoreCase(contact) || Backend.string(account, "MobilePhone").equals(contact)) {
                ids.add(user(account));
                email = Backend.string(account, "Email");
            }
        }
        if (ids.isEmpty()) throw new Backend.Failure(404, "No account is registered with " + contact + ".");
        send(email, "Your user ID: " + String.join(", ", ids) + ".");
        return help("Your user ID has been sent to " + maskEmail(email) + ".");
    }

    /** Forgot password: a temporary password, sent to the account's e-mail; it must be changed at the next sign-in. */
    private JsonObject forgotPassword(Backend backend, String userId) {
        JsonObject account = known(backend, userId);
        String letters = "ABCDEFGHJKLMNPQRSTUVWXYZabcdefghijkmnopqrstuvwxyz";
        StringBuilder temporary = new StringBuilder();
        for (int i = 0; i < 6; i++) temporary.append(letters.charAt(random.nextInt(letters.length())));
        temporary.append('#').append(10 + random.nextInt(90));
        account.addProperty("Password", temporary.toString());
        account.addProperty("PromptFlag", true);
        String email = Backend.string(account, "Email");
        send(email, "Your temporary password is " + temporary + ". Please change it when you sign in.");
        return help("A temporary password has been sent to " + maskEmail(email) + ".");
    }

    /** Problem signing in: the description is taken as a numbered request, answered with its reference. */
    private synchronized JsonArray problemSigningIn(String description) {
        if (description.isEmpty()) throw new Backend.Failure(400, "Please describe the problem.");
        String reference = String.format(Locale.US, "PS-%04d", ++problemReports);
        JsonArray answer = new JsonArray();
        answer.add(Backend.message("Thank you. Your request " + reference + " has been received; we will contact you soon."));
        return answer;
    }
}
