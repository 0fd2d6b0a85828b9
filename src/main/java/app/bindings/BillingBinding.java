/*
 * Inflates the billing layout or binds an already inflated root, then finds its TabLayout by id
 * and wraps both. Each inflate overload ends in the three-argument one, which ends in bind, so a
 * root from any path gets the same lookup, and a missing tab view throws a NullPointerException
 * naming its resource.
 */
package app.bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.tabs.TabLayout;
import com.pelnelio.intellismart.dgvcl.R;

/** View binding for the billing screen (billing): its tabs. */
public final class BillingBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TabLayout tlBilling;

    public BillingBinding(LinearLayout rootView, TabLayout tlBilling) {
        this.rootView = rootView;
        this.tlBilling = tlBilling;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BillingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BillingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
        return inflate(inflater, parent, false);
    }

    @NonNull
    public static BillingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach false and adding the view by hand keeps bind working on the
        // layout's own root; a null parent means the view is never added, whatever attachToParent
        // says.
        View root = inflater.inflate(R.layout.billing, parent, false);
        if (attachToParent && parent != null) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BillingBinding bind(@NonNull View rootView) {
        int id = 0;
        // id keeps the id last tried, so breaking out of this block lets the shared throw below
        // name the view that was not found.
        missing: {
            id = R.id.tlBilling;
            TabLayout tlBilling = ViewBindings.findChildViewById(rootView, id);
            if (tlBilling == null) {
                break missing;
            }
            // The cast assumes the layout's root is a LinearLayout.
            return new BillingBinding((LinearLayout) rootView, tlBilling);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
