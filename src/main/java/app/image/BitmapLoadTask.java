package app.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;

import es.voghdev.pdfviewpager.library.subscaleview.SubsamplingScaleImageView;

import java.lang.ref.WeakReference;
import java.util.List;

import imagedecoder.DecoderFactory;
import imagedecoder.DecoderFactoryImpl;
import imagedecoder.ImageDecoder;

/**
 * Creates an image decoder off the main thread, reads the image dimensions
 * and orientation, and hands them to a {@link SubsamplingScaleImageView}.
 * The view, context and decoder factory are held through
 * {@link WeakReference}s so the task does not keep them alive.
 */
public final class BitmapLoadTask
    extends AsyncTask<Void, Void, int[]> {

    public final WeakReference<SubsamplingScaleImageView> viewRef;
    public final WeakReference<Context> contextRef;
    public final WeakReference<DecoderFactory> decoderRef;
    public final Uri uri;
    public Exception exception;

    /**
     * Set in doInBackground and read in onPostExecute. AsyncTask makes the background writes
     * visible on the main thread.
     */
    public ImageDecoder decoder;

    /**
     * Constructs a new loading task.
     * @param imageView The view to update once loading is complete.
     * @param context The context passed to the decoder.
     * @param decoderFactory Factory that provides the decoder class.
     * @param uri The target URI of the image data.
     */
    public BitmapLoadTask(SubsamplingScaleImageView imageView, Context context, DecoderFactory
        decoderFactory, Uri uri) {
        this.viewRef = new WeakReference<>(imageView);
        this.contextRef = new WeakReference<>(context);
        this.decoderRef = new WeakReference<>(decoderFactory);
        this.uri = uri;
    }

    /**
     * Creates the decoder and reads the image metadata in the background thread.
     * @param params No parameters are required for this task.
     * @return An integer array containing [width, height, orientation] or null if failed.
     */
    @Override
    public final int[] doInBackground(Void[] params) {
        try {
            String sourceUri = uri.toString();
            Context context = contextRef.get();
            DecoderFactory decoderFactory = decoderRef.get();
            SubsamplingScaleImageView view = viewRef.get();
            // If any reference has been cleared, null is returned and exception stays null, so
            // onPostExecute changes nothing.
            if (context != null && decoderFactory != null && view != null) {
                // The factory must be a DecoderFactoryImpl whose class has a usable no-argument
                // constructor. Otherwise the exception is caught below.
                decoder = (ImageDecoder) ((DecoderFactoryImpl) decoderFactory).clazz.newInstance();
                Point dimensions = decoder.decode(context, uri);
                int exifOrientation = SubsamplingScaleImageView.d(
                    view,
                    context,
                    sourceUri
                );
                // The order width, height, orientation must match the indices read in
                // onPostExecute.
                return new int[]{ dimensions.x, dimensions.y, exifOrientation };
            }
        } catch (Exception e) {
            List defaults = ImageViewDefaults.values;
            Log.e("SubsamplingScaleImageView", "Failed to initialise bitmap decoder", e);
            // Kept so onPostExecute can tell a failure apart from cleared references. The result
            // is null either way.
            this.exception = e;
        }
        return null;
    }

    /**
     * Passes the decoder and the loaded metadata to the target view.
     * @param orientationAndSize The loaded metadata [width, height, orientation].
     */
    @Override
    public final void onPostExecute(int[] orientationAndSize) {
        SubsamplingScaleImageView subsamplingScaleImageView = viewRef.get();
        if (subsamplingScaleImageView != null) {
            // A decoder can exist with a null result when decode or the orientation read threw.
            // That case skips the update.
            if (decoder != null && orientationAndSize != null && orientationAndSize.length == 3) {
                int width = orientationAndSize[0];
                int height = orientationAndSize[1];
                int orientation = orientationAndSize[2];
                Bitmap.Config config = SubsamplingScaleImageView.D0;
                // Holding the view's monitor makes the reset and the new fields one step for other
                // code locked on the same view.
                synchronized (subsamplingScaleImageView) {
                    // Known dimensions that differ from the decoded ones reset the view and drop its bitmap
                    int currentWidth = subsamplingScaleImageView.S;
                    if (currentWidth > 0) {
                        int currentHeight = subsamplingScaleImageView.T;
                        if (currentHeight > 0 && (currentWidth != width || currentHeight != height)) {
                            subsamplingScaleImageView.t(false);
                            Bitmap bitmap = subsamplingScaleImageView.o;
                            if (bitmap != null) {
                                // The bitmap is recycled only when q is false, but o, p and q are
                                // cleared in both cases.
                                if (!subsamplingScaleImageView.q) {
                                    bitmap.recycle();
                                }
                                subsamplingScaleImageView.o = null;
                                subsamplingScaleImageView.p = false;
                                subsamplingScaleImageView.q = false;
                            }
                        }
                    }
                    // These are stored only after any mismatched bitmap has been dropped.
                    subsamplingScaleImageView.e0_3 = decoder;
                    subsamplingScaleImageView.S = width;
                    subsamplingScaleImageView.T = height;
                    subsamplingScaleImageView.U = orientation;
                    subsamplingScaleImageView.h();
                    if (!subsamplingScaleImageView.g()) {
                        int tileWidth = subsamplingScaleImageView.A;
                        // m is called only when A and B are both positive, neither is
                        // Integer.MAX_VALUE, and the view has a non-zero size.
                        if (tileWidth > 0 && tileWidth != Integer.MAX_VALUE) {
                            int tileHeight = subsamplingScaleImageView.B;
                            if (tileHeight > 0 && tileHeight != Integer.MAX_VALUE
                                && subsamplingScaleImageView.getWidth() > 0
                                && subsamplingScaleImageView.getHeight() > 0) {
                                subsamplingScaleImageView.m(
                                    new Point(subsamplingScaleImageView.A, subsamplingScaleImageView.B)
                                );
                            }
                        }
                    }
                    // Invalidate and relayout only after all fields are set.
                    subsamplingScaleImageView.invalidate();
                    subsamplingScaleImageView.requestLayout();
                }
            } else if (exception != null) {
                Bitmap.Config config = SubsamplingScaleImageView.D0;
            }
        }
    }
}
