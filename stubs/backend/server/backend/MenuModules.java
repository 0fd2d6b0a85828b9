package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Backend replacement, the menu modules: guest users, inbox, notification preferences, app settings, meter read.
 * Per-user state (guests, messages, preferences, settings) starts from the data file's entries (data/modules.json)
 * and keeps what the app posts while the server runs.
 */
final class MenuModules implements Backend.Area {

    private static final String ISO = "yyyy-MM-dd'T'HH:mm:ss";

    private final Map<String, JsonArray> guests = new HashMap<>();
    private final Map<String, JsonArray> messages = new HashMap<>();
    private final Map<String, JsonObject> preferences = new HashMap<>();
    private final Map<String, JsonObject> settings = new HashMap<>();
    private final Map<String, JsonObject> reads = new HashMap<>();
    private int nextId = 900;

    @Override
    public JsonElement answer(Backend backend, String endpoint, Backend.Request request, String authorization) {
        Map<String, String> p = request.params;
        switch (endpoint) {
            case "getguestuserlist":
                return ok(guests(backend, p.get("UserID")));
            case "getinviteuseraccountnumber":
                return ok(backend.signedIn(p.get("UserID")).get("Addresses"));
            case "getuserrole":
                return ok(backend.data("moduleRoles"));
            case "addupdateguestaccessrequestuser":
                return saveGuest(backend, p);
            case "resendguestuseremail":
                return resend(backend, p);
            case "revokeguestuseraccess":
                return revoke(backend, p);
            case "getmessagecategories":
                return ok(backend.data("moduleCategories"));
            case "getmessages":
                return messageList(backend, p);
            case "getmessagebody":
                return messageBody(backend, p);
            case "updatemessagedetails":
                return updateMessages(backend, p);
            case "messagereply":
                return reply(backend, p);
            case "getpreference":
                return content(preference(backend, p.get("UserID"), p.get("UtilityAccountNumber")));
            case "updatepreference":
                return updatePreference(backend, p);
            case "gettimezones":
                return content(backend.data("moduleTimeZones"));
            case "getsethighusagealert":
                return highUsage(backend, p);
            case "getsettings":
                return settings(backend, p);
            case "savesettings":
                return saveSettings(backend, p);
            case "getrealtimeread":
                return realTimeRead(backend, p);
            default:
                return null;
        }
    }

    // ── Guest users ─────────────────────────────────────────────────────────

    private JsonArray guests(Backend backend, String userId) {
        String user = Backend.string(backend.signedIn(userId), "UserID");
        return guests.computeIfAbsent(user, u -> copy(backend.data("moduleGuests"), u));
    }

