package app.parcel4;

import android.accounts.Account;
import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import common.DemandResponseFragment;
import common.ToggleState;
import app.billing.SessionInfo;
import common.TokenRecord;
import common.TimedValue;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.identity.intents.model.UserAddress;
import com.google.android.gms.location.LocationRequest;

import app.core.ParcelReader;

import client.DirectDebitDetailsFragment;
import client.ServiceConstants;
import client.DateFormatter;
import client.AddressItem;
import client.WalletRecord;
import client.CardRecord;
import client.CodeMessage;
import client.FilterParams;
import client.ClientOptions;

import java.util.ArrayList;

import location.GeoRequest;
import location.ClientIdentity;
import location.ServiceCallbacks;
import location.ResultHolder;
import location.CallbackSet;

import layout.GuestUserObserver;
import layout.LinearLayoutParams;
import layout.FlexLayoutParams;

import holder.IntentHolder;
import holder.BinderHolder;

import app.ui.inputfield.ByteArrayHolder;

import writer.ParcelWriter;

/**
 * Creator for several parcelable types; the type given to the constructor selects which one
 * is read from a parcel and which kind of array is made.
 */
public final class TypedParcelableCreator extends Object implements android.os.Parcelable.Creator {

    public TypedParcelableCreator(int type) {
        this.type = type;
    }
    /**
     * Writes the given client options into the parcel.
     *
     * @param clientOptions the options to write.
     * @param parcel The parcel the data is written into.
     * @param valid The flags passed on when writing nested parcelables.
     */
    public static void writeToParcel(ClientOptions clientOptions, android.os.Parcel parcel, int valid)
    {
        int headerStart = ParcelWriter.beginObjectHeader(parcel, 20293);
        int versionCode = clientOptions.versionCode;
        ParcelWriter.writeHeader(parcel, 1, 4);
        parcel.writeInt(versionCode);
        int clientId = clientOptions.clientId;
        ParcelWriter.writeHeader(parcel, 2, 4);
        parcel.writeInt(clientId);
        int device_policy = clientOptions.devicePolicy;
        ParcelWriter.writeHeader(parcel, 3, 4);
        parcel.writeInt(device_policy);
        ParcelWriter.writeString(parcel, 4, clientOptions.label);
        ParcelWriter.writeBinder(parcel, 5, clientOptions.binder);
        ParcelWriter.writeTypedArray(parcel, 6, clientOptions.scopes, valid);
        ParcelWriter.writeBundle(parcel, 7, clientOptions.extras);
        ParcelWriter.writeParcelable(parcel, 8, clientOptions.account, valid);
        ParcelWriter.writeTypedArray(parcel, 10, clientOptions.timedValues, valid);
        ParcelWriter.writeTypedArray(parcel, 11, clientOptions.extraTimedValues, valid);
        boolean validated = clientOptions.validated;
        ParcelWriter.writeHeader(parcel, 12, 4);
        parcel.writeInt(validated ? 1 : 0);
        int attempts = clientOptions.attempts;
        ParcelWriter.writeHeader(parcel, 13, 4);
        parcel.writeInt(attempts);
        boolean usable = clientOptions.usable;
        ParcelWriter.writeHeader(parcel, 14, 4);
        parcel.writeInt(usable ? 1 : 0);
        ParcelWriter.writeString(parcel, 15, clientOptions.tag);
        ParcelWriter.finishObjectHeader(parcel, headerStart);
    }

    /** Selects which parcelable this creator reads and makes arrays of. */
    public final int type;


    @Override
    public final Object[] newArray(int length) {
        switch (type) {
            case 1:
                return new LinearLayoutParams[length];
            case 2:
                return new FlexLayoutParams[length];
            case 3:
                return new GuestUserObserver[length];
            case 4:
                return new GoogleSignInAccount[length];
            case 5:
                return new IntentHolder[length];
            case 6:
                return new BinderHolder[length];
            case 7:
                return new Scope[length];
            case 8:
                return new Status[length];
            case 9:
                return new CodeMessage[length];
            case 10:
                return new AddressItem[length];
            case 11:
                return new ServiceConstants[length];
            case 12:
                return new WalletRecord[length];
            case 13:
                return new CardRecord[length];
            case 14:
                return new DateFormatter[length];
            case 15:
                return new DirectDebitDetailsFragment[length];
            case 16:
                return new FilterParams[length];
            case 17:
                return new ClientOptions[length];
            case 18:
                return new TokenRecord[length];
            case 19:
                return new TimedValue[length];
            case 20:
                return new DemandResponseFragment[length];
            case 21:
                return new ToggleState[length];
            case 22:
                return new SessionInfo[length];
            case 23:
                return new UserAddress[length];
            case 24:
                return new ServiceCallbacks[length];
            case 25:
                return new GeoRequest[length];
            case 26:
                return new CallbackSet[length];
            case 27:
                return new ClientIdentity[length];
            case 28:
                return new ResultHolder[length];
            default:
                return new ByteArrayHolder[length];
        }
    }

