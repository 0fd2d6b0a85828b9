package f

import android.content.Context
import android.widget.ArrayAdapter

/** The dialog's list adapter over plain item texts (AlertController.CheckedItemAdapter). */
class i_2(context: Context, resource: Int, textViewResourceId: Int, objects: Array<CharSequence>?) :
    ArrayAdapter<CharSequence>(context, resource, textViewResourceId, objects ?: emptyArray()) {

    override fun hasStableIds(): Boolean = true

    override fun getItemId(position: Int): Long = position.toLong()
}
