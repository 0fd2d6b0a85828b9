/*
 * Builds FilterOption category entries, either from a Parcel holding an id, a name and a checked
 * flag, or from a JSON array of category objects. Every entry parsed from JSON starts unchecked,
 * while parcelled entries keep their flag.
 */
package notifications2

import android.os.Parcel
import android.os.Parcelable
import org.json.JSONArray
import org.json.JSONObject

class MessageCategoryCreator : Parcelable.Creator<FilterOption> {
    override fun createFromParcel(parcel: Parcel): FilterOption {
        val messageCategoryId = parcel.readInt()
        val messageCategoryName = parcel.readString() ?: ""
        // The flag is stored as a byte, and any non-zero value reads back as checked.
        val isChecked = parcel.readByte().toInt() != 0
        return FilterOption(isChecked, messageCategoryName, messageCategoryId)
    }

    override fun newArray(size: Int): Array<FilterOption?> {
        return arrayOfNulls(size)
    }

    companion object {
        @JvmStatic
        fun parseCategories(jsonArray: JSONArray): ArrayList<FilterOption> {
            val filterOptions = ArrayList<FilterOption>()
            val length = jsonArray.length()
            for (i in 0 until length) {
                val jsonObject: JSONObject = jsonArray.optJSONObject(i)
                val id = jsonObject.optInt("MessageCategoryId")
                val name = jsonObject.optString("MessageCategoryName")
                filterOptions.add(FilterOption(false, name, id))
            }
            return filterOptions
        }
    }
}
