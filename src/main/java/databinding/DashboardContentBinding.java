/*
 * Wraps the dashboard content layout. bind looks up the bottomNavigation child, casts it to
 * BottomNavBar and keeps it together with the LinearLayout root.
 */
package databinding;

import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import bottomnav.BottomNavBar;
import com.pelnelio.intellismart.dgvcl.R;

/** View binding for the dashboard content (contentBinding): the screen container and the bottom navigation bar. */
public final class DashboardContentBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final BottomNavBar bottomNavigation;

    public DashboardContentBinding(LinearLayout rootView, BottomNavBar bottomNavigation) {
        this.rootView = rootView;
        this.bottomNavigation = bottomNavigation;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DashboardContentBinding bind(@NonNull View rootView) {
        int id = 0;
        missing: {
            // id is set before the lookup so that the error after the labeled block names the
            // missing view.
            id = R.id.bottomNavigation;
            View bottomNavigation = ViewBindings.findChildViewById(rootView, id);
            if (bottomNavigation == null) {
                break missing;
            }
            // rootView must be a LinearLayout and the child a BottomNavBar; otherwise the casts
            // throw ClassCastException.
            return new DashboardContentBinding((LinearLayout) rootView, (BottomNavBar) bottomNavigation);
        }
        // Reached only through break missing. It throws NullPointerException with the full
        // resource name of the absent view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
