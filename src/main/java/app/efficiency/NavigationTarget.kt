package app.efficiency

import org.json.JSONArray
import org.json.JSONObject

/** Topic list parsing for the contact-us / connect-me screens. */
object NavigationTarget {
    /**
     * The topic rows of [array]; with [withSubTopics] false, rows that are sub-topics
     * (a non-zero ParentId) are left out.
     */
    @JvmStatic
    fun parseTopics(array: JSONArray, withSubTopics: Boolean): List<JSONObject> =
        jsonRows(array).filter { withSubTopics || it.optInt("ParentId", 0) == 0 }

    /** One day of a usage chart's weather: its date (MM/dd/yyyy), icon (name or URL) and high in Fahrenheit. */
    class WeatherDay(val date: String?, var iconUrl: String?, val highFahrenheit: Int)

    /** Reads a weather day from its JSON (Weatherdate, Icon_url, High_fahrenheit). */
    @JvmStatic
    fun fromJson(json: JSONObject): WeatherDay = WeatherDay(
        json.optString("Weatherdate").ifEmpty { null },
        json.optString("Icon_url").ifEmpty { null },
        json.optInt("High_fahrenheit", 0)
    )

    /** One day of the usage graph's weather (the same keys as [fromJson]; the low in Low_fahrenheit). */
    @JvmStatic
    fun parse(json: JSONObject?): ri.WeatherData {
        val row = json ?: JSONObject()
        val high = row.optDouble("High_fahrenheit", 0.0)
        return ri.WeatherData(
            date = row.optString("Weatherdate"),
            temperature = high,
            minTemperature = row.optDouble("Low_fahrenheit", 0.0),
            maxTemperature = high,
            icon = row.optString("Icon_url")
        )
    }

    /** The saved survey answers (GET_SAVED_SURVEY): one answer per Table row (QuestionId, OptionId, AnswerFlag). */
    @JvmStatic
    fun parseSurveyResult(json: JSONObject): SavedSurveyParser {
        val result = SavedSurveyParser()
        for (row in jsonRows(json.optJSONArray("Table") ?: JSONArray())) {
            result.answers.add(
                SavedSurveyParser.Answer(row.optString("QuestionId"), row.optString("OptionId"), row.optString("AnswerFlag"))
            )
        }
        return result
    }
}
