/*
 * Groups static adapters over Android's class-checked APIs: typed Bundle and Parcel reads, package
 * query flags, and back-gesture callbacks. Each Bundle getter reads one fixed key and asks for one
 * class, getting null when the key is missing. The single-value getters return Object, so callers
 * cast the result themselves. toBackCallback and registerBackCallback work as a pair: a callback
 * held as Object is cast, then registered on a dispatcher.
 */
package app.billing;

import app.billing.AccountData;
import account.MailingCommunicationInfo;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Parcel;
import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

import app.billing.model.PaymentMethod;
import app.billing2.BillingFragment;
import app.config.AuthCodeData;
import app.config.MfaData;

import java.util.ArrayList;

public abstract class BundleCompat {
    public static PackageManager.PackageInfoFlags packageInfoFlags() {
        // Wraps the raw flag value in the typed PackageInfoFlags object that the newer
        // PackageManager query overloads take.
        return PackageManager.PackageInfoFlags.of(-2147483648L);
    }

    public static OnBackInvokedCallback toBackCallback(Object callback) {
        // A non-null argument that is not an OnBackInvokedCallback makes this cast throw
        // ClassCastException, while null passes through unchanged.
        return (OnBackInvokedCallback) callback;
    }

    public static Object readParcelableCompat(Parcel parcel, ClassLoader classLoader) {
        // The class argument limits the read to PaymentMethod, and the class loader is used to
        // resolve the stored class.
        return parcel.readParcelable(classLoader, PaymentMethod.class);
    }

    public static Object getServiceAddress(Bundle data) {
        return data.getParcelable("com.pelnelio.scm.SERVICE_ADDRESS", AccountData.class);
    }

    public static Object getMailingCommunicationInfo(Bundle data) {
        return data.getParcelable("MAILING_COMMUNICATION_INFO", MailingCommunicationInfo.class);
    }

    public static Object getMfaData(Bundle data) {
        return data.getParcelable("MFA_DATA", MfaData.class);
    }

    public static Object getPayBillData(Bundle extras) {
        return extras.getParcelable("pay bill data", BillingFragment.class);
    }

    public static Object getAuthCodeData(Bundle data) {
        return data.getParcelable("AUTH_CODE_DATA", AuthCodeData.class);
    }

    public static Object getPaymentLocation(Bundle bundle) {
        return bundle.getParcelable("EXTRA_PAYMENT_LOCATION", PaymentLocation.class);
    }

    public static ArrayList<PaymentLocation> getPaymentLocations(Bundle bundle) {
        return bundle.getParcelableArrayList("EXTRA_PAYMENT_LOCATION", PaymentLocation.class);
    }

    public static ArrayList<PaymentLocation> getSearchPaymentLocations(Bundle bundle) {
        return bundle.getParcelableArrayList("EXTRA_SEARCH_PAYMENT_LOCATION", PaymentLocation.class);
    }

    public static void registerBackCallback(OnBackInvokedDispatcher dispatcher, OnBackInvokedCallback callback) {
        // At PRIORITY_OVERLAY this callback is invoked before callbacks registered at the default priority.
        dispatcher.registerOnBackInvokedCallback(OnBackInvokedDispatcher.PRIORITY_OVERLAY, callback);
    }
}
