/*
 * Answers the app's energy-saving endpoints from the JSON data files that Backend.data returns,
 * and keeps tip views, likes, each user's enlisted tips and saved survey answers in this object's
 * maps. Every call to answer first runs load, which fills those maps from efficiencyTips and
 * efficiencyAccounts only while the tips map is empty; later requests change only the maps. An
 * unknown endpoint gives null. Rank and recommendations compare the user's monthly usage with the
 * other homes in efficiencyNeighbours, and the demand-response, footprint and eligibility answers
 * are computed from their own data files and the request's parameters. A missing, empty or "0"
 * user id stands for a caller who has not signed in.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/** Backend replacement, saving energy: tips, goals, rank, applications, survey, paperless, energy assistance, demand response, footprint. */
final class Efficiency implements Backend.Area {

    /** The saving tips and programs of the data file (efficiencyTips), by id; their views and likers are kept here. */
    private final Map<Integer, JsonObject> tips = new java.util.LinkedHashMap<>();
    private final Map<Integer, Integer> views = new HashMap<>();
    private final Map<Integer, Set<String>> likes = new HashMap<>();
    /** The tips each user has added (enlisted), by user id. */
    private final Map<String, Set<Integer>> enlisted = new HashMap<>();
    /** The survey options each user has saved, by user id. */
    private final Map<String, Set<String>> surveyAnswers = new HashMap<>();

    @Override
    public JsonElement answer(Backend backend, String endpoint, Backend.Request request, String authorization) {
        load(backend);
        Map<String, String> p = request.params;
        switch (endpoint) {
            case "getenergyefficiency": {
                JsonArray cards = cards(user(backend, p.get("UserId")));
                if (!"1".equals(p.get("Mode"))) return Backend.object("EfficiencyData", cards);
                // Mode 1: my applications, the programs and rebates (not the saving tips) the user enrolled in.
                JsonArray applications = new JsonArray();
                for (JsonElement card : cards) {
                    JsonObject c = card.getAsJsonObject();
                    if ("1".equals(Backend.string(c, "EnrollState")) && !"1".equals(Backend.string(c, "Type"))) applications.add(c);
                }
                return Backend.object("EfficiencyData", applications);
            }
            case "viewsavingtip": {
                int id = tipId(p);
                views.merge(id, 1, Integer::sum);
                JsonObject answer = status(1, "");
                answer.addProperty("Views", String.valueOf(views.get(id)));
                return answer;
            }
            case "likesavingtip": {
                int id = tipId(p);
                String user = user(backend, p.get("UserId"));
                if ("0".equals(p.get("IsLike"))) likes.get(id).remove(user); else likes.get(id).add(user);
                JsonObject count = new JsonObject();
                count.addProperty("Likes", String.valueOf(likes.get(id).size()));
                count.addProperty("IsLiked", likes.get(id).contains(user) ? 1 : 0);
                JsonArray rows = new JsonArray();
                rows.add(count);
                return Backend.object("objEfficienncyLikeCount", rows);
            }
            case "adddeletesavingtips": {
                int id = tipId(p);
                Set<Integer> mine = enlisted(user(backend, p.get("Userid")));
                if ("true".equalsIgnoreCase(p.get("IsDeleted"))) {
                    return mine.remove(id) ? status(1, "The tip was removed from your saving tips.") : status(0, "This tip is not in your saving tips.");
                }
                return mine.add(id) ? status(1, "The tip was added to your saving tips.") : status(0, "This tip is already in your saving tips.");
            }
            case "getmyyearlygoal": {
                String user = user(backend, p.get("UserId"));
                JsonObject goal = new JsonObject();
                goal.addProperty("Amount", Backend.string(account(backend, user), "SavedToDate"));
                JsonArray chosen = new JsonArray();
                for (JsonElement card : cards(user)) {
                    JsonObject c = card.getAsJsonObject();
                    if ("1".equals(Backend.string(c, "EnrollState")) && "1".equals(Backend.string(c, "Type"))) chosen.add(c);
                }
                goal.add("SavingTips", chosen);
                return Backend.object("Data", goal);
            }
            case "getrecommendations":
                return recommendations(backend.data("efficiencyNeighbours").getAsJsonObject(), user(backend, p.get("UserID")));
            case "getefficiencyrank":
                return rank(backend.data("efficiencyNeighbours").getAsJsonObject(), user(backend, p.get("UserID")));
            case "getaboutmyhomesurveyquestion": {
                JsonObject survey = backend.data("efficiencySurvey").getAsJsonObject();
                JsonObject answer = Backend.object("Table", survey.get("Questions"));
                answer.add("Table1", survey.get("Options"));
                return answer;
            }
            case "manageaccountoption":
                return "1".equals(p.get("Mode")) ? saveSurvey(backend, user(backend, p.get("UserID")), p.getOrDefault("OptionList", ""))
                    : Backend.object("Table", surveyAnswers(backend, user(backend, p.get("UserID"))));
            case "getdrgriddata": {
                String user = user(backend, p.get("UserID"));
                JsonObject data = drEvents(backend, user);
                JsonObject answer = status(1, data.getAsJsonArray("r1").size() == 0 ? "There is no demand response event for your account." : "");
                answer.add("Data", data);
                return answer;
            }
            case "getgpsmyfootprint":
                return footprint(backend.data("efficiencyFootprint").getAsJsonObject(), p);
            case "validateeligibilitymob":
                return eligibility(backend.data("efficiencyAssistance").getAsJsonObject(), user(backend, p.get("UserID")), p);
            case "getsetapplicanthouseholdinformationmob": {
                JsonElement household = account(backend, user(backend, p.get("UserID"))).get("Household");
                JsonObject answer = status(household == null ? 0 : 1, household == null ? "No household information yet." : "");
                answer.add("Data", household == null ? new JsonObject() : household);
                return answer;
            }
            default:
                return null;
        }
    }

