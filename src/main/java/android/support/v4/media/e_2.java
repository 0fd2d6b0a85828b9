package android.support.v4.media;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.search.SearchLayoutBinding;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.tabs.TabLayout;
import com.pelnelio.intellismart.dgvcl.R;
import com.pelnelio.scm.application.widget.IconTextView;

/**
 * View binding under its build name, shared by several layouts (message filter, wallet payment form,
 * payment location screen, tip and card rows). Its fields follow the constructor's arguments in
 * order: b is the root, c the next view, and so on; a is the layout tag the callers pass last.
 * Built with one view, it holds a bottom sheet and tells whether that sheet is shown.
 */
public final class e_2 implements ViewBinding {
    /** The layout tag the caller passed last (0 when none). */
    public final int a;
    public final Object b;
    public final Object c;
    public final Object d;
    public final Object e;
    public final Object f;
    public final Object g;
    public final Object h;
    public final Object i;
    public final Object j;
    public final Object k;
    public final Object l;
    public final Object m;
    public final Object n;

    // payment location screen, as its search listener reads it (set by c)
    public View containerLayout;
    public SearchLayoutBinding inputLayout;

    /** The root first, then the views of the layout in the caller's order, then its layout tag. */
    public e_2(Object... views) {
        int count = views.length;
        int tag = 0;
        if (count > 0 && views[count - 1] instanceof Integer) {
            tag = (Integer) views[count - 1];
            count--;
        }
        if (count > 13) {
            throw new IllegalArgumentException("Too many views for this binding: " + count);
        }
        Object[] v = new Object[13];
        System.arraycopy(views, 0, v, 0, count);
        this.a = tag;
        this.b = v[0];
        this.c = v[1];
        this.d = v[2];
        this.e = v[3];
        this.f = v[4];
        this.g = v[5];
        this.h = v[6];
        this.i = v[7];
        this.j = v[8];
        this.k = v[9];
        this.l = v[10];
        this.m = v[11];
        this.n = v[12];
    }

    /** The root view. */
    @NonNull
    public View b() {
        return (View) b;
    }

    @Override
    @NonNull
    public View getRoot() {
        return (View) b;
    }

    /** For a binding built on a bottom sheet: whether the sheet is shown (expanded, or visible without a sheet behaviour). */
    public boolean e() {
        View sheet = (View) b;
        if (sheet == null || sheet.getVisibility() != View.VISIBLE) {
            return false;
        }
        try {
            int state = BottomSheetBehavior.from(sheet).getState();
            return state == BottomSheetBehavior.STATE_EXPANDED || state == BottomSheetBehavior.STATE_HALF_EXPANDED;
        } catch (IllegalArgumentException notASheet) {
            return true;
        }
    }

    /**
     * For a binding built on the map-type sheet: shows the sheet with the current type marked; a tap on
     * Map, Satellite or Hybrid reports that type to the listener and hides the sheet.
     */
    public void g(app.ui.search.DialogListener listener, app.base.MapType current) {
        View sheet = (View) b;
        if (sheet == null) {
            return;
        }
        int[] ids = {R.id.tvMap, R.id.tvSatellite, R.id.tvHybrid};
        app.base.MapType[] types = {app.base.MapType.MAP, app.base.MapType.SATELLITE, app.base.MapType.HYBRID};
        for (int i = 0; i < ids.length; i++) {
            View option = sheet.findViewById(ids[i]);
            if (option == null) {
                continue;
            }
            app.base.MapType type = types[i];
            option.setSelected(type == current);
            option.setOnClickListener(v -> {
                hideSheet(sheet);
                listener.onMapTypeChanged(type);
            });
        }
        sheet.setVisibility(View.VISIBLE);
        try {
            BottomSheetBehavior.from(sheet).setState(BottomSheetBehavior.STATE_EXPANDED);
        } catch (IllegalArgumentException notASheet) {
            // shown by its visibility alone
        }
    }

    private static void hideSheet(View sheet) {
        try {
            BottomSheetBehavior<View> behavior = BottomSheetBehavior.from(sheet);
            behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        } catch (IllegalArgumentException notASheet) {
            sheet.setVisibility(View.GONE);
        }
    }

    /**
     * Inflates the payment location screen (fragment_payment_location): c is its fragment container,
     * e the list/map toggle, f the search bar (also inputLayout), g the search row, i the tabs; the root is also containerLayout.
     */
    @NonNull
    public static e_2 c(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
        View root = inflater.inflate(R.layout.fragment_payment_location, parent, false);
        int id = 0;
        missing: {
            id = R.id.fragmentContainer;
            View container = ViewBindings.findChildViewById(root, id);
            if (container == null) {
                break missing;
            }
            id = R.id.ivListMap;
            IconTextView listMap = ViewBindings.findChildViewById(root, id);
            if (listMap == null) {
                break missing;
            }
            id = R.id.searchLayout;
            View searchView = ViewBindings.findChildViewById(root, id);
            if (searchView == null) {
                break missing;
            }
            SearchLayoutBinding search = SearchLayoutBinding.bind(searchView);
            id = R.id.llSearchContainer;
            LinearLayout searchRow = ViewBindings.findChildViewById(root, id);
            if (searchRow == null) {
                break missing;
            }
            id = R.id.tlPaymentLocation;
            TabLayout tabs = ViewBindings.findChildViewById(root, id);
            if (tabs == null) {
                break missing;
            }
            e_2 binding = new e_2(root, container, null, listMap, search, searchRow, null, tabs, 0);
            binding.containerLayout = root;
            binding.inputLayout = search;
            return binding;
        }
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
