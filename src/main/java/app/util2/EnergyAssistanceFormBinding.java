/*
 * Holds the views of one of two layouts in a single binding type, filling only the field group
 * that matches the layout that was bound. The three inflate overloads all inflate the level pay
 * layout and bind it through bindLevelPay, so their result has the level pay views set and the
 * address form fields null. The public bind method instead takes an already inflated address form
 * and fills only the address fields. Both binders look up each required view in a fixed order and
 * stop at the first one missing, naming it in a NullPointerException. A caller must know which
 * layout an instance came from before reading a field, because the other group is null.
 */
package app.util2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.pelnelio.intellismart.dgvcl.R;
import com.pelnelio.scm.application.widget.SCMButton;
import com.pelnelio.scm.application.widget.SCMTextView;
import com.pelnelio.scm.application.widget.text_input_layout.ExSCMEditText;

/**
 * View binding the callers use for two layouts: the level pay screen (fragment_level_pay) and the energy assistance address form (energy_assistance_form_one).
 * Each constructor fills the views of its layout; the others stay null.
 */
public final class EnergyAssistanceFormBinding implements ViewBinding {
    /**
     * Root of whichever layout was bound: a CoordinatorLayout for the level pay screen and a
     * ScrollView for the address form. It is typed as View so that one field can hold either.
     */
    private final View rootView;

    // the level pay screen: plan card, amount, enrol and unenrol buttons, messages; the level pay callback reads some of them under their build letters d to o
    public final SCMTextView accountAddressAndAccountNumber;
    /**
     * Each field in this group is null when the instance was built by bind for the address form.
     */
    public final SCMTextView accountNumber;
    public final CardView cvLevelPay;
    public final LinearLayout llLevelPay;
    public final LinearLayout llLevelPayAmount;
    public final SCMTextView tvLevelPayAmount;
    public final LinearLayout llEnrolled;
    public final SCMTextView enrolledMessage;
    public final LinearLayout llLevelPayError;
    public final SCMTextView tvLevelPayError;
    public final SCMButton btnEnroll;
    public final SCMButton btnUnEnroll;
    public final RelativeLayout rlLevelPayError;
    public final SCMTextView tvLevelPayAmountLabel;
    /**
     * d and e are looked up by the same ids as btnEnroll and btnUnEnroll, so each pair holds one
     * and the same button object; a listener or visibility change made through one name also shows
     * through the other.
     */
    public final SCMButton d;
    public final SCMButton e;
    /**
     * f is found by the same id as cvLevelPay, so both names reach one card.
     */
    public final CardView f;
    /**
     * h is found by the same id as rlLevelPayError, so both names reach one layout.
     */
    public final RelativeLayout h;
    /**
     * i, j, k and m are found by the ids of llEnrolled, llLevelPay, llLevelPayAmount and
     * llLevelPayError, in that order, so each repeats one of those fields.
     */
    public final LinearLayout i;
    public final LinearLayout j;
    public final LinearLayout k;
    public final LinearLayout m;
    /**
     * n repeats tvLevelPayAmount and o repeats tvLevelPayAmountLabel, since each is looked up by
     * that field's id.
     */
    public final SCMTextView n;
    public final SCMTextView o;

    // the energy assistance address form: service and mailing address fields, family member list (also read as recyclerView) and buttons; the root scroll view is also read as scrollView
    public final ScrollView scrollView;
    /**
     * Service address inputs; like every field of this group, they are null in a level pay
     * binding.
     */
    public final ExSCMEditText edtAddressLineOne;
    public final ExSCMEditText edtAddressLineTwo;
    public final ExSCMEditText edtZipCode;
    public final ExSCMEditText edtCity;
    public final ExSCMEditText edtState;
    public final ExSCMEditText edtCountry;
    /**
     * Mailing address and contact inputs, bound separately from the service address fields above.
     */
    public final ExSCMEditText edtMailAddressLineOne;
    public final ExSCMEditText edtMailAddressLineTwo;
    public final ExSCMEditText edtMailZipCode;
    public final ExSCMEditText edtMailCity;
    public final ExSCMEditText edtMailState;
    public final ExSCMEditText edtMailCountry;
    public final ExSCMEditText edtMailPrimaryNumber;
    public final ExSCMEditText edtMailAltNumber;
    public final ExSCMEditText edtMailEmailAddress;
    /**
     * familyRow and recyclerView are both found by R.id.familyRow, so they hold one RecyclerView;
     * an adapter set through either name drives the same list.
     */
    public final RecyclerView familyRow;
    public final RecyclerView recyclerView;
    /**
     * Both buttons are null in a level pay binding, so click handlers for them may only be set on
     * an address form binding.
     */
    public final SCMButton btnAddFamilyMember;
    public final SCMButton btnNext;

