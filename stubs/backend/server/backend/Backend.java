package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.util.Base64;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the utility's backend (its hosts are placeholders in the code): a small HTTP server on
 * loopback that answers the paths the app calls from the data file stubs/backend/data.json. The app is
 * pointed at it with the `app.backend` setting (ServiceBuilder). Requests are routed by the last path
 * segment; parameters are read from the query, a form or a JSON body alike. Each request is recorded
 * ({@link #requests()}) and sessions opened by GetId and ValidateUserLogin are kept until Logout.
 */
public final class Backend {

    /** The date format of the app's "last updated" parameters and of the data file's LastUpdated. */
    static final String DATE_FORMAT = "MM/dd/yyyy HH:mm:ss";

    /** One request as received: its path and parameters. */
    public static final class Request {
        public final String path;
        public final Map<String, String> params;

        Request(String path, Map<String, String> params) {
            this.path = path;
            this.params = params;
        }

        public String endpoint() {
            return path.substring(path.lastIndexOf('/') + 1);
        }
    }

    /**
     * One area's paths (one class an area beside this one, each with the state it keeps): answers a request whose
     * endpoint (the last path segment, lower case) it serves, else null.
     */
    interface Area {
        JsonElement answer(Backend backend, String endpoint, Request request, String authorization);
    }

    private final JsonObject data;
    private final SignIn signIn = new SignIn();
    /** The payments area, whose saved payment methods the payment arrangements use. */
    final Payments payments = new Payments();
    private final Area[] areas = {new Billing(), payments, new PaymentPlans(), signIn, new Account(), new MenuModules(), new Usage(),
        new Efficiency(), new Services(), new Devices()};
    private final HttpServer server;
    private final List<Request> requests = Collections.synchronizedList(new ArrayList<>());
    /** Pre-login tokens handed out by GetId, by token id. */
    private final Map<String, String> preLoginTokens = new ConcurrentHashMap<>();
    /** Open sessions by session token: the user id. */
    private final Map<String, String> sessions = new ConcurrentHashMap<>();

    private Backend(JsonObject data, int port) throws IOException {
        this.data = data;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts a backend on a free loopback port with the data file at [dataFile]. */
    public static Backend start(Path dataFile) throws IOException {
        return start(dataFile, 0);
    }

    /** [dataFile], with the top-level entries of each area's file in the folder `data` beside it added. */
    public static Backend start(Path dataFile, int port) throws IOException {
        JsonObject data = read(dataFile);
        Path areaFiles = dataFile.resolveSibling("data");
        if (Files.isDirectory(areaFiles)) {
            try (java.util.stream.Stream<Path> files = Files.list(areaFiles)) {
                for (Path file : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".json")).sorted()::iterator) {
                    for (Map.Entry<String, JsonElement> e : read(file).entrySet()) data.add(e.getKey(), e.getValue());
                }
            }
        }
        return new Backend(data, port);
    }

    private static JsonObject read(Path file) throws IOException {
        try (Reader reader = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        }
    }

    /** The data file's entry [name] (data.json or an area's file under data/). */
    JsonElement data(String name) {
        return data.get(name);
    }

    /** The data file in the source tree (stubs/backend/data.json), from the project folder. */
    public static Path defaultDataFile() {
        return Paths.get("stubs", "backend", "data.json");
    }

    /** The address to give the app's `app.backend` setting. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public List<Request> requests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    /** The user ids with an open session. */
    public List<String> signedInUsers() {
        return new ArrayList<>(sessions.values());
    }

    /** What the backend sent to the accounts' phones and e-mail addresses (codes, temporary passwords), oldest first. */
    public List<String> sentMessages() {
        return signIn.sent();
    }

    /** Runs the backend alone: `java backend.Backend [port] [data file]`. */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        Backend backend = start(args.length > 1 ? Paths.get(args[1]) : defaultDataFile(), port);
        System.out.println("backend on " + backend.url());
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> params = readParams(exchange);
        Request request = new Request(path, params);
        requests.add(request);
        int code = 200;
        JsonElement answer;
        try {
            answer = route(request, exchange.getRequestHeaders().getFirst("Authorization"));
            if (answer == null) {
                code = 404;
                answer = message("Not found: " + path);
            }
        } catch (Failure failure) {
            code = failure.code;
            answer = message(failure.getMessage());
        }
        JsonElement file = answer.isJsonObject() ? answer.getAsJsonObject().get(FILE) : null;
        byte[] body = file == null ? answer.toString().getBytes(StandardCharsets.UTF_8) : Base64.getDecoder().decode(string(file.getAsJsonObject(), "Body"));
        exchange.getResponseHeaders().set("Content-Type", file == null ? "application/json; charset=utf-8" : string(file.getAsJsonObject(), "Type"));
        if (file != null && !string(file.getAsJsonObject(), "Name").isEmpty()) {
            String name = string(file.getAsJsonObject(), "Name");
            exchange.getResponseHeaders().set("Content-Disposition", "attachment; filename=" + name + "; filename*=UTF-8''" + name);
        }
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** An answer with an HTTP error code and the server's message. */
    static final class Failure extends RuntimeException {
        final int code;

        Failure(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private JsonElement route(Request request, String authorization) {
        Map<String, String> p = request.params;
        switch (request.endpoint().toLowerCase(Locale.ROOT)) {
            case "getallurlinfo":
                return data.get("urlInfo");
            case "getsetfeature":
                return object("objFeatureEnable", data.get("features"));
            case "getsetvalidationmob": {
                JsonObject result = new JsonObject();
                result.addProperty("Status", 1);
                result.add("Data", object("ControlList", data.get("validations")));
                JsonObject answer = object("result", result);
                answer.addProperty("responsestatus", "1");
                return answer;
            }
            case "getmultilingual":
                return object("Table", newerThan(data.getAsJsonArray("labels"), p.get("LastUpdated")));
            case "getsitestatus":
                return data.get("siteStatus");
            case "getsupportedlanguages":
                return object("ObjGetAllLanguageList", data.get("languages"));
            case "getmasterdata":
                return data.get("masterData");
            case "getid":
                return preLoginToken();
            case "validateuserlogin":
                return login(p, request.path.contains("/Services/"));
            case "logout":
                return logout(p, authorization);
            case "getmeterstatus": {
                String status = "";
                for (JsonElement account : data.getAsJsonArray("accounts")) {
                    for (JsonElement e : account.getAsJsonObject().getAsJsonArray("Addresses")) {
                        JsonObject address = e.getAsJsonObject();
                        if (string(address, "AccountNumber").equals(p.getOrDefault("AccountNumber", ""))) status = string(address, "MeterStatus");
                    }
                }
                JsonObject answer = object("Data", new JsonPrimitive(status));
                answer.addProperty("Status", 1);
                return answer;
            }
            case "getmailcount": {
                JsonElement unread = signedIn(p.get("UserID")).get("UnreadMessages");
                JsonObject answer = object("Data", unread == null ? new JsonPrimitive(0) : unread);
                answer.addProperty("Status", 1);
                return answer;
            }
            case "getusersetting":
                return object("Table1", signedIn(p.get("UserID")).get("Addresses"));
            default:
                String endpoint = request.endpoint().toLowerCase(Locale.ROOT);
                for (Area area : areas) {
                    JsonElement answer = area.answer(this, endpoint, request, authorization);
                    if (answer != null) return answer;
                }
                return null;
        }
    }

    /** A new pre-login token (GetId): a random key and token id, kept until the server stops. */
    private JsonObject preLoginToken() {
        String tokenId = UUID.randomUUID().toString();
        String key = UUID.randomUUID().toString().replace("-", "");
        preLoginTokens.put(tokenId, key);
        JsonObject token = new JsonObject();
        token.addProperty("Key", key);
        token.addProperty("TokenId", tokenId);
        token.addProperty("EncryptionKey", key.substring(0, 16));
        JsonObject answer = new JsonObject();
        answer.addProperty("Status", 1);
        answer.addProperty("Message", "");
        answer.add("Data", token);
        return answer;
    }

    /** The account of [userId] in the data file (user ids compare without case), or null. */
    JsonObject account(String userId) {
        for (JsonElement e : data.getAsJsonArray("accounts")) {
            JsonObject account = e.getAsJsonObject();
            if (string(account, "UserID").equalsIgnoreCase(userId == null ? "" : userId.trim())) return account;
        }
        return null;
    }

    /** The account of [userId] when it has an open session; else the server's 401 message. */
    JsonObject signedIn(String userId) {
        JsonObject account = account(userId);
        if (account == null || !sessions.containsValue(string(account, "UserID"))) throw new Failure(401, "Session expired. Please sign in again.");
        return account;
    }

    /**
     * ValidateUserLogin: the posted UserId and password must match an account of the data file. The answer is the
     * account's row ("Table", without its password, with a new login and session token) and the labels newer than
     * LUpdHideShow in the posted LanguageCode ("Table2"). On the Services path ([byCode]) the user id alone starts a
     * sign-in with a one-time code: the answer asks for the code, which the two-factor steps send and verify.
     */
    private JsonObject login(Map<String, String> p, boolean byCode) {
        JsonObject account = account(p.get("UserId"));
        if (account == null || !byCode && !string(account, "Password").equals(p.getOrDefault("password", ""))) {
            throw new Failure(400, "Invalid user id or password. Please try again.");
        }
        JsonObject row = account.deepCopy();
        row.remove("Password");
        row.remove("Bills");
        row.remove("Addresses");
        String session = UUID.randomUUID().toString();
        sessions.put(session, string(account, "UserID"));
        row.addProperty("LoginToken", session);
        row.addProperty("SessionToken", session);
        signIn.signedIn(this, row, byCode);
        JsonArray table = new JsonArray();
        table.add(row);
        JsonArray labels = new JsonArray();
        String language = p.getOrDefault("LanguageCode", "EN");
        for (JsonElement label : newerThan(data.getAsJsonArray("labels"), p.get("LUpdHideShow"))) {
            if (string(label.getAsJsonObject(), "LanguageCode").equalsIgnoreCase(language)) labels.add(label);
        }
        JsonObject answer = object("Table", table);
        answer.add("Table2", labels);
        return answer;
    }

    /** Logout: ends the session of the token sent (Authorization header, bearer or Basic user:token, or a LoginToken/SessionToken parameter). */
    private JsonObject logout(Map<String, String> p, String authorization) {
        String token = authorization != null ? authorization.replaceFirst("(?i)^bearer\\s+", "")
            : p.getOrDefault("LoginToken", p.getOrDefault("SessionToken", ""));
        if (authorization != null && authorization.regionMatches(true, 0, "Basic ", 0, 6)) {
            // Basic user:token, the token being the login token ValidateUserLogin gave.
            String pair = new String(Base64.getDecoder().decode(authorization.substring(6).trim()), StandardCharsets.UTF_8);
            token = pair.substring(pair.indexOf(':') + 1);
        }
        String user = sessions.remove(token);
        JsonObject answer = message(user == null ? "No open session." : "Logged out.");
        answer.addProperty("Status", user == null ? 0 : 1);
        return answer;
    }

    /** The rows of [rows] whose LastUpdated is after [since]; all of them when [since] is blank or unreadable. */
    static JsonArray newerThan(JsonArray rows, String since) {
        Date after = parseDate(since);
        if (after == null) return rows;
        JsonArray newer = new JsonArray();
        for (JsonElement row : rows) {
            Date updated = parseDate(string(row.getAsJsonObject(), "LastUpdated"));
            if (updated == null || updated.after(after)) newer.add(row);
        }
        return newer;
    }

    static Date parseDate(String value) {
        if (value == null || value.trim().isEmpty()) return null;
        try {
            return new SimpleDateFormat(DATE_FORMAT, Locale.US).parse(value.trim());
        } catch (ParseException e) {
            return null;
        }
    }

    static String string(JsonObject object, String name) {
        JsonElement value = object.get(name);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    static JsonObject object(String name, JsonElement value) {
        JsonObject object = new JsonObject();
        object.add(name, value == null ? new JsonArray() : value);
        return object;
    }

    private static final String FILE = "file answer";

    /** An answer sent as it is, not as JSON: [body] of [type], named [name] by Content-Disposition (none when null). */
    static JsonObject file(String name, String type, byte[] body) {
        JsonObject file = new JsonObject();
        file.addProperty("Name", name == null ? "" : name);
        file.addProperty("Type", type);
        file.addProperty("Body", Base64.getEncoder().encodeToString(body));
        return object(FILE, file);
    }

    static JsonObject message(String text) {
        JsonObject object = new JsonObject();
        object.addProperty("Status", 0);
        object.addProperty("Message", text);
        return object;
    }

    /** The query, then a form or JSON body, as one name-to-text map. */
    static Map<String, String> readParams(HttpExchange exchange) throws IOException {
        Map<String, String> params = new LinkedHashMap<>();
        decodeForm(exchange.getRequestURI().getRawQuery(), params);
        String body;
        try (InputStream in = exchange.getRequestBody()) {
            body = new String(in.readAllBytes(), StandardCharsets.UTF_8).trim();
        }
        if (body.startsWith("{")) {
            for (Map.Entry<String, JsonElement> e : JsonParser.parseString(body).getAsJsonObject().entrySet()) {
                JsonElement v = e.getValue();
                params.put(e.getKey(), v.isJsonPrimitive() ? v.getAsString() : v.isJsonNull() ? "" : new Gson().toJson(v));
            }
        } else {
            decodeForm(body, params);
        }
        return params;
    }

    private static void decodeForm(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }
}
