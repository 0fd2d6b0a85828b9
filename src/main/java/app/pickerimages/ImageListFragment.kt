/*
 * Queries the media store for the images of one bucket and lists their file names in a plain
 * ListView. One pass fills the images field and a parallel names list, so index i in each refers
 * to the same image. The names feed the adapter while the content URIs stay in images.
 */
package app.pickerimages

import android.content.ContentUris
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ListView
import androidx.fragment.app.Fragment

/** The images of one media folder (argument "BucketId"), listed for picking. */
class ImageListFragment : Fragment() {

    /** The images of the folder, as content URIs. */
    val images = ArrayList<Uri>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val list = ListView(requireContext())
        val names = ArrayList<String>()
        // A missing argument bundle or missing key both give 0, which is then queried like any
        // other bucket id.
        loadImages(arguments?.getLong("BucketId") ?: 0L, names)
        list.adapter = ArrayAdapter(requireContext(), android.R.layout.simple_list_item_1, names)
        return list
    }

    /** Reads the folder's images from the media store, newest first. */
    private fun loadImages(bucketId: Long, names: MutableList<String>) {
        // Cleared first so a recreated view does not append to the previous list.
        images.clear()
        val projection = arrayOf(MediaStore.Images.Media._ID, MediaStore.Images.Media.DISPLAY_NAME)
        val cursor = try {
            requireContext().contentResolver.query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection,
                MediaStore.Images.Media.BUCKET_ID + "=?", arrayOf(bucketId.toString()),
                MediaStore.Images.Media.DATE_ADDED + " DESC"
            )
        } catch (e: SecurityException) {
            // A denied read permission or a null cursor ends the load with both lists empty
            // instead of crashing.
            null
        } ?: return
        cursor.use {
            while (it.moveToNext()) {
                images.add(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, it.getLong(0)))
                names.add(it.getString(1) ?: "")
            }
        }
    }
}
