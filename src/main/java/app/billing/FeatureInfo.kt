package app.billing

import android.os.Parcel
import android.os.Parcelable

/** A feature / quick link of the dashboard: its id, name, rank, image and colour, and its on/off status. */
class FeatureInfo : Parcelable {
    var featureId: String = ""
    var featureName: String = ""
    /** Position among the quick links, "1" first. */
    var featureRanking: String = ""
    var featureImgURL: String = ""
    var featureBackgroundUrl: String = ""
    var status: String = ""
    /** Colour resource of the link. */
    var color: Int = 0
    var code: Int = 0

    // The parcel's positional names for the first four strings.
    var firstValue: String?
        get() = featureId
        set(v) { featureId = v ?: "" }
    var secondValue: String?
        get() = featureName
        set(v) { featureName = v ?: "" }
    var thirdValue: String?
        get() = featureRanking
        set(v) { featureRanking = v ?: "" }
    var fourthValue: String?
        get() = featureImgURL
        set(v) { featureImgURL = v ?: "" }

    override fun describeContents(): Int = 0

    /** Four strings, the code, then two more strings: the layout MultiParcelableCreator kind 24 reads. */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(featureId)
        dest.writeString(featureName)
        dest.writeString(featureRanking)
        dest.writeString(featureImgURL)
        dest.writeInt(code)
        dest.writeString(featureBackgroundUrl)
        dest.writeString(status)
    }

    companion object {
        /** Reads the layout [writeToParcel] writes (as MultiParcelableCreator kind 24 does). */
        @JvmField
        val CREATOR: Parcelable.Creator<FeatureInfo> = object : Parcelable.Creator<FeatureInfo> {
            override fun createFromParcel(parcel: Parcel): FeatureInfo = FeatureInfo().apply {
                firstValue = parcel.readString()
                secondValue = parcel.readString()
                thirdValue = parcel.readString()
                fourthValue = parcel.readString()
                code = parcel.readInt()
                featureBackgroundUrl = parcel.readString() ?: ""
                status = parcel.readString() ?: ""
            }

            override fun newArray(size: Int): Array<FeatureInfo?> = arrayOfNulls(size)
        }
    }
}
