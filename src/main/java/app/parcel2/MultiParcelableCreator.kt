/*
 * Rebuilds objects of many unrelated types from an Android Parcel through one Parcelable.Creator,
 * where the kind passed to the constructor picks the type. Kinds 0 to 4 and 14 read a tagged
 * layout. ParcelReader.readHeader yields an end offset, each field then starts with an int header
 * that picks a local variable, and the object is built only after the loop and finishHeader. The
 * other kinds read fixed-order layouts with Parcel's own primitives, so the order of reads is the
 * contract with whatever wrote the parcel. newArray follows the same kind-to-type mapping, and
 * kinds 7, 9 and 12 are handed to Material library creators.
 */
package app.parcel2

import app.rights.AccountsEditRights
import alarm.AlarmHolder
import alarm.AlarmRecord
import android.app.PendingIntent
import android.content.res.ColorStateList
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import app.billing.BillData
import app.billing.BillDetails2
import app.billing.BillingAddress
import app.billing.FeatureInfo
import app.billing.PaymentRecord
import app.billing.PaymentTransaction
import app.billing.RechargeDetails
import app.billing.SessionInfo
import app.billing.model.PaymentMethod
import badge.BadgeRecord
import bundles.BundleRecord
import com.google.android.gms.identity.intents.model.UserAddress
import com.google.android.gms.wallet.MaskedWallet
import com.google.android.gms.wallet.wobs.CommonWalletObject
import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.SingleDateSelector
import com.google.android.material.datepicker.g_2
import java.util.ArrayList
import java.util.Date
import java.util.Locale
import location.LocationDetails
import location.LocationExtras
import location.LocationRecord
import measure.MeasureRecord
import app.core.ParcelReader
import shape.ShapeParams
import transfer.TransferDetailRecord
import transfer.TransferRecord
import values.ValueRecord
import viewport.ViewportRecord

/**
 * kind is fixed at construction and picks the branch in both createFromParcel and newArray, so one
 * instance serves exactly one type. Any value outside 0 to 28, negative ones included, falls
 * through to the LocationExtras branches of both methods.
 */
