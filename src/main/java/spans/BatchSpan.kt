package spans

import android.text.style.ReplacementSpan

/** A span that stands for one unit of text (e.g. an emoji drawn in its place): deleting any part of it deletes all of it. */
abstract class BatchSpan : ReplacementSpan()
