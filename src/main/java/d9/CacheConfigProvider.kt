package d9

import app.billing5.BillingDataParser
import org.json.JSONObject

/** Builds a [CacheConfig] for a parser's response. */
interface CacheConfigProvider {
    fun buildConfig(parser: BillingDataParser, json: JSONObject): CacheConfig
}
