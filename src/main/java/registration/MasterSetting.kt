package registration

import org.json.JSONObject

/** One master setting of the registration page: its id and its details (Choose, URL_Link, ...). */
class MasterSetting(val id: String, val details: JSONObject)
