/*
 * Gives one ways-to-save card's views to the code that fills the card, as typed public fields set
 * once in the constructor. The card's root is a CardView, and getRoot returns it with that
 * narrower type so callers need no cast. Nothing here reads or changes the views: filling text,
 * toggling visibility and wiring clicks are left to the holder.
 */
package bindings;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import com.pelnelio.scm.application.widget.IconTextView;
import com.pelnelio.scm.application.widget.SCMButton;
import com.pelnelio.scm.application.widget.SCMTextView;
import org.sufficientlysecure.htmltextview.HtmlTextView;

/** View binding for a ways-to-save card (title, description, savings, likes, views, enrol and share). */
public final class EnrollCardBinding implements ViewBinding {
    /**
     * Private and reached only through getRoot; like every other field it is final and set once,
     * so no view can be swapped after construction.
     */
    @NonNull
    private final CardView rootView;

    @NonNull
    public final RelativeLayout bottomLayout;

    @NonNull
    public final LinearLayout contentLL;

    @NonNull
    public final SCMButton enrollButton;

    @NonNull
    public final SCMTextView enrollCountTv;

    @NonNull
    public final RelativeLayout enrollRl;

    @NonNull
    public final SCMTextView enrollTv;

    @NonNull
    public final SCMTextView tvStatus;

    @NonNull
    public final SCMTextView tvTitle;

    @NonNull
    public final SCMTextView tvLikes;

    @NonNull
    public final RelativeLayout layoutLikes;

    @NonNull
    public final SCMTextView likeTv;

    @NonNull
    public final LinearLayout layoutEnroll;

    @NonNull
    public final LinearLayout layoutStatus;

    @NonNull
    public final IconTextView iconShare;

    @NonNull
    public final SCMTextView tvReadMore;

    /**
     * tvSaveUpto and tvAmount are separate text views, so a label and an amount can be set
     * independently.
     */
    @NonNull
    public final SCMTextView tvSaveUpto;

    @NonNull
    public final SCMTextView tvAmount;

    /**
     * An HtmlTextView rather than a plain text view, so the description can be set as HTML markup.
     */
    @NonNull
    public final HtmlTextView tvDescription;

    @NonNull
    public final SCMTextView tvViews;

    @NonNull
    public final RelativeLayout layoutViews;

    @NonNull
    public final SCMTextView viewTv;

    @NonNull
    public final AppCompatImageView waysToSaveImage;

    /**
     * Takes twenty-three views in declaration order. Many arguments share the type SCMTextView, so
     * swapping two of them still compiles but puts text in the wrong view; keep callers' argument
     * order aligned with this list.
     */
    public EnrollCardBinding(CardView rootView, RelativeLayout bottomLayout, LinearLayout contentLL, SCMButton enrollButton, SCMTextView enrollCountTv, RelativeLayout enrollRl, SCMTextView enrollTv, SCMTextView tvStatus, SCMTextView tvTitle, SCMTextView tvLikes, RelativeLayout layoutLikes, SCMTextView likeTv, LinearLayout layoutEnroll, LinearLayout layoutStatus, IconTextView iconShare, SCMTextView tvReadMore, SCMTextView tvSaveUpto, SCMTextView tvAmount, HtmlTextView tvDescription, SCMTextView tvViews, RelativeLayout layoutViews, SCMTextView viewTv, AppCompatImageView waysToSaveImage) {
        this.rootView = rootView;
        this.bottomLayout = bottomLayout;
        this.contentLL = contentLL;
        this.enrollButton = enrollButton;
        this.enrollCountTv = enrollCountTv;
        this.enrollRl = enrollRl;
        this.enrollTv = enrollTv;
        this.tvStatus = tvStatus;
        this.tvTitle = tvTitle;
        this.tvLikes = tvLikes;
        this.layoutLikes = layoutLikes;
        this.likeTv = likeTv;
        this.layoutEnroll = layoutEnroll;
        this.layoutStatus = layoutStatus;
        this.iconShare = iconShare;
        this.tvReadMore = tvReadMore;
        this.tvSaveUpto = tvSaveUpto;
        this.tvAmount = tvAmount;
        this.tvDescription = tvDescription;
        this.tvViews = tvViews;
        this.layoutViews = layoutViews;
        this.viewTv = viewTv;
        this.waysToSaveImage = waysToSaveImage;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

}
