/*
 * Binds the dashboard activity layout. inflate loads activity_dashboard, then bind finds the
 * contentBinding child and wraps it in a DashboardContentBinding, so the bottom navigation is
 * reached through contentBinding. The shorter inflate overloads pass a null parent or false, so
 * the root is not attached.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.pelnelio.intellismart.dgvcl.R;

/** View binding for the dashboard activity (activity_dashboard): its content with the bottom navigation. */
public final class ActivityBrowserBinding implements ViewBinding {
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final DashboardContentBinding contentBinding;

    public ActivityBrowserBinding(CoordinatorLayout rootView, DashboardContentBinding contentBinding) {
        this.rootView = rootView;
        this.contentBinding = contentBinding;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityBrowserBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityBrowserBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
        return inflate(inflater, parent, false);
    }

    @NonNull
    public static ActivityBrowserBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The root is inflated without attaching so that parent only supplies layout params. It is
        // added below only when attachToParent is set and parent is non-null.
        View root = inflater.inflate(R.layout.activity_dashboard, parent, false);
        if (attachToParent && parent != null) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityBrowserBinding bind(@NonNull View rootView) {
        // id keeps the last resource looked up, so a break out of the labeled block reports which
        // view was missing.
        int id = 0;
        missing: {
            id = R.id.contentBinding;
            View contentBindingView = ViewBindings.findChildViewById(rootView, id);
            if (contentBindingView == null) {
                break missing;
            }
            // If bottomNavigation is missing inside the content, DashboardContentBinding.bind
            // throws, not this method.
            DashboardContentBinding contentBinding = DashboardContentBinding.bind(contentBindingView);
            return new ActivityBrowserBinding((CoordinatorLayout) rootView, contentBinding);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
