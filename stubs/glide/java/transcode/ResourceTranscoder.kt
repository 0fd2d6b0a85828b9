// Small replacement for Glide written for this app (called members only).
package transcode

import encoding.EncodeOptions
import engine.Resource

/** Turns a resource into another (here: a GIF into its bytes). */
interface ResourceTranscoder {
    fun transcodeToBytes(resource: Resource<*>, options: EncodeOptions): Resource<*>
}
