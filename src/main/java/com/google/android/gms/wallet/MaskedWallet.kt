package com.google.android.gms.wallet

import android.os.Parcel
import android.os.Parcelable
import app.parcel2.BillingRecord
import app.parcel2.ContactRecord
import app.parcel2.ProfileRecord
import app.parcel2.TaggedWriter
import app.parcel2.WalletRecord
import com.google.android.gms.identity.intents.model.UserAddress

/**
 * A Google Pay masked wallet (the library is not on the class path) with its fields under their
 * obfuscated names o..y: ids, card details, records and addresses.
 */
class MaskedWallet : Parcelable {
    @JvmField var o: String? = null
    @JvmField var p: String? = null
    @JvmField var q: Array<String>? = null
    @JvmField var r: String? = null
    @JvmField var s: BillingRecord? = null
    @JvmField var t: BillingRecord? = null
    @JvmField var u: Array<ProfileRecord>? = null
    @JvmField var v: Array<WalletRecord>? = null
    @JvmField var w: UserAddress? = null
    @JvmField var x: UserAddress? = null
    @JvmField var y: Array<ContactRecord>? = null

    override fun describeContents(): Int = 0

    /** Tagged fields 2 to 12 (MultiParcelableCreator kind 0). */
    override fun writeToParcel(dest: Parcel, flags: Int) = TaggedWriter.obj(dest) {
        TaggedWriter.string(dest, 2, o)
        TaggedWriter.string(dest, 3, p)
        TaggedWriter.stringArray(dest, 4, q)
        TaggedWriter.string(dest, 5, r)
        TaggedWriter.parcelable(dest, 6, s, flags)
        TaggedWriter.parcelable(dest, 7, t, flags)
        TaggedWriter.typedArray(dest, 8, u, flags)
        TaggedWriter.typedArray(dest, 9, v, flags)
        TaggedWriter.parcelable(dest, 10, w, flags)
        TaggedWriter.parcelable(dest, 11, x, flags)
        TaggedWriter.typedArray(dest, 12, y, flags)
    }
}
