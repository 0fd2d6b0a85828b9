/*
 * Binds the level pay terms dialog layout, a ScrollView root with one required text view. Every
 * inflate overload ends in the three-argument form, which inflates without attaching, adds the
 * root to parent only on request, and then calls bind.
 */
package com.pelnelio.intellismart.dgvcl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.pelnelio.intellismart.dgvcl.R;
import com.pelnelio.scm.application.widget.SCMTextView;

/** View binding for the level pay terms dialog (level_pay_tc_dialog_fragment). */
public final class LevelPayTcDialogFragmentBinding implements ViewBinding {
    @NonNull
    private final ScrollView rootView;

    @NonNull
    public final SCMTextView tvTC;

    /**
     * Takes the views as given, with no checks; bind is the usual caller.
     */
    public LevelPayTcDialogFragmentBinding(ScrollView rootView, SCMTextView tvTC) {
        this.rootView = rootView;
        this.tvTC = tvTC;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static LevelPayTcDialogFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LevelPayTcDialogFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
        return inflate(inflater, parent, false);
    }

    @NonNull
    public static LevelPayTcDialogFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with false returns the layout root itself, which bind casts; parent only
        // provides layout params here.
        View root = inflater.inflate(R.layout.level_pay_tc_dialog_fragment, parent, false);
        if (attachToParent && parent != null) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LevelPayTcDialogFragmentBinding bind(@NonNull View rootView) {
        // Holds the id being searched so a failed lookup can be reported by resource name; with a
        // single child, any failure names tvTC.
        int id = 0;
        missing: {
            id = R.id.tvTC;
            SCMTextView tvTC = ViewBindings.findChildViewById(rootView, id);
            if (tvTC == null) {
                break missing;
            }
            // Requires the layout root to be a ScrollView, else ClassCastException.
            return new LevelPayTcDialogFragmentBinding((ScrollView) rootView, tvTC);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