    /** Reads the data file's tips and enlisted tips once. */
    private synchronized void load(Backend backend) {
        if (!tips.isEmpty()) return;
        for (JsonElement e : backend.data("efficiencyTips").getAsJsonArray()) {
            JsonObject tip = e.getAsJsonObject();
            int id = tip.get("Id").getAsInt();
            tips.put(id, tip);
            views.put(id, tip.get("Views").getAsInt());
            Set<String> likers = new LinkedHashSet<>();
            for (JsonElement u : tip.getAsJsonArray("Likes")) likers.add(u.getAsString());
            likes.put(id, likers);
        }
        for (Map.Entry<String, JsonElement> e : backend.data("efficiencyAccounts").getAsJsonObject().entrySet()) {
            for (JsonElement id : e.getValue().getAsJsonObject().getAsJsonArray("Enlisted")) enlisted(e.getKey()).add(id.getAsInt());
        }
    }

    /** The signed-in user [userId], or "0" before sign-in (the app sends "0" then). */
    private static String user(Backend backend, String userId) {
        if (userId == null || userId.isEmpty() || "0".equals(userId)) return "0";
        return Backend.string(backend.signedIn(userId), "UserID");
    }

    /**
     * GetEfficiencyRank: each month's rank of [user]'s usage among the neighbourhood's homes (1 uses least), and for the
     * latest month the homes above and below and how far their average usage is from the user's.
     */
    private static JsonObject rank(JsonObject neighbours, String user) {
        JsonArray ranks = new JsonArray();
        JsonArray latest = new JsonArray();
        for (JsonElement m : neighbours.getAsJsonArray("Months")) {
            JsonObject month = m.getAsJsonObject();
            JsonObject usage = month.getAsJsonObject("Usage");
            if (!usage.has(user)) throw new Backend.Failure(400, "No efficiency rank for this account yet.");
            double mine = usage.get(user).getAsDouble();
            double above = 0, below = 0, all = 0;
            int aboveHomes = 0, belowHomes = 0;
            for (Map.Entry<String, JsonElement> home : usage.entrySet()) {
                double u = home.getValue().getAsDouble();
                if (home.getKey().equals(user)) continue;
                all += u;
                if (u < mine) { aboveHomes++; above += u; } else { belowHomes++; below += u; }
            }
            double average = all / (usage.size() - 1);
            JsonObject row = new JsonObject();
            row.addProperty("RankNo", String.valueOf(aboveHomes + 1));
            row.addProperty("Difference", number(average - mine));
            row.addProperty("Month", Backend.string(month, "Month"));
            row.addProperty("Year", Backend.string(month, "Year"));
            ranks.add(row);
            JsonObject homes = new JsonObject();
            homes.addProperty("MonthYear", Backend.string(month, "Month") + "/" + Backend.string(month, "Year"));
            homes.addProperty("AreaDefined", Backend.string(neighbours, "AreaDefined"));
            homes.addProperty("TotalHomes", String.valueOf(usage.size()));
            homes.addProperty("AboveMeHomes", String.valueOf(aboveHomes));
            homes.addProperty("BelowMeHomes", String.valueOf(belowHomes));
            homes.addProperty("AboveMe", number(aboveHomes == 0 ? 0 : mine - above / aboveHomes));
            homes.addProperty("BelowMe", number(belowHomes == 0 ? 0 : below / belowHomes - mine));
            homes.addProperty("MyDifference", number(average - mine));
            latest = new JsonArray();
            latest.add(homes);
        }
        JsonObject data = new JsonObject();
        data.add("listEnergyReportResultsetOne", ranks);
        data.add("listEnergyReportResultsetTwo", latest);
        JsonObject answer = status(1, "");
        answer.add("Data", data);
        return answer;
    }