    /** Invite (RequestId 0) or update a guest's role and expiry; the mobile number has 10 digits, the owner's own e-mail is refused. */
    private JsonObject saveGuest(Backend backend, Map<String, String> p) {
        JsonObject owner = backend.signedIn(p.get("UserID"));
        JsonArray list = guests(backend, p.get("UserID"));
        JsonObject role = role(backend, p.get("RoleID"));
        String requestId = p.getOrDefault("RequestId", "0");
        if (!"0".equals(requestId)) {
            JsonObject guest = find(list, "RequestID", requestId);
            if (guest == null) throw new Backend.Failure(404, "No such guest user.");
            guest.addProperty("RoleId", role.get("RoleID").getAsInt());
            guest.addProperty("RoleName", Backend.string(role, "RoleName"));
            guest.addProperty("AccessExpiryDate", p.getOrDefault("AccessExpiryDate", ""));
            return done("Guest user updated successfully.");
        }
        String name = required(p, "GuestName", "Please enter the guest's name.");
        String email = required(p, "GuestEmailID", "Please enter the guest's e-mail address.");
        String phone = p.getOrDefault("InvitePhoneNumber", "");
        String account = required(p, "UtilityAccountNumber", "Please select a service account.");
        if (!phone.matches("\\d{10}")) throw new Backend.Failure(400, "Please enter a valid 10 digit mobile number.");
        if (email.equalsIgnoreCase(Backend.string(owner, "Email"))) throw new Backend.Failure(400, "You cannot invite yourself as a guest user.");
        if (find(owner.getAsJsonArray("Addresses"), "AccountNumber", account) == null) throw new Backend.Failure(400, "The account is not yours.");
        for (JsonElement e : list) {
            if (Backend.string(e.getAsJsonObject(), "GuestEmailAddress").equalsIgnoreCase(email)) throw new Backend.Failure(400, "This e-mail address is already invited.");
        }
        JsonObject guest = new JsonObject();
        guest.addProperty("RequestID", String.valueOf(nextId++));
        guest.addProperty("GuestName", name);
        guest.addProperty("GuestEmailAddress", email);
        guest.addProperty("GuestPhoneNumber", phone);
        guest.addProperty("RoleId", role.get("RoleID").getAsInt());
        guest.addProperty("RoleName", Backend.string(role, "RoleName"));
        guest.addProperty("Status", "Pending");
        guest.addProperty("RequestStatus", 3);
        guest.addProperty("RequestDate", new SimpleDateFormat("MM/dd/yyyy", Locale.US).format(new Date()));
        guest.addProperty("AccessExpiryDate", p.getOrDefault("AccessExpiryDate", ""));
        guest.addProperty("UtilityAccountNumber", account);
        guest.addProperty("InvitationsSent", 1);
        list.add(guest);
        return done("Invitation sent to " + email + ".");
    }

    private JsonObject resend(Backend backend, Map<String, String> p) {
        JsonObject guest = guestOfSession(backend, p.get("RequestID"));
        if (guest.get("RequestStatus").getAsInt() != 3) throw new Backend.Failure(400, "The invitation was already accepted.");
        guest.addProperty("InvitationsSent", guest.get("InvitationsSent").getAsInt() + 1);
        return done("Invitation sent again.");
    }

    private JsonObject revoke(Backend backend, Map<String, String> p) {
        JsonArray list = guests(backend, p.get("UserID"));
        JsonObject guest = find(list, "RequestID", p.get("RequestID"));
        if (guest == null) throw new Backend.Failure(404, "No such guest user.");
        list.remove(guest);
        return done("Guest user access revoked.");
    }

    /** Resend carries no user id: the guest is looked up among the signed-in users' guests. */
    private JsonObject guestOfSession(Backend backend, String requestId) {
        for (String user : backend.signedInUsers()) {
            JsonObject guest = find(guests(backend, user), "RequestID", requestId);
            if (guest != null) return guest;
        }
        throw new Backend.Failure(404, "No such guest user.");
    }

    private JsonObject role(Backend backend, String roleId) {
        JsonObject role = find(backend.data("moduleRoles").getAsJsonArray(), "RoleID", roleId);
        if (role == null) throw new Backend.Failure(400, "Please select a role.");
        return role;
    }

    // ── Inbox ───────────────────────────────────────────────────────────────

    private JsonArray messages(Backend backend, String userId) {
        String user = Backend.string(backend.signedIn(userId), "UserID");
        return messages.computeIfAbsent(user, u -> copy(backend.data("moduleMessages"), u));
    }

