package app.attachment;

import util.CollectionUtils;

import inputbinding.InputFieldBinding;

/**
 * spinnerAdapter starts null; nothing in this class assigns it.
 */
public final class SpinnerFormHandler extends CollectionUtils {
    public InputFieldBinding spinnerAdapter;

    public SpinnerFormHandler() {
    }
}
