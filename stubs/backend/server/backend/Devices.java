/*
 * Answers the smart-home, electric-vehicle and outage requests from the data sets that
 * backend.data supplies; answer dispatches on the trimmed endpoint name and returns null for any
 * name it does not handle. Vendor accounts and saved thermostat connections are deep-copied from
 * the data on first use, and only those copies change. As a result, an authorization code works
 * once because the exchange removes it, set points stay as last set, and a connection stored by
 * saverefreshtoken shows up in later state reads. Access tokens map to vendor account names.
 * gettoken or gethoneywellrefreshtoken must issue one before getalllocations or setthermostat can
 * use it. A single counter feeds PINs, access tokens and outage report numbers, so no two of them
 * share a number.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Backend replacement, smart home, electric vehicle and outages (data/devices.json). The thermostat vendors' clouds
 * are answered on their own paths: authorization codes are exchanged once for tokens, refresh tokens give new access
 * tokens, and a live access token reads and changes its vendor account's thermostats, whose state is kept. Vehicles
 * are listed by user, charging stations found within a radius of a point, outages listed by ZIP code, and outage
 * reports checked, numbered and kept.
 */
final class Devices implements Backend.Area {

    private JsonArray vendorAccounts;
    /** Users' saved thermostat connection: vendor account and device name, by user id. */
    private Map<String, JsonObject> saved;
    /** Live access tokens: the vendor account each opens. */
    private final Map<String, String> accessTokens = new HashMap<>();
    private final Map<String, JsonArray> reports = new HashMap<>();
    private int counter = 1000;

    @Override
    public JsonElement answer(Backend backend, String endpoint, Backend.Request request, String authorization) {
        Map<String, String> p = request.params;
        switch (endpoint.trim()) {
            case "getthermostatstate":
                return thermostatState(backend, p.get("UserId"));
            case "getdevices":
                return Backend.object("Table", backend.data("devicesThermostats"));
            case "getthermostaturl":
                return backend.data("devicesVendorUrls");
            case "requestpinmob":
                return pin();
            case "gettoken":
                return token(backend, p.getOrDefault("Code", ""));
            case "saverefreshtoken":
                return saveToken(backend, p);
            case "getsavedrefreshtoken":
                return savedToken(backend, p.get("UserId"));
            case "gethoneywellrefreshtoken":
                return refresh(backend, p.getOrDefault("RefreshToken", ""));
            case "getalllocations":
                return vendorAccount(backend, accessTokens.get(p.getOrDefault("Token", ""))).get("Locations");
            case "setthermostat":
                return setThermostat(backend, p);
            case "getelectricvehicle":
                return vehicles(backend, p.get("UserId"));
            case "getgpschargingstation":
                return stations(backend, p);
            case "getoutagesummery.json":
                return summary(backend);
            case "plannedoutage_en.json":
                return Backend.object("Outages", backend.data("devicesPlannedOutages"));
            case "getoutages.json":
                return outages(backend, p.getOrDefault("ZipCode", "").trim());
            case "getoutagesummery_z.json":
                return byZip(backend);
            case "reportoutage":
                return report(backend, p);
            default:
                return null;
        }
    }

    // ── Smart home and the thermostat vendor's cloud ──────────────────────────

    private JsonObject thermostatState(Backend backend, String userId) {
        backend.signedIn(userId);
        JsonObject row = new JsonObject();
        JsonObject connection = saved(backend).get(userId);
        row.addProperty("IsConnected", connection != null);
        row.addProperty("DeviceName", connection == null ? "" : Backend.string(connection, "DeviceName"));
        JsonArray table = new JsonArray();
        table.add(row);
        return Backend.object("Table", table);
    }

    /** RequestPinMob: a new PIN for the app to show, to be entered in the vendor's app (the request names no user). */
    private JsonArray pin() {
        int n = ++counter;
        String pin = "" + (char) ('A' + n % 26) + (char) ('A' + n / 26 % 26) + "-" + n;
        JsonObject row = new JsonObject();
        row.addProperty("ecobeePin", pin);
        row.addProperty("code", "pin-" + n);
        JsonArray answer = new JsonArray();
        answer.add(row);
        return answer;
    }