    /** A page of one channel's messages in a folder, filtered by category ids and period (1 week, 2 month, 3 year). */
    private JsonObject messageList(Backend backend, Map<String, String> p) {
        String channel = p.getOrDefault("NotificationType", "email");
        String folder = p.getOrDefault("FolderType", "MESSAGE_INBOX");
        Set<String> categories = new HashSet<>();
        for (String id : p.getOrDefault("CategoryIds", "").replaceAll("[\\[\\]\" ]", "").split(",")) {
            if (!id.isEmpty() && !"0".equals(id)) categories.add(id);
        }
        Date since = since(p.getOrDefault("Period", ""));
        JsonArray shown = new JsonArray();
        for (JsonElement e : messages(backend, p.get("UserID"))) {
            JsonObject m = e.getAsJsonObject();
            boolean trashed = flag(m, "IsTrashed");
            boolean inFolder = "MESSAGE_TRASH".equals(folder) ? trashed : !trashed && ("MESSAGE_STARRED".equals(folder) ? flag(m, "IsSaved")
                : Backend.string(m, "Folder").equals(folder));
            if (!inFolder || !Backend.string(m, "NotificationType").equals(channel)) continue;
            if (!categories.isEmpty() && !categories.contains(Backend.string(m, "CategoryId"))) continue;
            if (since != null && date(Backend.string(m, "CreatedDate")).before(since)) continue;
            JsonObject row = m.deepCopy();
            row.remove("Thread");
            shown.add(row);
        }
        int size = number(p.get("PageSize"), 10);
        int from = (number(p.get("PageNumber"), 1) - 1) * size;
        JsonArray page = new JsonArray();
        for (int i = from; i < Math.min(shown.size(), from + size); i++) page.add(shown.get(i));
        JsonObject data = new JsonObject();
        data.add("email".equals(channel) ? "objMessageList" : "text".equals(channel) ? "objTextMessageList" : "objPushMessageList", page);
        JsonObject total = new JsonObject();
        total.addProperty("totalrecords", shown.size());
        JsonArray totals = new JsonArray();
        totals.add(total);
        data.add("objNotificationMessageTotalCount", totals);
        return ok(data);
    }

    private JsonObject messageBody(Backend backend, Map<String, String> p) {
        String id = p.getOrDefault("MessageId", p.getOrDefault("TextMessageId", p.get("PushMessageId")));
        JsonObject m = message(backend, p.get("UserID"), id);
        JsonArray detail = new JsonArray();
        JsonObject first = new JsonObject();
        first.addProperty("MessageId", Backend.string(m, "MessageId"));
        first.addProperty("MessageBody", Backend.string(m, "MessageBody"));
        first.addProperty("IsSaved", flag(m, "IsSaved"));
        detail.add(first);
        if (m.has("Thread")) detail.addAll(m.getAsJsonArray("Thread"));
        JsonObject data = new JsonObject();
        data.add("GetMessageDetail", detail);
        data.add("GetMessageAttachmentDetail", new JsonArray());
        return ok(data);
    }

    /** Marks the messages read, saved / unsaved, trashed, or deletes them (IsDelete); the user's unread count follows. */
    private JsonObject updateMessages(Backend backend, Map<String, String> p) {
        JsonArray list = messages(backend, p.get("UserID"));
        String text = "Messages updated.";
        for (String id : p.getOrDefault("MessageId", "").replaceAll("[\\[\\]\" ]", "").split(",")) {
            if (id.isEmpty()) continue;
            JsonObject m = message(backend, p.get("UserID"), id);
            if ("1".equals(p.get("IsDelete"))) {
                list.remove(m);
                text = "Message deleted.";
                continue;
            }
            if (p.containsKey("IsRead")) m.addProperty("IsRead", "1".equals(p.get("IsRead")));
            if (p.containsKey("IsSaved")) m.addProperty("IsSaved", "1".equals(p.get("IsSaved")));
            if (p.containsKey("IsTrashed")) m.addProperty("IsTrashed", "1".equals(p.get("IsTrashed")));
        }
        int unread = 0;
        for (JsonElement e : list) {
            JsonObject m = e.getAsJsonObject();
            if (!flag(m, "IsRead") && !flag(m, "IsTrashed") && "MESSAGE_INBOX".equals(Backend.string(m, "Folder"))) unread++;
        }
        backend.signedIn(p.get("UserID")).addProperty("UnreadMessages", unread);
        return done(text);
    }

