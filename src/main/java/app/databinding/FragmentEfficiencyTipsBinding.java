/*
 * Inflates fragment_efficiency_tips and binds its tab row and list into fields, throwing when
 * either view is absent. Every inflate overload takes the same path: inflate without attaching,
 * attach by hand if asked, then bind. bind can also wrap a root that was inflated elsewhere. The
 * root must be a LinearLayout.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.tabs.TabLayout;
import com.pelnelio.intellismart.dgvcl.R;

/** View binding for the efficiency tips screen (fragment_efficiency_tips): tabs and list. */
public final class FragmentEfficiencyTipsBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TabLayout tlEfficiencyTips;

    @NonNull
    public final RecyclerView rvEfficiencyTips;

    public FragmentEfficiencyTipsBinding(LinearLayout rootView, TabLayout tlEfficiencyTips, RecyclerView rvEfficiencyTips) {
        this.rootView = rootView;
        this.tlEfficiencyTips = tlEfficiencyTips;
        this.rvEfficiencyTips = rvEfficiencyTips;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentEfficiencyTipsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentEfficiencyTipsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
        return inflate(inflater, parent, false);
    }

    @NonNull
    public static FragmentEfficiencyTipsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only for layout params, and attaching happens afterwards, so root
        // stays the inflated layout; with true here the inflater would return the parent instead.
        View root = inflater.inflate(R.layout.fragment_efficiency_tips, parent, false);
        if (attachToParent && parent != null) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentEfficiencyTipsBinding bind(@NonNull View rootView) {
        int id = 0;
        missing: {
            // Tabs are looked up before the list, so when both are missing the error names
            // tlEfficiencyTips only.
            id = R.id.tlEfficiencyTips;
            TabLayout tlEfficiencyTips = ViewBindings.findChildViewById(rootView, id);
            if (tlEfficiencyTips == null) {
                break missing;
            }
            id = R.id.rvEfficiencyTips;
            RecyclerView rvEfficiencyTips = ViewBindings.findChildViewById(rootView, id);
            if (rvEfficiencyTips == null) {
                break missing;
            }
            // If the layout's root type changes, this cast fails with ClassCastException rather
            // than the missing-view error.
            return new FragmentEfficiencyTipsBinding((LinearLayout) rootView, tlEfficiencyTips, rvEfficiencyTips);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
