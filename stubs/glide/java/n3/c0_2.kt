// Small replacement for Glide written for this app (called members only).
package n3

import android.media.MediaMetadataRetriever

/** Points a MediaMetadataRetriever at a video source (file descriptor, buffer, ...). */
interface c0_2 {
    fun d(retriever: MediaMetadataRetriever, source: Any?)
}
