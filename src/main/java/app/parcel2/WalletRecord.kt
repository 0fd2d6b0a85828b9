/*
 * Serializes a wallet object entry as a tagged object of four fields and reads it back by id. The
 * writer always emits the code but omits null strings and a null wallet object. The reader starts
 * from defaults of 0 and null and fills whatever ids appear, in any order. It skips other ids, so
 * omitted fields come back as their defaults.
 */
package app.parcel2

import android.os.Parcel
import android.os.Parcelable
import app.core.ParcelReader
import com.google.android.gms.wallet.wobs.CommonWalletObject

/** A wallet object entry of a masked wallet: a code, the provider context, a tab id and the object. */
class WalletRecord(
    val code: Int,
    val providerContext: String?,
    val tabId: String?,
    val walletObject: CommonWalletObject?
) : Parcelable {
    override fun describeContents(): Int = 0

    /** Tagged fields 1 to 4, in constructor order (MultiParcelableCreator kind 1). */
    override fun writeToParcel(dest: Parcel, flags: Int) = TaggedWriter.obj(dest) {
        TaggedWriter.int(dest, 1, code)
        TaggedWriter.string(dest, 2, providerContext)
        TaggedWriter.string(dest, 3, tabId)
        TaggedWriter.parcelable(dest, 4, walletObject, flags)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<WalletRecord> {
            override fun createFromParcel(source: Parcel): WalletRecord {
                var code = 0
                var providerContext: String? = null
                var tabId: String? = null
                var walletObject: CommonWalletObject? = null
                val end = ParcelReader.readHeader(source)
                while (source.dataPosition() < end) {
                    val header = source.readInt()
                    // The field id is the header's low 16 bits, but the full header is still
                    // passed to the read call. If an id repeats, the later value wins.
                    when (header and 0xFFFF) {
                        1 -> code = ParcelReader.readIntValue(source, header)
                        2 -> providerContext = ParcelReader.readString(source, header)
                        3 -> tabId = ParcelReader.readString(source, header)
                        // The nested object is built with CommonWalletObject.CREATOR, to match
                        // field 4 being written by the object's own writeToParcel.
                        4 -> walletObject = ParcelReader.readParcelable(source, header, CommonWalletObject.CREATOR)
                        else -> ParcelReader.skipUnknownField(source, header)
                    }
                }
                ParcelReader.finishHeader(source, end)
                return WalletRecord(code, providerContext, tabId, walletObject)
            }

            override fun newArray(size: Int): Array<WalletRecord?> = arrayOfNulls(size)
        }
    }
}