    /** The vendor's token exchange: an account's authorization code, once, for its refresh token and a new access token. */
    private JsonObject token(Backend backend, String code) {
        for (JsonElement e : accounts(backend)) {
            JsonObject account = e.getAsJsonObject();
            if (!code.trim().isEmpty() && Backend.string(account, "AuthCode").equalsIgnoreCase(code.trim())) {
                account.remove("AuthCode");
                JsonObject answer = new JsonObject();
                answer.addProperty("access_token", newAccessToken(Backend.string(account, "Account")));
                answer.addProperty("refresh_token", Backend.string(account, "RefreshToken"));
                return answer;
            }
        }
        throw new Backend.Failure(400, "The authorization code is not valid.");
    }

    private JsonObject saveToken(Backend backend, Map<String, String> p) {
        String userId = p.get("UserId");
        backend.signedIn(userId);
        JsonObject account = byRefreshToken(backend, p.getOrDefault("RefreshToken", ""));
        JsonObject connection = new JsonObject();
        connection.addProperty("Account", Backend.string(account, "Account"));
        connection.addProperty("DeviceName", "Honeywell Home T6 Pro");
        saved(backend).put(userId, connection);
        JsonObject answer = Backend.message("Your thermostat is connected.");
        answer.addProperty("Status", 1);
        return answer;
    }

    private JsonArray savedToken(Backend backend, String userId) {
        backend.signedIn(userId);
        JsonArray answer = new JsonArray();
        JsonObject connection = saved(backend).get(userId);
        if (connection != null) {
            JsonObject row = new JsonObject();
            row.addProperty("RefreshToken", Backend.string(vendorAccount(backend, Backend.string(connection, "Account")), "RefreshToken"));
            row.addProperty("AccessToken", "");
            row.addProperty("LoginToken", "");
            answer.add(row);
        }
        return answer;
    }

    private JsonObject refresh(Backend backend, String refreshToken) {
        JsonObject answer = new JsonObject();
        answer.addProperty("access_token", newAccessToken(Backend.string(byRefreshToken(backend, refreshToken), "Account")));
        return answer;
    }

    /** SetThermostat: mode, fan and set points of a device of the token's account, each checked against the device. */
    private JsonObject setThermostat(Backend backend, Map<String, String> p) {
        JsonObject account = vendorAccount(backend, accessTokens.get(p.getOrDefault("Token", "")));
        JsonObject device = null;
        for (JsonElement location : account.getAsJsonArray("Locations")) {
            if (!Backend.string(location.getAsJsonObject(), "locationID").equals(p.getOrDefault("Location", ""))) continue;
            for (JsonElement d : location.getAsJsonObject().getAsJsonArray("devices")) {
                if (Backend.string(d.getAsJsonObject(), "deviceID").equals(p.get("DeviceID"))) device = d.getAsJsonObject();
            }
        }
        if (device == null) return refused("No such thermostat.");
        String mode = p.getOrDefault("Mode", "");
        String fan = p.getOrDefault("FanMode", "");
        if (!java.util.Arrays.asList("Auto", "Cool", "Heat", "Off").contains(mode)) return refused("Unknown mode " + mode + ".");
        if (!java.util.Arrays.asList("On", "Circulate", "Auto").contains(fan)) return refused("Unknown fan mode " + fan + ".");
        double heat = number(p.get("HeatSetPoint"));
        double cool = number(p.get("CoolSetPoint"));
        if (Double.isNaN(heat) || Double.isNaN(cool) || heat < device.get("minHeatSetpoint").getAsDouble() || heat > device.get("maxHeatSetpoint").getAsDouble()
            || cool < device.get("minCoolSetpoint").getAsDouble() || cool > device.get("maxCoolSetpoint").getAsDouble()) {
            return refused("A set point is outside the thermostat's limits.");
        }
        device.addProperty("mode", mode);
        device.addProperty("fanMode", fan);
        device.addProperty("heatSetpoint", heat);
        device.addProperty("coolSetpoint", cool);
        JsonObject answer = new JsonObject();
        answer.addProperty("Status", "1");
        answer.addProperty("Message", "Thermostat set to " + mode + ", heat " + fmt(heat) + ", cool " + fmt(cool) + ", fan " + fan + ".");
        return answer;
    }

