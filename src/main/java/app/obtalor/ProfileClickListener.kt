/*
 * A click listener for profile rows that holds a ProfileItem, its ProfileViewHolder and a mode.
 * The two public constructors differ only in argument order, which is how the caller picks
 * DEFAULT_MODE (item first) or RESET_MODE (holder first).
 */
package app.obtalor

import android.view.View
import app.profile.model.ProfileItem

class ProfileClickListener private constructor(
    private val mode: Int,
    private val profileListItem: ProfileItem,
    private val owner: ProfileViewHolder
) : View.OnClickListener {

    constructor(profileListItem: ProfileItem, owner: ProfileViewHolder) : this(
        DEFAULT_MODE,
        profileListItem,
        owner
    )

    constructor(owner: ProfileViewHolder, profileListItem: ProfileItem) : this(
        RESET_MODE,
        profileListItem,
        owner
    )

    override fun onClick(view: View?) {
        when (mode) {
            DEFAULT_MODE -> {
            }
            else -> {
            }
        }
    }

    companion object {
        private const val DEFAULT_MODE: Int = 0
        private const val RESET_MODE: Int = 1
    }
}
