package bottomsheet;

import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.pelnelio.scm.application.widget.IconTextView;
import com.pelnelio.scm.application.widget.SCMTextView;

/** View binding for a module row: its icon and name. */
public final class BottomSheetController implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout container;

    @NonNull
    public final IconTextView icModuleIcon;

    @NonNull
    public final SCMTextView tvModuleName;

    /** layoutVariant: the tag the callers pass for which screen built this binding; not needed here. */
    public BottomSheetController(LinearLayout rootView, LinearLayout container, IconTextView icModuleIcon, SCMTextView tvModuleName, int layoutVariant) {
        this.rootView = rootView;
        this.container = container;
        this.icModuleIcon = icModuleIcon;
        this.tvModuleName = tvModuleName;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

}