    /**
     * GetRecommendations, newest month first: the user's usage against the neighbourhood's average (Table), the average
     * of the homes using less (Table1, efficient) and of those using more (Table2, inefficient), and a rating from 1
     * to 5 by the share of homes using more than the user in the latest month (Table4).
     */
    private static JsonObject recommendations(JsonObject neighbours, String user) {
        JsonArray mine = new JsonArray(), efficient = new JsonArray(), inefficient = new JsonArray();
        double share = -1;
        java.util.List<JsonElement> months = new java.util.ArrayList<>();
        neighbours.getAsJsonArray("Months").forEach(months::add);
        java.util.Collections.reverse(months);
        for (JsonElement m : months) {
            JsonObject month = m.getAsJsonObject();
            JsonObject usage = month.getAsJsonObject("Usage");
            if (!usage.has(user)) throw new Backend.Failure(400, "No recommendations for this account yet.");
            double me = usage.get(user).getAsDouble(), all = 0, less = 0, more = 0;
            int lessHomes = 0, moreHomes = 0;
            for (Map.Entry<String, JsonElement> home : usage.entrySet()) {
                if (home.getKey().equals(user)) continue;
                double u = home.getValue().getAsDouble();
                all += u;
                if (u < me) { less += u; lessHomes++; } else { more += u; moreHomes++; }
            }
            mine.add(entry(month, "You", me, all / (usage.size() - 1)));
            efficient.add(entry(month, "Efficient neighbours", lessHomes == 0 ? me : less / lessHomes, 0));
            inefficient.add(entry(month, "Inefficient neighbours", moreHomes == 0 ? me : more / moreHomes, 0));
            if (share < 0) share = (double) moreHomes / (usage.size() - 1);
        }
        JsonObject score = new JsonObject();
        score.addProperty("Rating", String.valueOf(1 + (int) Math.round(share * 4)));
        JsonArray scores = new JsonArray();
        scores.add(score);
        JsonObject title = new JsonObject();
        title.addProperty("Title", "Your rating");
        JsonArray titles = new JsonArray();
        titles.add(title);
        JsonObject answer = Backend.object("Table", mine);
        answer.add("Table1", efficient);
        answer.add("Table2", inefficient);
        answer.add("Table3", titles);
        answer.add("Table4", scores);
        return answer;
    }

