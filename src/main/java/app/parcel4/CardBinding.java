package app.parcel4;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import java.lang.Object;

/**
 * View binding for two list rows built with their views in order: the e-bill detail row (ebill_item_detail) and the efficiency tip card (efficiency_tip_item_cell).
 * Each position is read under the name of its role in either row.
 */
public final class CardBinding implements ViewBinding {
    private final View rootView;

    // e-bill card / tip "add to goal" button
    public final Object cvEnrollmentDetail;
    public final Object addToGoalButton;
    // account row / tip detail button
    public final Object layAccount;
    public final Object viewDetailButton;
    // e-bill block / tip image
    public final Object layEBill;
    public final Object tipImage;
    // email row / savings (or likes) label
    public final Object emailRowOrSavingsLabel;
    // service address row / users (or views) label
    public final Object addressRowOrUsersLabel;
    // utility row / savings container
    public final Object utilityRow;
    public final Object savingsContainer;
    // the row root again / users container
    public final Object contentRoot;
    public final Object usersEnrolledContainer;
    // subtitle / tip title
    public final Object subtitleText;
    public final Object labelText;
    // title / max savings
    public final Object titleText;
    public final Object maxSavingsText;
    // edit link / users (or views) count
    public final Object editOrUsersCount;

    /** The row's root, then its views in order; layoutVariant is the caller's tag, not needed here. */
    public CardBinding(View rootView, Object cvEnrollmentDetail, Object layAccount, Object layEBill, Object emailRowOrSavingsLabel, Object addressRowOrUsersLabel, Object utilityRow, Object contentRoot, Object subtitleText, Object titleText, Object editOrUsersCount, int layoutVariant) {
        this.rootView = rootView;
        this.cvEnrollmentDetail = cvEnrollmentDetail;
        this.addToGoalButton = cvEnrollmentDetail;
        this.layAccount = layAccount;
        this.viewDetailButton = layAccount;
        this.layEBill = layEBill;
        this.tipImage = layEBill;
        this.emailRowOrSavingsLabel = emailRowOrSavingsLabel;
        this.addressRowOrUsersLabel = addressRowOrUsersLabel;
        this.utilityRow = utilityRow;
        this.savingsContainer = utilityRow;
        this.contentRoot = contentRoot;
        this.usersEnrolledContainer = contentRoot;
        this.subtitleText = subtitleText;
        this.labelText = subtitleText;
        this.titleText = titleText;
        this.maxSavingsText = titleText;
        this.editOrUsersCount = editOrUsersCount;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
