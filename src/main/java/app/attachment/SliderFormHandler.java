/*
 * Holds an input field binding in a public field, null until assigned.
 */
package app.attachment;

import util.CollectionUtils;

import app.databinding.InputFieldBinding;

public final class SliderFormHandler extends CollectionUtils {
    public InputFieldBinding slider;

    public SliderFormHandler() {
    }
}
