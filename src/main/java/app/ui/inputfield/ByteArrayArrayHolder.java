package app.ui.inputfield;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Mask watcher of an input field: lays the typed characters out on a mask where '#' takes one
 * typed character and any other character is put in as it stands (e.g. "##-##" turns "1234" into "12-34").
 */
public class ByteArrayArrayHolder implements TextWatcher {

    private final EditText editText;
    /** The mask; '#' marks a typed character. */
    public String mask;
    private boolean formatting;

    public ByteArrayArrayHolder(EditText editText, String mask) {
        this.editText = editText;
        this.mask = mask;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String m = mask;
        if (formatting || s == null || m == null || m.isEmpty()) return;
        // The typed characters: the text without the mask's own characters
        StringBuilder typed = new StringBuilder();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '#' || m.indexOf(c) < 0) typed.append(c);
        }
        StringBuilder out = new StringBuilder();
        int next = 0;
        for (int i = 0; i < m.length() && next < typed.length(); i++) {
            char mc = m.charAt(i);
            if (mc == '#') {
                out.append(typed.charAt(next++));
            } else {
                out.append(mc);
            }
        }
        // Characters past the mask's end stay as typed
        out.append(typed, next, typed.length());
        if (out.toString().contentEquals(s)) return;
        formatting = true;
        s.replace(0, s.length(), out);
        formatting = false;
        if (editText != null && editText.getText() == s) editText.setSelection(s.length());
    }
}
