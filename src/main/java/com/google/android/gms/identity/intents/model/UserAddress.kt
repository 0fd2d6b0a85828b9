/*
 * Passes a Google Pay postal address through a Parcel without keeping its fields: writing emits an
 * empty tagged object, and reading skips every field and returns a blank instance.
 */
package com.google.android.gms.identity.intents.model

import android.os.Parcel
import android.os.Parcelable
import app.core.ParcelReader

/** A postal address from Google Pay, kept as an opaque tagged object. */
class UserAddress : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        ParcelReader.finishObject(dest, ParcelReader.beginObject(dest))
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<UserAddress> {
            override fun createFromParcel(source: Parcel): UserAddress {
                val end = ParcelReader.readHeader(source)
                // Each pass reads a field header and skips that field, until the position reaches
                // the end that readHeader gave.
                while (source.dataPosition() < end) ParcelReader.skipUnknownField(source, source.readInt())
                ParcelReader.finishHeader(source, end)
                return UserAddress()
            }

            override fun newArray(size: Int): Array<UserAddress?> = arrayOfNulls(size)
        }
    }
}
