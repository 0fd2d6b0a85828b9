/*
 * Holds typed references to the real-time read layout's views: the root LinearLayout, status icon,
 * message text, readings list and button row. inflate builds the layout and, when asked to and a
 * parent is given, adds it to that parent itself before bind looks up each child by id. bind fails
 * with the resource name of the first view it cannot find, so a layout that drops or renames one
 * of these ids fails at bind time.
 */
package realtime;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.pelnelio.intellismart.dgvcl.R;
import com.pelnelio.scm.application.widget.IconTextView;
import com.pelnelio.scm.application.widget.SCMTextView;

/** View binding for the real-time meter read screen (real_time_read): status icon, message, list of readings and the read button. */
public final class RealTimeReadBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final IconTextView icon;

    @NonNull
    public final SCMTextView txtMessage;

    @NonNull
    public final RecyclerView rcvMyAccount;

    @NonNull
    public final LinearLayout btnlayout;

    public RealTimeReadBinding(LinearLayout rootView, IconTextView icon, SCMTextView txtMessage, RecyclerView rcvMyAccount, LinearLayout btnlayout) {
        this.rootView = rootView;
        this.icon = icon;
        this.txtMessage = txtMessage;
        this.rcvMyAccount = rcvMyAccount;
        this.btnlayout = btnlayout;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RealTimeReadBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RealTimeReadBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
        return inflate(inflater, parent, false);
    }

    @NonNull
    public static RealTimeReadBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching so the parent still supplies the root's layout params. The
        // root is then added by hand only when attachToParent is true and a parent exists, so a
        // null parent leaves it unattached.
        View root = inflater.inflate(R.layout.real_time_read, parent, false);
        if (attachToParent && parent != null) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RealTimeReadBinding bind(@NonNull View rootView) {
        int id = 0;
        // The labelled block lets each failed lookup break out while id still holds the id being
        // looked for, which is read after the block to name the missing view.
        missing: {
            id = R.id.icon;
            IconTextView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missing;
            }
            id = R.id.txtMessage;
            SCMTextView txtMessage = ViewBindings.findChildViewById(rootView, id);
            if (txtMessage == null) {
                break missing;
            }
            id = R.id.rcvMyAccount;
            RecyclerView rcvMyAccount = ViewBindings.findChildViewById(rootView, id);
            if (rcvMyAccount == null) {
                break missing;
            }
            id = R.id.btnlayout;
            LinearLayout btnlayout = ViewBindings.findChildViewById(rootView, id);
            if (btnlayout == null) {
                break missing;
            }
            // The root is cast to LinearLayout, so calling bind on a root view of another type
            // throws ClassCastException.
            return new RealTimeReadBinding((LinearLayout) rootView, icon, txtMessage, rcvMyAccount, btnlayout);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
