package bindings;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/** View binding for the energy assistance income step: earned and unearned income blocks, the divider between them and the income list. */
public final class IncomeViews implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final View earnedIncomeDivider;

    @NonNull
    public final View earnedIncomeLayout;

    @NonNull
    public final View unearnedIncomeLayout;

    @NonNull
    public final RecyclerView recyclerView;

    public IncomeViews(View rootView, View earnedIncomeDivider, View earnedIncomeLayout, View unearnedIncomeLayout, RecyclerView recyclerView) {
        this.rootView = rootView;
        this.earnedIncomeDivider = earnedIncomeDivider;
        this.earnedIncomeLayout = earnedIncomeLayout;
        this.unearnedIncomeLayout = unearnedIncomeLayout;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

}
