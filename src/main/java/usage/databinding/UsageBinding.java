package usage.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/** View binding for the usage overview passed to its filter: the usage chart. */
public final class UsageBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final View chartView;

    public UsageBinding(View rootView, View chartView) {
        this.rootView = rootView;
        this.chartView = chartView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

}
