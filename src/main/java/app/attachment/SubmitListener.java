/*
 * Forwards a single picker result into the attachment form's result handling. The form handler,
 * item, controller, media-picker listener and change listener are captured at construction and
 * passed unchanged on every callback.
 */
package app.attachment;

import app.ui.inputfield.InputFieldController;

import kotlin.collections.CollectionsKt;

import app.selection.ActivityResult;

import app.selection.FilterChangeListener;

import registration.AddressParser;

import servicesuccess.OpenMediaPickerListener;

public final class SubmitListener implements FilterChangeListener {
    public final AddressParser item;
    public final AttachmentFormHandler owner;
    public final InputFieldController validator;
    public final OpenMediaPickerListener repository;
    public final ItemChangeListener listener;

    public SubmitListener(AttachmentFormHandler attachmentFormHandler, AddressParser addressParser, InputFieldController inputFieldController, OpenMediaPickerListener openMediaPickerListener, ItemChangeListener itemChangeListener) {
        this.owner = attachmentFormHandler;
        this.item = addressParser;
        this.validator = inputFieldController;
        this.repository = openMediaPickerListener;
        this.listener = itemChangeListener;
    }

    @Override
    public final void onFilterChanged(ActivityResult activityResult) {
        // The single result is wrapped in a one-element list, so the same handleResults path
        // serves one result as well as a list.
        AttachmentFormHandler.handleResults(owner, CollectionsKt.arrayListOf(new ActivityResult[]{activityResult}), item, validator, repository, listener);
    }
}
