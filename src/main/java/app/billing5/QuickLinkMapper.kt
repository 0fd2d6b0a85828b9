package app.billing5

import app.billing.FeatureInfo
import org.json.JSONObject

/** Maps one quick link row (GET_QUICK_LINK_DATA's objFeatureEnable) to the feature it shows. */
object QuickLinkMapper {
    @JvmStatic
    fun fromJson(json: JSONObject?): FeatureInfo = AppHelpers.parseFeatureInfo(json)
}
