/*
 * Wraps one card row of a list backed by a card adapter. At construction it looks up the card's
 * two containers, icon, title, status button, read-more label and HTML subtitle, and keeps them
 * together in one binding object. Construction either succeeds with every view present or throws,
 * naming the first view that could not be found. As a result, a layout change that drops or
 * renames one of these ids fails as soon as the holder is created.
 */
package app.efficiency2;

import android.support.v4.media.e_2;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.intellismart.dgvcl.R;
import com.pelnelio.scm.application.widget.SCMButton;
import com.pelnelio.scm.application.widget.SCMTextView;
import com.pelnelio.scmimageloadinglib.view.SCMImageView;

import views.ViewFinder;

import org.sufficientlysecure.htmltextview.HtmlTextView;

public final class CardItemViewHolder extends RecyclerView.ViewHolder {
    public static final int $stable = 0;
    /**
     * Holds the views found below; it is assigned only when every lookup succeeds, so a
     * constructed holder always has a complete binding.
     */
    public final e_2 binding;
    /**
     * Adapter passed in at construction, stored before any view lookup runs.
     */
    public final CardAdapter parent;

    public CardItemViewHolder(CardAdapter cardAdapter, View view) {
        super(view);
        this.parent = cardAdapter;
        // binds the card's child views, failing with the id of the first one missing
        int i = R.id.bottomLayout;
        // i is set to each id just before that id is looked up, so when a lookup returns null the
        // failure path below reports that exact view; for example, a layout with no icon leaves i
        // at R.id.icon.
        RelativeLayout relativeLayout = (RelativeLayout) ViewFinder.findChildViewById(view, R.id.bottomLayout);
        if (relativeLayout != null) {
            i = R.id.contentLL;
            LinearLayout linearLayout = (LinearLayout) ViewFinder.findChildViewById(view, R.id.contentLL);
            if (linearLayout != null) {
                i = R.id.icon;
                SCMImageView sCMImageView = (SCMImageView) ViewFinder.findChildViewById(view, R.id.icon);
                if (sCMImageView != null) {
                    i = R.id.lblTitle;
                    SCMTextView sCMTextView = (SCMTextView) ViewFinder.findChildViewById(view, R.id.lblTitle);
                    if (sCMTextView != null) {
                        i = R.id.statusButton;
                        SCMButton sCMButton = (SCMButton) ViewFinder.findChildViewById(view, R.id.statusButton);
                        if (sCMButton != null) {
                            i = R.id.tvReadMore;
                            SCMTextView sCMTextView2 = (SCMTextView) ViewFinder.findChildViewById(view, R.id.tvReadMore);
                            if (sCMTextView2 != null) {
                                i = R.id.tvSubTitle;
                                HtmlTextView htmlTextView = (HtmlTextView) ViewFinder.findChildViewById(view, R.id.tvSubTitle);
                                if (htmlTextView != null) {
                                    // The root view itself is cast to CardView, so the layout's
                                    // root must be a CardView or this line throws
                                    // ClassCastException.
                                    this.binding = new e_2((CardView) view, relativeLayout, linearLayout, sCMImageView, sCMTextView, sCMButton, sCMTextView2, htmlTextView, 16);
                                    return;
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the numeric id into its package:type/name form for the message,
        // and it throws Resources.NotFoundException if the id is not a known resource.
        String resourceName = view.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