    private String newAccessToken(String account) {
        String token = "at-" + account + "-" + (++counter);
        accessTokens.put(token, account);
        return token;
    }

    private JsonObject byRefreshToken(Backend backend, String refreshToken) {
        for (JsonElement e : accounts(backend)) {
            if (Backend.string(e.getAsJsonObject(), "RefreshToken").equals(refreshToken)) return e.getAsJsonObject();
        }
        throw new Backend.Failure(400, "The refresh token is not valid.");
    }

    private JsonObject vendorAccount(Backend backend, String name) {
        for (JsonElement e : accounts(backend)) {
            if (name != null && Backend.string(e.getAsJsonObject(), "Account").equals(name)) return e.getAsJsonObject();
        }
        throw new Backend.Failure(400, "The access token is not valid.");
    }

    private JsonArray accounts(Backend backend) {
        if (vendorAccounts == null) vendorAccounts = backend.data("devicesHoneywellAccounts").getAsJsonArray().deepCopy();
        return vendorAccounts;
    }

    private Map<String, JsonObject> saved(Backend backend) {
        if (saved == null) {
            saved = new HashMap<>();
            for (Map.Entry<String, JsonElement> e : backend.data("devicesSavedThermostats").getAsJsonObject().entrySet()) {
                saved.put(e.getKey(), e.getValue().getAsJsonObject().deepCopy());
            }
        }
        return saved;
    }

    // ── Electric vehicle ────────────────────────────────────────────────────

    private JsonElement vehicles(Backend backend, String userId) {
        backend.signedIn(userId);
        JsonElement list = backend.data("devicesVehicles").getAsJsonObject().get(userId);
        return list == null ? new JsonArray() : list;
    }

    /** GetGPSChargingStation: the stations within Radius miles of Latitude/Longitude, nearest first, at most NoofRecords. */
    private JsonArray stations(Backend backend, Map<String, String> p) {
        double latitude = number(p.get("Latitude"));
        double longitude = number(p.get("Longitude"));
        double radius = number(p.get("Radius"));
        int limit = (int) number(p.getOrDefault("NoofRecords", "10"));
        java.util.List<JsonObject> found = new java.util.ArrayList<>();
        for (JsonElement e : backend.data("devicesStations").getAsJsonArray()) {
            JsonObject station = e.getAsJsonObject();
            double miles = miles(latitude, longitude, station.get("latitude").getAsDouble(), station.get("longitude").getAsDouble());
            if (miles > radius) continue;
            JsonObject row = station.deepCopy();
            row.addProperty("distance", Math.round(miles * 10) / 10.0);
            found.add(row);
        }
        found.sort(java.util.Comparator.comparingDouble(r -> r.get("distance").getAsDouble()));
        JsonArray answer = new JsonArray();
        for (JsonObject row : found.subList(0, Math.min(limit, found.size()))) answer.add(row);
        return answer;
    }

