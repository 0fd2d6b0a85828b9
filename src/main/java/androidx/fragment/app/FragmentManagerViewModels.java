package androidx.fragment.app;

import androidx.lifecycle.ViewModel;

/** Public access to the package-private FragmentManagerViewModel constructor. */
public final class FragmentManagerViewModels {
    private FragmentManagerViewModels() {
    }

    /** A new FragmentManagerViewModel; stateAutomaticallySaved as in its constructor. */
    public static ViewModel create(boolean stateAutomaticallySaved) {
        return new FragmentManagerViewModel(stateAutomaticallySaved);
    }
}
