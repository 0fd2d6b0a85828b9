/*
 * Reacts to each edit of a text field by showing or hiding two optional views, rebuilding the
 * HintAdapter's indicator list from PasswordValidator.createIndicators and refreshing it, then
 * passing the validator's verdict and the text to AppUtils.updatePasswordStrength. Only
 * onTextChanged does work; the before and after callbacks are empty. Either view may be null and
 * is then skipped when showing or hiding, while adapter and helper are used without a null check.
 */
package app.callbacks;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import app.efficiency2.DemandResponseFragment;
import password.validation.HintAdapter;
import password.validation.PasswordValidator;

public final class SearchTextWatcher implements TextWatcher {
    public final TextView firstView;
    public final HintAdapter adapter;
    public final PasswordValidator helper;
    public final TextView secondView;

    public SearchTextWatcher(TextView firstView, TextView secondView, HintAdapter adapter, PasswordValidator helper) {
        this.firstView = firstView;
        this.secondView = secondView;
        this.adapter = adapter;
        this.helper = helper;
    }

    public final void afterTextChanged(Editable editable) {
    }

    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // length stays null for null text, and null falls into the hide branch below just like
        // non-empty text; only a length of exactly 0 shows the views.
        Integer length = null;
        if (charSequence != null) {
            length = charSequence.length();
        }
        TextView first = this.firstView;
        TextView second = this.secondView;
        // Both views are hidden while there is text and shown again once the field is empty
        if (length == null || length.intValue() != 0) {
            if (first != null) {
                DemandResponseFragment.hideView(first);
            }
            if (second != null) {
                DemandResponseFragment.hideView(second);
            }
        } else {
            if (first != null) {
                DemandResponseFragment.showView(first);
            }
            if (second != null) {
                DemandResponseFragment.showView(second);
            }
        }
        // String.valueOf on a null CharSequence yields "null", so the indicators and the validity
        // check would then run on that four-character string.
        this.adapter.setItems(PasswordValidator.createIndicators(String.valueOf(charSequence)));
        this.adapter.notifyDataSetChanged();
        // secondView is passed here even when null, because the null checks above guard only the
        // show and hide calls.
        AppUtils.updatePasswordStrength(this.helper.isValid(String.valueOf(charSequence)), String.valueOf(charSequence), second);
    }
}