class MultiParcelableCreator(val kind: Int) : Parcelable.Creator<Any> {
    /**
     * The return type is Any, so callers cast the result to the type their kind implies. A
     * mismatch between kind and expected type surfaces as a ClassCastException at the call site,
     * not inside this method.
     */
    override fun createFromParcel(parcel: Parcel): Any = when (kind) {
        // Tagged layout for MaskedWallet. Fields may appear in any order, and ids 2 to 12 are
        // recognised.
        0 -> {
            // Every local starts as null, so a field the parcel omits reaches the wallet as null
            // instead of causing a failure.
            var transactionId: String? = null
            var otherCredentials: String? = null
            var cardDetails: Array<String>? = null
            var newName: String? = null
            var billing: BillingRecord? = null
            var merchant: BillingRecord? = null
            var merchantRefs: Array<ProfileRecord>? = null
            var walletRecords: Array<WalletRecord>? = null
            var receiptRef: UserAddress? = null
            var shippingAddress: UserAddress? = null
            var contacts: Array<ContactRecord>? = null

            // The returned value is compared against dataPosition in the loop, so it acts as the
            // absolute end offset of this object's block, not as a field count.
            val size = ParcelReader.readHeader(parcel)
            var position = parcel.dataPosition()
            // Each pass reads one header int and gives that same header to the matching reader.
            // The position therefore moves forward at least by that int on every pass.
            while (position < size) {
                val header = parcel.readInt()
                when (header.toChar()) {
                    '\u0002' -> {
                        // If the same id appears twice, the later read overwrites the earlier
                        // value, so the last occurrence wins.
                        transactionId = ParcelReader.readString(parcel, header)
                    }
                    '\u0003' -> {
                        otherCredentials = ParcelReader.readString(parcel, header)
                    }
                    '\u0004' -> {
                        cardDetails = ParcelReader.readStringArray(parcel, header)
                    }
                    '\u0005' -> {
                        newName = ParcelReader.readString(parcel, header)
                    }
                    '\u0006' -> {
                        // Ids 6 and 7 are both read with BillingRecord.CREATOR. Only the id tells
                        // billing and merchant apart, so swapping ids on the writing side swaps
                        // the two values silently.
                        billing = ParcelReader.readParcelable(
                            parcel,
                            header,
                            BillingRecord.CREATOR
                        )
                    }
                    '\u0007' -> {
                        merchant = ParcelReader.readParcelable(
                            parcel,
                            header,
                            BillingRecord.CREATOR
                        )
                    }
                    '\b' -> {
                        // Typed arrays are built element by element with the element type's
                        // CREATOR. Ids 8, 9 and 12 each use a different element creator.
                        merchantRefs = ParcelReader.readTypedArray(
                            parcel,
                            header,
                            ProfileRecord.CREATOR
                        )
                    }
                    '\t' -> {
                        walletRecords = ParcelReader.readTypedArray(
                            parcel,
                            header,
                            WalletRecord.CREATOR
                        )
                    }
                    '\n' -> {
                        // Ids 10 and 11 both carry a UserAddress. As with 6 and 7, the id alone
                        // decides which property receives it.
                        receiptRef = ParcelReader.readParcelable(
                            parcel,
                            header,
                            UserAddress.CREATOR
                        )
                    }
                    '\u000b' -> {
                        shippingAddress = ParcelReader.readParcelable(
                            parcel,
                            header,
                            UserAddress.CREATOR
                        )
                    }
                    '\u000C' -> {
                        contacts = ParcelReader.readTypedArray(
                            parcel,
                            header,
                            ContactRecord.CREATOR
                        )
                    }
                    else -> {
                        // Ids without a branch here, including 1 and anything above 12, are passed
                        // with their header to skipUnknownField instead of being stored.
                        ParcelReader.skipUnknownField(parcel, header)
                    }
                }
                // Refreshing position after every field is what ends the loop once the readers
                // have reached the end offset.
                position = parcel.dataPosition()
            }

            // Called only after the loop, with the same end offset that readHeader returned. The
            // wallet is built afterwards, so an exception here means no partly filled object is
            // returned.
            ParcelReader.finishHeader(parcel, size)
            // The wallet is created empty and then assigned from the locals, so it holds exactly
            // what the loop found, with null for every id not seen.
            MaskedWallet().also { wallet ->
                wallet.o = transactionId
                wallet.p = otherCredentials
                wallet.q = cardDetails
                wallet.r = newName
                wallet.s = billing
                wallet.t = merchant
                wallet.u = merchantRefs
                wallet.v = walletRecords
                wallet.w = receiptRef
                wallet.x = shippingAddress
                wallet.y = contacts
            }
        }
        // Tagged layout for WalletRecord, with ids 1 to 4.
        1 -> {
            // code stays 0 when id 1 is absent, and the strings and wallet object stay null.
            var code = 0
            var providerContext: String? = null
            var tabId: String? = null
            var walletObject: CommonWalletObject? = null

            val size = ParcelReader.readHeader(parcel)
            var position = parcel.dataPosition()
            while (position < size) {
                val header = parcel.readInt()
                when (header.toChar()) {
                    '\u0001' -> {
                        code = ParcelReader.readIntValue(parcel, header)
                    }
                    '\u0002' -> {
                        providerContext = ParcelReader.readString(parcel, header)
                    }
                    '\u0003' -> {
                        tabId = ParcelReader.readString(parcel, header)
                    }
                    '\u0004' -> {
                        walletObject = ParcelReader.readParcelable(
                            parcel,
                            header,
                            CommonWalletObject.CREATOR
                        )
                    }
                    else -> {
                        ParcelReader.skipUnknownField(parcel, header)
                    }
                }
                position = parcel.dataPosition()
            }

            ParcelReader.finishHeader(parcel, size)
            // Arguments are passed positionally, so their order must match the WalletRecord
            // constructor rather than the order of the ids.
            WalletRecord(code, providerContext, tabId, walletObject)
        }
        // Tagged layout for DetailsRecord, with ids 1 to 8.
        2 -> {
            var age: String? = null
            var addressRecord: AddressRecord? = null
            var userAddress: UserAddress? = null
            var extraRecord: ExtraRecord? = null
            var content: String? = null
            var extras: Bundle? = null
            var sessionKey: String? = null
            var state: Bundle? = null

            val size = ParcelReader.readHeader(parcel)
            var position = parcel.dataPosition()
            while (position < size) {
                val header = parcel.readInt()
                when (header.toChar()) {
                    '\u0001' -> {
                        // Locals are declared in a different order from their ids: content is id 1
                        // but age is id 5. Only the id decides which local a field lands in.
                        content = ParcelReader.readString(parcel, header)
                    }
                    '\u0002' -> {
                        addressRecord = ParcelReader.readParcelable(
                            parcel,
                            header,
                            AddressRecord.CREATOR
                        )
                    }
                    '\u0003' -> {
                        userAddress = ParcelReader.readParcelable(
                            parcel,
                            header,
                            UserAddress.CREATOR
                        )
                    }
                    '\u0004' -> {
                        extraRecord = ParcelReader.readParcelable(
                            parcel,
                            header,
                            ExtraRecord.CREATOR
                        )
                    }
                    '\u0005' -> {
                        age = ParcelReader.readString(parcel, header)
                    }
                    '\u0006' -> {
                        // Ids 6 and 8 both read a Bundle. extras and state differ only by their
                        // id.
                        extras = ParcelReader.readBundle(parcel, header)
                    }
                    '\u0007' -> {
                        sessionKey = ParcelReader.readString(parcel, header)
                    }
                    '\b' -> {
                        state = ParcelReader.readBundle(parcel, header)
                    }
                    else -> {
                        ParcelReader.skipUnknownField(parcel, header)
                    }
                }
                position = parcel.dataPosition()
            }

            ParcelReader.finishHeader(parcel, size)
            // Each property is assigned from its local, so any id missing from the parcel leaves
            // the matching property null.
            DetailsRecord().also { details ->
                details.content = content
                details.addressRecord = addressRecord
                details.userAddress = userAddress
                details.extraRecord = extraRecord
                details.age = age
                details.extras = extras
                details.sessionKey = sessionKey
                details.state = state
            }
        }
        // Tagged layout for SettingsRecord, with ids 1 to 11. The booleans are read by
        // readBooleanValue, not as Parcelables.
        3 -> {
            var hideZeroValues = false
            var isSiteBreakdown = false
            var isSorted = false
            var mediaRecord: MediaRecord? = null
            var inAppContent: ArrayList<*>? = null
            var referenceRecord: ReferenceRecord? = null
            var codeRecord: CodeRecord? = null
            var flagRecord: FlagRecord? = null
            // isEnabled alone defaults to true. A parcel without id 9 therefore yields an enabled
            // record, while the other flags stay false.
            var isEnabled = true
            var period: String? = null
            var source: Bundle? = null

            val size = ParcelReader.readHeader(parcel)
            var position = parcel.dataPosition()
            while (position < size) {
                val header = parcel.readInt()
                when (header.toChar()) {
                    '\u0001' -> {
                        hideZeroValues = ParcelReader.readBooleanValue(parcel, header)
                    }
                    '\u0002' -> {
                        isSiteBreakdown = ParcelReader.readBooleanValue(parcel, header)
                    }
                    '\u0003' -> {
                        flagRecord = ParcelReader.readParcelable(
                            parcel,
                            header,
                            FlagRecord.CREATOR
                        )
                    }
                    '\u0004' -> {
                        isSorted = ParcelReader.readBooleanValue(parcel, header)
                    }
                    '\u0005' -> {
                        mediaRecord = ParcelReader.readParcelable(
                            parcel,
                            header,
                            MediaRecord.CREATOR
                        )
                    }
                    '\u0006' -> {
                        // The list comes back as ArrayList<*>, so callers must cast its elements
                        // themselves.
                        inAppContent = ParcelReader.readArrayList(parcel, header)
                    }
                    '\u0007' -> {
                        referenceRecord = ParcelReader.readParcelable(
                            parcel,
                            header,
                            ReferenceRecord.CREATOR
                        )
                    }
                    '\b' -> {
                        codeRecord = ParcelReader.readParcelable(
                            parcel,
                            header,
                            CodeRecord.CREATOR
                        )
                    }
                    '\t' -> {
                        isEnabled = ParcelReader.readBooleanValue(parcel, header)
                    }
                    '\n' -> {
                        period = ParcelReader.readString(parcel, header)
                    }
                    '\u000b' -> {
                        source = ParcelReader.readBundle(parcel, header)
                    }
                    else -> {
                        ParcelReader.skipUnknownField(parcel, header)
                    }
                }
                position = parcel.dataPosition()
            }

            ParcelReader.finishHeader(parcel, size)
            // The record is filled after finishHeader, in the same way as the other tagged kinds.
            SettingsRecord().also { settings ->
                settings.hideZeroValues = hideZeroValues
                settings.isSiteBreakdown = isSiteBreakdown
                settings.flagRecord = flagRecord
                settings.isSorted = isSorted
                settings.mediaRecord = mediaRecord
                settings.inAppContent = inAppContent
                settings.referenceRecord = referenceRecord
                settings.codeRecord = codeRecord
                settings.isEnabled = isEnabled
                settings.period = period
                settings.source = source
            }
        }
        // Tagged layout for ExtraRecord. Only ids 2 and 3 are kept, and index stays 0 when id 2 is
        // missing.
        4 -> {
            var index = 0
            var value: String? = null

            val size = ParcelReader.readHeader(parcel)
            var position = parcel.dataPosition()
            while (position < size) {
                val header = parcel.readInt()
                when (header.toChar()) {
                    '\u0002' -> {
                        index = ParcelReader.readIntValue(parcel, header)
                    }
                    '\u0003' -> {
                        value = ParcelReader.readString(parcel, header)
                    }
                    else -> {
                        ParcelReader.skipUnknownField(parcel, header)
                    }
                }
                position = parcel.dataPosition()
            }

            ParcelReader.finishHeader(parcel, size)
            ExtraRecord().also { extra ->
                extra.index = index
                extra.value = value
            }
        }
        // From this kind on, layouts are positional: there are no headers or ids, and each read
        // consumes the next value in sequence. A single extra or missing read on either side
        // shifts every later field.
        5 -> BadgeRecord(0).also { record ->
            // defaults set before the parcel values are read
            record.height = 255
            record.number = -2
            record.maxCharacterCount = -2
            record.numberPadding = -2
            record.visible = true
            // Each readSerializable result below is cast with as. A null passes through, but a
            // value of another type throws ClassCastException.
            record.alpha = parcel.readInt()
            record.textColor = parcel.readSerializable() as Int?
            record.borderColor = parcel.readSerializable() as Int?
            record.gradientColor = parcel.readSerializable() as Int?
            record.shadowColor = parcel.readSerializable() as Int?
            record.backgroundAlpha = parcel.readSerializable() as Int?
            record.badgeAlpha = parcel.readSerializable() as Int?
            record.width = parcel.readSerializable() as Int?
            record.height = parcel.readInt()
            // text may be null, because readString returns null when a null string was written.
            record.text = parcel.readString()
            record.number = parcel.readInt()
            record.maxCharacterCount = parcel.readInt()
            record.numberPadding = parcel.readInt()
            record.contentDescriptionNumberless = parcel.readString()
            record.contentDescriptionQuantityStrings = parcel.readString()
            record.horizontalOffset = parcel.readInt()
            // The offsets, sizes, paddings and insets that follow are all nullable Ints read as
            // Serializables, so each must be written with writeSerializable in this same order.
            record.topOffset = parcel.readSerializable() as Int?
            record.bottomOffset = parcel.readSerializable() as Int?
            record.leftOffset = parcel.readSerializable() as Int?
            record.rightOffset = parcel.readSerializable() as Int?
            record.minWidth = parcel.readSerializable() as Int?
            record.minHeight = parcel.readSerializable() as Int?
            record.horizontalPadding = parcel.readSerializable() as Int?
            record.verticalPadding = parcel.readSerializable() as Int?
            record.horizontalInset = parcel.readSerializable() as Int?
            record.verticalInset = parcel.readSerializable() as Int?
            record.visible = parcel.readSerializable() as Boolean?
            record.numberLocale = parcel.readSerializable() as Locale?
            record.gravityFlag = parcel.readSerializable() as Boolean?
        }
        // The value is read only after ValueRecord(parcel) has returned, so it comes from wherever
        // the constructor left the parcel position.
        6 -> ValueRecord(parcel).also { record ->
            record.value = parcel.readValue(ValueRecord::class.java.classLoader) as Int?
        }
        // Month, TimeModel and CalendarConstraints' constructor are not public in the Material library:
        // kinds 7, 9 and 12 are read by the library's own CREATOR.
        7 -> CalendarConstraints.CREATOR.createFromParcel(parcel)
        // A single long is read and passed straight to the g_2 constructor.
        8 -> g_2(parcel.readLong())
        // The class is looked up by reflection on every call. If the class or its CREATOR field is
        // absent at run time, Class.forName or getField throws instead of returning.
        9 -> materialCreator("datepicker.Month").createFromParcel(parcel)
        // readValue returns null when null was written, so the stored Long may be null.
        10 -> SingleDateSelector().also { value ->
            value.o = parcel.readValue(Long::class.java.classLoader) as Long?
        }
        // The floats are read after MeasureRecord(parcel) returns, so they follow whatever the
        // constructor consumed.
        11 -> MeasureRecord(parcel).also { value ->
            value.firstFloat = parcel.readFloat()
            value.secondFloat = parcel.readFloat()
            // A fresh list is assigned first, because readList appends into an existing list
            // rather than creating one.
            value.floatValues = ArrayList()
            // The list is read between the second and third floats, so the writer must place it
            // there too.
            parcel.readList(value.floatValues, Float::class.java.classLoader)
            value.thirdFloat = parcel.readFloat()
            // Only the first element of the boolean array is kept, so the writer must supply a
            // non-empty, non-null array. Otherwise the !! or the index throws.
            value.flag = parcel.createBooleanArray()!![0]
        }
        // Same reflective lookup as kind 9, for the time picker model.
        12 -> materialCreator("timepicker.TimeModel").createFromParcel(parcel)
        // Kotlin evaluates constructor arguments left to right, so the PendingIntent is read
        // before the int. For the int, any non-zero value, for example 1 or -1, becomes true.
        13 -> AlarmRecord(
            parcel.readParcelable<PendingIntent>(AlarmHolder::class.java.classLoader),
            parcel.readInt() != 0
        )
        // Tagged layout for BundleRecord that keeps only id 2.
        14 -> {
            var bundle2: Bundle? = null

            val size = ParcelReader.readHeader(parcel)
            var position = parcel.dataPosition()
            while (position < size) {
                val header = parcel.readInt()
                // Every other id is skipped, so extra fields written alongside the bundle do not
                // disturb the read.
                if (header.toChar() != '\u0002') {
                    ParcelReader.skipUnknownField(parcel, header)
                } else {
                    bundle2 = ParcelReader.readBundle(parcel, header)
                }
                position = parcel.dataPosition()
            }

            ParcelReader.finishHeader(parcel, size)
            // bundle2 is still null here if id 2 never appeared.
            BundleRecord(bundle2)
        }
        // Positional layout. The float, int and byte-encoded flag reads must follow the writer's
        // sequence exactly.
        15 -> ViewportRecord(parcel).also { record ->
            record.firstFloat = parcel.readFloat()
            record.secondFloat = parcel.readFloat()
            // Booleans are stored as one byte each, and any non-zero byte reads as true.
            record.firstFlag = parcel.readByte().toInt() != 0
            record.thirdFloat = parcel.readFloat()
            record.firstInt = parcel.readInt()
            record.secondInt = parcel.readInt()
            record.thirdInt = parcel.readInt()
            record.fourthInt = parcel.readInt()
            record.fifthInt = parcel.readInt()
            record.secondFlag = parcel.readByte().toInt() != 0
            record.thirdFlag = parcel.readByte().toInt() != 0
        }
        // Positional layout: a long, two strings, a long, two strings, a long, then a byte flag.
        16 -> TransferRecord().also { record ->
            record.id = parcel.readLong()
            record.firstText = parcel.readString()
            record.secondText = parcel.readString()
            record.firstNumber = parcel.readLong()
            record.thirdText = parcel.readString()
            record.fourthText = parcel.readString()
            record.secondNumber = parcel.readLong()
            record.flag = parcel.readByte().toInt() != 0
        }
        // Same sequence as kind 16 with one trailing string. A parcel written for kind 16 but read
        // as kind 17 would take fifthText from whatever follows it.
        17 -> TransferDetailRecord().also { record ->
            record.id = parcel.readLong()
            record.firstText = parcel.readString()
            record.secondText = parcel.readString()
            record.firstNumber = parcel.readLong()
            record.thirdText = parcel.readString()
            record.fourthText = parcel.readString()
            record.secondNumber = parcel.readLong()
            record.flag = parcel.readByte().toInt() != 0
            record.fifthText = parcel.readString()
        }
        // Constructor arguments are evaluated left to right, so this argument list is the read
        // order. Ints, floats, byte flags, the ColorStateLists and a single readValue Int are
        // interleaved and must match the writer slot by slot. The readValue slot uses as?, which
        // turns a non-Int value into null rather than throwing. Adding a constructor parameter
        // means inserting its read at the exact matching position.
        18 -> ShapeParams(
            parcel.readInt(),
            parcel.readInt(),
            parcel.readFloat(),
            parcel.readInt(),
            parcel.readFloat(),
            parcel.readByte().toInt() != 0,
            parcel.readInt(),
            parcel.readInt(),
            parcel.readInt(),
            parcel.readInt(),
            parcel.readInt(),
            parcel.readByte().toInt() != 0,
            parcel.readInt(),
            parcel.readInt(),
            parcel.readFloat(),
            parcel.readFloat(),
            parcel.readByte().toInt() != 0,
            parcel.readInt(),
            parcel.readValue(Int::class.java.classLoader) as? Int,
            parcel.readInt(),
            parcel.readInt(),
            parcel.readFloat(),
            parcel.readByte().toInt() != 0,
            parcel.readInt(),
            parcel.readInt(),
            parcel.readInt(),
            parcel.readParcelable<ColorStateList>(ColorStateList::class.java.classLoader),
            parcel.readInt(),
            parcel.readInt(),
            parcel.readParcelable<ColorStateList>(ColorStateList::class.java.classLoader),
            parcel.readInt(),
            parcel.readInt(),
            parcel.readByte().toInt() != 0,
            parcel.readFloat(),
            parcel.readFloat(),
            parcel.readFloat(),
            parcel.readFloat(),
            parcel.readByte().toInt() != 0,
            parcel.readInt(),
            parcel.readInt(),
            parcel.readFloat(),
            parcel.readFloat(),
            parcel.readByte().toInt() != 0,
            parcel.readInt(),
            parcel.readByte().toInt() != 0,
            parcel.readInt(),
            parcel.readParcelable<ColorStateList>(ColorStateList::class.java.classLoader),
            parcel.readInt()
        )
        // There are twenty-seven strings in a fixed order, and any of them may be null when null
        // was written.
        19 -> BillingAddress().also { record ->
            record.firstValue = parcel.readString()
            record.secondValue = parcel.readString()
            record.thirdValue = parcel.readString()
            record.fourthValue = parcel.readString()
            record.fifthValue = parcel.readString()
            record.sixthValue = parcel.readString()
            record.seventhValue = parcel.readString()
            record.eighthValue = parcel.readString()
            record.ninthValue = parcel.readString()
            record.tenthValue = parcel.readString()
            record.eleventhValue = parcel.readString()
            record.twelfthValue = parcel.readString()
            record.thirteenthValue = parcel.readString()
            record.fourteenthValue = parcel.readString()
            record.fifteenthValue = parcel.readString()
            record.sixteenthValue = parcel.readString()
            record.seventeenthValue = parcel.readString()
            record.eighteenthValue = parcel.readString()
            record.nineteenthValue = parcel.readString()
            record.twentiethValue = parcel.readString()
            record.twentyFirstValue = parcel.readString()
            record.twentySecondValue = parcel.readString()
            record.twentyThirdValue = parcel.readString()
            record.twentyFourthValue = parcel.readString()
            record.twentyFifthValue = parcel.readString()
            record.twentySixthValue = parcel.readString()
            record.twentySeventhValue = parcel.readString()
        }
        // Positional layout mixing two Parcelables, a double, an optional date and three strings.
        20 -> PaymentRecord().also { record ->
            record.paymentMethod = parcel.readParcelable(PaymentMethod::class.java.classLoader)
            record.billData = parcel.readParcelable(BillData::class.java.classLoader)
            record.amount = parcel.readDouble()
            // An int marks whether a date follows. For example, 1 followed by the long 0 gives
            // Date(0), while 0 gives null and consumes no long.
            record.date = if (parcel.readInt() != 0) Date(parcel.readLong()) else null
            // A null string becomes an empty string, so firstValue and secondValue are never null
            // after this read.
            record.firstValue = parcel.readString() ?: ""
            record.secondValue = parcel.readString() ?: ""
            // Only the exact string "true" sets the flag. "True", "1" and null all give false.
            record.flag = parcel.readString()?.let { it == "true" } ?: false
        }
        // Seven strings in a fixed order, each of them possibly null.
        21 -> SessionInfo().also { record ->
            record.sessionId = parcel.readString()
            record.label = parcel.readString()
            record.status = parcel.readString()
            record.region = parcel.readString()
            record.planName = parcel.readString()
            record.notes = parcel.readString()
            record.accessToken = parcel.readString()
        }
        // Eleven strings in a fixed order.
        22 -> BillDetails2().also { record ->
            record.firstValue = parcel.readString()
            record.secondValue = parcel.readString()
            record.thirdValue = parcel.readString()
            record.fourthValue = parcel.readString()
            record.fifthValue = parcel.readString()
            record.sixthValue = parcel.readString()
            record.seventhValue = parcel.readString()
            record.eighthValue = parcel.readString()
            record.ninthValue = parcel.readString()
            record.tenthValue = parcel.readString()
            record.eleventhValue = parcel.readString()
        }
        // Four strings in a fixed order.
        23 -> RechargeDetails().also { record ->
            record.firstValue = parcel.readString()
            record.secondValue = parcel.readString()
            record.thirdValue = parcel.readString()
            record.fourthValue = parcel.readString()
        }
        // Four strings, an int, then two strings that are not stored.
        24 -> FeatureInfo().also { record ->
            record.firstValue = parcel.readString()
            record.secondValue = parcel.readString()
            record.thirdValue = parcel.readString()
            record.fourthValue = parcel.readString()
            // code is read after the four strings, so the writer must place its int in exactly
            // that slot.
            record.code = parcel.readInt()
            // two trailing strings are read and discarded
            parcel.readString()
            // Consuming both strings leaves the parcel position past the end of this object, which
            // keeps any data that follows aligned.
            parcel.readString()
        }
        // Nine strings in a fixed order.
        25 -> PaymentTransaction().also { record ->
            record.firstValue = parcel.readString()
            record.secondValue = parcel.readString()
            record.thirdValue = parcel.readString()
            record.fourthValue = parcel.readString()
            record.fifthValue = parcel.readString()
            record.sixthValue = parcel.readString()
            record.seventhValue = parcel.readString()
            record.eighthValue = parcel.readString()
            record.ninthValue = parcel.readString()
        }
        // Three ints become three booleans in argument order, with any non-zero int, for example
        // 2, reading as true.
        26 -> AccountsEditRights(
            parcel.readInt() != 0,
            parcel.readInt() != 0,
            parcel.readInt() != 0
        )
        // Seventeen strings in a fixed order.
        27 -> LocationRecord().also { record ->
            record.firstValue = parcel.readString()
            record.secondValue = parcel.readString()
            record.thirdValue = parcel.readString()
            record.fourthValue = parcel.readString()
            record.fifthValue = parcel.readString()
            record.sixthValue = parcel.readString()
            record.seventhValue = parcel.readString()
            record.eighthValue = parcel.readString()
            record.ninthValue = parcel.readString()
            record.tenthValue = parcel.readString()
            record.eleventhValue = parcel.readString()
            record.twelfthValue = parcel.readString()
            record.thirteenthValue = parcel.readString()
            record.fourteenthValue = parcel.readString()
            record.fifteenthValue = parcel.readString()
            record.sixteenthValue = parcel.readString()
            record.seventeenthValue = parcel.readString()
        }
        // Same count and order of strings as kind 27, but the result is a LocationDetails. Only
        // kind tells the two apart.
        28 -> LocationDetails().also { record ->
            record.firstValue = parcel.readString()
            record.secondValue = parcel.readString()
            record.thirdValue = parcel.readString()
            record.fourthValue = parcel.readString()
            record.fifthValue = parcel.readString()
            record.sixthValue = parcel.readString()
            record.seventhValue = parcel.readString()
            record.eighthValue = parcel.readString()
            record.ninthValue = parcel.readString()
            record.tenthValue = parcel.readString()
            record.eleventhValue = parcel.readString()
            record.twelfthValue = parcel.readString()
            record.thirteenthValue = parcel.readString()
            record.fourteenthValue = parcel.readString()
            record.fifteenthValue = parcel.readString()
            record.sixteenthValue = parcel.readString()
            record.seventeenthValue = parcel.readString()
        }
        else -> LocationExtras().also { record ->
            record.firstValue = parcel.readString()
            // Reached for kind 29 and every other unlisted kind, negative values included. Sixteen
            // strings come before the flag.
            record.secondValue = parcel.readString()
            record.thirdValue = parcel.readString()
            record.fourthValue = parcel.readString()
            record.fifthValue = parcel.readString()
            record.sixthValue = parcel.readString()
            record.seventhValue = parcel.readString()
            record.eighthValue = parcel.readString()
            record.ninthValue = parcel.readString()
            record.tenthValue = parcel.readString()
            record.eleventhValue = parcel.readString()
            record.twelfthValue = parcel.readString()
            record.thirteenthValue = parcel.readString()
            record.fourteenthValue = parcel.readString()
            record.fifteenthValue = parcel.readString()
            record.sixteenthValue = parcel.readString()
            // Same rule as kind 20: only the exact string "true" gives true, and null or any other
            // text gives false.
            record.flag = parcel.readString()?.let { it == "true" } ?: false
        }
    }

