package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Backend replacement, usage: meters, readings by period, projections, compare, export, Green Button. The data
 * file (data/usage.json) holds each account's meters (usageMeters, by user id: number, type E/W/G, rate per unit,
 * installation day) and each meter's daily readings of a typical year (usageReadings: by month, one value a day;
 * every year reads the same days). Totals, projections, KPIs, neighbours' averages and export files are computed
 * from those readings for the asked period.
 */
final class Usage implements Backend.Area {

    /** Green Button data sent by mail: one line per request (account, meter, range). */
    final List<String> mailedRequests = new ArrayList<>();

    @Override
    public JsonElement answer(Backend backend, String endpoint, Backend.Request request, String authorization) {
        Map<String, String> p = request.params;
        switch (endpoint) {
            case "getmultimeter": {
                String type = p.getOrDefault("MeterType", "");
                JsonArray meters = new JsonArray();
                for (JsonObject m : meters(backend, account(backend, p))) {
                    if (type.isEmpty() || type.equalsIgnoreCase(Backend.string(m, "MeterType"))) meters.add(m);
                }
                return Backend.object("MeterDetails", meters);
            }
            case "getusagegeneration":
            case "getusagegenerationnew":
                return usage(backend, p);
            case "projectedelectric":
            case "projectedwater":
            case "projectedgas":
            case "getprojectedgeneration":
                return projected(backend, endpoint, p);
            case "getdailykpi":
            case "getdailykpigenerationdata":
                return Backend.object("Data", kpi(backend, endpoint, p));
            case "electric":
            case "water":
            case "gas":
            case "generation":
                return periodRows(backend, endpoint, p);
            case "getsanctionload": {
                JsonObject account = account(backend, p);
                JsonObject loads = backend.data("usageSanctionLoad").getAsJsonObject();
                return Backend.file(null, "text/plain; charset=utf-8", Backend.string(loads, Backend.string(account, "UserID")).getBytes(StandardCharsets.UTF_8));
            }
            case "compareelectric":
            case "comparewater":
            case "comparegas":
                return Backend.object("compare" + Character.toUpperCase(endpoint.charAt(7)) + endpoint.substring(8) + "Me", compareMe(backend, endpoint.substring(7), p));
            case "compareelectricneighbour":
            case "comparewaterneighbour":
            case "comparegasneighbour":
                return neighbours(backend, endpoint.substring(7, endpoint.length() - 9), p);
            case "export":
                return export(backend, p);
            case "checkgreenbuttondatacount": {
                List<JsonObject> meters = chosen(backend, account(backend, p), p.get("meterNumber"), "");
                Date start = isoDay(p.get("startDate"));
                boolean all = !meters.isEmpty();
                for (JsonObject m : meters) all &= !start.before(day(Backend.string(m, "InstalledOn")));
                JsonObject answer = new JsonObject();
                answer.addProperty("IsAllDataExists", all);
                return answer;
            }
            case "greenbuttonsendmail": {
                JsonObject account = account(backend, p);
                if (p.getOrDefault("email", "").isEmpty()) throw new Backend.Failure(400, "An e-mail address is needed to send the data.");
                mailedRequests.add(Backend.string(account, "AccountNumber") + " " + p.getOrDefault("meterNumber", "") + " "
                    + p.get("startDate") + " " + p.get("endDate") + " " + p.get("email"));
                JsonObject answer = Backend.message("Your request has been initiated.");
                answer.addProperty("Status", 1);
                return answer;
            }
            case "greenbutton":
                return greenButton(backend, p);
            default:
                return null;
        }
    }

    // ---- accounts, meters and readings ----

    /** The signed-in account a request is for: its UserID, else its account number. */
    private static JsonObject account(Backend backend, Map<String, String> p) {
        String user = p.getOrDefault("UserID", p.getOrDefault("UserId", ""));
        if (user.isEmpty()) {
            String number = p.getOrDefault("AccountNumber", p.getOrDefault("UtilityAccountNumber", p.getOrDefault("accountNumber", "")));
            for (JsonElement e : backend.data("accounts").getAsJsonArray()) {
                if (Backend.string(e.getAsJsonObject(), "AccountNumber").equals(number)) user = Backend.string(e.getAsJsonObject(), "UserID");
            }
        }
        return backend.signedIn(user);
    }

