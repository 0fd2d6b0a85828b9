package m5;

import android.content.Context;

/** Play services Dynamite's VersionPolicy under its obfuscated name: `k` picks local or remote. */
public interface b_2 {
    i3.h_2 k(Context context, String moduleId, a_2 versions);
}
