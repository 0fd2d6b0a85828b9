package app.core

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import com.pelnelio.scm.application.data.database.entities.MobileValidationData

/** The mobile validation rules received from the server (GetSetValidationMob), read by module and setting name. */
object ParcelReader {

    /** The rules in force; replaced when a new set arrives. */
    @JvmStatic
    val validations = ArrayList<MobileValidationData>()

    /** The value of [setting] in [module] (names compared without case), or null when the server sent none. */
    @JvmStatic
    fun readConfig(module: String, setting: String): String? = synchronized(validations) {
        validations.firstOrNull {
            module.equals(it.moduleName, ignoreCase = true) && setting.equals(it.controlName, ignoreCase = true)
        }?.controlValue
    }

    /** The characters no field may hold: setting Restricted_Characters of module General, empty when the server sent none. */
    @JvmStatic
    fun restrictedChars(): String = readConfig("General", "Restricted_Characters") ?: ""

    /** Whether [value] holds any of the [restrictedChars]. */
    @JvmStatic
    fun hasRestrictedChars(value: String?): Boolean {
        val restricted = restrictedChars()
        return !value.isNullOrEmpty() && restricted.isNotEmpty() && value.any { it in restricted }
    }

    // Tagged parcel layout (Play services "safe parcel"): an object header (id 0x4F45 and its size),
    // then fields, each an int header (low 16 bits the field id, high 16 bits the size, or 0xFFFF
    // and the size in the next int) followed by its data.

    private const val OBJECT_HEADER = 0x4F45

    /** The size of the field whose [header] was just read. */
    @JvmStatic
    fun readSize(parcel: Parcel, header: Int): Int =
        if (header and -0x10000 != -0x10000) (header shr 16) and 0xFFFF else parcel.readInt()

    /** Reads an object header and returns the position where the object's data ends. */
    @JvmStatic
    fun readHeader(parcel: Parcel): Int {
        val header = parcel.readInt()
        val size = readSize(parcel, header)
        val start = parcel.dataPosition()
        if (header and 0xFFFF != OBJECT_HEADER) {
            throw IllegalStateException("Expected object header. Got 0x" + Integer.toHexString(header))
        }
        val end = start + size
        if (end < start || end > parcel.dataSize()) throw IllegalStateException("Size read is invalid start=$start end=$end")
        return end
    }

    /** Checks that reading stopped exactly at [end], the value [readHeader] returned. */
    @JvmStatic
    fun finishHeader(parcel: Parcel, end: Int) {
        if (parcel.dataPosition() != end) throw IllegalStateException("Overread allowed size end=$end")
    }

    /** Skips the data of a field this reader does not know. */
    @JvmStatic
    fun skipUnknownField(parcel: Parcel, header: Int) {
        val size = readSize(parcel, header)
        parcel.setDataPosition(parcel.dataPosition() + size)
    }

    /** Runs [read] over a field's data and leaves the position after the field; null for an empty field. */
    private inline fun <T> field(parcel: Parcel, header: Int, read: () -> T): T? {
        val size = readSize(parcel, header)
        val position = parcel.dataPosition()
        if (size == 0) return null
        val value = read()
        parcel.setDataPosition(position + size)
        return value
    }

    @JvmStatic
    fun readString(parcel: Parcel, header: Int): String? = field(parcel, header) { parcel.readString() }

    @JvmStatic
    fun readStringArray(parcel: Parcel, header: Int): Array<String>? =
        field(parcel, header) { parcel.createStringArray() }?.map { it.orEmpty() }?.toTypedArray()

    @JvmStatic
    fun readIntValue(parcel: Parcel, header: Int): Int = field(parcel, header) { parcel.readInt() } ?: 0

    @JvmStatic
    fun readBooleanValue(parcel: Parcel, header: Int): Boolean = readIntValue(parcel, header) != 0

    @JvmStatic
    fun readBundle(parcel: Parcel, header: Int): Bundle? = field(parcel, header) { parcel.readBundle() }

    @JvmStatic
    fun readArrayList(parcel: Parcel, header: Int): ArrayList<*>? =
        field(parcel, header) { parcel.readArrayList(ParcelReader::class.java.classLoader) }

    @JvmStatic
    fun <T> readParcelable(parcel: Parcel, header: Int, creator: Parcelable.Creator<T>): T? =
        field(parcel, header) { creator.createFromParcel(parcel) }

    /** A typed array; its runtime element type comes from [creator]'s newArray. */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun <T> readTypedArray(parcel: Parcel, header: Int, creator: Parcelable.Creator<T>): Array<T>? =
        field(parcel, header) { parcel.createTypedArray(creator) as Array<T>? }

    /** Writes an object header with a size to be filled in by [finishObject]; returns where it starts. */
    @JvmStatic
    fun beginObject(parcel: Parcel): Int {
        parcel.writeInt(-0x10000 or OBJECT_HEADER)
        parcel.writeInt(0)
        return parcel.dataPosition()
    }

    /** Fills in the size of the object begun at [start]. */
    @JvmStatic
    fun finishObject(parcel: Parcel, start: Int) {
        val end = parcel.dataPosition()
        parcel.setDataPosition(start - 4)
        parcel.writeInt(end - start)
        parcel.setDataPosition(end)
    }
}
