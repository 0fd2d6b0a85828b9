/*
 * On every text change, starts a new thread running a PendingIntentHolder built from the fragment,
 * the current text and selector 0; the before and after callbacks do nothing.
 */
package app.listeners;

import android.text.Editable;
import android.text.TextWatcher;

public final class QueryTextWatcher implements TextWatcher {
    public final SavedServiceFragment presenter;

    public void afterTextChanged(Editable editable) {
    }

    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    public QueryTextWatcher(SavedServiceFragment dialogListener) {
        this.presenter = dialogListener;
    }

    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        PendingIntentHolder searchTask = new PendingIntentHolder(this.presenter, charSequence, 0);
        // A new thread per change means fast typing can run several tasks at once, and nothing
        // here orders when they finish.
        new Thread(searchTask).start();
    }
}
