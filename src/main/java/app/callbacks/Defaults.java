package app.callbacks;

import com.google.android.gms.internal.measurement.k3_2;

import java.util.ArrayList;

public abstract class Defaults {
    /**
     * A shared list. The reference is fixed, but its contents can still be changed.
     */
    public static final ArrayList sortOrder = k3_2.a(new Integer[]{2, 1});
}
