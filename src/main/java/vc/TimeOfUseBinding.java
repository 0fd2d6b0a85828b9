package vc;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import d8.ProgressLayoutBinding;

/** View binding for the time-of-use card (usage_time_of_use_cell): its three period progress rows. */
public final class TimeOfUseBinding implements ViewBinding {
    @NonNull
    public final ProgressLayoutBinding onPeakProgress;

    @NonNull
    public final ProgressLayoutBinding offPeakProgress;

    @NonNull
    public final ProgressLayoutBinding superOffPeakProgress;

    public TimeOfUseBinding(ProgressLayoutBinding onPeakProgress, ProgressLayoutBinding offPeakProgress,
            ProgressLayoutBinding superOffPeakProgress) {
        this.onPeakProgress = onPeakProgress;
        this.offPeakProgress = offPeakProgress;
        this.superOffPeakProgress = superOffPeakProgress;
    }

    /** The card content holding the three rows (the on-peak row's parent). */
    @Override
    @NonNull
    public View getRoot() {
        return (View) onPeakProgress.getRoot().getParent();
    }
}
