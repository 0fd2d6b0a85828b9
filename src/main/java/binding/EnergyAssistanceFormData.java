/*
 * Holds an inflated RelativeLayout root and fifteen child views, set once in the constructor so
 * callers use them without lookups; getRoot hands back that root.
 */
package binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import com.pelnelio.scm.application.widget.SCMButton;
import com.pelnelio.scm.application.widget.SCMTextView;

/** View binding for the footprint location detail screen (footprint_detail_fragment): map, name, type, rating, address, distance, call and website rows, directions. */
public final class EnergyAssistanceFormData implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final SCMButton btnDirections;

    @NonNull
    public final SCMTextView lblCall;

    @NonNull
    public final SCMTextView lblWebsite;

    /**
     * A LinearLayout rather than a text view, so it stands for a group of children, unlike the tv
     * and lbl fields.
     */
    @NonNull
    public final LinearLayout llCall;

    @NonNull
    public final LinearLayout llFootPrintDetail;

    /**
     * A FragmentContainerView holds a fragment placed into it rather than content it draws itself.
     */
    @NonNull
    public final FragmentContainerView map;

    @NonNull
    public final SCMTextView tvAddress;

    @NonNull
    public final SCMTextView tvCall;

    @NonNull
    public final SCMTextView tvDistance;

    @NonNull
    public final SCMTextView tvFootPrintTitle;

    @NonNull
    public final SCMTextView tvName;

    @NonNull
    public final SCMTextView tvRating;

    @NonNull
    public final SCMTextView tvType;

    @NonNull
    public final SCMTextView tvWebsite;

    /**
     * Typed as a plain View, so only View methods such as visibility are reachable without a cast.
     */
    @NonNull
    public final View viewCall;

    /**
     * The parameters follow the field order; ten of them share the SCMTextView type, so swapping
     * two of them still compiles and binds the wrong view.
     */
    public EnergyAssistanceFormData(RelativeLayout rootView, SCMButton btnDirections, SCMTextView lblCall, SCMTextView lblWebsite, LinearLayout llCall, LinearLayout llFootPrintDetail, FragmentContainerView map, SCMTextView tvAddress, SCMTextView tvCall, SCMTextView tvDistance, SCMTextView tvFootPrintTitle, SCMTextView tvName, SCMTextView tvRating, SCMTextView tvType, SCMTextView tvWebsite, View viewCall) {
        this.rootView = rootView;
        this.btnDirections = btnDirections;
        this.lblCall = lblCall;
        this.lblWebsite = lblWebsite;
        this.llCall = llCall;
        this.llFootPrintDetail = llFootPrintDetail;
        this.map = map;
        this.tvAddress = tvAddress;
        this.tvCall = tvCall;
        this.tvDistance = tvDistance;
        this.tvFootPrintTitle = tvFootPrintTitle;
        this.tvName = tvName;
        this.tvRating = tvRating;
        this.tvType = tvType;
        this.tvWebsite = tvWebsite;
        this.viewCall = viewCall;
    }

    /**
     * Returns the root passed in, typed as RelativeLayout rather than View.
     */
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

}