    /** The level pay screen: plan card, amount, enrol and unenrol buttons, messages; the level pay callback reads some of them under their build letters d to o */
    public EnergyAssistanceFormBinding(CoordinatorLayout rootView, SCMTextView accountAddressAndAccountNumber, SCMTextView accountNumber, CardView cvLevelPay, LinearLayout llLevelPay, LinearLayout llLevelPayAmount, SCMTextView tvLevelPayAmount, LinearLayout llEnrolled, SCMTextView enrolledMessage, LinearLayout llLevelPayError, SCMTextView tvLevelPayError, SCMButton btnEnroll, SCMButton btnUnEnroll, RelativeLayout rlLevelPayError, SCMTextView tvLevelPayAmountLabel, SCMButton d, SCMButton e, CardView f, RelativeLayout h, LinearLayout i, LinearLayout j, LinearLayout k, LinearLayout m, SCMTextView n, SCMTextView o) {
        // Java requires each final field to be assigned in every constructor, so this constructor
        // copies the level pay arguments and sets the whole address group to null explicitly.
        this.rootView = rootView;
        this.accountAddressAndAccountNumber = accountAddressAndAccountNumber;
        this.accountNumber = accountNumber;
        this.cvLevelPay = cvLevelPay;
        this.llLevelPay = llLevelPay;
        this.llLevelPayAmount = llLevelPayAmount;
        this.tvLevelPayAmount = tvLevelPayAmount;
        this.llEnrolled = llEnrolled;
        this.enrolledMessage = enrolledMessage;
        this.llLevelPayError = llLevelPayError;
        this.tvLevelPayError = tvLevelPayError;
        this.btnEnroll = btnEnroll;
        this.btnUnEnroll = btnUnEnroll;
        this.rlLevelPayError = rlLevelPayError;
        this.tvLevelPayAmountLabel = tvLevelPayAmountLabel;
        this.d = d;
        this.e = e;
        this.f = f;
        this.h = h;
        this.i = i;
        this.j = j;
        this.k = k;
        this.m = m;
        this.n = n;
        this.o = o;
        // When bindLevelPay is the caller, nothing from the address form is ever looked up, so
        // these nulls are the only values these fields can have here.
        this.scrollView = null;
        this.edtAddressLineOne = null;
        this.edtAddressLineTwo = null;
        this.edtZipCode = null;
        this.edtCity = null;
        this.edtState = null;
        this.edtCountry = null;
        this.edtMailAddressLineOne = null;
        this.edtMailAddressLineTwo = null;
        this.edtMailZipCode = null;
        this.edtMailCity = null;
        this.edtMailState = null;
        this.edtMailCountry = null;
        this.edtMailPrimaryNumber = null;
        this.edtMailAltNumber = null;
        this.edtMailEmailAddress = null;
        this.familyRow = null;
        this.recyclerView = null;
        this.btnAddFamilyMember = null;
        this.btnNext = null;
    }

    /** The energy assistance address form: service and mailing address fields, family member list (also read as recyclerView) and buttons; the root scroll view is also read as scrollView */
    public EnergyAssistanceFormBinding(ScrollView rootView, ScrollView scrollView, ExSCMEditText edtAddressLineOne, ExSCMEditText edtAddressLineTwo, ExSCMEditText edtZipCode, ExSCMEditText edtCity, ExSCMEditText edtState, ExSCMEditText edtCountry, ExSCMEditText edtMailAddressLineOne, ExSCMEditText edtMailAddressLineTwo, ExSCMEditText edtMailZipCode, ExSCMEditText edtMailCity, ExSCMEditText edtMailState, ExSCMEditText edtMailCountry, ExSCMEditText edtMailPrimaryNumber, ExSCMEditText edtMailAltNumber, ExSCMEditText edtMailEmailAddress, RecyclerView familyRow, RecyclerView recyclerView, SCMButton btnAddFamilyMember, SCMButton btnNext) {
        // When bind is the caller, rootView and scrollView receive the same ScrollView.
        this.rootView = rootView;
        // The level pay fields are nulled for the same definite-assignment reason as the address
        // fields in the other constructor.
        this.accountAddressAndAccountNumber = null;
        this.accountNumber = null;
        this.cvLevelPay = null;
        this.llLevelPay = null;
        this.llLevelPayAmount = null;
        this.tvLevelPayAmount = null;
        this.llEnrolled = null;
        this.enrolledMessage = null;
        this.llLevelPayError = null;
        this.tvLevelPayError = null;
        this.btnEnroll = null;
        this.btnUnEnroll = null;
        this.rlLevelPayError = null;
        this.tvLevelPayAmountLabel = null;
        this.d = null;
        this.e = null;
        this.f = null;
        this.h = null;
        this.i = null;
        this.j = null;
        this.k = null;
        this.m = null;
        this.n = null;
        this.o = null;
        // When bind is the caller, familyRow and recyclerView receive the same list object.
        this.scrollView = scrollView;
        this.edtAddressLineOne = edtAddressLineOne;
        this.edtAddressLineTwo = edtAddressLineTwo;
        this.edtZipCode = edtZipCode;
        this.edtCity = edtCity;
        this.edtState = edtState;
        this.edtCountry = edtCountry;
        this.edtMailAddressLineOne = edtMailAddressLineOne;
        this.edtMailAddressLineTwo = edtMailAddressLineTwo;
        this.edtMailZipCode = edtMailZipCode;
        this.edtMailCity = edtMailCity;
        this.edtMailState = edtMailState;
        this.edtMailCountry = edtMailCountry;
        this.edtMailPrimaryNumber = edtMailPrimaryNumber;
        this.edtMailAltNumber = edtMailAltNumber;
        this.edtMailEmailAddress = edtMailEmailAddress;
        this.familyRow = familyRow;
        this.recyclerView = recyclerView;
        this.btnAddFamilyMember = btnAddFamilyMember;
        this.btnNext = btnNext;
    }

