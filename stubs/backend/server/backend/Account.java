package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/** Backend replacement, My Account: profile, service accounts, account information, legal pages, success screens. */
final class Account implements Backend.Area {

    @Override
    public JsonElement answer(Backend backend, String endpoint, Backend.Request request, String authorization) {
        switch (endpoint) {
            case "gettemplateidbasedonmoduleid":
                return templateId(backend, request.params.get("ModuleID"));
            default:
                return null;
        }
    }

    /** GetTemplateIdBasedOnModuleId: the About My Home / Business form of module [moduleId] (accountTemplates). */
    private static JsonObject templateId(Backend backend, String moduleId) {
        JsonElement template = backend.data("accountTemplates").getAsJsonObject().get(moduleId == null ? "" : moduleId.trim());
        if (template == null) throw new Backend.Failure(400, "No form for module " + moduleId + ".");
        JsonObject answer = new JsonObject();
        answer.addProperty("Status", 1);
        answer.addProperty("TemplateId", template.getAsString());
        return answer;
    }
}
