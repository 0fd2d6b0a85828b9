@file:Suppress("ClassName")

package m6

import android.content.Context
import com.google.android.material.bottomsheet.BottomSheetDialog

/** Material BottomSheetDialog under its obfuscated name: `g_2(context, themeResId)`. */
class g_2(context: Context, theme: Int) : BottomSheetDialog(context, theme)