    private static JsonObject entry(JsonObject month, String label, double power, double neighbours) {
        JsonObject row = new JsonObject();
        row.addProperty("Year", Backend.string(month, "Year"));
        row.addProperty("Month", Backend.string(month, "Month"));
        row.addProperty("Label", label);
        row.addProperty("PowerValue", number(power));
        row.addProperty("NeighborValue", number(neighbours));
        return row;
    }

    private static String number(double value) {
        return String.format(java.util.Locale.ROOT, "%.1f", value);
    }

    /** The survey options [user] chose (the data file's SurveyAnswers until the user saves), as rows of question and option. */
    private JsonArray surveyAnswers(Backend backend, String user) {
        Set<String> chosen = surveyAnswers.computeIfAbsent(user, u -> {
            Set<String> saved = new LinkedHashSet<>();
            JsonElement answers = account(backend, u).get("SurveyAnswers");
            if (answers != null) for (JsonElement a : answers.getAsJsonArray()) saved.add(a.getAsString());
            return saved;
        });
        JsonArray rows = new JsonArray();
        for (JsonElement o : backend.data("efficiencySurvey").getAsJsonObject().getAsJsonArray("Options")) {
            JsonObject option = o.getAsJsonObject();
            if (!chosen.contains(Backend.string(option, "OptionId"))) continue;
            JsonObject row = new JsonObject();
            row.addProperty("QuestionId", Backend.string(option, "QuestionId"));
            row.addProperty("OptionId", Backend.string(option, "OptionId"));
            row.addProperty("AnswerFlag", "1");
            rows.add(row);
        }
        return rows;
    }

    /** ManageAccountOption mode 1: the OptionList's options, saved when each is known and every mandatory question has one. */
    private JsonObject saveSurvey(Backend backend, String user, String optionList) {
        JsonObject survey = backend.data("efficiencySurvey").getAsJsonObject();
        Map<String, String> questionOf = new HashMap<>();
        for (JsonElement o : survey.getAsJsonArray("Options")) {
            questionOf.put(Backend.string(o.getAsJsonObject(), "OptionId"), Backend.string(o.getAsJsonObject(), "QuestionId"));
        }
        Set<String> chosen = new LinkedHashSet<>();
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("<OptionID>(.*?)</OptionID>").matcher(optionList);
        while (m.find()) {
            if (!questionOf.containsKey(m.group(1))) return status(0, "Unknown survey option " + m.group(1) + ".");
            chosen.add(m.group(1));
        }
        for (JsonElement q : survey.getAsJsonArray("Questions")) {
            String id = Backend.string(q.getAsJsonObject(), "QuestionId");
            if ("1".equals(Backend.string(q.getAsJsonObject(), "IsMandatory")) && chosen.stream().noneMatch(o -> id.equals(questionOf.get(o)))) {
                return status(0, "Please answer: " + Backend.string(q.getAsJsonObject(), "Question"));
            }
        }
        surveyAnswers.put(user, chosen);
        return status(1, "Your answers were saved.");
    }

