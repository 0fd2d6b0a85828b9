/*
 * Builds and updates a MaterialButton's background: a ripple over an inset two-layer stack (a
 * surface shape beneath the tinted main shape) plus a separate mask shape. updateBackground
 * creates that whole stack from the current fields and installs it on the button. The other
 * methods reach the existing layers through rippleDrawable, so they only change fields until
 * updateBackground has run. Inset changes rebuild the background unless cornersUpdated is set, and
 * shift the button's padding by the inset difference.
 */
package app.material.button;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RippleDrawable;

import com.google.android.material.button.MaterialButton;
import com.pelnelio.intellismart.dgvcl.R;

import app.core.ParcelReader;
import drawables.DrawableTints;
import ripple.RippleColors;
import shapes.RemoteViewsHolder;
import shapes.ShapeAppearance;
import shapes.ShapeAppearanceDrawable;

import java.util.WeakHashMap;

import app.callbacks.LocaleHelper;
import views.ViewRegistry;

public final class ButtonBackgroundHelper {
    public ShapeAppearance shapeAppearance;
    public int insetTop;
    public int insetBottom;
    public int insetLeft;
    public int insetRight;
    public int cornerRadius;
    public int strokeWidth;
    public int checkedIconTint;
    public PorterDuff.Mode tintMode;
    public ColorStateList backgroundTint;
    public ColorStateList rippleColor;
    public ColorStateList strokeColor;
    public RemoteViewsHolder maskDrawable;
    public boolean backgroundEnabled = true;
    public RippleDrawable rippleDrawable;
    public final MaterialButton materialButton;
    public boolean useSurfaceColor = false;
    public boolean cornersUpdated = false;
    public boolean checkable;
    public boolean toggleable = false;

    public ButtonBackgroundHelper(MaterialButton button, ShapeAppearance shapeAppearance) {
        this.materialButton = button;
        this.shapeAppearance = shapeAppearance;
    }

    /**
     * Pushes cornerRadius and rippleColor into the existing shape layer, and the same radius plus
     * colorSurface or 0 into the surface layer, without rebuilding; it does nothing before
     * updateBackground has run.
     */
    public final void updateStroke() {
        RemoteViewsHolder shapeDrawable = getShapeDrawable(false);
        RemoteViewsHolder surfaceDrawable = getShapeDrawable(true);
        if (shapeDrawable != null) {
            float radius = cornerRadius;
            ColorStateList colorStateList = rippleColor;
            shapeDrawable.drawableState.cornerRadius = radius;
            shapeDrawable.invalidateSelf();
            shapeDrawable.setRippleColor(colorStateList);
            if (surfaceDrawable != null) {
                float surfaceRadius = cornerRadius;

                // 0 is the fully transparent color value, used whenever useSurfaceColor is false.
                int colorSurface = useSurfaceColor
                        ? ParcelReader.resolveColor(materialButton, R.attr.colorSurface)
                        : 0;

                surfaceDrawable.drawableState.cornerRadius = surfaceRadius;
                surfaceDrawable.invalidateSelf();
                surfaceDrawable.setRippleColor(ColorStateList.valueOf(colorSurface));
            }
        }
    }

    /**
     * Rebuilds all three shape drawables from the current shapeAppearance, tints, radius, colors
     * and insets, and replaces the button's background with the new ripple.
     */
    public final void updateBackground() {
        RemoteViewsHolder remoteViewsHolder = new RemoteViewsHolder(this.shapeAppearance);
        remoteViewsHolder.attachContext(this.materialButton.getContext());
        DrawableTints.setTintList(remoteViewsHolder, this.backgroundTint);
        PorterDuff.Mode mode = this.tintMode;
        if (mode != null) {
            DrawableTints.setTintMode(remoteViewsHolder, mode);
        }
        float radius = this.cornerRadius;
        ColorStateList colorStateList = this.rippleColor;
        remoteViewsHolder.drawableState.cornerRadius = radius;
        remoteViewsHolder.invalidateSelf();
        remoteViewsHolder.setRippleColor(colorStateList);
        RemoteViewsHolder surfaceHolder = new RemoteViewsHolder(this.shapeAppearance);
        surfaceHolder.setTint(0);
        float surfaceRadius = this.cornerRadius;

        int colorSurface = useSurfaceColor
                ? ParcelReader.resolveColor(materialButton, R.attr.colorSurface)
                : 0;
        surfaceHolder.drawableState.cornerRadius = surfaceRadius;
        surfaceHolder.invalidateSelf();
        surfaceHolder.setRippleColor(ColorStateList.valueOf(colorSurface));
        this.maskDrawable = new RemoteViewsHolder(this.shapeAppearance);
        // -1 is opaque white; the ripple uses the mask's opaque area to bound where it draws.
        DrawableTints.setTint(this.maskDrawable, -1);

        // Order matters: getShapeDrawable reads index 0 as the surface and index 1 as the shape,
        // and the surface is drawn beneath the shape.
        LayerDrawable layerDrawable =
                new LayerDrawable(new Drawable[] {
                    surfaceHolder,
                    remoteViewsHolder
                });
        // The ripple color comes from strokeColor through RippleColors.forRipple; the insets
        // shrink the layer stack but not the mask, which keeps the full bounds.
        this.rippleDrawable =
                new RippleDrawable(
                        RippleColors.forRipple(strokeColor),
                        new InsetDrawable(
                                layerDrawable,
                                insetLeft,
                                insetTop,
                                insetRight,
                                insetBottom),
                        maskDrawable);
        this.materialButton.setInternalBackground(this.rippleDrawable);

        // Reapplies checkedIconTint and the button's current drawable state to the new shape
        // layer, so a pressed or checked state shows without waiting for a state change.
        RemoteViewsHolder shapeDrawable = getShapeDrawable(false);
        if (shapeDrawable != null) {
            int color = this.checkedIconTint;
            shapeDrawable.setCheckedIconTint(color);
            shapeDrawable.setState(this.materialButton.getDrawableState());
        }
    }

