/*
 * Collects static one-call forwarders to framework methods: WindowInsets.Builder inset setters,
 * CoordinatorLayout attribute recording, and executor-based service binding. Each method takes the
 * receiver as a parameter and passes the other arguments on unchanged, so there is no shared state
 * and no required call order.
 */
package compat.insets;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.res.TypedArray;
import android.graphics.Insets;
import android.util.AttributeSet;
import android.view.WindowInsets;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.pelnelio.intellismart.dgvcl.R;

import java.util.concurrent.Executor;

public abstract class CompatHelper {
    public static void setMandatoryGestureInsets(WindowInsets.Builder builder, Insets insets) {
        builder.setMandatorySystemGestureInsets(insets);
    }

    public static void setSystemGestureInsets(WindowInsets.Builder builder, Insets insets) {
        builder.setSystemGestureInsets(insets);
    }

    public static void setTappableElementInsets(WindowInsets.Builder builder, Insets insets) {
        builder.setTappableElementInsets(insets);
    }

    public static void saveStyleableAttributes(CoordinatorLayout coordinator, Context context, int[] styleable, AttributeSet attributeSet, TypedArray typedArray) {
        // Records the attribute data with coordinatorLayoutStyle as the default style attribute
        // and 0, meaning no default style resource.
        coordinator.saveAttributeDataForStyleable(context, styleable, attributeSet, typedArray, R.attr.coordinatorLayoutStyle, 0);
    }

    public static boolean bindServiceCompat(int flag, Context context, Intent intent, ServiceConnection serviceConnection, Executor executor) {
        // The parameter order differs from Context.bindService: the flag comes first here and
        // becomes the second argument. The boolean from bindService is returned unchanged.
        return context.bindService(intent, flag, executor, serviceConnection);
    }

    public static void setSystemWindowInsets(WindowInsets.Builder builder, Insets insets) {
        builder.setSystemWindowInsets(insets);
    }

    public static void setStableInsets(WindowInsets.Builder builder, Insets insets) {
        builder.setStableInsets(insets);
    }
}