    @Override
    public final Object createFromParcel(Parcel in) {
        switch (type) {
            case 1: {
                LinearLayoutParams v = new LinearLayoutParams(0, 0);
                v.order = 1;
                v.grow = 0.0f;
                v.shrink = 1.0f;
                v.alignSelf = -1;
                v.basisPercent = -1.0f;
                v.minWidth = -1;
                v.minHeight = -1;
                v.maxWidth = 16777215;
                v.maxHeight = 16777215;
                v.order = in.readInt();
                v.grow = in.readFloat();
                v.shrink = in.readFloat();
                v.alignSelf = in.readInt();
                v.basisPercent = in.readFloat();
                v.minWidth = in.readInt();
                v.minHeight = in.readInt();
                v.maxWidth = in.readInt();
                v.maxHeight = in.readInt();
                v.wrapBefore = in.readByte() != 0;
                v.bottomMargin = in.readInt();
                v.leftMargin = in.readInt();
                v.rightMargin = in.readInt();
                v.topMargin = in.readInt();
                v.height = in.readInt();
                v.width = in.readInt();
                return v;
            }
            case 2: {
                FlexLayoutParams v_u = new FlexLayoutParams(-2, -2);
                v_u.grow = 0.0f;
                v_u.shrink = 1.0f;
                v_u.alignSelf = -1;
                v_u.basisPercent = -1.0f;
                v_u.maxWidth = 16777215;
                v_u.maxHeight = 16777215;
                v_u.grow = in.readFloat();
                v_u.shrink = in.readFloat();
                v_u.alignSelf = in.readInt();
                v_u.basisPercent = in.readFloat();
                v_u.minWidth = in.readInt();
                v_u.minHeight = in.readInt();
                v_u.maxWidth = in.readInt();
                v_u.maxHeight = in.readInt();
                v_u.wrapBefore = in.readByte() != 0;
                v_u.bottomMargin = in.readInt();
                v_u.leftMargin = in.readInt();
                v_u.rightMargin = in.readInt();
                v_u.topMargin = in.readInt();
                v_u.height = in.readInt();
                v_u.width = in.readInt();
                return v_u;
            }
            case 3: {
                GuestUserObserver v2 = new GuestUserObserver();
                v2.first = in.readInt();
                v2.second = in.readInt();
                return v2;
            }
            case 4: {
                int end = ParcelReader.readHeader(in);
                String rc = null;
                String s = null;
                String s2 = null;
                String s3 = null;
                String s4 = null;
                Uri content_html_body = null;
                long time_remaining_ms = 0;
                String text = null;
                ArrayList list = null;
                String entryHash = null;
                String img_url = null;
                int uploader_bin_id = 0;
                while (in.dataPosition() < end) {
                    int i = in.readInt();
                    switch ((char) i) {
                        case 1:
                            uploader_bin_id = ParcelReader.readInt(in, i);
                            break;
                        case 2:
                            s = ParcelReader.readString(in, i);
                            break;
                        case 3:
                            s2 = ParcelReader.readString(in, i);
                            break;
                        case 4:
                            s3 = ParcelReader.readString(in, i);
                            break;
                        case 5:
                            s4 = ParcelReader.readString(in, i);
                            break;
                        case 6:
                            content_html_body = (Uri) ParcelReader.readParcelable(in, i, Uri.CREATOR);
                            break;
                        case 7:
                            rc = ParcelReader.readString(in, i);
                            break;
                        case 8:
                            time_remaining_ms = ParcelReader.readLong(in, i);
                            break;
                        case 9:
                            text = ParcelReader.readString(in, i);
                            break;
                        case 10:
                            list = ParcelReader.readTypedList(in, i, Scope.CREATOR);
                            break;
                        case 11:
                            entryHash = ParcelReader.readString(in, i);
                            break;
                        case 12:
                            img_url = ParcelReader.readString(in, i);
                            break;
                        default:
                            ParcelReader.skipField(in, i);
                            break;
                    }
                }
                ParcelReader.ensureAtEnd(in, end);
                return new GoogleSignInAccount(uploader_bin_id, s, s2, s3, s4, content_html_body, rc, time_remaining_ms, text, list, entryHash, img_url);
            }
            case 5: {
                int end = ParcelReader.readHeader(in);
                Intent intent = null;
                while (in.dataPosition() < end) {
                    int i2 = in.readInt();
                    if (((char) i2) != '\u0001') {
                        ParcelReader.skipField(in, i2);
                    } else {
                        intent = (Intent) ParcelReader.readParcelable(in, i2, Intent.CREATOR);
                    }
                }
                ParcelReader.ensureAtEnd(in, end);
                return new IntentHolder(intent);
            }
            case 6: {
                return new BinderHolder(in.readStrongBinder());
            }
            case 7: {
                int end = ParcelReader.readHeader(in);
                String scopeName = null;
                int versionCode = 0;
                while (in.dataPosition() < end) {
                    int i3 = in.readInt();
                    switch ((char) i3) {
                        case 1:
                            versionCode = ParcelReader.readInt(in, i3);
                            break;
                        case 2:
                            scopeName = ParcelReader.readString(in, i3);
                            break;
                        default:
                            ParcelReader.skipField(in, i3);
                            break;
                    }
                }
                ParcelReader.ensureAtEnd(in, end);
                return new Scope(versionCode, scopeName);
            }
            case 8: {
                int end = ParcelReader.readHeader(in);
                int code = 0;
                String message = null;
                PendingIntent device_policy = null;
                TokenRecord connectionResult_GZip = null;
                while (in.dataPosition() < end) {
                    int i4 = in.readInt();
                    switch ((char) i4) {
                        case 1:
                            code = ParcelReader.readInt(in, i4);
                            break;
                        case 2:
                            message = ParcelReader.readString(in, i4);
                            break;
                        case 3:
                            device_policy = (PendingIntent) ParcelReader.readParcelable(in, i4, PendingIntent.CREATOR);
                            break;
                        case 4:
                            connectionResult_GZip = (TokenRecord) ParcelReader.readParcelable(in, i4, TokenRecord.CREATOR);
                            break;
                        default:
                            ParcelReader.skipField(in, i4);
                            break;
                    }
                }
                ParcelReader.ensureAtEnd(in, end);
                return new Status(code, message, device_policy, connectionResult_GZip);
            }
            case 9: {
                int end = ParcelReader.readHeader(in);
                int token_type_1 = 0;
                String fields = null;
                while (in.dataPosition() < end) {
                    int i5 = in.readInt();
                    switch ((char) i5) {
                        case 1:
                            token_type_1 = ParcelReader.readInt(in, i5);
                            break;
                        case 2:
                            fields = ParcelReader.readString(in, i5);
                            break;
                        default:
                            ParcelReader.skipField(in, i5);
                            break;
                    }
                }
                ParcelReader.ensureAtEnd(in, end);
                return new CodeMessage(token_type_1, fields);
            }
            case 10: {
                int end = ParcelReader.readHeader(in);
                int token_type = 0;
                ArrayList item_details_list = null;
                while (in.dataPosition() < end) {
                    int i6 = in.readInt();
                    switch ((char) i6) {
                        case 1:
                            token_type = ParcelReader.readInt(in, i6);
                            break;
                        case 2:
                            item_details_list = ParcelReader.readTypedList(in, i6, ServiceConstants.CREATOR);
                            break;
                        default:
                            ParcelReader.skipField(in, i6);
                            break;
                    }
                }
                ParcelReader.ensureAtEnd(in, end);
                return new AddressItem(token_type, item_details_list);
            }
            case 11: {
                int identifier_1 = 0;
                int identifier = 0;
                int token_type1 = 0;
                int payload_to_decrypt = 0;
                int token_context_to_decrypt = -1;
                String intent_id = null;
                String payload_hash = null;
                long account_id = 0;
                long token = 0;
                int end = ParcelReader.readHeader(in);
                while (in.dataPosition() < end) {
                    int i7 = in.readInt();
                    switch ((char) i7) {
                        case 1:
                            identifier_1 = ParcelReader.readInt(in, i7);
                            break;
                        case 2:
                            identifier = ParcelReader.readInt(in, i7);
                            break;
                        case 3:
                            token_type1 = ParcelReader.readInt(in, i7);
                            break;
                        case 4:
                            account_id = ParcelReader.readLong(in, i7);
                            break;
                        case 5:
                            token = ParcelReader.readLong(in, i7);
                            break;
                        case 6:
                            intent_id = ParcelReader.readString(in, i7);
                            break;
                        case 7:
                            payload_hash = ParcelReader.readString(in, i7);
                            break;
                        case 8:
                            payload_to_decrypt = ParcelReader.readInt(in, i7);
                            break;
                        case 9:
                            token_context_to_decrypt = ParcelReader.readInt(in, i7);
                            break;
                        default:
                            ParcelReader.skipField(in, i7);
                            break;
                    }
                }
                ParcelReader.ensureAtEnd(in, end);
                return new ServiceConstants(identifier_1, identifier, token_type1, account_id, token, intent_id, payload_hash, payload_to_decrypt, token_context_to_decrypt);
            }
            case 12: {
                int end = ParcelReader.readHeader(in);
                int token_type_3 = 0;
                int code = 0;
                Account account = null;
                GoogleSignInAccount email = null;
                while (in.dataPosition() < end) {
                    int i8 = in.readInt();
                    switch ((char) i8) {
                        case 1:
                            token_type_3 = ParcelReader.readInt(in, i8);
                            break;
                        case 2:
                            account = (Account) ParcelReader.readParcelable(in, i8, Account.CREATOR);
                            break;
                        case 3:
                            code = ParcelReader.readInt(in, i8);
                            break;
                        case 4:
                            email = (GoogleSignInAccount) ParcelReader.readParcelable(in, i8, GoogleSignInAccount.CREATOR);
                            break;
                        default:
                            ParcelReader.skipField(in, i8);
                            break;
                    }
                }
                ParcelReader.ensureAtEnd(in, end);
                return new WalletRecord(token_type_3, account, code, email);
            }
            case 13: {
                int end = ParcelReader.readHeader(in);
                int token_type_4 = 0;
                IBinder binder = null;
                TokenRecord connectionResult_GZip_2 = null;
                boolean is_authentication_required_1 = false;
                boolean secure = false;
                while (in.dataPosition() < end) {
                    int i9 = in.readInt();
                    switch ((char) i9) {
                        case 1:
                            token_type_4 = ParcelReader.readInt(in, i9);
                            break;
                        case 2:
                            binder = ParcelReader.readBinder(in, i9);
                            break;
                        case 3:
                            connectionResult_GZip_2 = (TokenRecord) ParcelReader.readParcelable(in, i9, TokenRecord.CREATOR);
                            break;
                        case 4:
                            is_authentication_required_1 = ParcelReader.readBoolean(in, i9);
                            break;
                        case 5:
                            secure = ParcelReader.readBoolean(in, i9);
                            break;
                        default:
                            ParcelReader.skipField(in, i9);
                            break;
                    }
                }
                ParcelReader.ensureAtEnd(in, end);
                return new CardRecord(token_type_4, binder, connectionResult_GZip_2, is_authentication_required_1, secure);
            }
            case 14: {
                int token_type_5 = 0;
                int token_type_6 = 0;
                int hash = 0;
                boolean pad_ = false;
                boolean force_use_old_alpn_ = false;
                int end = ParcelReader.readHeader(in);
                while (in.dataPosition() < end) {
                    int i10 = in.readInt();
                    switch ((char) i10) {
                        case 1:
                            token_type_5 = ParcelReader.readInt(in, i10);
                            break;
                        case 2:
                            pad_ = ParcelReader.readBoolean(in, i10);
                            break;
                        case 3:
                            force_use_old_alpn_ = ParcelReader.readBoolean(in, i10);
                            break;
                        case 4:
                            token_type_6 = ParcelReader.readInt(in, i10);
                            break;
                        case 5:
                            hash = ParcelReader.readInt(in, i10);
                            break;
                        default:
                            ParcelReader.skipField(in, i10);
                            break;
                    }
                }
                ParcelReader.ensureAtEnd(in, end);
                return new DateFormatter(token_type_5, token_type_6, hash, pad_, force_use_old_alpn_);
            }
            case 15: {
                Bundle allow_empty_values = null;
                TimedValue[] slot_ids = null;
                FilterParams filters = null;
                int code = 0;
                int end = ParcelReader.readHeader(in);
                while (in.dataPosition() < end) {
                    int i11 = in.readInt();
                    switch ((char) i11) {
                        case 1:
                            allow_empty_values = ParcelReader.readBundle(in, i11);
                            break;
                        case 2:
                            slot_ids = (TimedValue[]) ParcelReader.readTypedArray(in, i11, TimedValue.CREATOR);
                            break;
                        case 3:
                            code = ParcelReader.readInt(in, i11);
                            break;
                        case 4:
                            filters = (FilterParams) ParcelReader.readParcelable(in, i11, FilterParams.CREATOR);
                            break;
                        default:
                            ParcelReader.skipField(in, i11);
                            break;
                    }
                }
                ParcelReader.ensureAtEnd(in, end);
                final DirectDebitDetailsFragment direct_debit_details_fragment_combination = new DirectDebitDetailsFragment();
                direct_debit_details_fragment_combination.extras = allow_empty_values;
                direct_debit_details_fragment_combination.timedValues = slot_ids;
                direct_debit_details_fragment_combination.code = code;
                direct_debit_details_fragment_combination.filterParams = filters;
                return direct_debit_details_fragment_combination;
            }
            case 16: {
                boolean allow_empty_values_1 = false;
                boolean required_1 = false;
                int price = 0;
                DateFormatter price_info = null;
                int[] slot_ids_1 = null;
                int[] durations = null;
                int end = ParcelReader.readHeader(in);
                while (in.dataPosition() < end) {
                    int i12 = in.readInt();
                    switch ((char) i12) {
                        case 1:
                            price_info = (DateFormatter) ParcelReader.readParcelable(in, i12, DateFormatter.CREATOR);
                            break;
                        case 2:
                            allow_empty_values_1 = ParcelReader.readBoolean(in, i12);
                            break;
                        case 3:
                            required_1 = ParcelReader.readBoolean(in, i12);
                            break;
                        case 4:
                            slot_ids_1 = ParcelReader.readIntArray(in, i12);
                            break;
                        case 5:
                            price = ParcelReader.readInt(in, i12);
                            break;
                        case 6:
                            durations = ParcelReader.readIntArray(in, i12);
                            break;
                        default:
                            ParcelReader.skipField(in, i12);
                            break;
                    }
                }
                ParcelReader.ensureAtEnd(in, end);
                return new FilterParams(price_info, allow_empty_values_1, required_1, slot_ids_1, price, durations);
            }
            case 17: {
                int hash_1 = 0;
                int script_hash = 0;
                int max_interactions_ = 0;
                boolean validated = false;
                int attempts = 0;
                boolean usable = false;
                Account service_packages_off_grid_content_ = null;
                String time_text = null;
                IBinder apps_to_interact = null;
                String tag = null;
                Scope[] consent_scopes = ClientOptions.DEFAULT_SCOPES;
                Bundle bundle = new Bundle();
                TimedValue[] timedValues = ClientOptions.DEFAULT_TIMED_VALUES;
                TimedValue[] extraTimedValues = timedValues;
                int end = ParcelReader.readHeader(in);
                Bundle bundle2 = bundle;
                while (in.dataPosition() < end) {
                    int i13 = in.readInt();
                    switch ((char) i13) {
                        case 1:
                            hash_1 = ParcelReader.readInt(in, i13);
                            break;
                        case 2:
                            script_hash = ParcelReader.readInt(in, i13);
                            break;
                        case 3:
                            max_interactions_ = ParcelReader.readInt(in, i13);
                            break;
                        case 4:
                            time_text = ParcelReader.readString(in, i13);
                            break;
                        case 5:
                            apps_to_interact = ParcelReader.readBinder(in, i13);
                            break;
                        case 6:
                            consent_scopes = (Scope[]) ParcelReader.readTypedArray(in, i13, Scope.CREATOR);
                            break;
                        case 7:
                            bundle2 = ParcelReader.readBundle(in, i13);
                            break;
                        case 8:
                            service_packages_off_grid_content_ = (Account) ParcelReader.readParcelable(in, i13, Account.CREATOR);
                            break;
                        case 10:
                            timedValues = (TimedValue[]) ParcelReader.readTypedArray(in, i13, TimedValue.CREATOR);
                            break;
                        case 11:
                            extraTimedValues = (TimedValue[]) ParcelReader.readTypedArray(in, i13, TimedValue.CREATOR);
                            break;
                        case 12:
                            validated = ParcelReader.readBoolean(in, i13);
                            break;
                        case 13:
                            attempts = ParcelReader.readInt(in, i13);
                            break;
                        case 14:
                            usable = ParcelReader.readBoolean(in, i13);
                            break;
                        case 15:
                            tag = ParcelReader.readString(in, i13);
                            break;
                        default:
                            ParcelReader.skipField(in, i13);
                            break;
                    }
                }
                ParcelReader.ensureAtEnd(in, end);
                return new ClientOptions(hash_1, script_hash, max_interactions_, time_text, apps_to_interact, consent_scopes, bundle2, service_packages_off_grid_content_, timedValues,
                        extraTimedValues, validated, attempts, usable, tag);
            }
            case 18: {
                int statusCode = 0;
                int end = ParcelReader.readHeader(in);
                int version = 0;
                String message = null;
                PendingIntent apps_at_activation_and_talk_back_activation = null;
                while (in.dataPosition() < end) {
                    int i14 = in.readInt();
                    switch ((char) i14) {
                        case 1:
                            version = ParcelReader.readInt(in, i14);
                            break;
                        case 2:
                            statusCode = ParcelReader.readInt(in, i14);
                            break;
                        case 3:
                            apps_at_activation_and_talk_back_activation = (PendingIntent) ParcelReader.readParcelable(in, i14, PendingIntent.CREATOR);
                            break;
                        case 4:
                            message = ParcelReader.readString(in, i14);
                            break;
                        default:
                            ParcelReader.skipField(in, i14);
                            break;
                    }
                }
                ParcelReader.ensureAtEnd(in, end);
                return new TokenRecord(version, statusCode, apps_at_activation_and_talk_back_activation, message);
            }
            case 19: {
                int end = ParcelReader.readHeader(in);
                long size = -1;
                int code = 0;
                String name = null;
                while (in.dataPosition() < end) {
                    int i15 = in.readInt();
                    switch ((char) i15) {
                        case 1:
                            name = ParcelReader.readString(in, i15);
                            break;
                        case 2:
                            code = ParcelReader.readInt(in, i15);
                            break;
                        case 3:
                            size = ParcelReader.readLong(in, i15);
                            break;
                        default:
                            ParcelReader.skipField(in, i15);
                            break;
                    }
                }
                ParcelReader.ensureAtEnd(in, end);
                return new TimedValue(code, size, name);
            }
            case 20: {
                int end = ParcelReader.readHeader(in);
                String label = null;
                IBinder metadata = null;
                boolean enabled = false;
                boolean required = false;
                boolean active = false;
                boolean visible = false;
                while (in.dataPosition() < end) {
                    int i16 = in.readInt();
                    switch ((char) i16) {
                        case 1:
                            label = ParcelReader.readString(in, i16);
                            break;
                        case 2:
                            enabled = ParcelReader.readBoolean(in, i16);
                            break;
                        case 3:
                            required = ParcelReader.readBoolean(in, i16);
                            break;
                        case 4:
                            metadata = ParcelReader.readBinder(in, i16);
                            break;
                        case 5:
                            active = ParcelReader.readBoolean(in, i16);
                            break;
                        case 6:
                            visible = ParcelReader.readBoolean(in, i16);
                            break;
                        default:
                            ParcelReader.skipField(in, i16);
                            break;
                    }
                }
                ParcelReader.ensureAtEnd(in, end);
                return new DemandResponseFragment(label, enabled, required, metadata, active, visible);
            }
            case 21: {
                String label = null;
                int layout_object_id_7 = 0;
                int value_type = 0;
                int offset = 0;
                int end = ParcelReader.readHeader(in);
                while (in.dataPosition() < end) {
                    int i17 = in.readInt();
                    switch ((char) i17) {
                        case 1:
                            offset = ParcelReader.readBoolean(in, i17) ? 1 : 0;
                            break;
                        case 2:
                            label = ParcelReader.readString(in, i17);
                            break;
                        case 3:
                            value_type = ParcelReader.readInt(in, i17);
                            break;
                        case 4:
                            layout_object_id_7 = ParcelReader.readInt(in, i17);
                            break;
                        default:
                            ParcelReader.skipField(in, i17);
                            break;
                    }
                }
                ParcelReader.ensureAtEnd(in, end);
                return new ToggleState(value_type, layout_object_id_7, label, offset != 0);
            }
            case 22: {
                IBinder binder = null;
                String transportName = null;
                boolean connected = false;
                boolean device_linked = false;
                int end = ParcelReader.readHeader(in);
                while (in.dataPosition() < end) {
                    int i18 = in.readInt();
                    switch ((char) i18) {
                        case 1:
                            transportName = ParcelReader.readString(in, i18);
                            break;
                        case 2:
                            binder = ParcelReader.readBinder(in, i18);
                            break;
                        case 3:
                            connected = ParcelReader.readBoolean(in, i18);
                            break;
                        case 4:
                            device_linked = ParcelReader.readBoolean(in, i18);
                            break;
                        default:
                            ParcelReader.skipField(in, i18);
                            break;
                    }
                }
                ParcelReader.ensureAtEnd(in, end);
                return new SessionInfo(transportName, binder, connected, device_linked);
            }
            case 23: {
                int end = ParcelReader.readHeader(in);
                boolean fast = false;
                String postal_code = null;
                String administrative_area = null;
                String name_1 = null;
                String address2 = null;
                String address1 = null;
                String locality = null;
                String region_code = null;
                String regionCode = null;
                String place_of_birth_country_code = null;
                String iso_3166_1_alpha_2_code = null;
                String postal_code_1 = null;
                String sorting_code = null;
                String locale = null;
                String script_code = null;
                while (in.dataPosition() < end) {
                    int i19 = in.readInt();
                    switch ((char) i19) {
                        case 2:
                            name_1 = ParcelReader.readString(in, i19);
                            break;
                        case 3:
                            address1 = ParcelReader.readString(in, i19);
                            break;
                        case 4:
                            address2 = ParcelReader.readString(in, i19);
                            break;
                        case 5:
                            locality = ParcelReader.readString(in, i19);
                            break;
                        case 6:
                            administrative_area = ParcelReader.readString(in, i19);
                            break;
                        case 7:
                            region_code = ParcelReader.readString(in, i19);
                            break;
                        case 8:
                            regionCode = ParcelReader.readString(in, i19);
                            break;
                        case 9:
                            place_of_birth_country_code = ParcelReader.readString(in, i19);
                            break;
                        case 10:
                            iso_3166_1_alpha_2_code = ParcelReader.readString(in, i19);
                            break;
                        case 11:
                            postal_code_1 = ParcelReader.readString(in, i19);
                            break;
                        case 12:
                            sorting_code = ParcelReader.readString(in, i19);
                            break;
                        case 13:
                            postal_code = ParcelReader.readString(in, i19);
                            break;
                        case 14:
                            fast = ParcelReader.readBoolean(in, i19);
                            break;
                        case 15:
                            locale = ParcelReader.readString(in, i19);
                            break;
                        case 16:
                            script_code = ParcelReader.readString(in, i19);
                            break;
                        default:
                            ParcelReader.skipField(in, i19);
                            break;
                    }
                }
                ParcelReader.ensureAtEnd(in, end);
                UserAddress userAddress = new UserAddress();
                userAddress.o = name_1;
                userAddress.p = address1;
                userAddress.q = address2;
                userAddress.r = locality;
                userAddress.s = administrative_area;
                userAddress.t = region_code;
                userAddress.u = regionCode;
                userAddress.v = place_of_birth_country_code;
                userAddress.w = iso_3166_1_alpha_2_code;
                userAddress.x = postal_code_1;
                userAddress.y = sorting_code;
                userAddress.z = postal_code;
                userAddress.A = fast;
                userAddress.B = locale;
                userAddress.C = script_code;
                return userAddress;
            }
            case 24: {
                int fields_1 = 0;
                IBinder credential = null;
                IBinder billing_address = null;
                PendingIntent picker_type1 = null;
                String subtitle = null;
                int fields = ParcelReader.readHeader(in);
                while (in.dataPosition() < fields) {
                    int i20 = in.readInt();
                    switch ((char) i20) {
                        case 1:
                            fields_1 = ParcelReader.readInt(in, i20);
                            break;
                        case 2:
                            billing_address = ParcelReader.readBinder(in, i20);
                            break;
                        case 3:
                            credential = ParcelReader.readBinder(in, i20);
                            break;
                        case 4:
                            picker_type1 = (PendingIntent) ParcelReader.readParcelable(in, i20, PendingIntent.CREATOR);
                            break;
                        case 6:
                            subtitle = ParcelReader.readString(in, i20);
                            break;
                        default:
                            ParcelReader.skipField(in, i20);
                            break;
                    }
                }
                ParcelReader.ensureAtEnd(in, fields);
                return new ServiceCallbacks(fields_1, billing_address, credential, picker_type1, subtitle);
            }
            case 25: {
                boolean fast = false;
                boolean key_event = false;
                boolean fast_choice = false;
                boolean fast_for_loading_card = false;
                int end = ParcelReader.readHeader(in);
                long limit = Long.MAX_VALUE;
                LocationRequest request = null;
                ArrayList codeMessages = null;
                while (in.dataPosition() < end) {
                    int i21 = in.readInt();
                    switch ((char) i21) {
                        case 1:
                            request = (LocationRequest) ParcelReader.readParcelable(in, i21, LocationRequest.CREATOR);
                            break;
                        case 5:
                            codeMessages = ParcelReader.readTypedList(in, i21, CodeMessage.CREATOR);
                            break;
                        case 8:
                            fast = ParcelReader.readBoolean(in, i21);
                            break;
                        case 9:
                            key_event = ParcelReader.readBoolean(in, i21);
                            break;
                        case 11:
                            fast_choice = ParcelReader.readBoolean(in, i21);
                            break;
                        case 12:
                            fast_for_loading_card = ParcelReader.readBoolean(in, i21);
                            break;
                        case 13:
                            // read past this field without keeping it
                            ParcelReader.readString(in, i21);
                            break;
                        case 14:
                            limit = ParcelReader.readLong(in, i21);
                            break;
                        default:
                            ParcelReader.skipField(in, i21);
                            break;
                    }
                }
                ParcelReader.ensureAtEnd(in, end);
                return new GeoRequest(request, codeMessages, fast, key_event, fast_choice, fast_for_loading_card, limit);
            }
            case 26: {
                GeoRequest geoRequest = null;
                IBinder callback_3 = null;
                IBinder callback_1 = null;
                IBinder callback = null;
                PendingIntent pendingIntent = null;
                int version = 1;
                String identifier_2 = null;
                int score2 = ParcelReader.readHeader(in);
                while (in.dataPosition() < score2) {
                    int i22 = in.readInt();
                    switch ((char) i22) {
                        case 1:
                            version = ParcelReader.readInt(in, i22);
                            break;
                        case '\u0002':
                            geoRequest = (GeoRequest) ParcelReader.readParcelable(in, i22, GeoRequest.CREATOR);
                            break;
                        case '\u0003':
                            callback = ParcelReader.readBinder(in, i22);
                            break;
                        case '\u0004':
                            pendingIntent = (PendingIntent) ParcelReader.readParcelable(in, i22, PendingIntent.CREATOR);
                            break;
                        case '\u0005':
                            callback_1 = ParcelReader.readBinder(in, i22);
                            break;
                        case '\u0006':
                            callback_3 = ParcelReader.readBinder(in, i22);
                            break;
                        case '\b':
                            identifier_2 = ParcelReader.readString(in, i22);
                            break;
                        default:
                            ParcelReader.skipField(in, i22);
                            break;
                    }
                }
                ParcelReader.ensureAtEnd(in, score2);
                return new CallbackSet(version, geoRequest, callback, callback_1, pendingIntent, callback_3, identifier_2);
            }
            case '\u001b': {
                int version_1 = 0;
                String package2 = null;
                String user_id_2 = null;
                String account_id_2 = null;
                ArrayList history_id = null;
                ClientIdentity client = null;
                int history = ParcelReader.readHeader(in);
                while (in.dataPosition() < history) {
                    int i23 = in.readInt();
                    switch ((char) i23) {
                        case '\u0001':
                            version_1 = ParcelReader.readInt(in, i23);
                            break;
                        case '\u0003':
                            package2 = ParcelReader.readString(in, i23);
                            break;
                        case '\u0004':
                            user_id_2 = ParcelReader.readString(in, i23);
                            break;
                        case '\u0006':
                            account_id_2 = ParcelReader.readString(in, i23);
                            break;
                        case '\u0007':
                            client = (ClientIdentity) ParcelReader.readParcelable(in, i23, ClientIdentity.CREATOR);
                            break;
                        case '\b':
                            history_id = ParcelReader.readTypedList(in, i23, TimedValue.CREATOR);
                            break;
                        default:
                            ParcelReader.skipField(in, i23);
                            break;
                    }
                }
                ParcelReader.ensureAtEnd(in, history);
                return new ClientIdentity(version_1, package2, user_id_2, account_id_2, history_id, client);
            }
            case '\u001c': {
                int fields_2 = ParcelReader.readHeader(in);
                Status s_2 = null;
                while (in.dataPosition() < fields_2) {
                    int i24 = in.readInt();
                    if (((char) i24) != '\u0001') {
                        ParcelReader.skipField(in, i24);
                    } else {
                        s_2 = (Status) ParcelReader.readParcelable(in, i24, Status.CREATOR);
                    }
                }
                ParcelReader.ensureAtEnd(in, fields_2);
                return new ResultHolder(s_2);
            }
            default: {
                int fields_3 = ParcelReader.readHeader(in);
                byte[] data_byte_array = null;
                while (in.dataPosition() < fields_3) {
                    int i25 = in.readInt();
                    if (((char) i25) != '\u0002') {
                        ParcelReader.skipField(in, i25);
                    } else {
                        data_byte_array = ParcelReader.readByteArray(in, i25);
                    }
                }
                ParcelReader.ensureAtEnd(in, fields_3);
                return new ByteArrayHolder(data_byte_array);
            }
        }
    }

}
