/*
 * Turns a fixed list of device media folders into RecyclerView rows, one text row per folder
 * showing its name. The click listener set at bind time captures that position's folder, so a
 * recycled row reports the folder it currently shows; a null callback leaves taps doing nothing.
 */
package app.picker

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.pickermodel.Folder

/** The media picker's album list; each row shows one folder and [onFolderClick] opens it. */
class FolderAdapter(
    val context: Context,
    private val folders: List<Folder>,
    private val onFolderClick: ((Folder) -> Unit)? = null
) : RecyclerView.Adapter<FolderAdapter.FolderViewHolder>() {

    /** One album row. */
    class FolderViewHolder(val titleView: TextView) : RecyclerView.ViewHolder(titleView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FolderViewHolder {
        /**
         * The platform layout simple_list_item_1 has a TextView as its root, which is what makes
         * this cast hold.
         */
        val view = LayoutInflater.from(parent.context)
            .inflate(android.R.layout.simple_list_item_1, parent, false) as TextView
        return FolderViewHolder(view)
    }

    override fun onBindViewHolder(holder: FolderViewHolder, position: Int) {
        val folder = folders[position]
        holder.titleView.text = folder.name
        holder.titleView.setOnClickListener(View.OnClickListener { onFolderClick?.invoke(folder) })
    }

    override fun getItemCount(): Int = folders.size
}
