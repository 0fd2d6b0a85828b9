/*
 * Reacts to the earned and unearned income yes/no radio groups of an eligibility form. It records
 * the answer as a boolean and shows or hides the matching detail section. A yes reveals the
 * section, and a no hides it with GONE so it takes up no space. Any other checked id changes
 * neither the flag nor the views.
 */
package app.efficiency2;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import com.pelnelio.intellismart.dgvcl.R;

import bindings.IncomeViews;

public final class IncomeCheckedListener implements RadioGroup.OnCheckedChangeListener {
    // 0 handles the unearned income group, anything else the earned income group
    public final int kind;
    public final EligibilityForm form;
    /**
     * Income section views that this listener shows or hides; each event reaches them through this
     * reference.
     */
    public final IncomeViews views;

    public IncomeCheckedListener(EligibilityForm form, IncomeViews views, int i) {
        this.kind = i;
        this.form = form;
        this.views = views;
    }

    @Override
    public final void onCheckedChanged(RadioGroup radioGroup, int i) {
        EligibilityForm form = this.form;
        IncomeViews views = this.views;
        // Kind 0 handles the unearned group, and any other kind value is treated as the earned
        // group.
        switch (this.kind) {
            case 0:
                if (i == R.id.radioUnEarnedIncomeYes) {
                    form.income.unearnedIncome = true;
                    ((LinearLayout) views.unearnedIncomeLayout).setVisibility(View.VISIBLE);
                } else if (i == R.id.radioUnEarnedIncomeNo) {
                    form.income.unearnedIncome = false;
                    ((LinearLayout) views.unearnedIncomeLayout).setVisibility(View.GONE);
                }
                return;
            default:
                if (i == R.id.radioEarnedIncomeYes) {
                    form.income.earnedIncome = true;
                    ((LinearLayout) views.earnedIncomeLayout).setVisibility(View.VISIBLE);
                    // The earned branch also toggles a divider, so the divider and the section
                    // always change visibility together; the unearned branch has no divider to
                    // update.
                    views.earnedIncomeDivider.setVisibility(View.VISIBLE);
                } else if (i == R.id.radioEarnedIncomeNo) {
                    form.income.earnedIncome = false;
                    ((LinearLayout) views.earnedIncomeLayout).setVisibility(View.GONE);
                    views.earnedIncomeDivider.setVisibility(View.GONE);
                }
                return;
        }
    }
}
