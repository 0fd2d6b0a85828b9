/*
 * Handles the mobile/email radio choice for three screens, and mode picks the type that target is
 * cast to. Mode 0 is AddressItem, 1 is RegisterPage2Fragment, and any other value is
 * ProfileFragment. Picking either radio sets that fragment's mobileSelected flag and then
 * refreshes the UI. Mode 0 toggles the two input layouts directly, while the other modes call the
 * fragment's own update method. A mode that does not match the target's real class throws
 * ClassCastException on the first check change.
 */
package app.contact.ui;

import android.widget.RadioGroup;

import app.base.BaseFragment;
import app.callbacks.StringUtils;
import app.form.list.ProfileFragment;
import registration2.RegisterPage2Fragment;
import app.ui.inputfield.InputFieldController;

import com.pelnelio.intellismart.dgvcl.R;

public final class ContactModeListener implements RadioGroup.OnCheckedChangeListener {
    /**
     * Fixed at construction; only 0 and 1 are tested explicitly, so every other value takes the
     * ProfileFragment branch.
     */
    public final int mode;
    public final BaseFragment target;

    public ContactModeListener(BaseFragment baseFragment, int i) {
        this.mode = i;
        this.target = baseFragment;
    }

    @Override // android.widget.RadioGroup.OnCheckedChangeListener
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        // Each branch sets mobileSelected before refreshing, so the refresh reads the new choice.
        switch (this.mode) {
            case 0:
                if (i == R.id.radioMobile) {
                    AddressItem addressItemFragment = (AddressItem) this.target;
                    addressItemFragment.mobileSelected = true;
                    InputFieldController inputFieldController = addressItemFragment.mobileField;
                    // The controller or its layout may be null; that side is then skipped, but the
                    // email side below is still disabled.
                    if (!(inputFieldController == null || inputFieldController.inputLayout == null)) {
                        StringUtils.enableLayout(inputFieldController.inputLayout);
                    }
                    InputFieldController inputFieldController2 = addressItemFragment.emailField;
                    if (!(inputFieldController2 == null || inputFieldController2.inputLayout == null)) {
                        StringUtils.disableLayout(inputFieldController2.inputLayout);
                        return;
                    }
                    return;
                } else if (i == R.id.radioEmail) {
                    AddressItem addressItemFragment2 = (AddressItem) this.target;
                    addressItemFragment2.mobileSelected = false;
                    InputFieldController inputFieldController3 = addressItemFragment2.mobileField;
                    if (!(inputFieldController3 == null || inputFieldController3.inputLayout == null)) {
                        StringUtils.disableLayout(inputFieldController3.inputLayout);
                    }
                    InputFieldController inputFieldController4 = addressItemFragment2.emailField;
                    if (inputFieldController4 == null || inputFieldController4.inputLayout == null) {
                        return;
                    }
                    StringUtils.enableLayout(inputFieldController4.inputLayout);
                    return;
                } else {
                    // Any other checked id, such as -1 when RadioGroup clears its selection,
                    // changes nothing.
                    return;
                }
            case 1:
                if (i == R.id.radioMobile) {
                    RegisterPage2Fragment registerPage2Fragment = (RegisterPage2Fragment) this.target;
                    registerPage2Fragment.mobileSelected = true;
                    // Both radio cases pass false here; only mobileSelected differs between them.
                    registerPage2Fragment.updateFields(false);
                    return;
                } else if (i == R.id.radioEmail) {
                    RegisterPage2Fragment registerPage2Fragment2 = (RegisterPage2Fragment) this.target;
                    registerPage2Fragment2.mobileSelected = false;
                    registerPage2Fragment2.updateFields(false);
                    return;
                } else {
                    return;
                }
            // Reached for mode 2, -1 or any value besides 0 and 1.
            default:
                if (i == R.id.radioMobile) {
                    ProfileFragment contactMasterFragment = (ProfileFragment) this.target;
                    contactMasterFragment.mobileSelected = true;
                    // The ProfileFragment path redraws through refreshContact rather than toggling
                    // layouts here.
                    contactMasterFragment.refreshContact();
                    return;
                } else if (i == R.id.radioEmail) {
                    ProfileFragment contactMasterFragment2 = (ProfileFragment) this.target;
                    contactMasterFragment2.mobileSelected = false;
                    contactMasterFragment2.refreshContact();
                    return;
                } else {
                    return;
                }
        }
    }
}