    /** A reply joins the message's thread and is listed under the sent folder. */
    private JsonObject reply(Backend backend, Map<String, String> p) {
        String body = required(p, "MessageBody", "Please enter your message.");
        JsonObject m = message(backend, p.get("UserID"), p.get("MessageID"));
        JsonObject entry = new JsonObject();
        entry.addProperty("MessageId", String.valueOf(nextId));
        entry.addProperty("MessageBody", body);
        if (!m.has("Thread")) m.add("Thread", new JsonArray());
        m.getAsJsonArray("Thread").add(entry);
        JsonObject sent = m.deepCopy();
        sent.remove("Thread");
        sent.addProperty("ID", nextId);
        sent.addProperty("MessageId", String.valueOf(nextId++));
        sent.addProperty("Folder", "MESSAGE_SENT");
        sent.addProperty("Subject", "Re: " + Backend.string(m, "Subject"));
        sent.addProperty("MessageBody", body);
        sent.addProperty("IsRead", true);
        sent.addProperty("CreatedDate", new SimpleDateFormat(ISO, Locale.US).format(new Date()));
        messages(backend, p.get("UserID")).add(sent);
        JsonObject answer = Backend.message("Your reply has been sent.");
        answer.addProperty("Status", 1);
        return answer;
    }

    private JsonObject message(Backend backend, String userId, String id) {
        for (JsonElement e : messages(backend, userId)) {
            JsonObject m = e.getAsJsonObject();
            if (Backend.string(m, "ID").equals(id) || Backend.string(m, "MessageId").equals(id)) return m;
        }
        throw new Backend.Failure(404, "No such message.");
    }

    private static Date since(String period) {
        Calendar c = Calendar.getInstance();
        switch (period) {
            case "1": c.add(Calendar.DAY_OF_YEAR, -7); return c.getTime();
            case "2": c.add(Calendar.MONTH, -1); return c.getTime();
            case "3": c.add(Calendar.YEAR, -1); return c.getTime();
            default: return null;
        }
    }

    // ── Notification preferences ────────────────────────────────────────────

    /** The account's preferences; the data file's channels start with the signed-in user's own e-mail and number. */
    private JsonObject preference(Backend backend, String userId, String account) {
        JsonObject owner = backend.signedIn(userId);
        if (account == null || account.isEmpty()) throw new Backend.Failure(400, "UtilityAccountNumber is required.");
        if (find(owner.getAsJsonArray("Addresses"), "UtilityAccountNumber", account) == null) throw new Backend.Failure(400, "The account is not yours.");
        return preferences.computeIfAbsent(Backend.string(owner, "UserID") + "/" + account, k -> {
            JsonObject pref = backend.data("modulePreferences").getAsJsonObject().deepCopy();
            pref.addProperty("userid", Backend.string(owner, "UserID"));
            pref.addProperty("UtilityAccountNumber", account);
            for (JsonElement t : pref.getAsJsonArray("notificationpreference")) {
                for (JsonElement c : t.getAsJsonObject().getAsJsonArray("prefrences")) {
                    JsonObject channel = c.getAsJsonObject();
                    if (channel.has("email")) channel.addProperty("email", Backend.string(owner, "Email"));
                    if (channel.has("sms")) channel.addProperty("sms", Backend.string(owner, "MobilePhone"));
                }
            }
            return pref;
        });
    }

