/*
 * Moves a Google Pay wallet object through a Parcel as an empty shell: writeToParcel opens and
 * closes a tagged object with nothing inside, and createFromParcel drops whatever fields arrive.
 */
package com.google.android.gms.wallet.wobs

import android.os.Parcel
import android.os.Parcelable
import app.core.ParcelReader

/** A Google Pay wallet object, kept as an opaque tagged object. */
class CommonWalletObject : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        ParcelReader.finishObject(dest, ParcelReader.beginObject(dest))
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<CommonWalletObject> {
            override fun createFromParcel(source: Parcel): CommonWalletObject {
                val end = ParcelReader.readHeader(source)
                // Fields are skipped one header at a time until dataPosition reaches end, so
                // reading stops at the object's end before finishHeader runs.
                while (source.dataPosition() < end) ParcelReader.skipUnknownField(source, source.readInt())
                ParcelReader.finishHeader(source, end)
                return CommonWalletObject()
            }

            override fun newArray(size: Int): Array<CommonWalletObject?> = arrayOfNulls(size)
        }
    }
}
