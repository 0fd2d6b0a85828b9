/*
 * Holds one profile list row and binds its ProfileItemBinding once, when the holder is created.
 */
package app.obtalor

import android.content.Context
import android.view.View
import app.databinding.ProfileItemBinding
import app.payment.ApiResponseParser

class ProfileViewHolder(view: View, parser: ApiResponseParser, mContext: Context) :
    BaseViewHolder(view) {
    val binding = ProfileItemBinding.bind(view)

}
