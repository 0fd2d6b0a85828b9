package app.mediapicker

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentContainerView
import com.pelnelio.intellismart.dgvcl.R
import com.pelnelio.mediapicker.widget.MediaPickerToolbar
import app.mediapicker.model.MediaPickerConfig
import media.AttachmentItem

/**
 * The media picker screen: hands the pick to the system picker for images or videos and returns
 * the chosen items (at most config.maxCount) in the extra "MediaPickerImages".
 */
class MediaPickerActivity : FragmentActivity() {

    /** The album browser's views: its toolbar over the fragment container (R.id.fragmentContainer). */
    class Binding(val root: LinearLayout, val toolbar: MediaPickerToolbar, val fragmentContainer: FragmentContainerView)

    /** Made and shown the first time an album list or album is opened in this screen. */
    val binding: Binding by lazy {
        val root = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        val toolbar = MediaPickerToolbar(this)
        val container = FragmentContainerView(this).apply { id = R.id.fragmentContainer }
        root.addView(toolbar)
        root.addView(container, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))
        setContentView(root)
        Binding(root, toolbar, container)
    }


    private lateinit var config: MediaPickerConfig

    @Suppress("DEPRECATION")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        config = intent.getParcelableExtra(EXTRA_CONFIG) ?: MediaPickerConfig()
        // Recreated while the system picker is open: its result arrives in onActivityResult.
        if (savedInstanceState != null) return
        val isVideo = config.mediaType == MediaPickerConfig.MEDIA_TYPE_VIDEO
        val pick = Intent(Intent.ACTION_GET_CONTENT).apply {
            type = if (isVideo) "video/*" else "image/*"
            addCategory(Intent.CATEGORY_OPENABLE)
            putExtra(Intent.EXTRA_ALLOW_MULTIPLE, config.allowMultiple)
        }
        val title = config.toolbarTitle.ifEmpty { config.selectionTitle }
        try {
            startActivityForResult(Intent.createChooser(pick, title), REQUEST_PICK)
        } catch (e: Exception) {
            setResult(RESULT_CANCELED)
            finish()
        }
    }

    @Deprecated("Deprecated in Java")
    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode != REQUEST_PICK) return
        if (resultCode != RESULT_OK || data == null) {
            setResult(RESULT_CANCELED)
            finish()
            return
        }
        val uris = ArrayList<Uri>()
        val clip = data.clipData
        if (clip != null) {
            for (i in 0 until clip.itemCount) clip.getItemAt(i).uri?.let { uris.add(it) }
        } else {
            data.data?.let { uris.add(it) }
        }
        // A single pick takes one item; a multiple pick at most maxCount, with the limit message.
        val limit = if (config.allowMultiple) config.maxCount.coerceAtLeast(1) else 1
        if (uris.size > limit && config.limitMessage.isNotEmpty()) {
            Toast.makeText(this, config.limitMessage, Toast.LENGTH_LONG).show()
        }
        val mediaType = if (config.mediaType == MediaPickerConfig.MEDIA_TYPE_VIDEO) AttachmentItem.TYPE_VIDEO else AttachmentItem.TYPE_IMAGE
        val items = ArrayList<AttachmentItem>()
        uris.take(limit).forEach { items.add(AttachmentItem.fromUri(this, it, mediaType)) }
        setResult(RESULT_OK, Intent().putParcelableArrayListExtra(EXTRA_RESULT, items))
        finish()
    }

    companion object {
        const val EXTRA_CONFIG = "MediaPickerConfig"
        const val EXTRA_RESULT = "MediaPickerImages"
        private const val REQUEST_PICK = 1
    }
}
