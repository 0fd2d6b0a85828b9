/*
 * Holds the icon, label and vertical line of one status row, each found once by id when the holder
 * is created.
 */
package app.efficiency2;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.intellismart.dgvcl.R;
import com.pelnelio.scm.application.widget.IconTextView;

public final class StatusViewHolder extends RecyclerView.ViewHolder {
    public final IconTextView statusIcon;
    public final TextView statusLabel;
    public final View verticalLine;

    public StatusViewHolder(View view) {
        super(view);
        // findViewById returns null for an id absent from the row layout, and nothing checks for
        // it here.
        this.statusIcon = (IconTextView) view.findViewById(R.id.statusIcon);
        this.verticalLine = view.findViewById(R.id.verticalLine);
        this.statusLabel = (TextView) view.findViewById(R.id.tvStatusLabel);
    }
}
