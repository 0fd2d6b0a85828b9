/*
 * Holds one labelled list row for a DashboardAdapter, keeping the adapter, the row view and its
 * label TextView, all found once at construction.
 */
package app.attachment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.intellismart.dgvcl.R;

import app.adapter.DashboardAdapter;

public final class LabelViewHolder extends RecyclerView.ViewHolder {
    public final DashboardAdapter owner;
    public final View itemView;
    public final TextView label;

    public LabelViewHolder(DashboardAdapter yourAdapter, View view) {
        super(view);
        this.owner = yourAdapter;
        this.itemView = view;
        // If the layout has no tvLabel view, label is left null instead of failing here.
        this.label = (TextView) view.findViewById(R.id.tvLabel);
        view.findViewById(R.id.container);
    }
}
