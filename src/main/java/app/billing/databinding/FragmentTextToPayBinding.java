package app.billing.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/** View binding for the text-to-pay screen: its enrolled and not-enrolled blocks. */
public final class FragmentTextToPayBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final Enrolled enrolled;

    @NonNull
    public final Unenrolled unenrolled;

    public FragmentTextToPayBinding(View rootView, Enrolled enrolled, Unenrolled unenrolled) {
        this.rootView = rootView;
        this.enrolled = enrolled;
        this.unenrolled = unenrolled;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /** The block shown to an account enrolled in text to pay. */
    public static final class Enrolled {
        @NonNull
        public final View llEnrolled;

        public Enrolled(View llEnrolled) {
            this.llEnrolled = llEnrolled;
        }
    }

    /** The block shown to an account not enrolled, with its enrol button. */
    public static final class Unenrolled {
        @NonNull
        public final View clUnEnrolledTextToPay;

        @NonNull
        public final View btnEnroll;

        public Unenrolled(View clUnEnrolledTextToPay, View btnEnroll) {
            this.clUnEnrolledTextToPay = clUnEnrolledTextToPay;
            this.btnEnroll = btnEnroll;
        }
    }
}
