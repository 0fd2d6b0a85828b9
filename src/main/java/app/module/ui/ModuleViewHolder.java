/*
 * Holds the views of one module row in a RecyclerView list. The icon and name text are found once
 * under a LinearLayout root and bundled into a single binding object, and construction throws when
 * either is missing.
 */
package app.module.ui;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.intellismart.dgvcl.R;
import com.pelnelio.scm.application.widget.IconTextView;
import com.pelnelio.scm.application.widget.SCMTextView;

import views.ViewFinder;

import bottomsheet.BottomSheetController;

public final class ModuleViewHolder extends RecyclerView.ViewHolder {
    public static final int BINDING_FLAG = 0;
    public final BottomSheetController binding;

    public ModuleViewHolder(View view) {
        super(view);
        // The root must itself be a LinearLayout, or this cast throws, and it is passed twice to
        // the binding, as root and as container.
        LinearLayout linearLayout = (LinearLayout) view;

        int id = R.id.icModuleIcon;
        IconTextView iconTextView = (IconTextView) ViewFinder.findChildViewById(view, id);
        if (iconTextView != null) {
            id = R.id.tvModuleName;
            SCMTextView scmTextView = (SCMTextView) ViewFinder.findChildViewById(view, id);
            if (scmTextView != null) {
                binding = new BottomSheetController(linearLayout, linearLayout, iconTextView, scmTextView, 18);
                return;
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
