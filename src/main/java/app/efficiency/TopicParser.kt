package app.efficiency

import app.services.model.TopicResult
import org.json.JSONObject

/** Parses the service topics answer into a [TopicResult]. */
object TopicParser {
    /** The topics are the rows of the answer's Table. */
    @JvmStatic
    fun parseTopicResult(root: JSONObject): TopicResult {
        val result = TopicResult()
        result.topics.addAll(NavigationTarget.parseTopics(root.optJSONArray("Table") ?: org.json.JSONArray(), true))
        return result
    }
}
