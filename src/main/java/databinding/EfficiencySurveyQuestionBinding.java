/*
 * Binds the efficiency survey layout. inflate loads efficiency_survey_question and hands the root
 * to bind, which looks up the question RecyclerView and then the submit button, failing on the
 * first one it cannot find. The shorter inflate overloads delegate with attachToParent false, and
 * the shortest also passes no parent.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.pelnelio.intellismart.dgvcl.R;
import com.pelnelio.scm.application.widget.SCMButton;

/** View binding for the efficiency survey screen (efficiency_survey_question): its question list and submit button. */
public final class EfficiencySurveyQuestionBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RecyclerView rvSurveyQuestion;

    @NonNull
    public final SCMButton btnSubmit;

    public EfficiencySurveyQuestionBinding(LinearLayout rootView, RecyclerView rvSurveyQuestion, SCMButton btnSubmit) {
        this.rootView = rootView;
        this.rvSurveyQuestion = rvSurveyQuestion;
        this.btnSubmit = btnSubmit;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static EfficiencySurveyQuestionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static EfficiencySurveyQuestionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
        return inflate(inflater, parent, false);
    }

    @NonNull
    public static EfficiencySurveyQuestionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is false here so that parent only supplies layout params; the view is
        // added by hand below when asked.
        View root = inflater.inflate(R.layout.efficiency_survey_question, parent, false);
        if (attachToParent && parent != null) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static EfficiencySurveyQuestionBinding bind(@NonNull View rootView) {
        // id is overwritten before each lookup, so after break missing it names the absent view:
        // rvSurveyQuestion if the list is missing, btnSubmit if only the button is.
        int id = 0;
        missing: {
            id = R.id.rvSurveyQuestion;
            RecyclerView rvSurveyQuestion = ViewBindings.findChildViewById(rootView, id);
            if (rvSurveyQuestion == null) {
                break missing;
            }
            id = R.id.btnSubmit;
            SCMButton btnSubmit = ViewBindings.findChildViewById(rootView, id);
            if (btnSubmit == null) {
                break missing;
            }
            // The root is cast to LinearLayout; a layout with another root type throws
            // ClassCastException.
            return new EfficiencySurveyQuestionBinding((LinearLayout) rootView, rvSurveyQuestion, btnSubmit);
        }
        // getResourceName turns the numeric id into its full resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
