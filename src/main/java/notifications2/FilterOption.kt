package notifications2

import android.os.Parcel
import android.os.Parcelable

/** One message category the user can filter messages by, with its checked state. */
class FilterOption(
    @JvmField var selected: Boolean,
    @JvmField var name: String,
    @JvmField var id: Int
) : Parcelable {

    override fun describeContents(): Int = 0

    /** Writes id, name, then the checked byte: the order MessageCategoryCreator reads. */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(name)
        parcel.writeByte(if (selected) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR = MessageCategoryCreator()
    }
}
