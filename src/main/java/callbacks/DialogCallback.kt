package callbacks

import android.content.Context
import android.content.ContextWrapper
import android.view.View
import navigation.Navigator

/**
 * A message dialog's button action by [mode]; 6 (the smart device was added) goes back to the smart home
 * start screen (SMART_HOME) of the activity that shows the dialog.
 */
class DialogCallback(private val mode: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        var context: Context? = v?.context
        while (context is ContextWrapper && context !is Navigator) context = context.baseContext
        (context as? Navigator)?.navigate(null, "SMART_HOME")
    }
}
