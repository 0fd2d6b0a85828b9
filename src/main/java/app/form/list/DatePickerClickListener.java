package app.form.list;

import android.view.View;

import java.util.ArrayList;
import java.util.Calendar;

import app.callbacks.DateUtils2;

/**
 * Opens a date picker for the clicked row. The chosen date goes to a CopyPasteCallback bound to
 * this adapter and holder.
 */
public final class DatePickerClickListener implements View.OnClickListener {
    public final ItemHolder item;
    public final FamilyMemberAdapter host;

    public DatePickerClickListener(FamilyMemberAdapter familyMemberAdapter, ItemHolder holder) {
        this.host = familyMemberAdapter;
        this.item = holder;
    }

    public void onClick(View v) {
        ArrayList dateFormats = DateUtils2.dateFormats;
        // The current time is read on each click, not once when the listener is created.
        DateUtils2.showDatePickerWithDefaults(this.host.activity, new CopyPasteCallback(this.host, this.item), null, null, Calendar.getInstance().getTime(), null, 108);
    }
}
