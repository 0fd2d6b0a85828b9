/*
 * Holds a form helper binding and an input controller in public fields, null until a caller
 * assigns them.
 */
package app.attachment;

import app.ui.inputfield.InputFieldController;

import browser.ActivityBrowserBinding;

import util.CollectionUtils;

public final class RadioFormHandler extends CollectionUtils {
    public ActivityBrowserBinding formHelper;
    public InputFieldController validator;

    public RadioFormHandler() {
    }
}
