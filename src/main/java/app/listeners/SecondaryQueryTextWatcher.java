/*
 * Works like QueryTextWatcher but passes selector 1, so the same PendingIntentHolder task runs on
 * a new thread for each text change of a second field.
 */
package app.listeners;

import android.text.Editable;
import android.text.TextWatcher;

public final class SecondaryQueryTextWatcher implements TextWatcher {
    public final SavedServiceFragment presenter;

    public void afterTextChanged(Editable editable) {
    }

    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    public SecondaryQueryTextWatcher(SavedServiceFragment dialogListener) {
        this.presenter = dialogListener;
    }

    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        PendingIntentHolder searchTask = new PendingIntentHolder(this.presenter, charSequence, 1);
        // Each change gets its own thread; overlapping runs are not cancelled or ordered here.
        new Thread(searchTask).start();
    }
}