    /**
     * Returns null when no background has been built yet, so callers must check before use.
     */
    public final RemoteViewsHolder getShapeDrawable(boolean button) {
        LayerDrawable layerDrawable = this.rippleDrawable;
        if (layerDrawable != null && layerDrawable.getNumberOfLayers() > 0) {
            // The first layer is an inset around the surface layer (index 0) and the shape layer (index 1).
            return
                    (RemoteViewsHolder) ((LayerDrawable) ((InsetDrawable)
                                    this.rippleDrawable.getDrawable(0))
                            .getDrawable())
                            .getDrawable(!button ? 1 : 0);
        } else {
            return null;
        }
    }

    /**
     * A RippleDrawable built with content and a mask has two layers, so the mask is found at index
     * 1; index 2 applies only when a third layer exists.
     */
    public final ShapeAppearanceDrawable getMaskLayer() {
        LayerDrawable layerDrawable = this.rippleDrawable;

        if (layerDrawable != null && layerDrawable.getNumberOfLayers() > 1) {
            if (layerDrawable.getNumberOfLayers() > 2) {
                return
                        (ShapeAppearanceDrawable)
                                layerDrawable.getDrawable(2);
            } else {
                return
                        (ShapeAppearanceDrawable)
                                layerDrawable.getDrawable(1);
            }
        }
        return null;
    }

    /**
     * The model is always kept for later rebuilds, but is applied only to the layers that exist
     * now.
     */
    public final void setShapeAppearance(ShapeAppearance shapeAppearance) {
        this.shapeAppearance = shapeAppearance;
        if (getShapeDrawable(false) != null) {
            getShapeDrawable(false).setShapeAppearanceModel(shapeAppearance);
        }
        if (getShapeDrawable(true) != null) {
            getShapeDrawable(true).setShapeAppearanceModel(shapeAppearance);
        }
        if (getMaskLayer() != null) {
            getMaskLayer().setShapeAppearanceModel(shapeAppearance);
        }
    }

    /**
     * Keeps the content from moving: padding is read before the change, then top and bottom
     * padding shift by the inset delta, e.g. padding top 10 with the top inset going from 4 to 6
     * gives 10 + 6 - 4 = 12; start and end padding are reapplied unchanged.
     */
    public final void updateInsets(int top, int bot) {
        WeakHashMap weakHashMap = ViewRegistry.registry;
        MaterialButton materialButton = this.materialButton;
        int paddingStart = LocaleHelper.getPaddingStart(materialButton);
        int paddingTop = materialButton.getPaddingTop();
        int paddingEnd = LocaleHelper.getPaddingEnd(materialButton);
        int paddingBottom = materialButton.getPaddingBottom();
        int oldInsetTop = this.insetTop;
        int oldInsetBottom = this.insetBottom;
        this.insetBottom = bot;
        this.insetTop = top;
        // While cornersUpdated is true the old InsetDrawable keeps its previous insets even though
        // the padding still shifts.
        if (!this.cornersUpdated) updateBackground();
        LocaleHelper.setPaddingRelative(
                materialButton,
                paddingStart,
                (paddingTop + top) - oldInsetTop,
                paddingEnd,
                (paddingBottom + bot) - oldInsetBottom);
    }
}
