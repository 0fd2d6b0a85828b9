/*
 * Plain holder of a row's icon view and title text view, both public and mutable.
 */
package app.ui.rows;

import android.view.View;

import com.pelnelio.scm.application.widget.SCMTextView;

import util.CollectionUtils;

public final class OptionRowViews extends CollectionUtils {
   public View iconView;
   public SCMTextView titleView;
}