    /**
     * GetDRGridData: the peak events (r1), each with its time to start; for a signed-in user one row per event and
     * enrolled device with its opt status and, once passed, the energy it saved (the device's kW over the event's
     * hours); and the user's totals (r2): events passed this year, opt-ins, opt-outs, the year's and month's savings.
     */
    private static JsonObject drEvents(Backend backend, String user) {
        JsonObject account = account(backend, user);
        JsonArray devices = account.has("DrDevices") ? account.getAsJsonArray("DrDevices") : new JsonArray();
        java.util.List<String> optedOut = new java.util.ArrayList<>();
        if (account.has("DrOptOut")) for (JsonElement e : account.getAsJsonArray("DrOptOut")) optedOut.add(e.getAsString());
        java.util.Calendar now = java.util.Calendar.getInstance();
        JsonArray rows = new JsonArray();
        int passed = 0, optIn = 0, optOut = 0;
        double[] year = new double[2], month = new double[2];
        for (JsonElement e : backend.data("efficiencyDrEvents").getAsJsonArray()) {
            JsonObject event = e.getAsJsonObject();
            java.util.Date start = Backend.parseDate(Backend.string(event, "Start"));
            long days = (start.getTime() - now.getTimeInMillis()) / 86_400_000L;
            boolean over = start.before(now.getTime());
            java.util.Calendar when = java.util.Calendar.getInstance();
            when.setTime(start);
            boolean thisYear = when.get(java.util.Calendar.YEAR) == now.get(java.util.Calendar.YEAR);
            boolean thisMonth = thisYear && when.get(java.util.Calendar.MONTH) == now.get(java.util.Calendar.MONTH);
            if (over && thisYear && !user.equals("0")) passed++;
            String id = Backend.string(event, "EventID");
            boolean in = !optedOut.contains(id);
            for (JsonElement d : user.equals("0") ? oneBlank() : devices) {
                JsonObject device = d.getAsJsonObject();
                JsonObject row = new JsonObject();
                row.addProperty("EventID", id);
                for (String key : new String[] {"Manufacturer", "Model", "LicensePlateNumber"}) row.addProperty(key, Backend.string(device, key));
                row.addProperty("CountDown", over ? "Ended " + Backend.string(event, "Start") : "Starts in " + days + " days");
                row.addProperty("EventDuration", Backend.string(event, "Hours") + " hours");
                if (!user.equals("0")) {
                    row.addProperty("optStatus", in ? "Opted in" : "Opted out");
                    double saved = over && in ? device.get("kW").getAsDouble() * event.get("Hours").getAsDouble() : 0;
                    row.addProperty("SavedUnits", number(saved));
                    row.addProperty("SavedAmount", number(saved * 8));
                    row.addProperty("IncentiveEarned", number(saved * 2));
                    if (in) optIn++; else optOut++;
                    if (thisYear) { year[0] += saved; year[1] += saved * 8; }
                    if (thisMonth) { month[0] += saved; month[1] += saved * 8; }
                }
                rows.add(row);
            }
        }
        JsonObject totals = new JsonObject();
        totals.addProperty("CurrentYearPassed", String.valueOf(passed));
        totals.addProperty("TotalOptIn", String.valueOf(optIn));
        totals.addProperty("TotalOptOut", String.valueOf(optOut));
        totals.addProperty("YearlySavedUnits", number(year[0]));
        totals.addProperty("YearlySavedAmount", number(year[1]));
        totals.addProperty("MonthlySavedUnits", number(month[0]));
        totals.addProperty("MonthlySavedAmount", number(month[1]));
        JsonArray summary = new JsonArray();
        summary.add(totals);
        JsonObject data = new JsonObject();
        data.add("r1", rows);
        data.add("r2", summary);
        return data;
    }

    /** One device with no fields: an event's single row before sign-in. */
    private static JsonArray oneBlank() {
        JsonArray one = new JsonArray();
        one.add(new JsonObject());
        return one;
    }

