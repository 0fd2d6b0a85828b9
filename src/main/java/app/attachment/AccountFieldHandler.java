/*
 * Chooses an integer input-type code for a registration field from its RegistrationData, so
 * callers can configure how the field takes input. A recognised type name decides first. Otherwise
 * the forceText flag decides, then the numeric flag and decimal count. A missing RegistrationData
 * ends at code 1.
 */
package app.attachment;

import app.callbacks.AppUtils;

import app.ui.inputfield.InputFieldController;

import browser.ActivityBrowserBinding;

import guestuser.RegistrationData;

import util.CollectionUtils;

import registration.AddressParser;

public final class AccountFieldHandler extends CollectionUtils {
    public ActivityBrowserBinding formHelper;
    public InputFieldController validator;

    // Maps the field's configured type to an input-type code.
    public static int resolveInputType(AddressParser addressParser) {
        String str;
        RegistrationData registrationData = addressParser.registrationData;
        if (registrationData != null) {
            str = registrationData.type;
        } else {
            str = null;
        }
        if (str != null) {
            // Matching is exact and case-sensitive, and an unrecognised name falls through to the
            // flag checks below instead of returning.
            switch (str) {
                case "SPhone":
                    return 6;
                case "SSN":
                    return 3;
                case "Email":
                    return 2;
                case "Phone":
                    return 6;
                case "Account":
                    int accountType = AppUtils.getAccountType();
                    // The code for Account fields depends on the current account type: 0 gives 3,
                    // 1 gives 13, and any other value gives 14.
                    return accountType != 0 ? accountType != 1 ? 14 : 13 : 3;
                case "ZipCode":
                    return 3;
                default:
                    break;
            }
        }
        RegistrationData registrationData2 = addressParser.registrationData;
        // forceText is reached only when no type name matched, so a field typed Email with
        // forceText set still returns 2.
        if (registrationData2 != null && registrationData2.forceText) {
            return 1;
        }
        RegistrationData registrationData3 = addressParser.registrationData;
        // Example: numeric with decimalCount 2 returns 4, numeric with decimalCount 0 returns 3,
        // and a field that is not numeric returns 1.
        if (registrationData3 == null || !registrationData3.numeric || registrationData3.decimalCount <= 0) {
            RegistrationData registrationData4 = addressParser.registrationData;
            if (registrationData4 == null || !registrationData4.numeric) {
                return 1;
            }
            return 3;
        }
        return 4;
    }
}
