/*
 * Wraps one enrollable program card in the ways-to-save list. At construction it finds the card's
 * title, subtitle and image, its enroll button and enrolled message, the save-up-to label and
 * amount, the like, view and enroll counters with their labels and containers, and the share and
 * read-more controls. The views it keeps are bundled into one binding object held by the holder,
 * so later code does not repeat these lookups. Construction is all-or-nothing: each lookup must
 * return a non-null view, and the first one that fails ends construction with an exception that
 * names that view's resource.
 */
package app.efficiency2;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.intellismart.dgvcl.R;
import com.pelnelio.scm.application.widget.IconTextView;
import com.pelnelio.scm.application.widget.SCMButton;
import com.pelnelio.scm.application.widget.SCMTextView;
import com.pelnelio.scmimageloadinglib.view.SCMImageView;

import views.ViewFinder;

import org.sufficientlysecure.htmltextview.HtmlTextView;

import bindings.EnrollCardBinding;

public final class EnrollCardViewHolder extends RecyclerView.ViewHolder {
    public static final int $stable = 0;
    /**
     * Complete set of views for the card; it is assigned only after every lookup has succeeded, so
     * a constructed holder never has a null binding.
     */
    public final EnrollCardBinding binding;
    /**
     * Adapter supplied at construction, stored before any lookup runs.
     */
    public final WaysToSaveAdapter parent;

