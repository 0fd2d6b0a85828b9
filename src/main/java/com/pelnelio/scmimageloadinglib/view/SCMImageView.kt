/*
 * Image view that clips its content to a rounded rectangle or a circle, draws an optional outline
 * along the same shape, and can set its height from its width by a ratio. Styled attributes read
 * once in the constructor fix the corner flags, radius, stroke and ratio. updateClipPath rebuilds
 * the clip path from the current size at construction and on every size change, and onDraw applies
 * it. The companion adds Java-callable helpers that start image loads into the view through a URI
 * loader or Glide.
 */
package com.pelnelio.scmimageloadinglib.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.net.Uri
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.bumptech.glide.Glide
import com.pelnelio.scm.application.widget.SCMProgressBar
import imaging.RequestTargets
import java.io.File
import imaging.UriImageLoader as UriLoader
import app.theme.ThemeAttrs

open class SCMImageView : AppCompatImageView {
    private val clipPath = Path()
    private lateinit var rect: RectF
    /**
     * -1 means no ratio; a circle sets it to 1 so the view is square.
     */
    private var aspectRatio: Float = -1f

    private val cornerRadius: Float
    private val roundedTopLeft: Boolean
    private val roundedTopRight: Boolean
    private val roundedBottomLeft: Boolean
    private val roundedBottomRight: Boolean
    private val circle: Boolean
    private val strokeColor: Int
    private val strokeWidth: Float
    private val strokePaint = Paint()

    constructor(context: android.content.Context, attrs: AttributeSet) : super(context, attrs) {
        val a =
            context.obtainStyledAttributes(attrs,
                ThemeAttrs.themeAttrIds, 0, 0)
        cornerRadius = a.getDimensionPixelSize(9, 0).toFloat()

        // Each corner reads two attributes that both default to true, so it stays rounded unless
        // both are set to false.
        roundedTopLeft = a.getBoolean(6, true) || a.getBoolean(8, true)
        roundedTopRight = a.getBoolean(7, true) || a.getBoolean(5, true)
        roundedBottomLeft = a.getBoolean(2, true) || a.getBoolean(4, true)
        roundedBottomRight = a.getBoolean(3, true) || a.getBoolean(1, true)
        circle = a.getBoolean(0, false)
        aspectRatio = a.getFloat(12, -1f)
        strokeColor = a.getColor(10, Color.TRANSPARENT)
        strokeWidth = a.getDimensionPixelSize(11, 0).toFloat()
        if (circle) {
            aspectRatio = 1.0f
        }
        a.recycle()
        // At construction width and height are still 0, so this first rect is zero-sized;
        // onSizeChanged rebuilds the path with real bounds.
        updateClipPath()
    }

    private val topLeftRadius get() = if (roundedTopLeft) cornerRadius else 0f

    private val topRightRadius get() = if (roundedTopRight) cornerRadius else 0f

    private val bottomLeftRadius get() = if (roundedBottomLeft) cornerRadius else 0f

    private val bottomRightRadius get() = if (roundedBottomRight) cornerRadius else 0f

    /**
     * Eight values in the x/y pairs that Path.addRoundRect expects, ordered top-left, top-right,
     * bottom-right, bottom-left; for example, radius 16 with only the top corners rounded gives
     * 16,16,16,16,0,0,0,0.
     */
    private val radius: FloatArray
        get() = floatArrayOf(
            topLeftRadius, topLeftRadius,
            topRightRadius, topRightRadius,
            bottomRightRadius, bottomRightRadius,
            bottomLeftRadius, bottomLeftRadius
        )

    fun updateClipPath() {
        rect = RectF(0f, 0f, width.toFloat(), height.toFloat())
        strokePaint.apply {
            isAntiAlias = true
            color = strokeColor
            style = Paint.Style.STROKE
            strokeWidth = this@SCMImageView.strokeWidth
        }
        clipPath.reset()
        if (circle) {
            // Half the width as both radii turns the bounds into a circle, which relies on
            // aspectRatio 1 making the height equal the width.
            clipPath.addRoundRect(rect, width / 2.0f, width / 2.0f, Path.Direction.CCW)
        } else {
            clipPath.addRoundRect(rect, radius, Path.Direction.CCW)
        }
        invalidate()
    }

    final override fun onDraw(canvas: Canvas) {
        // Clipping first limits the drawable to the shape; the stroke is drawn while the clip is
        // still active, so only the part of it inside the path is visible.
        canvas.clipPath(clipPath)
        super.onDraw(canvas)
        canvas.drawPath(clipPath, strokePaint)
    }

    final override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        if (aspectRatio != -1f) {
            val w = measuredWidth
            // For example, width 300 and ratio 0.75 give height 225; the measured width is kept
            // and only the height is replaced.
            val h = (w * aspectRatio).toInt()
            if (h != measuredHeight)
                setMeasuredDimension(w, h)
        }
    }

    final override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        updateClipPath()
    }

    companion object {

        @JvmStatic
        fun SCMImageView.loadUri(
            uri: Uri,
            options: Map<*, *>?,
            targetWidth: Int = -1,
            targetHeight: Int = -1,
            progressBar: SCMProgressBar? = null
        ) {
            UriLoader.load(uri, options, this, targetWidth, targetHeight, progressBar)
        }

        /**
         * Shows [placeholder] in [view], then loads [uri] with [options] over it. [error] and
         * [mask] (the compiled default-argument bits) are not read.
         */
        @JvmStatic
        fun loadImage(
            view: SCMImageView,
            uri: Uri,
            options: Map<*, *>?,
            placeholder: Int,
            error: Int,
            progressBar: SCMProgressBar?,
            mask: Int
        ) {
            view.setImageResource(placeholder)
            view.loadUri(uri, options, progressBar = progressBar)
        }

        @JvmStatic
        fun SCMImageView.loadDrawable(drawable: Drawable?) {
            val request = Glide.with(context)
                .`as`(Drawable::class.java)
                .load(drawable)
            RequestTargets.into(request, -1, -1, this, null)
        }

        /**
         * Loads [file] into this view.
         */
        @JvmStatic
        fun SCMImageView.loadFile(file: File?) {
            val request = Glide.with(context)
                .`as`(Drawable::class.java)
                .load(file)
            RequestTargets.into(request, -1, -1, this, null)
        }
    }
}
