/*
 * Lists the AttachmentItems passed in the MEDIA_ITEMS argument in a RecyclerView built in code.
 * onCreateView makes the adapter over the items list, then calls load() to fill that list from the
 * arguments, then returns the list view. onDestroyView drops the adapter reference.
 */
package app.media

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.attachment.AttachmentAdapter
import app.base.BaseFragment
import app.base.ToolbarConfig
import com.pelnelio.intellismart.dgvcl.R
import media.AttachmentItem

/**
 * The files chosen for upload (argument MEDIA_ITEMS, a list of [AttachmentItem]), each removable;
 * an error retry is ClickDispatchListener action 7.
 */
class MediaUploadFragment : BaseFragment() {
    /**
     * Shared by reference with AttachmentAdapter; load() refills it in place.
     */
    val items = ArrayList<AttachmentItem>()
    private var adapter: AttachmentAdapter? = null

    override fun getToolbarConfig(): ToolbarConfig? = createBackToolbar(getResourceString(R.string.ML_Attachments))

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val attachments = AttachmentAdapter(items)
        adapter = attachments
        // Called after the adapter field is set, so notifyDataSetChanged reaches it. Clearing
        // first keeps a recreated view from listing the files twice.
        load()
        return RecyclerView(inflater.context).apply {
            layoutManager = LinearLayoutManager(inflater.context)
            adapter = attachments
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        adapter = null
    }

    /** Lists the files given in the arguments. */
    @Suppress("DEPRECATION")
    fun load() {
        items.clear()
        arguments?.getParcelableArrayList<AttachmentItem>(KEY_MEDIA_ITEMS)?.let { items.addAll(it) }
        adapter?.notifyDataSetChanged()
    }

    companion object {
        const val KEY_MEDIA_ITEMS = "MEDIA_ITEMS"
    }
}