    /**
     * GetGPSMyFootPrint: the location types (Table) and a page (pagenum from 0, pagesize) of the green places (Table1),
     * nearest first, each with its Distance in miles from the Latitude / Longitude sent.
     */
    private static JsonObject footprint(JsonObject footprint, Map<String, String> p) {
        double lat = Double.parseDouble(p.getOrDefault("Latitude", "0")), lng = Double.parseDouble(p.getOrDefault("Longitude", "0"));
        java.util.List<JsonObject> places = new java.util.ArrayList<>();
        for (JsonElement e : footprint.getAsJsonArray("Places")) {
            JsonObject place = e.getAsJsonObject().deepCopy();
            double dLat = Math.toRadians(place.get("Latitude").getAsDouble() - lat), dLng = Math.toRadians(place.get("Longitude").getAsDouble() - lng);
            double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat)) * Math.cos(Math.toRadians(place.get("Latitude").getAsDouble())) * Math.pow(Math.sin(dLng / 2), 2);
            place.addProperty("Distance", number(3958.8 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a))));
            places.add(place);
        }
        places.sort(java.util.Comparator.comparingDouble(o -> o.get("Distance").getAsDouble()));
        int size = Integer.parseInt(p.getOrDefault("pagesize", "10")), page = Integer.parseInt(p.getOrDefault("pagenum", "0"));
        JsonArray rows = new JsonArray();
        for (JsonObject place : places.subList(Math.min(places.size(), page * size), Math.min(places.size(), (page + 1) * size))) rows.add(place);
        JsonObject answer = Backend.object("Table", footprint.get("LocationTypes"));
        answer.add("Table1", rows);
        return answer;
    }

    /**
     * ValidateEligibilityMob: a household of HouseholdSize (1 to MaxHouseholdSize people) with a yearly income HHIncomeId
     * is eligible when the income is within the limit for its size (the first person's limit and each further one's).
     */
    private static JsonObject eligibility(JsonObject rules, String user, Map<String, String> p) {
        if ("0".equals(user)) throw new Backend.Failure(401, "Session expired. Please sign in again.");
        String message;
        String status = "0";
        int size;
        long income;
        try {
            size = Integer.parseInt(p.getOrDefault("HouseholdSize", "").trim());
            income = Long.parseLong(p.getOrDefault("HHIncomeId", "").trim());
        } catch (NumberFormatException e) {
            size = -1;
            income = -1;
        }
        if (size < 1 || size > rules.get("MaxHouseholdSize").getAsInt()) {
            message = "Enter a household size from 1 to " + rules.get("MaxHouseholdSize").getAsInt() + ".";
        } else if (income < 0) {
            message = "Enter the household's yearly income.";
        } else {
            long limit = rules.get("IncomeLimitFirstPerson").getAsLong() + (size - 1) * rules.get("IncomeLimitEachMore").getAsLong();
            status = income <= limit ? "1" : "0";
            message = income <= limit ? "You may apply for energy assistance." : "The household's income is above the limit of " + limit + ".";
        }
        JsonObject row = new JsonObject();
        row.addProperty("Status", status);
        row.addProperty("Message", message);
        JsonArray rows = new JsonArray();
        rows.add(row);
        JsonObject answer = Backend.object("objListLIHEAPMessage", rows);
        answer.add("RebateProgram", new JsonArray());
        return answer;
    }

    /** The user's entry of the data file's efficiencyAccounts (an empty one when there is none). */
    private static JsonObject account(Backend backend, String user) {
        JsonElement account = backend.data("efficiencyAccounts").getAsJsonObject().get(user);
        return account == null ? new JsonObject() : account.getAsJsonObject();
    }

    private Set<Integer> enlisted(String user) {
        return enlisted.computeIfAbsent(user, u -> new LinkedHashSet<>());
    }

    private int tipId(Map<String, String> p) {
        try {
            int id = Integer.parseInt(p.getOrDefault("PromotionId", ""));
            if (tips.containsKey(id)) return id;
        } catch (NumberFormatException ignored) {
            // an id that is not a number is no tip
        }
        throw new Backend.Failure(400, "No such saving tip.");
    }

    /** Every tip and program as the app reads it, with its counts and what [user] has done with it. */
    private JsonArray cards(String user) {
        JsonArray cards = new JsonArray();
        for (Map.Entry<Integer, JsonObject> e : tips.entrySet()) {
            JsonObject card = e.getValue().deepCopy();
            card.addProperty("Views", String.valueOf(views.get(e.getKey())));
            card.addProperty("Likes", String.valueOf(likes.get(e.getKey()).size()));
            card.addProperty("IsLiked", likes.get(e.getKey()).contains(user) ? 1 : 0);
            card.addProperty("EnrollState", enlisted(user).contains(e.getKey()) ? "1" : "0");
            cards.add(card);
        }
        return cards;
    }

    private static JsonObject status(int status, String message) {
        JsonObject answer = Backend.message(message);
        answer.addProperty("Status", status);
        return answer;
    }
}
