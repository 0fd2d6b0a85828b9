package app.obtalor

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** The sign-out row at the end of the profile list (layout profile_list_sign_out_cell_item). */
class SignOutViewHolder(view: View) : RecyclerView.ViewHolder(view)