    /** The great-circle distance in statute miles. */
    static double miles(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
        return 3958.8 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    // ── Outages ─────────────────────────────────────────────────────────────

    private JsonObject summary(Backend backend) {
        int out = 0;
        JsonArray outages = backend.data("devicesOutages").getAsJsonArray();
        for (JsonElement e : outages) out += e.getAsJsonObject().get("CustomersOut").getAsInt();
        int served = 0;
        for (Map.Entry<String, JsonElement> e : backend.data("devicesCustomersServed").getAsJsonObject().entrySet()) served += e.getValue().getAsInt();
        JsonObject answer = new JsonObject();
        answer.addProperty("Outages", outages.size());
        answer.addProperty("CustomersOut", out);
        answer.addProperty("CustomersServed", served);
        return answer;
    }

    /** The current outages in ZIP code [zip] (six digits), or in an area of that name; all of them when it is blank. */
    private JsonArray outages(Backend backend, String zip) {
        if (zip.matches("\\d*") && !zip.isEmpty() && !zip.matches("\\d{6}")) throw new Backend.Failure(400, "Please enter a valid 6 digit ZIP code.");
        JsonArray answer = new JsonArray();
        for (JsonElement e : backend.data("devicesOutages").getAsJsonArray()) {
            JsonObject outage = e.getAsJsonObject();
            if (zip.isEmpty() || Backend.string(outage, "ZipCode").equals(zip) || Backend.string(outage, "Area").equalsIgnoreCase(zip)) answer.add(outage);
        }
        return answer;
    }

    /** The outages summed by state and, below each state, by ZIP code: customers out and customers served. */
    private JsonArray byZip(Backend backend) {
        Map<String, JsonObject> states = new java.util.LinkedHashMap<>();
        JsonObject served = backend.data("devicesCustomersServed").getAsJsonObject();
        for (JsonElement e : backend.data("devicesOutages").getAsJsonArray()) {
            JsonObject outage = e.getAsJsonObject();
            String zip = Backend.string(outage, "ZipCode");
            JsonObject state = states.computeIfAbsent(Backend.string(outage, "State"), name -> group(name, 0));
            JsonObject zipRow = null;
            for (JsonElement z : state.getAsJsonArray("Zips")) {
                if (Backend.string(z.getAsJsonObject(), "Name").equals(zip)) zipRow = z.getAsJsonObject();
            }
            if (zipRow == null) {
                zipRow = group(zip, served.has(zip) ? served.get(zip).getAsInt() : 0);
                zipRow.remove("Zips");
                zipRow.addProperty("Latitude", outage.get("Latitude").getAsDouble());
                zipRow.addProperty("Longitude", outage.get("Longitude").getAsDouble());
                state.getAsJsonArray("Zips").add(zipRow);
                state.addProperty("Served", state.get("Served").getAsInt() + zipRow.get("Served").getAsInt());
            }
            int out = outage.get("CustomersOut").getAsInt();
            zipRow.addProperty("Out", zipRow.get("Out").getAsInt() + out);
            state.addProperty("Out", state.get("Out").getAsInt() + out);
        }
        JsonArray answer = new JsonArray();
        states.values().forEach(answer::add);
        return answer;
    }

    private static JsonObject group(String name, int served) {
        JsonObject group = new JsonObject();
        group.addProperty("Name", name);
        group.addProperty("Out", 0);
        group.addProperty("Served", served);
        group.add("Zips", new JsonArray());
        return group;
    }

    /** ReportOutage: a signed-in user's report of an outage at an address; checked, numbered and kept. */
    private JsonObject report(Backend backend, Map<String, String> p) {
        String userId = p.get("UserId");
        backend.signedIn(userId);
        String name = p.getOrDefault("Name", "").trim();
        String phone = p.getOrDefault("Phone", "").trim();
        String address = p.getOrDefault("Address", "").trim();
        if (name.isEmpty()) return refused("Please enter your name.");
        if (!phone.matches("[1-9]\\d{9}")) return refused("Please enter a valid 10 digit phone number.");
        if (address.isEmpty()) return refused("Please choose the property address.");
        JsonArray kept = reports.computeIfAbsent(userId, u -> new JsonArray());
        for (JsonElement e : kept) {
            if (Backend.string(e.getAsJsonObject(), "Address").equalsIgnoreCase(address)) {
                return refused("An outage at " + address + " is already reported (" + Backend.string(e.getAsJsonObject(), "ReportId") + ").");
            }
        }
        JsonObject row = new JsonObject();
        row.addProperty("ReportId", "RPT-" + (++counter));
        row.addProperty("AccountNumber", p.getOrDefault("AccountNumber", ""));
        row.addProperty("Address", address);
        row.addProperty("Name", name);
        row.addProperty("Phone", phone);
        kept.add(row);
        JsonObject answer = Backend.message("Thank you. Your outage report " + Backend.string(row, "ReportId") + " for " + address + " has been received.");
        answer.addProperty("Status", 1);
        answer.addProperty("ReportId", Backend.string(row, "ReportId"));
        return answer;
    }

    private static JsonObject refused(String message) {
        return Backend.message(message);
    }

    private static double number(String text) {
        try {
            return Double.parseDouble(text == null ? "" : text.trim());
        } catch (NumberFormatException e) {
            return Double.NaN;
        }
    }

    private static String fmt(double value) {
        return value == Math.rint(value) ? String.valueOf((long) value) : String.format(Locale.US, "%.1f", value);
    }
}
