/*
 * Binds the budget-my-bill layout, whose root is a ScrollView, to five required children found by
 * id. The inflate overloads all reach the three-argument form, which inflates without attaching,
 * optionally adds the root to parent, then calls bind. bind looks the children up one at a time
 * and stops at the first one absent, so the exception names that id and no later lookup runs. A
 * binding exists only when all five were found.
 */
package com.pelnelio.intellismart.dgvcl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.pelnelio.intellismart.dgvcl.R;
import com.pelnelio.scm.application.widget.SCMButton;
import com.pelnelio.scm.application.widget.SCMTextView;
import com.pelnelio.scm.application.widget.text_input_layout.ExSCMEditText;

/** View binding for the budget-my-bill screen (fragment_budget_my_bill): legend, budget field, limits and set button. */
public final class FragmentBudgetMyBillBinding implements ViewBinding {
    @NonNull
    private final ScrollView rootView;

    @NonNull
    public final LinearLayout usagelegendlayout;

    @NonNull
    public final ExSCMEditText manualSet;

    @NonNull
    public final SCMTextView tvMinLimit;

    @NonNull
    public final SCMTextView tvMaxLimit;

    @NonNull
    public final SCMButton btnSetBudget;

    /**
     * Stores what bind found without checking; the caller must make sure each view is non-null and
     * comes from the same inflated tree.
     */
    public FragmentBudgetMyBillBinding(ScrollView rootView, LinearLayout usagelegendlayout, ExSCMEditText manualSet, SCMTextView tvMinLimit, SCMTextView tvMaxLimit, SCMButton btnSetBudget) {
        this.rootView = rootView;
        this.usagelegendlayout = usagelegendlayout;
        this.manualSet = manualSet;
        this.tvMinLimit = tvMinLimit;
        this.tvMaxLimit = tvMaxLimit;
        this.btnSetBudget = btnSetBudget;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentBudgetMyBillBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentBudgetMyBillBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
        return inflate(inflater, parent, false);
    }

    @NonNull
    public static FragmentBudgetMyBillBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps root as the layout's own ScrollView, which bind expects. parent is
        // used only for layout params, and attaching happens just below when requested and parent
        // is non-null.
        View root = inflater.inflate(R.layout.fragment_budget_my_bill, parent, false);
        if (attachToParent && parent != null) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentBudgetMyBillBinding bind(@NonNull View rootView) {
        // id always carries the id being looked up, so the code after the labelled block can
        // report which one failed. For example, if tvMaxLimit is absent, the message ends with
        // that id's resource name and btnSetBudget is never searched.
        int id = 0;
        missing: {
            id = R.id.usagelegendlayout;
            LinearLayout usagelegendlayout = ViewBindings.findChildViewById(rootView, id);
            if (usagelegendlayout == null) {
                break missing;
            }
            id = R.id.manualSet;
            ExSCMEditText manualSet = ViewBindings.findChildViewById(rootView, id);
            if (manualSet == null) {
                break missing;
            }
            id = R.id.tvMinLimit;
            SCMTextView tvMinLimit = ViewBindings.findChildViewById(rootView, id);
            if (tvMinLimit == null) {
                break missing;
            }
            id = R.id.tvMaxLimit;
            SCMTextView tvMaxLimit = ViewBindings.findChildViewById(rootView, id);
            if (tvMaxLimit == null) {
                break missing;
            }
            id = R.id.btnSetBudget;
            SCMButton btnSetBudget = ViewBindings.findChildViewById(rootView, id);
            if (btnSetBudget == null) {
                break missing;
            }
            // The cast requires the layout root to be a ScrollView; any other type throws
            // ClassCastException.
            return new FragmentBudgetMyBillBinding((ScrollView) rootView, usagelegendlayout, manualSet, tvMinLimit, tvMaxLimit, btnSetBudget);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
