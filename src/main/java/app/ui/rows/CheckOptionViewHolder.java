/*
 * Builds a RecyclerView row holder by looking up five required children of the row's root and
 * checking each one for null before casting it. The root and the five children are then wrapped
 * into a ProfileItemBinding. Lookups run in a fixed order, and the first one that returns null
 * ends the chain and throws with that view's resource name.
 */
package app.ui.rows;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.intellismart.dgvcl.R;
import com.pelnelio.scm.application.widget.SCMTextView;

import callbacks.ViewCallback;
import layouts.ProfileItemBinding;
import common.LazyProvider;
import views.ViewFinder;

public final class CheckOptionViewHolder extends RecyclerView.ViewHolder {
   public final ProfileItemBinding binding;
   public final LazyProvider actions;

   public CheckOptionViewHolder(View view) {
      super(view);
      // Holds the id of the view being looked up, so a missing one can be reported by name
      int id = R.id.chkOption;
      View child = ViewFinder.findChildViewById(view, R.id.chkOption);
      if (child != null) {
         AppCompatCheckBox checkBox = (AppCompatCheckBox)child;
         // The root is cast to ConstraintLayout and passed to the binding twice, as the root and
         // as the layout argument; a root of any other type throws ClassCastException.
         ConstraintLayout rootLayout = (ConstraintLayout)view;
         // id is reassigned before each lookup so that, on failure, it names the view that was not
         // found; for example, a missing rlCheckView reaches the throw with id set to
         // R.id.rlCheckView.
         id = R.id.rbOption;
         child = ViewFinder.findChildViewById(view, R.id.rbOption);
         if (child != null) {
            AppCompatRadioButton radioButton = (AppCompatRadioButton)child;
            id = R.id.rlCheckView;
            child = ViewFinder.findChildViewById(view, R.id.rlCheckView);
            if (child != null) {
               RelativeLayout checkView = (RelativeLayout)child;
               id = R.id.tvOptionTitle;
               child = ViewFinder.findChildViewById(view, R.id.tvOptionTitle);
               if (child != null) {
                  SCMTextView titleView = (SCMTextView)child;
                  id = R.id.tvSubtitle;
                  child = ViewFinder.findChildViewById(view, R.id.tvSubtitle);
                  if (child != null) {
                     SCMTextView subtitleView = (SCMTextView)child;
                     this.binding = new ProfileItemBinding((ConstraintLayout)view, checkBox, rootLayout, radioButton, checkView, titleView, subtitleView);
                     // Both final fields are assigned only on this success path; any other path
                     // leaves the constructor by throwing.
                     this.actions = new LazyProvider(new ViewCallback(view, 1));
                     return;
                  }
               }
            }
         }
      }

      // Reached only when a lookup returned null; getResourceName turns the failing id into its
      // full resource name for the message.
      String resourceName = view.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }
}