    private static List<JsonObject> meters(Backend backend, JsonObject account) {
        List<JsonObject> list = new ArrayList<>();
        JsonElement meters = backend.data("usageMeters").getAsJsonObject().get(Backend.string(account, "UserID"));
        if (meters != null) for (JsonElement m : meters.getAsJsonArray()) list.add(m.getAsJsonObject());
        return list;
    }

    /** The account's meters of [type] (E, W, G; empty: any) that [meter] names (number or display name); all of them when it names none. */
    private static List<JsonObject> chosen(Backend backend, JsonObject account, String meter, String type) {
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject m : meters(backend, account)) if (type.isEmpty() || type.equals(Backend.string(m, "MeterType"))) all.add(m);
        for (JsonObject m : all) {
            if (meter != null && (meter.equals(Backend.string(m, "MeterNumber")) || meter.equals(Backend.string(m, "DisplayName")))) {
                return List.of(m);
            }
        }
        return all;
    }

    /** A meter's reading of [date]: the typical year's value of that month and day. */
    private static double reading(Backend backend, JsonObject meter, Calendar date) {
        JsonElement months = backend.data("usageReadings").getAsJsonObject().get(Backend.string(meter, "MeterNumber"));
        if (months == null) return 0;
        JsonArray days = months.getAsJsonObject().getAsJsonArray(String.format(Locale.ROOT, "%02d", date.get(Calendar.MONTH) + 1));
        return days.get(Math.min(date.get(Calendar.DAY_OF_MONTH), days.size()) - 1).getAsDouble();
    }

    /** Usage and cost of [meters] per day from [from] to [to] (both included), in day order. */
    private static Map<Date, double[]> daily(Backend backend, List<JsonObject> meters, Date from, Date to) {
        Map<Date, double[]> days = new LinkedHashMap<>();
        Calendar c = Calendar.getInstance();
        c.setTime(from);
        for (int guard = 0; !c.getTime().after(to) && guard < 3700; guard++, c.add(Calendar.DATE, 1)) {
            double usage = 0, cost = 0;
            for (JsonObject m : meters) {
                double r = reading(backend, m, c);
                usage += r;
                cost += r * m.get("Rate").getAsDouble();
            }
            days.put(c.getTime(), new double[]{usage, cost});
        }
        return days;
    }

    /** The meter type a usage request names: e/W/g (or the electric, water and gas endpoints), PV generation (no meters). */
    private static String type(String code) {
        switch (code.toLowerCase(Locale.ROOT)) {
            case "e": case "electric": case "projectedelectric": case "getdailykpi": return "E";
            case "w": case "water": case "projectedwater": return "W";
            case "g": case "gas": case "projectedgas": return "G";
            default: return "S";
        }
    }

    /** Period key of a day: its month (yyyy-MM-01), or the day itself for daily and shorter periods. */
    private static String bucket(Date date, String periodicity) {
        boolean monthly = periodicity.isEmpty() || "M".equals(periodicity) || "MO".equals(periodicity) || "S".equals(periodicity)
            || "SE".equals(periodicity) || "B".equals(periodicity) || "BI".equals(periodicity);
        return new SimpleDateFormat(monthly ? "yyyy-MM-01'T'00:00:00" : "yyyy-MM-dd'T'00:00:00", Locale.US).format(date);
    }

    /** Sums the days into periods: key -> {usage, cost}. */
    private static Map<String, double[]> periods(Map<Date, double[]> days, String periodicity) {
        Map<String, double[]> periods = new LinkedHashMap<>();
        for (Map.Entry<Date, double[]> d : days.entrySet()) {
            double[] sum = periods.computeIfAbsent(bucket(d.getKey(), periodicity), k -> new double[2]);
            sum[0] += d.getValue()[0];
            sum[1] += d.getValue()[1];
        }
        return periods;
    }

    // ---- answers ----

    /** GetUsageGeneration: one bucket per period (Mode) of the asked days, in consumption or dollars (Type D; G gallons). */
    private static JsonObject usage(Backend backend, Map<String, String> p) {
        List<JsonObject> meters = chosen(backend, account(backend, p), p.get("MeterNumber"), type(p.getOrDefault("UsageType", "")));
        String unit = p.getOrDefault("Type", "K");
        Map<String, double[]> periods = periods(daily(backend, meters, day(p.get("DateFromDaily")), day(p.get("DateToDaily"))), p.getOrDefault("Mode", "M"));
        JsonArray rows = new JsonArray();
        double usage = 0, cost = 0;
        for (Map.Entry<String, double[]> e : periods.entrySet()) {
            double total = "D".equals(unit) ? e.getValue()[1] : "G".equals(unit) ? e.getValue()[0] * 748 : e.getValue()[0];
            JsonObject row = new JsonObject();
            row.addProperty("timestamp", e.getKey());
            row.addProperty("meterId", meters.size() == 1 ? Backend.string(meters.get(0), "MeterNumber") : "");
            row.addProperty("category", unit);
            row.addProperty("total", round(total));
            row.addProperty("formatted", String.format(Locale.ROOT, "%.2f", total));
            rows.add(row);
            usage += e.getValue()[0];
            cost += e.getValue()[1];
        }
        JsonObject answer = Backend.object("usageData", rows);
        answer.addProperty("totalUsage", round(usage));
        answer.addProperty("totalCost", round(cost));
        return answer;
    }

    /** The projection of a billing period: usage so far (StartDate to today, within EndDate) carried on at its daily average to EndDate. */
    private static JsonObject projected(Backend backend, String endpoint, Map<String, String> p) {
        JsonObject account = account(backend, p);
        List<JsonObject> meters = chosen(backend, account, null, type(endpoint));
        Date start = day(p.get("StartDate")), end = day(p.get("EndDate"));
        Date today = dayOf(new Date());
        Map<Date, double[]> soFar = daily(backend, meters, start, today.before(end) ? today : end);
        double usage = 0, cost = 0;
        for (double[] d : soFar.values()) {
            usage += d[0];
            cost += d[1];
        }
        int days = Math.max(soFar.size(), 1), total = daily(backend, List.of(), start, end).size();
        JsonObject data = new JsonObject();
        data.addProperty("usageSum", round(usage));
        data.addProperty("usageDays", soFar.size());
        data.addProperty("projA", round(usage / days * total));
        data.addProperty("projB", round(cost / days * total));
        data.addProperty("projC", round(usage));
        data.addProperty("projD", round(cost));
        data.addProperty("dailyA", round(usage / days));
        data.addProperty("dailyB", round(cost / days));
        String key = endpoint.equals("projectedwater") ? "projectedWater" : endpoint.equals("projectedgas") ? "projectedGas"
            : endpoint.equals("getprojectedgeneration") ? "projectedData"
            : "1".equals(Backend.string(account.getAsJsonArray("Addresses").get(0).getAsJsonObject(), "Type")) ? "projectedElectric" : "projectedElectricCommerical";
        return Backend.object(key, data);
    }

    /** Daily KPI of the asked days (from / to, or From / To): total usage and cost, the day count and the highest day. */
    private static JsonObject kpi(Backend backend, String endpoint, Map<String, String> p) {
        List<JsonObject> meters = chosen(backend, account(backend, p), p.get("MeterNumber"), endpoint.equals("getdailykpi") ? "E" : "S");
        Map<Date, double[]> days = daily(backend, meters, day(p.getOrDefault("from", p.get("From"))), day(p.getOrDefault("to", p.get("To"))));
        double usage = 0, cost = 0, peak = 0, peakCost = 0;
        for (double[] d : days.values()) {
            usage += d[0];
            cost += d[1];
            if (d[0] > peak) {
                peak = d[0];
                peakCost = d[1];
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("usageSum", round(usage));
        data.addProperty("usageDays", days.size());
        data.addProperty("kwhTotal", round(usage));
        data.addProperty("kwhCost", round(cost));
        data.addProperty("demandA", round(peak));
        data.addProperty("demandB", round(peakCost));
        data.addProperty("dailyA", round(usage / Math.max(days.size(), 1)));
        data.addProperty("dailyB", round(cost / Math.max(days.size(), 1)));
        return data;
    }

    /** The UsageAPI's electric / water / gas / generation rows: one per period (Periodicity) of From..To, usage and cost. */
    private static JsonObject periodRows(Backend backend, String endpoint, Map<String, String> p) {
        List<JsonObject> meters = chosen(backend, account(backend, p), p.get("MeterNumber"), type(endpoint));
        JsonArray rows = new JsonArray();
        for (Map.Entry<String, double[]> e : periods(daily(backend, meters, day(p.get("From")), day(p.get("To"))), p.getOrDefault("Periodicity", "MO")).entrySet()) {
            JsonObject row = new JsonObject();
            row.addProperty("date", e.getKey());
            row.addProperty("usage", round(e.getValue()[0]));
            row.addProperty("cost", round(e.getValue()[1]));
            row.addProperty("unit", p.getOrDefault("Uom", ""));
            row.addProperty("meterNumber", p.getOrDefault("MeterNumber", ""));
            rows.add(row);
        }
        return Backend.object(endpoint + "Usages", rows);
    }

    /** The first days of the last six months, the current one last. */
    private static List<Calendar> lastMonths() {
        List<Calendar> months = new ArrayList<>();
        for (int back = 5; back >= 0; back--) {
            Calendar c = Calendar.getInstance();
            c.setTime(dayOf(new Date()));
            c.set(Calendar.DAY_OF_MONTH, 1);
            c.add(Calendar.MONTH, -back);
            months.add(c);
        }
        return months;
    }

    /** [meters]' usage and cost of [month] (a first day). */
    private static double[] month(Backend backend, List<JsonObject> meters, Calendar month) {
        Calendar end = (Calendar) month.clone();
        end.set(Calendar.DAY_OF_MONTH, end.getActualMaximum(Calendar.DAY_OF_MONTH));
        double[] sum = new double[2];
        for (double[] d : daily(backend, meters, month.getTime(), end.getTime()).values()) {
            sum[0] += d[0];
            sum[1] += d[1];
        }
        return sum;
    }

    private static JsonArray numbers(List<Double> values) {
        JsonArray array = new JsonArray();
        for (double v : values) array.add(round(v));
        return array;
    }

    /** The account's last six months (Me, MeCost) against each one's previous month (Compared, ComparedCost). */
    private static JsonObject compareMe(Backend backend, String utility, Map<String, String> p) {
        List<JsonObject> meters = chosen(backend, account(backend, p), null, type(utility));
        JsonArray labels = new JsonArray();
        List<Double> me = new ArrayList<>(), meCost = new ArrayList<>(), before = new ArrayList<>(), beforeCost = new ArrayList<>();
        for (Calendar m : lastMonths()) {
            labels.add(new SimpleDateFormat("MMM yy", Locale.US).format(m.getTime()));
            double[] now = month(backend, meters, m);
            Calendar previous = (Calendar) m.clone();
            previous.add(Calendar.MONTH, -1);
            double[] then = month(backend, meters, previous);
            me.add(now[0]);
            meCost.add(now[1]);
            before.add(then[0]);
            beforeCost.add(then[1]);
        }
        JsonObject answer = Backend.object("Labels", labels);
        answer.add("Me", numbers(me));
        answer.add("MeCost", numbers(meCost));
        answer.add("Compared", numbers(before));
        answer.add("ComparedCost", numbers(beforeCost));
        return answer;
    }

    /** The average account of the postal code (Type 1) or of the utility (Type 2): its usage and cost of the last six months. */
    private static JsonObject neighbours(Backend backend, String utility, Map<String, String> p) {
        List<List<JsonObject>> homes = new ArrayList<>();
        for (JsonElement e : backend.data("accounts").getAsJsonArray()) {
            JsonObject account = e.getAsJsonObject();
            String zip = Backend.string(account.getAsJsonArray("Addresses").get(0).getAsJsonObject(), "ZipCode");
            List<JsonObject> meters = chosen(backend, account, null, type(utility));
            if (!meters.isEmpty() && ("2".equals(p.get("Type")) || zip.equals(p.getOrDefault("PostalCode", "")))) homes.add(meters);
        }
        JsonArray labels = new JsonArray();
        List<Double> usage = new ArrayList<>(), cost = new ArrayList<>();
        for (Calendar m : lastMonths()) {
            labels.add(new SimpleDateFormat("MMM yy", Locale.US).format(m.getTime()));
            double u = 0, c = 0;
            for (List<JsonObject> meters : homes) {
                double[] sum = month(backend, meters, m);
                u += sum[0];
                c += sum[1];
            }
            usage.add(homes.isEmpty() ? 0 : u / homes.size());
            cost.add(homes.isEmpty() ? 0 : c / homes.size());
        }
        JsonObject answer = Backend.object("Labels", homes.isEmpty() ? new JsonArray() : labels);
        answer.add("Compared", numbers(homes.isEmpty() ? List.of() : usage));
        answer.add("ComparedCost", numbers(homes.isEmpty() ? List.of() : cost));
        return answer;
    }

    /** Export: the asked days' usage by period as CSV (isCsv=true) or an XLSX workbook, named by Content-Disposition. */
    private static JsonObject export(Backend backend, Map<String, String> p) {
        JsonObject account = account(backend, p);
        String service = p.getOrDefault("ServiceType", "");
        String type = service.startsWith("W") ? "W" : service.startsWith("G") ? "G" : "E";
        List<JsonObject> meters = chosen(backend, account, p.get("MeterNumber"), type);
        Date from = dayOf(exportDay(p.get("From"))), to = dayOf(exportDay(p.get("To")));
        List<String[]> lines = new ArrayList<>();
        lines.add(new String[]{"Period", "Usage (" + p.getOrDefault("DisplayUnit", "kWh") + ")", "Cost (" + p.getOrDefault("currency", "") + ")"});
        for (Map.Entry<String, double[]> e : periods(daily(backend, meters, from, to), p.getOrDefault("Periodicity", "MO")).entrySet()) {
            lines.add(new String[]{e.getKey().substring(0, 10), fmt(e.getValue()[0]), fmt(e.getValue()[1])});
        }
        String name = "Usage_" + Backend.string(account, "AccountNumber") + "_" + new SimpleDateFormat("yyyyMMdd", Locale.US).format(from)
            + "_" + new SimpleDateFormat("yyyyMMdd", Locale.US).format(to);
        if ("true".equalsIgnoreCase(p.get("isCsv"))) {
            StringBuilder csv = new StringBuilder();
            for (String[] line : lines) csv.append(String.join(",", line)).append("\r\n");
            return Backend.file(name + ".csv", "text/csv", csv.toString().getBytes(StandardCharsets.UTF_8));
        }
        return Backend.file(name + ".xlsx", "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet", xlsx(lines));
    }

    /** The smallest workbook Excel reads: one sheet of inline-string and number cells. */
    private static byte[] xlsx(List<String[]> lines) {
        StringBuilder sheet = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><worksheet xmlns=\"http://schemas.openxmlformats.org/spreadsheetml/2006/main\"><sheetData>");
        for (int r = 0; r < lines.size(); r++) {
            sheet.append("<row r=\"").append(r + 1).append("\">");
            for (String cell : lines.get(r)) {
                boolean number = r > 0 && cell.matches("-?[0-9.]+") && cell.contains(".");
                sheet.append(number ? "<c><v>" + cell + "</v></c>" : "<c t=\"inlineStr\"><is><t>" + cell + "</t></is></c>");
            }
            sheet.append("</row>");
        }
        sheet.append("</sheetData></worksheet>");
        String main = "http://schemas.openxmlformats.org/";
        String[][] parts = {
            {"[Content_Types].xml", "<?xml version=\"1.0\" encoding=\"UTF-8\"?><Types xmlns=\"" + main + "package/2006/content-types\"><Default Extension=\"rels\" ContentType=\"application/vnd.openxmlformats-package.relationships+xml\"/><Default Extension=\"xml\" ContentType=\"application/xml\"/><Override PartName=\"/xl/workbook.xml\" ContentType=\"application/vnd.openxmlformats-officedocument.spreadsheetml.sheet.main+xml\"/><Override PartName=\"/xl/worksheets/sheet1.xml\" ContentType=\"application/vnd.openxmlformats-officedocument.spreadsheetml.worksheet+xml\"/></Types>"},
            {"_rels/.rels", "<?xml version=\"1.0\" encoding=\"UTF-8\"?><Relationships xmlns=\"" + main + "package/2006/relationships\"><Relationship Id=\"rId1\" Type=\"" + main + "officeDocument/2006/relationships/officeDocument\" Target=\"xl/workbook.xml\"/></Relationships>"},
            {"xl/workbook.xml", "<?xml version=\"1.0\" encoding=\"UTF-8\"?><workbook xmlns=\"" + main + "spreadsheetml/2006/main\" xmlns:r=\"" + main + "officeDocument/2006/relationships\"><sheets><sheet name=\"Usage\" sheetId=\"1\" r:id=\"rId1\"/></sheets></workbook>"},
            {"xl/_rels/workbook.xml.rels", "<?xml version=\"1.0\" encoding=\"UTF-8\"?><Relationships xmlns=\"" + main + "package/2006/relationships\"><Relationship Id=\"rId1\" Type=\"" + main + "officeDocument/2006/relationships/worksheet\" Target=\"worksheets/sheet1.xml\"/></Relationships>"},
            {"xl/worksheets/sheet1.xml", sheet.toString()}};
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            for (String[] part : parts) {
                zip.putNextEntry(new ZipEntry(part[0]));
                zip.write(part[1].getBytes(StandardCharsets.UTF_8));
                zip.closeEntry();
            }
        } catch (IOException e) {
            throw new Backend.Failure(500, e.getMessage());
        }
        return out.toByteArray();
    }

    /** Green Button download: the meters' daily (IN) or monthly (MO) readings of the range as an ESPI-style XML feed. */
    private static JsonObject greenButton(Backend backend, Map<String, String> p) {
        JsonObject account = account(backend, p);
        List<JsonObject> meters = chosen(backend, account, p.get("meterNumber"), "");
        String periodicity = p.getOrDefault("periodicity", "MO");
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<feed xmlns=\"http://www.w3.org/2005/Atom\" xmlns:espi=\"http://naesb.org/espi\">\n");
        for (JsonObject m : meters) {
            xml.append(" <entry><title>").append(Backend.string(m, "MeterNumber")).append("</title><content><espi:IntervalBlock>\n");
            for (Map.Entry<String, double[]> e : periods(daily(backend, List.of(m), isoDay(p.get("startDate")), isoDay(p.get("endDate"))), "IN".equals(periodicity) ? "DA" : "MO").entrySet()) {
                xml.append("  <espi:IntervalReading><espi:start>").append(e.getKey()).append("</espi:start><espi:value>")
                    .append(fmt(e.getValue()[0])).append("</espi:value><espi:cost>").append(fmt(e.getValue()[1])).append("</espi:cost></espi:IntervalReading>\n");
            }
            xml.append(" </espi:IntervalBlock></content></entry>\n");
        }
        xml.append("</feed>\n");
        String name = "GreenButton_" + Backend.string(account, "AccountNumber") + "_" + p.getOrDefault("serviceType", "") + ".xml";
        return Backend.file(name, "text/xml", xml.toString().getBytes(StandardCharsets.UTF_8));
    }

    // ---- dates and numbers ----

    private static Date day(String text) {
        return parse("MM/dd/yyyy", text);
    }

    /** The export's From / To (yyyy-MM-dd HH:mm:ss). */
    private static Date exportDay(String text) {
        return parse("yyyy-MM-dd HH:mm:ss", text);
    }

    /** Green Button dates (yyyy-MM-dd'T'HH:mm:ss.SSS'Z'), by their day. */
    private static Date isoDay(String text) {
        return parse("yyyy-MM-dd", text == null ? null : text.substring(0, Math.min(10, text.length())));
    }

    private static Date parse(String format, String text) {
        try {
            return dayOf(new SimpleDateFormat(format, Locale.US).parse(text == null ? "" : text.trim()));
        } catch (ParseException e) {
            throw new Backend.Failure(400, "Invalid date: " + text);
        }
    }

    private static Date dayOf(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTime();
    }

    private static double round(double value) {
        return Math.round(value * 100) / 100.0;
    }

    private static String fmt(double value) {
        return String.format(Locale.ROOT, "%.2f", value);
    }
}
