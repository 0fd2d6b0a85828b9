package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Backend replacement, services and help: service topics, dynamic forms (their definitions, the checks of a
 * submission), requests it numbers and keeps with their comments and status, saved forms, FAQ, analytics events.
 * The data file's "serviceRequests" are the requests at start; what is submitted, saved or commented is kept here.
 */
final class Services implements Backend.Area {

    private List<JsonObject> requests;
    private final List<JsonObject> savedForms = new ArrayList<>();
    private int nextRequest = 100100;
    private int nextSave = 1;

    @Override
    public synchronized JsonElement answer(Backend backend, String endpoint, Backend.Request request, String authorization) {
        Map<String, String> p = request.params;
        if (requests == null) {
            requests = new ArrayList<>();
            for (JsonElement e : backend.data("serviceRequests").getAsJsonArray()) requests.add(e.getAsJsonObject().deepCopy());
        }
        switch (endpoint) {
            case "servicetopics":
                return Backend.object("Table", backend.data("serviceTopics"));
            case "getalltopics":
                return backend.data("connectMeTopics");
            case "getformtemplate":
                return Backend.object("Table1", form(backend, p));
            case "submitservicerequest":
            case "submitconnectmerequest":
                return submit(backend, p, endpoint.equals("submitservicerequest") ? "1" : "2");
            case "saveservicerequest":
            case "saveconnectmerequest": {
                String user = user(backend, p);
                JsonObject saved = new JsonObject();
                saved.addProperty("SavedID", nextSave);
                saved.addProperty("EncSavedID", nextSave++);
                saved.addProperty("UserID", user);
                saved.addProperty("CallFor", endpoint.equals("saveservicerequest") ? "1" : "2");
                saved.addProperty("Type", p.getOrDefault("Title", ""));
                saved.addProperty("FormId", p.getOrDefault("FormId", ""));
                saved.addProperty("ModuleId", p.getOrDefault("ModuleId", ""));
                saved.addProperty("RequestTypeId", p.getOrDefault("RequestTypeId", "0"));
                saved.addProperty("SavedDate", now());
                saved.add("Values", values(p));
                savedForms.add(saved);
                JsonObject row = new JsonObject();
                row.addProperty("Status", 1);
                row.addProperty("EncSaveID", saved.get("EncSavedID").getAsString());
                return table(row);
            }
            case "getsavedforms": {
                JsonArray rows = new JsonArray();
                for (JsonObject saved : savedForms) {
                    if (Backend.string(saved, "UserID").equals(user(backend, p))
                        && Backend.string(saved, "CallFor").equals(p.getOrDefault("requestTypeId", "1"))) rows.add(saved);
                }
                return rows;
            }
            case "deletesavedforms": {
                JsonObject saved = saved(backend, p.get("SaveID"), p);
                savedForms.remove(saved);
                return Backend.message("The saved form " + Backend.string(saved, "Type") + " has been deleted.");
            }
            case "gettemplateresponse": {
                JsonArray rows = new JsonArray();
                for (Map.Entry<String, JsonElement> value : saved(backend, p.get("EncSaveID"), p).getAsJsonObject("Values").entrySet()) {
                    JsonObject row = new JsonObject();
                    row.addProperty("FieldId", value.getKey());
                    row.add("Value", value.getValue());
                    rows.add(row);
                }
                return Backend.object("Table1", rows);
            }
            case "getsubmittedforms": {
                JsonArray rows = new JsonArray();
                String user = user(backend, p);
                for (JsonObject r : requests) {
                    if (Backend.string(r, "UserID").equals(user) && Backend.string(r, "CallFor").equals(p.getOrDefault("requestTypeId", "1"))) rows.add(row(r));
                }
                JsonObject answer = Backend.object("Data", rows);
                answer.addProperty("Status", 1);
                return answer;
            }
            case "gettrackingdetails": {
                JsonObject r = find(p.get("RequestId"));
                JsonObject detail = new JsonObject();
                for (String name : new String[]{"Status", "Description", "CreatedDate"}) detail.add(name, r.get(name));
                detail.add("Topic", r.get("ReasonName"));
                List<String> comments = new ArrayList<>();
                for (JsonElement c : r.getAsJsonArray("Comments")) comments.add(c.getAsString());
                detail.addProperty("Comments", String.join("\n", comments));
                JsonArray data = new JsonArray();
                data.add(detail);
                JsonObject answer = Backend.object("Data", data);
                answer.addProperty("Status", 1);
                return answer;
            }
            case "addtrackrequestcomment": {
                JsonObject r = find(p.get("RequestId"));
                String comment = p.getOrDefault("Comment", "").trim();
                if (comment.isEmpty()) return Backend.message("Please enter a comment.");
                r.getAsJsonArray("Comments").add(comment);
                JsonObject answer = Backend.message("Comment added.");
                answer.addProperty("Status", 1);
                answer.addProperty("Data", comment);
                return answer;
            }
            case "reopenrequest": {
                JsonObject r = find(p.get("RequestId"));
                if (!Backend.string(r, "Status").equals("Closed")) throw new Backend.Failure(400, "Only a closed request can be reopened.");
                r.addProperty("Status", "Reopened");
                JsonObject answer = Backend.message("Request " + Backend.string(r, "TrasactionID") + " has been reopened.");
                answer.addProperty("Status", 1);
                return answer;
            }
            case "getmodules":
                return Backend.object("module_list", backend.data("faqModules"));
            case "getcustomerfaq": {
                JsonElement faqs = backend.data("faqs").getAsJsonObject().get(p.getOrDefault("ModuleId", ""));
                return Backend.object("FaqList", faqs);
            }
            case "js": {
                // A user-behaviour event: it must name its action; it is kept in the backend's request log.
                if (p.getOrDefault("actionType", "").isEmpty()) throw new Backend.Failure(400, "actionType is required.");
                JsonObject answer = Backend.message("Event recorded.");
                answer.addProperty("Status", 1);
                return answer;
            }
            default:
                return null;
        }
    }

