/*
 * Fills in bitmaps for an ItemGroup's items: each item with an image URL gets a bitmap from the
 * shared ItemGroup.cache keyed by that URL, or else one downloaded over HTTP and scaled to 40 by
 * 40 pixels, which is then cached and set on the item. Once all items are handled, notifyListener
 * is launched on the main dispatcher.
 */
package app.callbacks

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import model.BitmapItem
import java.io.IOException
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL

suspend fun CoroutineScope.loadBitmapsCoroutine(
    that: ItemGroup,
    scope: CoroutineScope
) {
    for (item in that.items) {
        // Every item must be a BitmapItem; any other type throws here.
        val bitmapItem = item as BitmapItem
        if (StringUtils.isNotEmpty(bitmapItem.imageUrl)) {
            var bitmap = ItemGroup.cache.get(bitmapItem.imageUrl) as Bitmap?
            if (bitmap == null) {
                // Stays null when the download or the scaling fails
                var scaledBitmap: Bitmap? = null
                try {
                    val url = URL(bitmapItem.imageUrl)
                    val connection = url.openConnection() as HttpURLConnection
                    // The connection is closed even when decoding throws; decodeStream yields null
                    // for data it cannot decode, which skips scaling.
                    val myBitmap: Bitmap? = try {
                        connection.doInput = true
                        connection.connect()
                        val input: InputStream = connection.inputStream
                        input.use { BitmapFactory.decodeStream(it) }
                    } finally {
                        connection.disconnect()
                    }
                    if (myBitmap != null) try {
                        val width = myBitmap.getWidth()
                        val height = myBitmap.getHeight()
                        val size = 40f
                        val matrix = Matrix()

                        // Width and height scale independently, so a 200 by 100 image gets 0.2 and
                        // 0.4 and ends up 40 by 40, losing its aspect ratio.
                        val sw = size / width
                        val sh = size / height
                        matrix.postScale(sw, sh)
                        scaledBitmap = Bitmap.createBitmap(
                            myBitmap,
                            0,
                            0,
                            width,
                            height,
                            matrix,
                            false
                        )
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                    }
                } catch (ex: IOException) {
                    ex.printStackTrace()
                }
                bitmap = scaledBitmap
            }
            if (bitmap != null) {
                ItemGroup.cache.put(bitmapItem.imageUrl!!, bitmap)
                bitmapItem.bitmap = bitmap
            }
        }
    }
    // Uses the receiver scope, not the scope argument, which is only passed on to notifyListener.
    launch(Dispatchers.Main) { notifyListener(that, scope) }
}
