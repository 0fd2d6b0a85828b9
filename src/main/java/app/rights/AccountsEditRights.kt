package app.rights

import android.os.Parcel
import android.os.Parcelable
import app.parcel2.MultiParcelableCreator

/**
 * What a profile screen may change for the accounts: [canEdit] the field itself, [canEditSync]
 * whether the "sync to all accounts" choice is shown, and [defaultSync] the sync value sent when
 * that choice is hidden.
 */
class AccountsEditRights(
    val canEdit: Boolean,
    val canEditSync: Boolean,
    val defaultSync: Boolean
) : Parcelable {

    override fun describeContents(): Int = 0

    // Three ints in constructor order; MultiParcelableCreator kind 26 reads them back.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(if (canEdit) 1 else 0)
        dest.writeInt(if (canEditSync) 1 else 0)
        dest.writeInt(if (defaultSync) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Any> = MultiParcelableCreator(26)
    }
}
