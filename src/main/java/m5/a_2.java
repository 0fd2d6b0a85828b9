package m5;

import android.content.Context;

/** Play services Dynamite's module-version source (VersionPolicy.IVersions) under its obfuscated name. */
public interface a_2 {
    /** The module's version in the local (app) copy, 0 when absent. */
    int c(Context context, String moduleId);

    /** The module's version offered remotely by Play services, 0 when absent. */
    int d(Context context, String moduleId, boolean forceStaging);
}
