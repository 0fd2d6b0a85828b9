package app.efficiency

import org.json.JSONObject

/** Maps the home survey answer (GET_SURVEY_QUESTION) to its questions and their options. */
object AppDataMapper {
    /**
     * Questions from Table (QuestionId, Question, IsMandatory "1"/true), each with the options of
     * Table1 that carry its QuestionId (OptionId, OptionName, IsSelected), in answer order.
     */
    @JvmStatic
    fun parseSurveyQuestion(json: JSONObject): SurveyData {
        fun flag(row: JSONObject, key: String) = row.optString(key).let { it == "1" || it.equals("true", true) }
        val options = jsonRows(json.optJSONArray("Table1")).map { row ->
            SurveyOption(row.optString("QuestionId"), row.optString("OptionId"), row.optString("OptionName"), flag(row, "IsSelected"))
        }
        val questions = jsonRows(json.optJSONArray("Table")).map { row ->
            val id = row.optString("QuestionId")
            SurveyQuestion(id, row.optString("Question"), flag(row, "IsMandatory"), ArrayList(options.filter { it.questionId == id }))
        }
        return SurveyData(ArrayList(questions))
    }
}