    /**
     * Mirrors the kind mapping of createFromParcel, so an array from one kind holds only that
     * kind's objects.
     */
    override fun newArray(size: Int): Array<Any?> = when (kind) {
        // JVM reference arrays are covariant, so a typed array can be read through Array<Any?>.
        // Storing an element of another type throws ArrayStoreException.
        0 -> arrayOfNulls<MaskedWallet>(size) as Array<Any?>
        1 -> arrayOfNulls<WalletRecord>(size) as Array<Any?>
        2 -> arrayOfNulls<DetailsRecord>(size) as Array<Any?>
        3 -> arrayOfNulls<SettingsRecord>(size) as Array<Any?>
        4 -> arrayOfNulls<ExtraRecord>(size) as Array<Any?>
        5 -> arrayOfNulls<BadgeRecord>(size) as Array<Any?>
        6 -> arrayOfNulls<ValueRecord>(size) as Array<Any?>
        // For kinds 7, 9 and 12 the library's own creator builds the array, so its element type
        // matches what those creators produce.
        7 -> CalendarConstraints.CREATOR.newArray(size) as Array<Any?>
        8 -> arrayOfNulls<g_2>(size) as Array<Any?>
        // Like the read path, this performs the reflective lookup again on each call.
        9 -> materialCreator("datepicker.Month").newArray(size) as Array<Any?>
        10 -> arrayOfNulls<SingleDateSelector>(size) as Array<Any?>
        11 -> arrayOfNulls<MeasureRecord>(size) as Array<Any?>
        12 -> materialCreator("timepicker.TimeModel").newArray(size) as Array<Any?>
        13 -> arrayOfNulls<AlarmRecord>(size) as Array<Any?>
        14 -> arrayOfNulls<BundleRecord>(size) as Array<Any?>
        15 -> arrayOfNulls<ViewportRecord>(size) as Array<Any?>
        16 -> arrayOfNulls<TransferRecord>(size) as Array<Any?>
        17 -> arrayOfNulls<TransferDetailRecord>(size) as Array<Any?>
        18 -> arrayOfNulls<ShapeParams>(size) as Array<Any?>
        19 -> arrayOfNulls<BillingAddress>(size) as Array<Any?>
        20 -> arrayOfNulls<PaymentRecord>(size) as Array<Any?>
        21 -> arrayOfNulls<SessionInfo>(size) as Array<Any?>
        22 -> arrayOfNulls<BillDetails2>(size) as Array<Any?>
        23 -> arrayOfNulls<RechargeDetails>(size) as Array<Any?>
        24 -> arrayOfNulls<FeatureInfo>(size) as Array<Any?>
        25 -> arrayOfNulls<PaymentTransaction>(size) as Array<Any?>
        26 -> arrayOfNulls<AccountsEditRights>(size) as Array<Any?>
        27 -> arrayOfNulls<LocationRecord>(size) as Array<Any?>
        // Kind 28 is the last explicit case, and every other kind, including 29, falls through to
        // LocationExtras just as createFromParcel does.
        28 -> arrayOfNulls<LocationDetails>(size) as Array<Any?>
        else -> arrayOfNulls<LocationExtras>(size) as Array<Any?>
    }
}

/** The CREATOR of the Material library's non-public parcelable class [name] (under com.google.android.material). */
private fun materialCreator(name: String): Parcelable.Creator<*> =
    Class.forName("com.google.android.material.$name").getField("CREATOR").get(null) as Parcelable.Creator<*>
