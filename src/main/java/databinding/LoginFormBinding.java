/*
 * Holds the views of the transaction detail screen: the root LinearLayout, text views for titles
 * and values such as amount, status, transaction id and payment details, and LinearLayout
 * containers for the charge and reading rows. An instance is built by passing each view to the
 * constructor, and getRoot returns the root for the caller to display. The container fields let a
 * caller act on a whole row at once, for example its visibility, rather than on single text views.
 */
package databinding;

import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.pelnelio.scm.application.widget.SCMTextView;

/** View binding for the transaction detail screen (transaction_detail_activity). */
public final class LoginFormBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * The capitalised name is the field's real name and must be used as written.
     */
    @NonNull
    public final SCMTextView ChargeDateTitle;

    @NonNull
    public final SCMTextView chargeDateValue;

    @NonNull
    public final SCMTextView dayEndReadingTitle;

    @NonNull
    public final SCMTextView headingNoOfDays;

    /**
     * The six ll fields are LinearLayout containers, not text, so a row's texts are set through
     * the tv or txt fields inside them.
     */
    @NonNull
    public final LinearLayout llDayConsumption;

    @NonNull
    public final LinearLayout llDayEndReading;

    @NonNull
    public final LinearLayout llEnergyCharges;

    @NonNull
    public final LinearLayout llFixedCharges;

    @NonNull
    public final LinearLayout llNoOfDays;

    @NonNull
    public final LinearLayout llTotalElectricityCharges;

    @NonNull
    public final SCMTextView tvConsumerName;

    @NonNull
    public final SCMTextView tvDescription;

    @NonNull
    public final SCMTextView tvPaymentChannel;

    @NonNull
    public final SCMTextView tvPaymentMode;

    @NonNull
    public final SCMTextView tvPaymentSource;

    @NonNull
    public final SCMTextView tvTotalElectricityCharges;

    @NonNull
    public final SCMTextView tvtransactiondateandtime;

    @NonNull
    public final SCMTextView txtAmount;

    @NonNull
    public final SCMTextView txtConsumerNumber;

    @NonNull
    public final SCMTextView txtStatus;

    @NonNull
    public final SCMTextView txtTransactionId;

    /**
     * Stores each argument in the field of the same name; after the root come 21 views in field
     * order, and since most share the SCMTextView or LinearLayout type, a swapped pair still
     * compiles and only shows up on screen.
     */
    public LoginFormBinding(LinearLayout rootView, SCMTextView ChargeDateTitle, SCMTextView chargeDateValue, SCMTextView dayEndReadingTitle, SCMTextView headingNoOfDays, LinearLayout llDayConsumption, LinearLayout llDayEndReading, LinearLayout llEnergyCharges, LinearLayout llFixedCharges, LinearLayout llNoOfDays, LinearLayout llTotalElectricityCharges, SCMTextView tvConsumerName, SCMTextView tvDescription, SCMTextView tvPaymentChannel, SCMTextView tvPaymentMode, SCMTextView tvPaymentSource, SCMTextView tvTotalElectricityCharges, SCMTextView tvtransactiondateandtime, SCMTextView txtAmount, SCMTextView txtConsumerNumber, SCMTextView txtStatus, SCMTextView txtTransactionId) {
        this.rootView = rootView;
        this.ChargeDateTitle = ChargeDateTitle;
        this.chargeDateValue = chargeDateValue;
        this.dayEndReadingTitle = dayEndReadingTitle;
        this.headingNoOfDays = headingNoOfDays;
        this.llDayConsumption = llDayConsumption;
        this.llDayEndReading = llDayEndReading;
        this.llEnergyCharges = llEnergyCharges;
        this.llFixedCharges = llFixedCharges;
        this.llNoOfDays = llNoOfDays;
        this.llTotalElectricityCharges = llTotalElectricityCharges;
        this.tvConsumerName = tvConsumerName;
        this.tvDescription = tvDescription;
        this.tvPaymentChannel = tvPaymentChannel;
        this.tvPaymentMode = tvPaymentMode;
        this.tvPaymentSource = tvPaymentSource;
        this.tvTotalElectricityCharges = tvTotalElectricityCharges;
        this.tvtransactiondateandtime = tvtransactiondateandtime;
        this.txtAmount = txtAmount;
        this.txtConsumerNumber = txtConsumerNumber;
        this.txtStatus = txtStatus;
        this.txtTransactionId = txtTransactionId;
    }

    /**
     * Returns the LinearLayout given to the constructor, the view a caller attaches to the window.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

}