    /** The fields of the form asked for: by form id, else by module (About my home / business). */
    private static JsonElement form(Backend backend, Map<String, String> p) {
        JsonObject forms = backend.data("serviceForms").getAsJsonObject();
        String formId = p.getOrDefault("FormId", "");
        JsonElement form = forms.get(formId.isEmpty() ? p.getOrDefault("ModuleId", "").replace("BUSINESS", "HOME") : formId);
        // A service topic's form is the one its row names.
        for (JsonElement topic : backend.data("serviceTopics").getAsJsonArray()) {
            if (form == null && Backend.string(topic.getAsJsonObject(), "TopicId").equals(formId)) form = forms.get(Backend.string(topic.getAsJsonObject(), "FormId"));
        }
        // An account's About My Home / Business template (accountTemplates) is that form.
        if (form == null && backend.data("accountTemplates").getAsJsonObject().entrySet().stream().anyMatch(t -> t.getValue().getAsString().equals(formId))) form = forms.get("ABOUT_MY_HOME");
        if (form == null) throw new Backend.Failure(404, "No form was found for " + (formId.isEmpty() ? p.get("ModuleId") : formId) + ".");
        return form;
    }

    /** Checks the posted values against the form's fields; a new request, numbered, or the first fault found. */
    private JsonObject submit(Backend backend, Map<String, String> p, String callFor) {
        String user = user(backend, p);
        JsonObject values = values(p);
        for (JsonElement e : form(backend, p).getAsJsonArray()) {
            JsonObject field = e.getAsJsonObject();
            JsonElement v = values.get(Backend.string(field, "ID"));
            String value = v == null ? "" : v.getAsString().trim();
            String label = Backend.string(field, "Label");
            if (value.isEmpty() && field.has("Required") && field.get("Required").getAsBoolean()) return fault(label + " is required.");
            if (!value.isEmpty() && field.has("Format") && !value.matches(Backend.string(field, "Format"))) return fault(Backend.string(field, "FormatMessage"));
        }
        JsonObject r = new JsonObject();
        String id = "SR-" + nextRequest++;
        r.addProperty("TrasactionID", id);
        r.addProperty("UserID", user);
        r.addProperty("CallFor", callFor);
        r.addProperty("RequestTypeId", p.getOrDefault("RequestTypeId", "0"));
        r.addProperty("ReasonName", p.getOrDefault("Title", ""));
        r.addProperty("Status", "Open");
        r.addProperty("Description", values.toString());
        r.addProperty("CreatedDate", new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).format(new Date()));
        r.add("Comments", new JsonArray());
        requests.add(r);
        // A resumed form is no longer a saved one once submitted.
        String saveId = p.getOrDefault("EncSaveID", "");
        savedForms.removeIf(s -> Backend.string(s, "EncSavedID").equals(saveId));
        JsonObject row = new JsonObject();
        row.addProperty("Status", 1);
        row.addProperty("Message", "Your request has been submitted.");
        row.addProperty("RequestId", id);
        return table(row);
    }

    private static JsonObject fault(String message) {
        JsonObject answer = new JsonObject();
        answer.add("dtException", Backend.message(message));
        answer.getAsJsonObject("dtException").addProperty("MessageInformation", message);
        return answer;
    }

    private static JsonObject table(JsonObject row) {
        JsonArray rows = new JsonArray();
        rows.add(row);
        return Backend.object("Table", rows);
    }

    /** The posted field values (FormData: a JSON object of field id to value). */
    private static JsonObject values(Map<String, String> p) {
        String data = p.getOrDefault("FormData", "");
        return data.isEmpty() ? new JsonObject() : JsonParser.parseString(data).getAsJsonObject();
    }

    /** The signed-in user of the request (its UserID), or "0" for a guest. */
    private static String user(Backend backend, Map<String, String> p) {
        String user = p.getOrDefault("UserID", p.getOrDefault("UserId", "0"));
        if (user.isEmpty() || user.equals("0")) return "0";
        return Backend.string(backend.signedIn(user), "UserID");
    }

    private JsonObject saved(Backend backend, String id, Map<String, String> p) {
        for (JsonObject saved : savedForms) {
            if (Backend.string(saved, "EncSavedID").equals(id) && Backend.string(saved, "UserID").equals(user(backend, p))) return saved;
        }
        throw new Backend.Failure(404, "No saved form was found for " + id + ".");
    }

    private JsonObject find(String id) {
        for (JsonObject r : requests) {
            if (Backend.string(r, "TrasactionID").equalsIgnoreCase(id == null ? "" : id.trim())) return r;
        }
        throw new Backend.Failure(404, "No service request was found with ID " + id + ".");
    }

    /** A request as the track list gives it. */
    private static JsonObject row(JsonObject r) {
        JsonObject row = r.deepCopy();
        row.remove("Comments");
        row.addProperty("SavedID", 0);
        row.addProperty("EncSavedID", 0);
        row.addProperty("TemplateTypeID", 0);
        row.addProperty("Type", Backend.string(r, "ReasonName"));
        row.addProperty("SavedDate", Backend.string(r, "CreatedDate"));
        row.addProperty("Remark", "");
        row.addProperty("StatusMultilingualText", Backend.string(r, "Status"));
        return row;
    }

    private static String now() {
        return new SimpleDateFormat(Backend.DATE_FORMAT, Locale.US).format(new Date());
    }
}
