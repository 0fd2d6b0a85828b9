/*
 * Writes a wallet request's details as one tagged object in which each of the eight properties has
 * a fixed field number from 1 to 8. Strings and bundles are written directly. Nested parcelables
 * go to TaggedWriter.parcelable with the caller's flags.
 */
package app.parcel2

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import com.google.android.gms.identity.intents.model.UserAddress

/** Details of a wallet request: texts, addresses, an extra value and two bundles. */
class DetailsRecord : Parcelable {
    var content: String? = null
    var addressRecord: AddressRecord? = null
    var userAddress: UserAddress? = null
    var extraRecord: ExtraRecord? = null
    var age: String? = null
    var extras: Bundle? = null
    var sessionKey: String? = null
    var state: Bundle? = null

    override fun describeContents(): Int = 0

    /** Tagged fields 1 to 8 (MultiParcelableCreator kind 2). */
    override fun writeToParcel(dest: Parcel, flags: Int) = TaggedWriter.obj(dest) {
        // Fields are identified by number, not by order, so changing a number changes what a
        // reader finds under it.
        TaggedWriter.string(dest, 1, content)
        TaggedWriter.parcelable(dest, 2, addressRecord, flags)
        TaggedWriter.parcelable(dest, 3, userAddress, flags)
        TaggedWriter.parcelable(dest, 4, extraRecord, flags)
        TaggedWriter.string(dest, 5, age)
        // The two bundles sit at fields 6 and 8, with the session key string between them.
        TaggedWriter.bundle(dest, 6, extras)
        TaggedWriter.string(dest, 7, sessionKey)
        TaggedWriter.bundle(dest, 8, state)
    }
}
