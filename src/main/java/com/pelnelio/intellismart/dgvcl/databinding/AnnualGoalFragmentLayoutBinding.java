/*
 * Wraps the annual goal layout's root LinearLayout with its tab strip and list, so callers need no
 * lookups of their own. Every inflate overload ends in the three-argument one, which inflates the
 * layout and hands its root to bind. bind finds each required child by id in a fixed order, then
 * either builds the binding or throws naming the first id it could not find.
 */
package com.pelnelio.intellismart.dgvcl.databinding;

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

/** View binding for the annual goal screen (annual_goal_fragment_layout): tabs and list. */
public final class AnnualGoalFragmentLayoutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TabLayout tlWaysToSaveList;

    @NonNull
    public final RecyclerView rcvWaysToSaveList;

    public AnnualGoalFragmentLayoutBinding(LinearLayout rootView, TabLayout tlWaysToSaveList, RecyclerView rcvWaysToSaveList) {
        this.rootView = rootView;
        this.tlWaysToSaveList = tlWaysToSaveList;
        this.rcvWaysToSaveList = rcvWaysToSaveList;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AnnualGoalFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AnnualGoalFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
        return inflate(inflater, parent, false);
    }

    @NonNull
    public static AnnualGoalFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToParent false so the returned view is the layout's own root, not
        // parent. parent still supplies layout params, and the root is added by hand only when the
        // flag is set and parent is non-null.
        View root = inflater.inflate(R.layout.annual_goal_fragment_layout, parent, false);
        if (attachToParent && parent != null) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AnnualGoalFragmentLayoutBinding bind(@NonNull View rootView) {
        // id tracks the lookup in progress, so after a break it names the view that came back
        // null. It is reassigned before the first lookup, so 0 never reaches getResourceName.
        int id = 0;
        missing: {
            id = R.id.tlWaysToSaveList;
            TabLayout tlWaysToSaveList = ViewBindings.findChildViewById(rootView, id);
            if (tlWaysToSaveList == null) {
                break missing;
            }
            id = R.id.rcvWaysToSaveList;
            RecyclerView rcvWaysToSaveList = ViewBindings.findChildViewById(rootView, id);
            if (rcvWaysToSaveList == null) {
                break missing;
            }
            // Assumes the layout root is a LinearLayout; any other root type throws
            // ClassCastException.
            return new AnnualGoalFragmentLayoutBinding((LinearLayout) rootView, tlWaysToSaveList, rcvWaysToSaveList);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
