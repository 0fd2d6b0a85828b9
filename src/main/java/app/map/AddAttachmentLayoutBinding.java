package app.map;

import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.pelnelio.intellismart.dgvcl.R;
import com.pelnelio.scm.application.widget.IconTextView;
import com.pelnelio.scm.application.widget.SCMEditText;

/**
 * View binding the callers use for three layouts: the payment-location map screen (its icons and
 * search row), a location search bar (its input), and the add-attachment row of a message reply.
 * Each constructor fills the views of its layout; the others stay null.
 */
public final class AddAttachmentLayoutBinding implements ViewBinding {
    private final View rootView;

    // payment_location_map_fragment
    public final IconTextView iconLocation;
    public final IconTextView iconInfo;
    public final LinearLayout llSearchView;
    public final IconTextView paymentLocationList;

    // location search bar: one input, read under three names
    public final SCMEditText searchInput;
    public final SCMEditText searchEditText;
    public final SCMEditText editText;

    // add-attachment row (layoutAddAttachment)
    public final LinearLayout llAddAttachment;
    public final View tvAddAttachment;

    /** The map screen; layoutVariant is the caller's tag, not needed here. */
    public AddAttachmentLayoutBinding(CoordinatorLayout rootView, IconTextView iconLocation, IconTextView iconInfo,
            LinearLayout llSearchView, IconTextView paymentLocationList, int layoutVariant) {
        this.rootView = rootView;
        this.iconLocation = iconLocation;
        this.iconInfo = iconInfo;
        this.llSearchView = llSearchView;
        this.paymentLocationList = paymentLocationList;
        this.searchInput = null;
        this.searchEditText = null;
        this.editText = null;
        this.llAddAttachment = null;
        this.tvAddAttachment = null;
    }

    /** A location search bar and its input. */
    public AddAttachmentLayoutBinding(View rootView, SCMEditText searchInput) {
        this.rootView = rootView;
        this.iconLocation = null;
        this.iconInfo = null;
        this.llSearchView = null;
        this.paymentLocationList = null;
        this.searchInput = searchInput;
        this.searchEditText = searchInput;
        this.editText = searchInput;
        this.llAddAttachment = null;
        this.tvAddAttachment = null;
    }

    /** The add-attachment row. */
    public AddAttachmentLayoutBinding(LinearLayout llAddAttachment, View tvAddAttachment) {
        this.rootView = llAddAttachment;
        this.iconLocation = null;
        this.iconInfo = null;
        this.llSearchView = null;
        this.paymentLocationList = null;
        this.searchInput = null;
        this.searchEditText = null;
        this.editText = null;
        this.llAddAttachment = llAddAttachment;
        this.tvAddAttachment = tvAddAttachment;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /** Binds the add-attachment row (layoutAddAttachment). */
    @NonNull
    public static AddAttachmentLayoutBinding bind(@NonNull View rootView) {
        int id = R.id.tvAddAttachment;
        View tvAddAttachment = ViewBindings.findChildViewById(rootView, id);
        if (tvAddAttachment == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        return new AddAttachmentLayoutBinding((LinearLayout) rootView, tvAddAttachment);
    }
}
