package app.attachment;

import util.CollectionUtils;

import inputbinding.InputFieldBinding;

/**
 * slider starts null; nothing in this class assigns it.
 */
public final class SliderFormHandler extends CollectionUtils {
    public InputFieldBinding slider;

    public SliderFormHandler() {
    }
}
