package app.form.list;

import android.view.View;

import java.util.List;
import java.util.Calendar;

import app.callbacks.DateUtils2Kt;

/**
 * On click, opens a date picker through DateUtils2Kt using the adapter's fragment manager and the
 * current time. The picked result goes to a CopyPasteCallback bound to the same adapter and row
 * holder.
 */
public final class DatePickerClickListener implements View.OnClickListener {
    public final FamilyMemberViewHolder item;
    public final FamilyMemberAdapter host;

    public DatePickerClickListener(FamilyMemberAdapter familyMemberAdapter, FamilyMemberViewHolder holder) {
        this.host = familyMemberAdapter;
        this.item = holder;
    }

    public void onClick(View v) {
        List dateFormats = DateUtils2Kt.getDateFormats();
        DateUtils2Kt.showDatePickerWithDefaults(this.host.getFragmentManager(), new CopyPasteCallback(this.host, this.item), "", null, Calendar.getInstance().getTime(), null);
    }
}