    /**
     * Returns whichever root the constructor stored: a CoordinatorLayout or a ScrollView.
     */
    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the layout root gets no layout params from a container and is
     * not attached; the result is a level pay binding.
     */
    @NonNull
    public static EnergyAssistanceFormBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent is used only to create layout params and is never attached, just as when false is
     * passed.
     */
    @NonNull
    public static EnergyAssistanceFormBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
        return inflate(inflater, parent, false);
    }

    /** Inflates fragment_level_pay. */
    @NonNull
    public static EnergyAssistanceFormBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToParent false makes inflate return the layout's own root, not the
        // parent, which the cast in bindLevelPay needs; attaching is then done by hand below.
        View root = inflater.inflate(R.layout.fragment_level_pay, parent, false);
        // A true flag with a null parent skips attaching instead of failing.
        if (attachToParent && parent != null) {
            parent.addView(root);
        }
        // Every inflate overload ends here, so inflating never yields an address form binding;
        // that one comes only from bind on a view inflated elsewhere.
        return bindLevelPay(root);
    }

    /** Binds the level pay screen: plan card, amount, enrol and unenrol buttons, messages; the level pay callback reads some of them under their build letters d to o. */
    @NonNull
    private static EnergyAssistanceFormBinding bindLevelPay(@NonNull View rootView) {
        // id always holds the resource id being looked up, so after a break it names the view that
        // was absent.
        int id = 0;
        // Each lookup sits inside this labelled block; a null result breaks out to the exception
        // below, and only a run in which all lookups succeed reaches the return.
        missing: {
            // The first fourteen lookups each fill a field with a readable name; they run in the
            // order of the constructor's parameters.
            id = R.id.accountAddressAndAccountNumber;
            SCMTextView accountAddressAndAccountNumber = ViewBindings.findChildViewById(rootView, id);
            if (accountAddressAndAccountNumber == null) {
                break missing;
            }
            id = R.id.accountNumber;
            SCMTextView accountNumber = ViewBindings.findChildViewById(rootView, id);
            if (accountNumber == null) {
                break missing;
            }
            id = R.id.cvLevelPay;
            CardView cvLevelPay = ViewBindings.findChildViewById(rootView, id);
            if (cvLevelPay == null) {
                break missing;
            }
            id = R.id.llLevelPay;
            LinearLayout llLevelPay = ViewBindings.findChildViewById(rootView, id);
            if (llLevelPay == null) {
                break missing;
            }
            id = R.id.llLevelPayAmount;
            LinearLayout llLevelPayAmount = ViewBindings.findChildViewById(rootView, id);
            if (llLevelPayAmount == null) {
                break missing;
            }
            id = R.id.tvLevelPayAmount;
            SCMTextView tvLevelPayAmount = ViewBindings.findChildViewById(rootView, id);
            if (tvLevelPayAmount == null) {
                break missing;
            }
            id = R.id.llEnrolled;
            LinearLayout llEnrolled = ViewBindings.findChildViewById(rootView, id);
            if (llEnrolled == null) {
                break missing;
            }
            id = R.id.enrolledMessage;
            SCMTextView enrolledMessage = ViewBindings.findChildViewById(rootView, id);
            if (enrolledMessage == null) {
                break missing;
            }
            id = R.id.llLevelPayError;
            LinearLayout llLevelPayError = ViewBindings.findChildViewById(rootView, id);
            if (llLevelPayError == null) {
                break missing;
            }
            id = R.id.tvLevelPayError;
            SCMTextView tvLevelPayError = ViewBindings.findChildViewById(rootView, id);
            if (tvLevelPayError == null) {
                break missing;
            }
            id = R.id.btnEnroll;
            SCMButton btnEnroll = ViewBindings.findChildViewById(rootView, id);
            if (btnEnroll == null) {
                break missing;
            }
            id = R.id.btnUnEnroll;
            SCMButton btnUnEnroll = ViewBindings.findChildViewById(rootView, id);
            if (btnUnEnroll == null) {
                break missing;
            }
            id = R.id.rlLevelPayError;
            RelativeLayout rlLevelPayError = ViewBindings.findChildViewById(rootView, id);
            if (rlLevelPayError == null) {
                break missing;
            }
            id = R.id.tvLevelPayAmountLabel;
            SCMTextView tvLevelPayAmountLabel = ViewBindings.findChildViewById(rootView, id);
            if (tvLevelPayAmountLabel == null) {
                break missing;
            }
            // From here the lookups reuse earlier ids to fill the single-letter fields; each one
            // finds the view that the earlier lookup of the same id found, so it succeeds whenever
            // that one did.
            id = R.id.btnEnroll;
            SCMButton d = ViewBindings.findChildViewById(rootView, id);
            if (d == null) {
                break missing;
            }
            id = R.id.btnUnEnroll;
            SCMButton e = ViewBindings.findChildViewById(rootView, id);
            if (e == null) {
                break missing;
            }
            id = R.id.cvLevelPay;
            CardView f = ViewBindings.findChildViewById(rootView, id);
            if (f == null) {
                break missing;
            }
            id = R.id.rlLevelPayError;
            RelativeLayout h = ViewBindings.findChildViewById(rootView, id);
            if (h == null) {
                break missing;
            }
            // Example: i is looked up by R.id.llEnrolled and gets the same LinearLayout already
            // stored in llEnrolled.
            id = R.id.llEnrolled;
            LinearLayout i = ViewBindings.findChildViewById(rootView, id);
            if (i == null) {
                break missing;
            }
            id = R.id.llLevelPay;
            LinearLayout j = ViewBindings.findChildViewById(rootView, id);
            if (j == null) {
                break missing;
            }
            id = R.id.llLevelPayAmount;
            LinearLayout k = ViewBindings.findChildViewById(rootView, id);
            if (k == null) {
                break missing;
            }
            id = R.id.llLevelPayError;
            LinearLayout m = ViewBindings.findChildViewById(rootView, id);
            if (m == null) {
                break missing;
            }
            id = R.id.tvLevelPayAmount;
            SCMTextView n = ViewBindings.findChildViewById(rootView, id);
            if (n == null) {
                break missing;
            }
            id = R.id.tvLevelPayAmountLabel;
            SCMTextView o = ViewBindings.findChildViewById(rootView, id);
            if (o == null) {
                break missing;
            }
            // The cast throws ClassCastException if the layout's root is not a CoordinatorLayout,
            // so no binding object exists in that case.
            return new EnergyAssistanceFormBinding((CoordinatorLayout) rootView, accountAddressAndAccountNumber, accountNumber, cvLevelPay, llLevelPay, llLevelPayAmount, tvLevelPayAmount, llEnrolled, enrolledMessage, llLevelPayError, tvLevelPayError, btnEnroll, btnUnEnroll, rlLevelPayError, tvLevelPayAmountLabel, d, e, f, h, i, j, k, m, n, o);
        }
        // Example: if the layout lacks the enrol button, the block breaks with id equal to
        // R.id.btnEnroll, and getResourceName returns a name of the form package:id/btnEnroll,
        // which ends the message.
        String missingId = rootView.getResources().getResourceName(id);
        // A missing view is thrown, not returned as null, so a caller gets either a full level pay
        // group or no binding at all.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /** Binds the energy assistance address form: service and mailing address fields, family member list (also read as recyclerView) and buttons; the root scroll view is also read as scrollView. */
    @NonNull
    public static EnergyAssistanceFormBinding bind(@NonNull View rootView) {
        // As in bindLevelPay, id tracks the current lookup so that the exception can name the view
        // that is absent.
        int id = 0;
        // The labelled block returns only if every address form view is found; the first null
        // breaks out to the exception.
        missing: {
            // There is no lookup for the scroll view: the scrollView field is taken from the root
            // itself at the return.
            id = R.id.edtAddressLineOne;
            ExSCMEditText edtAddressLineOne = ViewBindings.findChildViewById(rootView, id);
            if (edtAddressLineOne == null) {
                break missing;
            }
            id = R.id.edtAddressLineTwo;
            ExSCMEditText edtAddressLineTwo = ViewBindings.findChildViewById(rootView, id);
            if (edtAddressLineTwo == null) {
                break missing;
            }
            id = R.id.edtZipCode;
            ExSCMEditText edtZipCode = ViewBindings.findChildViewById(rootView, id);
            if (edtZipCode == null) {
                break missing;
            }
            id = R.id.edtCity;
            ExSCMEditText edtCity = ViewBindings.findChildViewById(rootView, id);
            if (edtCity == null) {
                break missing;
            }
            id = R.id.edtState;
            ExSCMEditText edtState = ViewBindings.findChildViewById(rootView, id);
            if (edtState == null) {
                break missing;
            }
            id = R.id.edtCountry;
            ExSCMEditText edtCountry = ViewBindings.findChildViewById(rootView, id);
            if (edtCountry == null) {
                break missing;
            }
            id = R.id.edtMailAddressLineOne;
            ExSCMEditText edtMailAddressLineOne = ViewBindings.findChildViewById(rootView, id);
            if (edtMailAddressLineOne == null) {
                break missing;
            }
            id = R.id.edtMailAddressLineTwo;
            ExSCMEditText edtMailAddressLineTwo = ViewBindings.findChildViewById(rootView, id);
            if (edtMailAddressLineTwo == null) {
                break missing;
            }
            id = R.id.edtMailZipCode;
            ExSCMEditText edtMailZipCode = ViewBindings.findChildViewById(rootView, id);
            if (edtMailZipCode == null) {
                break missing;
            }
            id = R.id.edtMailCity;
            ExSCMEditText edtMailCity = ViewBindings.findChildViewById(rootView, id);
            if (edtMailCity == null) {
                break missing;
            }
            id = R.id.edtMailState;
            ExSCMEditText edtMailState = ViewBindings.findChildViewById(rootView, id);
            if (edtMailState == null) {
                break missing;
            }
            id = R.id.edtMailCountry;
            ExSCMEditText edtMailCountry = ViewBindings.findChildViewById(rootView, id);
            if (edtMailCountry == null) {
                break missing;
            }
            id = R.id.edtMailPrimaryNumber;
            ExSCMEditText edtMailPrimaryNumber = ViewBindings.findChildViewById(rootView, id);
            if (edtMailPrimaryNumber == null) {
                break missing;
            }
            id = R.id.edtMailAltNumber;
            ExSCMEditText edtMailAltNumber = ViewBindings.findChildViewById(rootView, id);
            if (edtMailAltNumber == null) {
                break missing;
            }
            id = R.id.edtMailEmailAddress;
            ExSCMEditText edtMailEmailAddress = ViewBindings.findChildViewById(rootView, id);
            if (edtMailEmailAddress == null) {
                break missing;
            }
            // familyRow is found here and again just below, so the list is required and is stored
            // under two names.
            id = R.id.familyRow;
            RecyclerView familyRow = ViewBindings.findChildViewById(rootView, id);
            if (familyRow == null) {
                break missing;
            }
            // The same id as the previous lookup, so recyclerView ends up holding the very list
            // stored in familyRow.
            id = R.id.familyRow;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missing;
            }
            id = R.id.btnAddFamilyMember;
            SCMButton btnAddFamilyMember = ViewBindings.findChildViewById(rootView, id);
            if (btnAddFamilyMember == null) {
                break missing;
            }
            id = R.id.btnNext;
            SCMButton btnNext = ViewBindings.findChildViewById(rootView, id);
            if (btnNext == null) {
                break missing;
            }
            // The root is cast to ScrollView for both of the first two arguments; a root of any
            // other type fails with ClassCastException, and otherwise one object becomes both
            // rootView and scrollView.
            return new EnergyAssistanceFormBinding((ScrollView) rootView, (ScrollView) rootView, edtAddressLineOne, edtAddressLineTwo, edtZipCode, edtCity, edtState, edtCountry, edtMailAddressLineOne, edtMailAddressLineTwo, edtMailZipCode, edtMailCity, edtMailState, edtMailCountry, edtMailPrimaryNumber, edtMailAltNumber, edtMailEmailAddress, familyRow, recyclerView, btnAddFamilyMember, btnNext);
        }
        // Example: if edtMailZipCode is absent, the block breaks with id equal to
        // R.id.edtMailZipCode, and the message ends with that view's resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
