/*
 * Holds a form helper binding in a public field, null until assigned.
 */
package app.attachment;

import browser.ActivityBrowserBinding;

import util.CollectionUtils;

public final class ExtraFormHandler extends CollectionUtils {
    public ActivityBrowserBinding formHelper;

    public ExtraFormHandler() {
    }
}
