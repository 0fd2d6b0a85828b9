package app.mediapicker

import android.content.Intent
import androidx.fragment.app.Fragment
import app.mediapicker.model.MediaPickerConfig

/**
 * Opens the media picker for a fragment: set [config], then start(). The picked media come back
 * to the fragment's onActivityResult under config.requestCode, as an ArrayList of
 * media.AttachmentItem in the extra "MediaPickerImages".
 */
class MediaPickerBuilder(private val fragment: Fragment) {
    val config = MediaPickerConfig()

    @Suppress("DEPRECATION")
    fun start() {
        val intent = Intent(fragment.requireContext(), MediaPickerActivity::class.java)
        intent.putExtra(MediaPickerActivity.EXTRA_CONFIG, config)
        fragment.startActivityForResult(intent, config.requestCode)
    }
}
