package notifications2

import android.os.Parcel
import android.os.Parcelable

class CategoryList(
    var categories: ArrayList<FilterOption> = ArrayList(0),
    var categoryIds: ArrayList<Int> = ArrayList(0),

    /** The periods picked in the filter (1 this week, 2 this month, 3 this year, 4 all time). */
    var timeSlots: ArrayList<Int> = ArrayList(0),

    /** The topics ticked in the filter (their category ids). */
    var topics: ArrayList<String> = ArrayList(0)
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order, categories, ids, time slots then topics, must match the read order in CategoryListCreator.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeTypedList(categories)
        parcel.writeList(categoryIds)
        parcel.writeList(timeSlots)
        parcel.writeStringList(topics)
    }

    companion object {
        @JvmField
        val CREATOR = CategoryListCreator()
    }
}
