/*
 * Inflates fragment_payment_location_detail and binds its ten required child views into public
 * fields. These are text views for vendor, address and today's hours, three contact rows each with
 * a container and its text, and a directions button. The inflate overloads all lead to the
 * three-argument form, which inflates without attaching, attaches on request and calls bind. bind
 * checks each id in order and throws on the first one not found, naming it by its resource name;
 * the root is cast to ScrollView.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.pelnelio.intellismart.dgvcl.R;
import com.pelnelio.scm.application.widget.SCMButton;
import com.pelnelio.scm.application.widget.SCMTextView;

/** View binding for a payment location detail screen (fragment_payment_location_detail): name, address, hours, contacts and directions. */
public final class FragmentPaymentLocationDetailBinding implements ViewBinding {
    @NonNull
    private final ScrollView rootView;

    @NonNull
    public final SCMTextView tvVendorDetail;

    @NonNull
    public final SCMTextView tvAddress;

    @NonNull
    public final SCMTextView tvTodayHours;

    /**
     * Container and text of the same row are separate fields, and both must exist in the layout
     * even on a screen that never shows that row.
     */
    @NonNull
    public final ConstraintLayout clContact;

    @NonNull
    public final SCMTextView tvContact;

    @NonNull
    public final ConstraintLayout clEmail;

    @NonNull
    public final SCMTextView tvEmail;

    @NonNull
    public final ConstraintLayout clWeb;

    @NonNull
    public final SCMTextView tvWeb;

    @NonNull
    public final SCMButton btnDirections;

    public FragmentPaymentLocationDetailBinding(ScrollView rootView, SCMTextView tvVendorDetail, SCMTextView tvAddress, SCMTextView tvTodayHours, ConstraintLayout clContact, SCMTextView tvContact, ConstraintLayout clEmail, SCMTextView tvEmail, ConstraintLayout clWeb, SCMTextView tvWeb, SCMButton btnDirections) {
        this.rootView = rootView;
        this.tvVendorDetail = tvVendorDetail;
        this.tvAddress = tvAddress;
        this.tvTodayHours = tvTodayHours;
        this.clContact = clContact;
        this.tvContact = tvContact;
        this.clEmail = clEmail;
        this.tvEmail = tvEmail;
        this.clWeb = clWeb;
        this.tvWeb = tvWeb;
        this.btnDirections = btnDirections;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentPaymentLocationDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentPaymentLocationDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
        return inflate(inflater, parent, false);
    }

    @NonNull
    public static FragmentPaymentLocationDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Here parent only supplies layout params; attaching is left to addView, so the returned
        // binding still wraps the inflated ScrollView and not the parent.
        View root = inflater.inflate(R.layout.fragment_payment_location_detail, parent, false);
        if (attachToParent && parent != null) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentPaymentLocationDetailBinding bind(@NonNull View rootView) {
        // id is set before each lookup so that, after any break, it names the view that failed.
        int id = 0;
        missing: {
            id = R.id.tvVendorDetail;
            SCMTextView tvVendorDetail = ViewBindings.findChildViewById(rootView, id);
            if (tvVendorDetail == null) {
                break missing;
            }
            id = R.id.tvAddress;
            SCMTextView tvAddress = ViewBindings.findChildViewById(rootView, id);
            if (tvAddress == null) {
                break missing;
            }
            id = R.id.tvTodayHours;
            SCMTextView tvTodayHours = ViewBindings.findChildViewById(rootView, id);
            if (tvTodayHours == null) {
                break missing;
            }
            // Containers are looked up before their text views, in constructor-argument order; a
            // layout missing both clEmail and tvEmail reports clEmail.
            id = R.id.clContact;
            ConstraintLayout clContact = ViewBindings.findChildViewById(rootView, id);
            if (clContact == null) {
                break missing;
            }
            id = R.id.tvContact;
            SCMTextView tvContact = ViewBindings.findChildViewById(rootView, id);
            if (tvContact == null) {
                break missing;
            }
            id = R.id.clEmail;
            ConstraintLayout clEmail = ViewBindings.findChildViewById(rootView, id);
            if (clEmail == null) {
                break missing;
            }
            id = R.id.tvEmail;
            SCMTextView tvEmail = ViewBindings.findChildViewById(rootView, id);
            if (tvEmail == null) {
                break missing;
            }
            id = R.id.clWeb;
            ConstraintLayout clWeb = ViewBindings.findChildViewById(rootView, id);
            if (clWeb == null) {
                break missing;
            }
            id = R.id.tvWeb;
            SCMTextView tvWeb = ViewBindings.findChildViewById(rootView, id);
            if (tvWeb == null) {
                break missing;
            }
            // The button is checked last, so when btnDirections is missing, every earlier lookup
            // has already succeeded and its result is thrown away.
            id = R.id.btnDirections;
            SCMButton btnDirections = ViewBindings.findChildViewById(rootView, id);
            if (btnDirections == null) {
                break missing;
            }
            // Reached only when all ten lookups returned non-null, which is what lets the fields
            // be declared @NonNull.
            return new FragmentPaymentLocationDetailBinding((ScrollView) rootView, tvVendorDetail, tvAddress, tvTodayHours, clContact, tvContact, clEmail, tvEmail, clWeb, tvWeb, btnDirections);
        }
        // A missing tvWeb, for example, gives the message "Missing required view with ID: "
        // followed by its full package:type/entry resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
