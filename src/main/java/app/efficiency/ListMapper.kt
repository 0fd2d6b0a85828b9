package app.efficiency

import org.json.JSONArray
import org.json.JSONObject
import ri.UsageGraphData

/** Parsing of saved smart forms and user settings answers. */
object ListMapper {
    /**
     * Dynamic form arguments in the compiled default-argument form: bit i of [mask] set means
     * argument i was left out. Only the form ids and the request type id are read.
     */
    @JvmStatic
    fun createBundle(
        formId: String, subFormId: String, @Suppress("UNUSED_PARAMETER") arg2: Boolean, @Suppress("UNUSED_PARAMETER") arg3: String?,
        requestTypeId: Int, @Suppress("UNUSED_PARAMETER") arg5: String, @Suppress("UNUSED_PARAMETER") arg6: Int,
        @Suppress("UNUSED_PARAMETER") arg7: String?, @Suppress("UNUSED_PARAMETER") arg8: Boolean,
        @Suppress("UNUSED_PARAMETER") arg9: Boolean, mask: Int
    ): android.os.Bundle = app.helpers.FormBundleFactory.createBundle(formId, subFormId, if (mask and 16 != 0) 0 else requestTypeId)

    /** The dynamic form [formId] / [subFormId] with every other argument left at its default. */
    @JvmStatic
    fun createFormBundle(formId: String, subFormId: String): android.os.Bundle =
        app.helpers.FormBundleFactory.createBundle(formId, subFormId, 0)
    /** Dynamic form arguments with only the form ids (no request type). */
    @JvmStatic
    fun createArguments(formId: String, subFormId: String): android.os.Bundle =
        app.helpers.FormBundleFactory.createBundle(formId, subFormId)

    /**
     * A form field of the registration form's definition: "key", "displayText", "inputType", "value", "defaultType",
     * "hintText", "tag" (the request parameter it is sent as), "required" and, for a choice, its options under "children"; null gives an empty field.
     */
    @JvmStatic
    fun mapObject(json: JSONObject?): app.form.ServiceField = app.form.ServiceField().apply {
        val row = json ?: JSONObject()
        key = row.optString("key")
        displayText = row.optString("displayText")
        inputType = row.optString("inputType", inputType)
        value = row.optString("value")
        defaultType = row.optString("defaultType", defaultType)
        hintText = row.optString("hintText")
        tag = row.optString("tag")
        guestUserObserver = app.form.GuestUserObserver(row.optBoolean("required"))
        row.optJSONArray("children")?.let { options -> children = ArrayList((0 until options.length()).map { mapObject(options.optJSONObject(it)) }) }
    }

    /** The saved forms, one row each. */
    @JvmStatic
    fun parseSavedForms(array: JSONArray): app.services.model.FormDataList = app.services.model.FormDataList().apply {
        for (row in jsonRows(array)) add(com.pelnelio.scm.module.services.model.SavedMapData().apply {
            saveId = row.optInt("EncSavedID", row.optInt("SavedID"))
            templateTypeId = row.optString("TemplateTypeID")
            title = row.optString("Type")
            templateFormId = row.optString("FormId")
            requestTypeId = row.optInt("RequestTypeId")
            savedDate = row.optString("SavedDate")
        })
    }

    /** The app settings: a row of Table per account (its BillingType) and the Languages offered. */
    @JvmStatic
    fun parseSettings(root: JSONObject): app.settings.SettingsData = app.settings.SettingsData(
        ArrayList(jsonRows(root.optJSONArray("Table")).map { app.settings.SettingsData.SettingItem(it.optInt("BillingType")) }),
        ArrayList(jsonRows(root.optJSONArray("Languages")).map { com.pelnelio.scm.module.settings_legal.model.LanguageData.parse(it) })
    )

    /**
     * One usage-graph row of the usage answers (electricUsages, waterUsages, gasUsages, generationUsages);
     * keys are the fields' names. A missing row gives an empty bar.
     */
    @JvmStatic
    fun toItem(json: JSONObject?): UsageGraphData {
        val row = json ?: JSONObject()
        return UsageGraphData(
            date = row.optString("date"),
            label = row.optString("label"),
            usage = row.optDouble("usage", 0.0),
            cost = row.optDouble("cost", 0.0),
            unit = row.optString("unit"),
            meterNumber = row.optString("meterNumber"),
            generation = row.optDouble("generation", 0.0),
            temperature = if (row.has("temperature")) row.optDouble("temperature") else null,
        )
    }

    /**
     * The neighbour recommendation answer (RECOMMENDATIONS): the home's months in Table, the efficient
     * and inefficient neighbours' months in Table1 and Table2, the titles in Table3 and the scores in Table4.
     */
    @JvmStatic
    fun parseRecommendations(json: JSONObject): RecommendationParser {
        fun entries(key: String) = ArrayList(jsonRows(json.optJSONArray(key) ?: JSONArray()).map { row ->
            RecommendationEntry(
                row.optString("Year"), row.optString("Month"), row.optString("Label"),
                row.optString("PowerValue").ifEmpty { "0" }, row.optString("NeighborValue").ifEmpty { "0" }
            )
        })
        return RecommendationParser(
            entries = entries("Table"),
            efficientEntries = entries("Table1"),
            inefficientEntries = entries("Table2"),
            titles = ArrayList(jsonRows(json.optJSONArray("Table3") ?: JSONArray()).map { RecommendationParser.Title(it.optString("Title")) }),
            scores = ArrayList(jsonRows(json.optJSONArray("Table4") ?: JSONArray()).map {
                RecommendationParser.Score(
                    it.optString("Score1").ifEmpty { "0" }, it.optString("Score2").ifEmpty { "0" },
                    it.optString("Score3").ifEmpty { "0" }, it.optString("Rating").ifEmpty { "0" }
                )
            })
        )
    }
}
