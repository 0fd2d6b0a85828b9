package notifications2

import android.os.Parcel
import android.os.Parcelable

class CategoryListCreator : Parcelable.Creator<CategoryList> {
    /**
     * This reads categories, ids, time slots and then topics into fresh lists, in the same order
     * CategoryList writes them.
     */
    override fun createFromParcel(parcel: Parcel): CategoryList {
        val categoryList = CategoryList()
        parcel.readTypedList(categoryList.categories, FilterOption.CREATOR)
        parcel.readList(categoryList.categoryIds, Int::class.java.classLoader)
        parcel.readList(categoryList.timeSlots, Int::class.java.classLoader)
        parcel.readStringList(categoryList.topics)
        return categoryList
    }

    override fun newArray(size: Int): Array<CategoryList?> {
        return arrayOfNulls(size)
    }
}
