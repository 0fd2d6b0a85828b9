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
    var primaryStatusBar: Boolean = false
    /** Whether the app bar is shown at all. */
    var showActionBar: Boolean = true
    /** Background drawable or colour of the app bar. */
    var mBackgroundResource: Int = R.color.toolbar_background_color
    /** Colour of the bar's texts and icons. */
    var toolBarTextColor: Int = DEFAULT_TEXT_COLOR
    /** Shadow under the bar, in dp; 0 removes it. */
    var shadowSize: Float = DEFAULT_SHADOW
    /** Clears a left header title left by an earlier screen. */
    var clearTitle: Boolean = true
    /** Click on the bar itself (e.g. the account switcher). */
    var toolBarClickListener: View.OnClickListener? = null

    var showLeftIcon: Boolean = false
    var leftIconText: String? = null
    var leftIconClickListener: View.OnClickListener? = null
    var leftIconAccessibility: Int = View.IMPORTANT_FOR_ACCESSIBILITY_AUTO
    var leftIconDescription: String? = null
    /** Text size of the left icon, in sp. */
    var leftIconTextSize: Float = DEFAULT_ICON_SIZE.toFloat()

    var showLeftHeader: Boolean = false
    var leftHeaderText: String? = null
    var leftHeaderType: Int = View.IMPORTANT_FOR_ACCESSIBILITY_AUTO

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

    // The same settings under the names the toolbar code reads them by.
    var isGreeting: Boolean
        get() = primaryStatusBar
        set(value) { primaryStatusBar = value }
    var backgroundRes: Int
        get() = mBackgroundResource
        set(value) { mBackgroundResource = value }
    var textColor: Int
        get() = toolBarTextColor
        set(value) { toolBarTextColor = value }
    var toolbarClickListener: View.OnClickListener?
        get() = toolBarClickListener
        set(value) { toolBarClickListener = value }
    var leftHeaderAccessibility: Int
        get() = leftHeaderType
        set(value) { leftHeaderType = value }
    var elevation: Float
        get() = shadowSize
        set(value) { shadowSize = value }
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

    // Other names callers use for the setters above.
    fun setNavigation(text: String?, listener: View.OnClickListener?, type: Int, label: String?) = setLeftIcon(text, listener, type, label)
    fun setNavigationButton(text: String?, listener: View.OnClickListener?, type: Int, label: String?) = setLeftIcon(text, listener, type, label)
    fun addLeftButton(text: String?, listener: View.OnClickListener?, type: Int, label: String?) = setLeftIcon(text, listener, type, label)
    fun configureBack(text: String?, listener: View.OnClickListener?, type: Int, label: String?) = setLeftIcon(text, listener, type, label)
    fun setLeftAction(text: String?, listener: View.OnClickListener?, type: Int, label: String?) = setLeftIcon(text, listener, type, label)
    fun addIconButton(text: String?, listener: View.OnClickListener?, type: Int, label: String?) = setLeftIcon(text, listener, type, label)
    fun addAction(text: String?, listener: View.OnClickListener?, type: Int, label: String?) = setLeftIcon(text, listener, type, label)
    fun setTitle(type: Int, text: String?) = setMainTitle(type, text)
    fun setTitleLevel(type: Int, text: String?) = setMainTitle(type, text)
    fun setTitleStyle(type: Int, text: String?) = setMainTitle(type, text)
    fun addItem(type: Int, text: String?) = setMainTitle(type, text)
    fun addTitle(type: Int, text: String?) = setMainTitle(type, text)
    fun setText(type: Int, text: String?) = setMainTitle(type, text)
    fun setItemText(type: Int, text: String?) = setMainTitle(type, text)
    fun setTitle(text: String?) = setSubTitle(text)
    fun setToolbarTitle(text: String?) = setSubTitle(text)
    fun setPageTitle(text: String?) = setSubTitle(text)
    fun setScreenTitle(text: String?) = setSubTitle(text)
    fun backButton(text: String?) = setSubTitle(text)

    companion object {
        const val DEFAULT_ICON_SIZE = 20
        const val RIGHT_ICON_SIZE = 15
        const val DEFAULT_SHADOW = 4f
        const val DEFAULT_TEXT_COLOR = -0x1 // white

        @JvmStatic
        fun setScreenTitle(config: ToolbarConfig, text: String?) = config.setSubTitle(text)

        @JvmStatic
        fun setTitle(config: ToolbarConfig, text: String?) = config.setSubTitle(text)

        /** [setLeftIcon] in its compiled default-argument form: bit i of [mask] set = argument i left to its default. */
        @JvmStatic
        fun addIconButton(
            config: ToolbarConfig, text: String?, listener: View.OnClickListener?, type: Int, label: String?,
            iconSize: Int, mask: Int,
        ) = config.setLeftIcon(
            text,
            if (mask and 2 == 0) listener else null,
            if (mask and 4 == 0) type else View.IMPORTANT_FOR_ACCESSIBILITY_YES,
            if (mask and 8 == 0) label else "",
            if (mask and 16 == 0) iconSize else DEFAULT_ICON_SIZE,
        )

        /** Completes a title-only config: the screen's name read out from its title. */
        @JvmStatic
        fun setup(config: ToolbarConfig) {
            if (config.appBarDescription == null) config.setSubTitle(config.centerHeaderText)
        }
    }
}
