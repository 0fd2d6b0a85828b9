/*
 * A Parcelable user profile. The Parcel constructor and writeToParcel must keep the same order:
 * twenty strings packed in one array, then five ints, then the two question texts. CREATOR
 * rebuilds each copy through that constructor.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable

/** The signed-in user's profile details: names, phones, emails, account numbers and security questions. */
data class UserDetail(
    var userId: String = "",
    var fullName: String = "",
    var customerNo: String = "",
    var accountNumber: String = "",
    var serviceAccountNumber: String = "",
    var utilityAccountNumber: String = "",
    var primaryPhone: String = "",
    var primaryPhoneId: Int = 0,
    var secondaryPhone: String = "",
    var secondaryPhoneId: Int = 0,
    var phoneType: Int = 0,
    var phoneKey: String = "",
    var mobilePhone: String = "",
    var mobilePhoneType: String = "",
    var homePhone: String = "",
    var homePhoneType: String = "",
    var email: String = "",
    var emailId: String = "",
    var primaryEmail: String = "",
    var secondaryEmail: String = "",
    var alternateEmailId: String = "",
    var questionId: Int = 0,
    var answer: String = "",
    var secondaryQuestionId: Int = 0,
    var secondaryAnswer: String = ""
) : Parcelable {
    /** The texts of the two security questions picked (shown on the profile). */
    var questionText: String = ""
    var secondaryQuestionText: String = ""

    /**
     * Reads in writeToParcel's order. at(i) gives "" for an index past the array's end or for a
     * null entry, so a shorter array (say 19 strings) leaves secondaryAnswer empty instead of
     * throwing.
     */
    constructor(parcel: Parcel) : this() {
        val s = parcel.createStringArray() ?: emptyArray()
        fun at(i: Int) = s.getOrNull(i) ?: ""
        userId = at(0); fullName = at(1); customerNo = at(2); accountNumber = at(3); serviceAccountNumber = at(4)
        utilityAccountNumber = at(5); primaryPhone = at(6); secondaryPhone = at(7); phoneKey = at(8)
        mobilePhone = at(9); mobilePhoneType = at(10); homePhone = at(11); homePhoneType = at(12); email = at(13)
        emailId = at(14); primaryEmail = at(15); secondaryEmail = at(16); alternateEmailId = at(17); answer = at(18)
        secondaryAnswer = at(19)
        // The ints follow the whole string array in the order primaryPhoneId, secondaryPhoneId,
        // phoneType, questionId, secondaryQuestionId. Reading them in another order shifts every
        // value.
        primaryPhoneId = parcel.readInt(); secondaryPhoneId = parcel.readInt(); phoneType = parcel.readInt()
        questionId = parcel.readInt(); secondaryQuestionId = parcel.readInt()
        // A null string read back becomes "", so neither text ends up null.
        questionText = parcel.readString().orEmpty(); secondaryQuestionText = parcel.readString().orEmpty()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Each position in this array is the index the Parcel constructor reads with at(). A new
        // string field must take the same index in both places.
        parcel.writeStringArray(
            arrayOf(
                userId, fullName, customerNo, accountNumber, serviceAccountNumber, utilityAccountNumber, primaryPhone,
                secondaryPhone, phoneKey, mobilePhone, mobilePhoneType, homePhone, homePhoneType, email, emailId,
                primaryEmail, secondaryEmail, alternateEmailId, answer, secondaryAnswer
            )
        )
        parcel.writeInt(primaryPhoneId); parcel.writeInt(secondaryPhoneId); parcel.writeInt(phoneType)
        parcel.writeInt(questionId); parcel.writeInt(secondaryQuestionId)
        parcel.writeString(questionText); parcel.writeString(secondaryQuestionText)
    }

    /**
     * No special contents, such as file descriptors, are flagged.
     */
    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UserDetail> = object : Parcelable.Creator<UserDetail> {
            override fun createFromParcel(parcel: Parcel): UserDetail = UserDetail(parcel)
            override fun newArray(size: Int): Array<UserDetail?> = arrayOfNulls(size)
        }
    }
}
