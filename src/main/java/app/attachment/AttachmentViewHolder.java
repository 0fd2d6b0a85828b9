/*
 * Holds the views of one attachment row in a RecyclerView list. It looks up the file image, delete
 * icon, container and file-name text once and bundles them with the root into a single binding
 * object. Construction throws as soon as any of the four is missing.
 */
package app.attachment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.intellismart.dgvcl.R;
import com.pelnelio.scm.application.widget.IconTextView;
import com.pelnelio.scm.application.widget.SCMTextView;
import com.pelnelio.scmimageloadinglib.view.SCMImageView;

import app.map.HttpPoster;

import views.ViewFinder;

public final class AttachmentViewHolder extends RecyclerView.ViewHolder {
    public final HttpPoster binding;

    public AttachmentViewHolder(View view) {
        super(view);

        // id is reassigned before each lookup, so when a view is missing the exception names the
        // first missing ID and not a later one.
        int id = R.id.iv_attachment_file;
        SCMImageView scmImageView = (SCMImageView) ViewFinder.findChildViewById(view, id);
        if (scmImageView != null) {
            id = R.id.iv_delete;
            IconTextView iconTextView = (IconTextView) ViewFinder.findChildViewById(view, id);
            if (iconTextView != null) {
                id = R.id.ll_attach_container;
                LinearLayout linearLayout = (LinearLayout) ViewFinder.findChildViewById(view, id);
                if (linearLayout != null) {
                    id = R.id.tv_file_name;
                    SCMTextView scmTextView = (SCMTextView) ViewFinder.findChildViewById(view, id);
                    if (scmTextView != null) {
                        // The root view itself must be a RelativeLayout, or this cast throws.
                        binding = new HttpPoster((RelativeLayout) view, scmImageView, iconTextView, linearLayout, scmTextView, 9);
                        return;
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