    /** Keeps the posted channels and quiet hours; each e-mail must look like one and each number have 10 digits. */
    private JsonObject updatePreference(Backend backend, Map<String, String> p) {
        JsonObject pref = preference(backend, p.get("userid"), p.get("UtilityAccountNumber"));
        JsonArray types = JsonParser.parseString(p.getOrDefault("notificationpreference", "[]")).getAsJsonArray();
        for (JsonElement t : types) {
            for (JsonElement c : t.getAsJsonObject().getAsJsonArray("prefrences")) {
                JsonObject channel = c.getAsJsonObject();
                String email = Backend.string(channel, "email");
                if (!email.isEmpty() && !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw new Backend.Failure(400, "Invalid e-mail address: " + email);
                for (String key : new String[]{"sms", "ivr", "whatsapp"}) {
                    String number = Backend.string(channel, key);
                    if (!number.isEmpty() && !number.matches("\\d{10}")) throw new Backend.Failure(400, "Invalid mobile number: " + number);
                }
            }
        }
        pref.add("notificationpreference", types);
        pref.addProperty("IsQuietHours", "true".equalsIgnoreCase(p.get("IsQuietHours")));
        if (p.containsKey("quiethour")) pref.add("quiethour", JsonParser.parseString(p.get("quiethour")));
        pref.addProperty("timestamp", p.getOrDefault("timestamp", ""));
        return content(new JsonPrimitive("Preferences updated."));
    }

    /** Mode 2 reads the account's high-usage thresholds; any other mode sets the posted Threshold of the posted ServiceType. */
    private JsonObject highUsage(Backend backend, Map<String, String> p) {
        JsonObject pref = preference(backend, p.getOrDefault("UserId", p.get("UserID")), p.get("AccountNumber"));
        if (!pref.has("highUsage")) pref.add("highUsage", new JsonArray());
        JsonArray alerts = pref.getAsJsonArray("highUsage");
        if (!"2".equals(p.get("Mode"))) {
            String threshold = required(p, "Threshold", "Please enter a threshold value.");
            if (!threshold.matches("\\d+(\\.\\d+)?")) throw new Backend.Failure(400, "The threshold must be a number.");
            JsonObject alert = find(alerts, "ServiceType", p.getOrDefault("ServiceType", "E"));
            if (alert == null) {
                alert = new JsonObject();
                alert.addProperty("ServiceType", p.getOrDefault("ServiceType", "E"));
                alert.addProperty("AccountNumber", p.get("AccountNumber"));
                alerts.add(alert);
            }
            alert.addProperty("Threshold", threshold);
            return done("High usage alert saved.");
        }
        return ok(alerts);
    }

    // ── App settings ────────────────────────────────────────────────────────

    private JsonObject userSettings(Backend backend, String userId) {
        JsonObject owner = backend.signedIn(userId);
        return settings.computeIfAbsent(Backend.string(owner, "UserID"), u -> {
            JsonObject s = new JsonObject();
            s.addProperty("LanguageCode", "EN");
            s.addProperty("BillingType", 1);
            s.addProperty("AccountNumber", Backend.string(owner, "AccountNumber"));
            return s;
        });
    }

    /** The user's settings and the languages offered; a LanguageCode that is offered is kept as the user's language. */
    private JsonObject settings(Backend backend, Map<String, String> p) {
        JsonObject s = userSettings(backend, p.get("UserID"));
        String language = p.get("LanguageCode");
        if (language != null && find(backend.data("languages").getAsJsonArray(), "LanguageCode", language) != null) {
            s.addProperty("LanguageCode", language.toUpperCase(Locale.ROOT));
        }
        JsonArray table = new JsonArray();
        table.add(s.deepCopy());
        JsonObject answer = new JsonObject();
        answer.add("Table", table);
        answer.add("Languages", backend.data("languages"));
        return answer;
    }

    private JsonObject saveSettings(Backend backend, Map<String, String> p) {
        JsonObject s = userSettings(backend, p.get("UserID"));
        String billing = p.getOrDefault("BillingType", "");
        if (!billing.matches("[01]")) throw new Backend.Failure(400, "Please choose a billing type.");
        s.addProperty("BillingType", Integer.parseInt(billing));
        if (p.containsKey("LanguageCode")) s.addProperty("LanguageCode", p.get("LanguageCode"));
        JsonObject message = new JsonObject();
        message.addProperty("Message", "Your settings have been saved.");
        JsonArray rows = new JsonArray();
        rows.add(message);
        JsonObject answer = new JsonObject();
        answer.add("objUserData", rows);
        return answer;
    }

    // ── Meter read ──────────────────────────────────────────────────────────

    /** The meter's latest read: each call reads it again, so the register moves on by the meter's power for the time passed. */
    private JsonObject realTimeRead(Backend backend, Map<String, String> p) {
        String meter = p.getOrDefault("MeterNumber", "");
        JsonElement meterReads = backend.data("moduleMeterReads").getAsJsonObject().get(meter);
        JsonObject answer = new JsonObject();
        if (meterReads == null) {
            answer.addProperty("StatusCode", "2");
            answer.addProperty("Message", "No smart meter is linked to this account.");
            return answer;
        }
        JsonObject reads = this.reads.computeIfAbsent(meter, k -> meterReads.getAsJsonObject().deepCopy());
        long now = System.currentTimeMillis();
        long last = reads.has("ReadAt") ? reads.get("ReadAt").getAsLong() : now;
        double power = reads.get("ActivePower").getAsDouble();
        double imported = reads.get("ActiveEnergyImport").getAsDouble() + power * (now - last) / 3_600_000d;
        reads.addProperty("ActiveEnergyImport", imported);
        reads.addProperty("ReadAt", now);
        answer.addProperty("StatusCode", "1");
        answer.addProperty("Message", "Meter read successfully.");
        answer.addProperty("MeterNumber", meter);
        answer.addProperty("MeterDateTime", new SimpleDateFormat(ISO, Locale.US).format(new Date(now)));
        answer.addProperty("ActiveEnergyImport", String.format(Locale.ROOT, "%.3f kWh", imported));
        answer.addProperty("ActiveEnergyExport", Backend.string(reads, "ActiveEnergyExport") + " kWh");
        answer.addProperty("ActivePower", Backend.string(reads, "ActivePower") + " kW");
        answer.addProperty("MDActiveImport", Backend.string(reads, "MDActiveImport") + " kW");
        answer.addProperty("CurrentDayConsumption", Backend.string(reads, "CurrentDayConsumption") + " kWh");
        answer.addProperty("CurrentDayGeneration", Backend.string(reads, "CurrentDayGeneration") + " kWh");
        return answer;
    }

    // ── Helpers ─────────────────────────────────────────────────────────────

    /** A copy of the data file's per-user entry [user] of [byUser] (an empty list when it has none). */
    private static JsonArray copy(JsonElement byUser, String user) {
        JsonElement list = byUser == null ? null : byUser.getAsJsonObject().get(user);
        return list == null ? new JsonArray() : list.getAsJsonArray().deepCopy();
    }

    private static JsonObject find(JsonArray list, String key, String value) {
        if (list == null || value == null) return null;
        for (JsonElement e : list) {
            if (Backend.string(e.getAsJsonObject(), key).equalsIgnoreCase(value.trim())) return e.getAsJsonObject();
        }
        return null;
    }

    private static String required(Map<String, String> p, String key, String message) {
        String value = p.getOrDefault(key, "").trim();
        if (value.isEmpty()) throw new Backend.Failure(400, message);
        return value;
    }

    private static boolean flag(JsonObject o, String key) {
        String v = Backend.string(o, key);
        return "true".equalsIgnoreCase(v) || "1".equals(v);
    }

    private static int number(String value, int otherwise) {
        try {
            return Integer.parseInt(value.trim());
        } catch (RuntimeException e) {
            return otherwise;
        }
    }

    private static Date date(String value) {
        try {
            return new SimpleDateFormat(ISO, Locale.US).parse(value);
        } catch (java.text.ParseException e) {
            return new Date(0);
        }
    }

    private static JsonObject ok(JsonElement data) {
        JsonObject answer = Backend.object("Data", data);
        answer.addProperty("Status", 1);
        answer.addProperty("Message", "");
        return answer;
    }

    private static JsonObject done(String text) {
        JsonObject answer = Backend.message(text);
        answer.addProperty("Status", 1);
        return answer;
    }

    /** The notification preference service's envelope: StatusCode and Content. */
    private static JsonObject content(JsonElement content) {
        JsonObject answer = new JsonObject();
        answer.addProperty("StatusCode", 200);
        answer.add("Content", content);
        return answer;
    }
}
