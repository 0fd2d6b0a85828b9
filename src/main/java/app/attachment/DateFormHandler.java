/*
 * Holds a button bar binding in a public field, null until assigned.
 */
package app.attachment;

import buttonbar.ButtonBarBinding;

import util.CollectionUtils;

public final class DateFormHandler extends CollectionUtils {
    public ButtonBarBinding datePicker;

    public DateFormHandler() {
    }
}
