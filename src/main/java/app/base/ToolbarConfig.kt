package app.base

import android.view.View
import com.pelnelio.intellismart.dgvcl.R

/**
 * What a screen shows in the app bar (activity layouts: appBarLayout > toolbar > rlToolbarComponent): a left icon
 * (icon-font text, e.g. the back arrow), a left header (the selected address), a centre title, right icons, colours
 * and the bar's shadow. Built by screens, shown by [ToolbarRenderer].
 * The "type" arguments are the views' importantForAccessibility values (1 = read out, 2 = skipped).
 */
class ToolbarConfig {

    /** One icon on the right of the bar. */
    class RightIcon(
        val text: String?,
        val clickListener: View.OnClickListener?,
        val accessibility: Int,
        val description: String?,
        val iconSize: Float,
    )

    /** Dashboard look: the status bar takes the morning colour and the background goes to the gradient view. */
    var isGreeting: Boolean = false
    /** Whether the app bar is shown at all. */
    var showActionBar: Boolean = true
    /** Background drawable or colour of the app bar. */
    var backgroundRes: Int = R.color.toolbar_background_color
    /** Colour of the bar's texts and icons. */
    var textColor: Int = DEFAULT_TEXT_COLOR
    /** Shadow under the bar, in dp; 0 removes it. */
    var shadowSize: Float = DEFAULT_SHADOW
    /** Clears a left header title left by an earlier screen. */
    var clearTitle: Boolean = true
    /** Click on the bar itself (e.g. the account switcher). */
    var toolbarClickListener: View.OnClickListener? = null

    var showLeftIcon: Boolean = false
    var leftIconText: String? = null
    var leftIconClickListener: View.OnClickListener? = null
    var leftIconAccessibility: Int = View.IMPORTANT_FOR_ACCESSIBILITY_AUTO
    var leftIconDescription: String? = null
    /** Text size of the left icon, in sp. */
    var leftIconTextSize: Float = DEFAULT_ICON_SIZE.toFloat()

    var showLeftHeader: Boolean = false
    var leftHeaderText: String? = null
    var leftHeaderAccessibility: Int = View.IMPORTANT_FOR_ACCESSIBILITY_AUTO

    var showCenterHeader: Boolean = false
    var centerHeaderText: String? = null
    var centerHeaderAccessibility: Int = View.IMPORTANT_FOR_ACCESSIBILITY_AUTO

    /** The screen's name as the app bar announces it to accessibility services (the sub title). */
    var appBarDescription: String? = null
    var appBarAccessibility: Int = View.IMPORTANT_FOR_ACCESSIBILITY_AUTO

    val rightIcons: ArrayList<RightIcon> = ArrayList()

    /** With [incidentTypeList], a search icon on the right opens the bar's search field over the list's items. */
    var isActionBarText: Boolean = false
    var incidentTypeList: ArrayList<*>? = null

    val showRightIcons: Boolean
        get() = rightIcons.isNotEmpty() || (isActionBarText && incidentTypeList != null)

    /** Shows [text] as the left icon; a click runs [listener]; [label] is read out for it. */
    fun setLeftIcon(
        text: String?,
        listener: View.OnClickListener? = null,
        type: Int = View.IMPORTANT_FOR_ACCESSIBILITY_YES,
        label: String? = "",
        iconSize: Int = DEFAULT_ICON_SIZE,
    ) {
        showLeftIcon = true
        leftIconText = text
        leftIconClickListener = listener
        leftIconAccessibility = type
        leftIconDescription = label
        leftIconTextSize = iconSize.toFloat()
    }

    /** Adds [text] as an icon on the right; a click runs [listener]. */
    fun setRightIcon(
        text: String?,
        listener: View.OnClickListener? = null,
        type: Int = View.IMPORTANT_FOR_ACCESSIBILITY_YES,
        label: String? = "",
        iconSize: Int = RIGHT_ICON_SIZE,
    ) {
        rightIcons.add(RightIcon(text, listener, type, label, iconSize.toFloat()))
    }

    /** Shows [text] as the centre title. */
    fun setMainTitle(type: Int, text: String?) {
        showCenterHeader = true
        centerHeaderText = text
        centerHeaderAccessibility = type
    }

    /** The screen's name read out for the app bar. */
    fun setSubTitle(text: String?) {
        appBarDescription = text
        appBarAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_YES
    }

    companion object {
        const val DEFAULT_ICON_SIZE = 20
        const val RIGHT_ICON_SIZE = 15
        const val DEFAULT_SHADOW = 4f
        const val DEFAULT_TEXT_COLOR = -0x1 // white

        /** Completes a title-only config: the screen's name read out from its title. */
        @JvmStatic
        fun setup(config: ToolbarConfig) {
            if (config.appBarDescription == null) config.setSubTitle(config.centerHeaderText)
        }
    }
}