    public EnrollCardViewHolder(WaysToSaveAdapter waysToSaveAdapter, View view) {
        super(view);
        this.parent = waysToSaveAdapter;
        // binds the card's child views, failing with the id of the first one missing
        int i = R.id.bottomLayout;
        // Each step sets i to the id it is about to look up, and a null result counts as missing.
        // Wherever the chain stops, i therefore names the missing view; for example, a layout
        // without enrollTv leaves i at R.id.enrollTv, and the exception reports that id.
        RelativeLayout relativeLayout = (RelativeLayout) ViewFinder.findChildViewById(view, R.id.bottomLayout);
        if (relativeLayout != null) {
            i = R.id.contentLL;
            LinearLayout linearLayout = (LinearLayout) ViewFinder.findChildViewById(view, R.id.contentLL);
            if (linearLayout != null) {
                // The enroll button comes first, then the enroll count, its container and its
                // label. Each is required even if a card shows no count, because the constructor
                // does not depend on the card's data.
                i = R.id.enrollButton;
                SCMButton sCMButton = (SCMButton) ViewFinder.findChildViewById(view, R.id.enrollButton);
                if (sCMButton != null) {
                    i = R.id.enrollCountTv;
                    SCMTextView sCMTextView = (SCMTextView) ViewFinder.findChildViewById(view, R.id.enrollCountTv);
                    if (sCMTextView != null) {
                        i = R.id.enroll_rl;
                        RelativeLayout relativeLayout2 = (RelativeLayout) ViewFinder.findChildViewById(view, R.id.enroll_rl);
                        if (relativeLayout2 != null) {
                            i = R.id.enrollTv;
                            SCMTextView sCMTextView2 = (SCMTextView) ViewFinder.findChildViewById(view, R.id.enrollTv);
                            if (sCMTextView2 != null) {
                                // The enrolled message is required alongside the enroll controls,
                                // so the layout must carry both, whatever the card's state turns
                                // out to be.
                                i = R.id.enrolledMessage;
                                SCMTextView sCMTextView3 = (SCMTextView) ViewFinder.findChildViewById(view, R.id.enrolledMessage);
                                if (sCMTextView3 != null) {
                                    i = R.id.lblTitle;
                                    SCMTextView sCMTextView4 = (SCMTextView) ViewFinder.findChildViewById(view, R.id.lblTitle);
                                    if (sCMTextView4 != null) {
                                        // The like group needs three views: the count, its
                                        // container and the label. A missing container stops
                                        // construction even when the count and label exist.
                                        i = R.id.likeCountTv;
                                        SCMTextView sCMTextView5 = (SCMTextView) ViewFinder.findChildViewById(view, R.id.likeCountTv);
                                        if (sCMTextView5 != null) {
                                            i = R.id.like_rl;
                                            RelativeLayout relativeLayout3 = (RelativeLayout) ViewFinder.findChildViewById(view, R.id.like_rl);
                                            if (relativeLayout3 != null) {
                                                i = R.id.likeTv;
                                                SCMTextView sCMTextView6 = (SCMTextView) ViewFinder.findChildViewById(view, R.id.likeTv);
                                                if (sCMTextView6 != null) {
                                                    // Both enroll containers, llEnroll and llEnrolled,
                                                    // must be present and are kept in the binding.
                                                    i = R.id.llEnroll;
                                                    LinearLayout linearLayout2 = (LinearLayout) ViewFinder.findChildViewById(view, R.id.llEnroll);
                                                    if (linearLayout2 != null) {
                                                        i = R.id.llEnrolled;
                                                        LinearLayout linearLayout3 = (LinearLayout) ViewFinder.findChildViewById(view, R.id.llEnrolled);
                                                        if (linearLayout3 != null) {
                                                            i = R.id.llSaveUpTo;
                                                            if ((LinearLayout) ViewFinder.findChildViewById(view, R.id.llSaveUpTo) != null) {
                                                                i = R.id.shareBtn;
                                                                // The share button is looked up as an IconTextView
                                                                // rather than a plain button, so the layout must use
                                                                // that widget type for this id. A different type
                                                                // fails here with ClassCastException instead of the
                                                                // missing-view message.
                                                                IconTextView iconTextView = (IconTextView) ViewFinder.findChildViewById(view, R.id.shareBtn);
                                                                if (iconTextView != null) {
                                                                    i = R.id.tvReadMore;
                                                                    SCMTextView sCMTextView7 = (SCMTextView) ViewFinder.findChildViewById(view, R.id.tvReadMore);
                                                                    if (sCMTextView7 != null) {
                                                                        i = R.id.tvSaveUpTo;
                                                                        // The save-up-to label and its amount are separate
                                                                        // views, and both are required.
                                                                        SCMTextView sCMTextView8 = (SCMTextView) ViewFinder.findChildViewById(view, R.id.tvSaveUpTo);
                                                                        if (sCMTextView8 != null) {
                                                                            i = R.id.tvSaveUpToCount;
                                                                            SCMTextView sCMTextView9 = (SCMTextView) ViewFinder.findChildViewById(view, R.id.tvSaveUpToCount);
                                                                            if (sCMTextView9 != null) {
                                                                                i = R.id.tvSubTitle;
                                                                                // The subtitle must be an HtmlTextView in the layout
                                                                                // for the same casting reason as the share button.
                                                                                HtmlTextView htmlTextView = (HtmlTextView) ViewFinder.findChildViewById(view, R.id.tvSubTitle);
                                                                                if (htmlTextView != null) {
                                                                                    i = R.id.viewCountTv;
                                                                                    // The view-count group follows the like group's
                                                                                    // pattern: count, then container, then label.
                                                                                    SCMTextView sCMTextView10 = (SCMTextView) ViewFinder.findChildViewById(view, R.id.viewCountTv);
                                                                                    if (sCMTextView10 != null) {
                                                                                        i = R.id.view_rl;
                                                                                        RelativeLayout relativeLayout4 = (RelativeLayout) ViewFinder.findChildViewById(view, R.id.view_rl);
                                                                                        if (relativeLayout4 != null) {
                                                                                            i = R.id.viewTv;
                                                                                            SCMTextView sCMTextView11 = (SCMTextView) ViewFinder.findChildViewById(view, R.id.viewTv);
                                                                                            if (sCMTextView11 != null) {
                                                                                                i = R.id.waysToSaveImage;
                                                                                                // The image is looked up last, so reaching this
                                                                                                // check means every earlier view was found.
                                                                                                SCMImageView sCMImageView = (SCMImageView) ViewFinder.findChildViewById(view, R.id.waysToSaveImage);
                                                                                                if (sCMImageView != null) {
                                                                                                    // Arguments follow the lookup order, with the root
                                                                                                    // cast to CardView first. Swapping two views of the
                                                                                                    // same type here would still compile but would bind
                                                                                                    // each one to the other's field.
                                                                                                    this.binding = new EnrollCardBinding((CardView) view, relativeLayout, linearLayout, sCMButton, sCMTextView, relativeLayout2, sCMTextView2, sCMTextView3, sCMTextView4, sCMTextView5, relativeLayout3, sCMTextView6, linearLayout2, linearLayout3, iconTextView, sCMTextView7, sCMTextView8, sCMTextView9, htmlTextView, sCMTextView10, relativeLayout4, sCMTextView11, sCMImageView);
                                                                                                    // Returning here skips the failure path, which runs
                                                                                                    // only when the nested checks are left without a
                                                                                                    // match.
                                                                                                    return;
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // The name comes out in package:type/name form; an id the resources do not know would make
        // getResourceName throw Resources.NotFoundException instead.
        String resourceName = view.getResources().getResourceName(i);
        // Throwing NullPointerException means a holder with a missing view is never created at
        // all, rather than existing in a partly bound state.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
