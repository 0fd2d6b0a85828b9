/*
 * Chooses an integer input-type code for a registration field from its RegistrationData. The type
 * name is checked first, then the forceText, numeric and decimal count settings, and a null
 * RegistrationData yields 1.
 */
package app.attachment;

import app.ui.inputfield.InputFieldController;

import browser.ActivityBrowserBinding;

import guestuser.RegistrationData;

import util.CollectionUtils;

import registration.AddressParser;

public final class InputTypeResolver extends CollectionUtils {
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
            // Here Account maps to a fixed 6, the same as Phone, and unknown names fall through to
            // the flag checks.
            switch (str) {
                case "SSN":
                    return 3;
                case "Email":
                    return 2;
                case "Phone":
                    return 6;
                case "Account":
                    return 6;
                case "ZipCode":
                    return 3;
                default:
                    break;
            }
        }
        RegistrationData registrationData2 = addressParser.registrationData;
        if (registrationData2 != null && registrationData2.forceText) {
            return 1;
        }
        RegistrationData registrationData3 = addressParser.registrationData;
        // forceText is checked before this. Example: numeric with decimalCount 3 gives 4, numeric
        // with decimalCount 0 or negative gives 3, and forceText set gives 1 before either is
        // checked.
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
