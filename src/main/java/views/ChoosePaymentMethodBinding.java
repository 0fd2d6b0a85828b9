/*
 * Gives typed access to the choose-payment-method bottom sheet inside an inflated layout. bind()
 * looks the sheet up by id among the root's descendants and keeps the root as a plain View, which
 * getRoot() returns.
 */
package views;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.pelnelio.intellismart.dgvcl.R;

/** View binding for the choose-payment-method bottom sheet that the payment-method screens hold (choosePayMethodBottomSheet). */
public final class ChoosePaymentMethodBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final CardView choosePayMethodBottomSheet;

    public ChoosePaymentMethodBinding(View rootView, CardView choosePayMethodBottomSheet) {
        this.rootView = rootView;
        this.choosePayMethodBottomSheet = choosePayMethodBottomSheet;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ChoosePaymentMethodBinding bind(@NonNull View rootView) {
        int id = 0;
        missing: {
            id = R.id.choosePayMethodBottomSheet;
            // The search covers only views below the root, so a root that itself carries this id
            // is not matched and ends in the exception below.
            CardView choosePayMethodBottomSheet = ViewBindings.findChildViewById(rootView, id);
            if (choosePayMethodBottomSheet == null) {
                break missing;
            }
            // The cast to View does nothing, so unlike the other card bindings any root type is
            // accepted.
            return new ChoosePaymentMethodBinding((View) rootView, choosePayMethodBottomSheet);
        }
        // A failed lookup reaches this point with id still set, so the message names the missing
        // view's resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
