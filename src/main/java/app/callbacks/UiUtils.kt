/*
 * Shared Android UI helpers. Several helpers build backgrounds by wrapping state or shape
 * drawables in a ripple from ShapeDrawableBuilder. Status bar, text, card and stepper colouring
 * all read the theme and button colours from getThemeColor and getButtonColor. Those two check a
 * stored preference first, then a configuration lookup, then resource defaults, and they store any
 * looked-up value for later calls. Other helpers format amounts and phone masks, route module ids
 * to activity intents, and build phone validators. Resource helpers read from the global
 * application context, so GlobalAccess must be initialised before any of them is called.
 */
package app.callbacks

import java.util.Locale
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.BlendMode
import android.graphics.BlendModeColorFilter
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.Rect
import android.graphics.drawable.ClipDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.StateListDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.RelativeSizeSpan
import android.util.Base64
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.google.android.material.textfield.TextInputLayout
import com.pelnelio.intellismart.dgvcl.R
import com.pelnelio.scm.application.GlobalAccess
import com.pelnelio.scm.application.data.database.entities.GetThemeConfiguration
import com.pelnelio.scm.application.widget.SCMProgressBar
import com.pelnelio.scm.application.widget.SCMStepper
import com.pelnelio.scm.module.billing.view.BillingActivity
import com.pelnelio.scm.module.common.view.CommonActivity
import com.pelnelio.scm.module.common.view.mfa.MFAActivity
import com.pelnelio.scm.module.dashboard.view.DashboardActivity
import com.pelnelio.scm.module.efficiency.view.DRActivity
import com.pelnelio.scm.module.efficiency.view.EfficiencyActivity
import com.pelnelio.scm.module.efficiency.view.EnergyAssistanceActivity
import com.pelnelio.scm.module.electric_vehicle.view.EVActivity
import com.pelnelio.scm.module.feedback.view.FeedbackActivity
import com.pelnelio.scm.module.greenbuttondownload.view.GreenButtonDownloadActivity
import com.pelnelio.scm.module.guest_user.view.GuestUserActivity
import com.pelnelio.scm.module.login.view.LoginActivity
import com.pelnelio.scm.module.menu.MyAccountActivity
import com.pelnelio.scm.module.message.view.MessagingActivity
import com.pelnelio.scm.module.my_profile.view.MyProfileActivity
import com.pelnelio.scm.module.notificationpreff.view.NotificationfPreffActivity
import com.pelnelio.scm.module.outage.view.activities.OutageActivity
import com.pelnelio.scm.module.payment_method.view.ManagePaymentMethodActivity
import com.pelnelio.scm.module.postLoginonboarding.OnBoardingTutorial
import com.pelnelio.scm.module.preLoginonboarding.PreLoginOnboarding
import com.pelnelio.scm.module.services.view.ServiceActivity
import com.pelnelio.scm.module.smart_form.view.SmartFormActivity
import com.pelnelio.scm.module.smart_home.view.SmartHomeActivity
import com.pelnelio.scm.module.usage.view.UsageActivity
import java.io.File
import java.text.NumberFormat
import kotlin.math.roundToInt
import app.billing5.AppHelper
import app.prefs.PreferenceHelper
import app.response.ActionRunnable
import app.response.NoConnectionDialogFragment
import notifications2.Attachment
import app.stepper.StepperState
import pc.BarDataSetHolder
import app.shapes.LayerItem
import app.shapes.ShapeDrawableBuilder
import app.core.AppDispatchers
import compat.ColorResolver
import e0.DrawableUtils
import localization.ResourceStrings
import app.common.ThemeConfigBlock
import reporting.ErrorReporter
import app.security.KeyParts
import app.navigation.NavigationIntents
import android.content.res.ColorStateList
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import app.billing5.DialogHelper
import app.features.FeatureFlags
import app.validation.InputValidator
import validators.LengthValidation
import validators.MessageValidator

object UiUtils {

    /**
     * Sets a rippled background made of stroked shapes for the focused, active and default states
     */
    fun setFocusBackground(
        view: View, fillColor: Int, pressedFillColor: Int, strokeThickness: Int,
        strokeColor: Int, cornerRadius: Int
    ) {
        // Never read: the result of builder.build() goes straight to the view background.
        var shapeDrawable: Drawable
        val stateListDrawable = StateListDrawable()
        // Each state gets its own drawable instance with the same stroke and fill, so focused,
        // active and resting look alike and only the ripple marks a press.
        stateListDrawable.addState(
            intArrayOf(android.R.attr.state_focused),
            createStrokedDrawable(
                strokeThickness,
                strokeColor, fillColor, cornerRadius
            )
        )
        stateListDrawable.addState(
            intArrayOf(android.R.attr.state_active),
            createStrokedDrawable(
                strokeThickness,
                strokeColor, fillColor, cornerRadius
            )
        )
        // The empty state set matches every state, so it must come last. StateListDrawable picks
        // the first state that matches, and anything added after this entry could never be chosen.
        stateListDrawable.addState(
            IntArray(0), createStrokedDrawable(
                strokeThickness,
                strokeColor, fillColor, cornerRadius
            )
        )
        // pressedFillColor is used only as the ripple colour of this outer wrapper; fillColor
        // fills all three states.
        val builder = ShapeDrawableBuilder()
        builder.innerDrawable = stateListDrawable
        builder.params.apply {
            rippleEnabled = true
            rippleColor = pressedFillColor
        }
        shapeDrawable = builder.build()
        view.background = shapeDrawable
    }

    /**
     * Sets the text color of the given views from the colorCode
     */
    fun setTextColors(colorCode: String, vararg view: TextView) {
        try {
            // The string is parsed before the loop, so a malformed code such as "#12" throws
            // before any view changes. The error is reported and every view keeps its colour.
            val color = Color.parseColor(colorCode)
            view.forEach {
                it.setTextColor(color)
            }
        } catch (e: Exception) {
            ErrorReporter.report()
        }
    }

    fun setLocalizedHint(item: View, text: String?) {
        if (text == null) {
            return
        }
        // A null or empty key does nothing. So does a key whose localized text is empty, which
        // leaves the view's current text or hint in place.
        if (StringUtils.isNotEmpty(text)) {
            if (AppUtils.getLocalizedControlText(text).isEmpty()) {
                return
            }
            // The order of these checks matters: EditText and Button are both TextView subclasses,
            // so they must be tested before the TextView branch. Otherwise they would get plain
            // text instead of a hint or title case.
            if (item is EditText) {
                item.hint = AppUtils.getLocalizedControlText(text)
            } else if (item is Button) {
                val btn = item as Button
                // Button labels are title-cased, except the login-with-OTP label (compared
                // ignoring case), which keeps its localized casing.
                btn.text =
                    if (text.equals(
                            ResourceStrings.getString(R.string.ML_Loginwithotp),
                            true
                        )
                    ) {
                        AppUtils.getLocalizedControlText(text)
                    } else {
                        StringUtils.toTitleCase(AppUtils.getLocalizedControlText(text))
                    }
            } else if (item is TextView) {
                item.text = AppUtils.getLocalizedControlText(text)
            } else if (item is TextInputLayout) {
                item.hint = AppUtils.getLocalizedControlText(text)
            }
        }
    }

    fun applyThemeTextColor(vararg list: TextView) {
        setTextColors(getThemeColor(), *list)
    }

    fun showNoConnectionDialog(fragmentManager: FragmentManager, action: ActionRunnable) {
        NoConnectionDialogFragment().apply {
            // The dialog is given an empty arguments Bundle and the tag
            // "NoConnectionDialogFragment", which can be used to find it in the fragment manager.
            arguments = Bundle()
            this.actionListener = action
            show(fragmentManager, "NoConnectionDialogFragment")
        }
    }

    // Drops the characters that are literals of the mask from the value
    fun applyMask(unmaskedValue: String, mask: String): String {
        if (unmaskedValue.isEmpty()) {
            return ""
        }
        // leftPattern holds every literal character of the mask. For mask "###-###-####" it is
        // "--", so applyMask("555-123-4567", mask) keeps only "5551234567". The match ignores
        // case, so a letter in the mask removes both its upper and lower case forms from the
        // value.
        val leftPattern = mask.replace("#", "")
        val builderMask = StringBuilder()
        val maxLength = unmaskedValue.length
        var x = 0
        for (m in unmaskedValue) {
            if (x < maxLength && !leftPattern.contains(m.toString(), true)) {
                builderMask.append(unmaskedValue[x])
            }
            x++
        }
        return builderMask.toString()
    }

    /**
     * Returns the color with its alpha scaled by the ratio
     */
    fun withAlpha(color: Int, ratio: Float): Int {
        // Only alpha is scaled; red, green and blue are kept. Example: opaque white with ratio 0.4
        // gives alpha round(255 * 0.4) = 102.
        val alpha = ((Color.alpha(color) * ratio)).roundToInt()
        val red = Color.red(color)
        val green = Color.green(color)
        val blue = Color.blue(color)
        return Color.argb(alpha, red, green, blue)
    }

    fun setTransparentStatusBar(activity: Activity, colorCode: Int) {
        val window = activity.window
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        // colorCode is read as a colour resource id unless it equals the Color.WHITE int. That
        // single value takes the theme colour path instead.
        val set = colorCode != Color.WHITE
        if (set) {
            window.statusBarColor = ColorResolver.getColor(activity, android.R.color.transparent)
            window.setBackgroundDrawableResource(colorCode)
            // This call only tests whether the id resolves to a colour. If it fails, the status
            // bar icons are reset to the default style and the method returns; the window
            // background has already been set.
            try {
                ColorResolver.getColor(activity, colorCode)
            } catch (ex: Exception) {
                window.decorView.systemUiVisibility = 0
                return
            }
            // On a light colour the status bar icons are switched to their dark variant. On a dark
            // colour the existing visibility flags are left untouched.
            if (!isDarkColor(ColorResolver.getColor(activity, colorCode))) {
                window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            }
        } else {
            window.statusBarColor = Color.parseColor(getThemeColor()) // Apply Theme color to transparent
            window.decorView.systemUiVisibility = 0
        }
    }

    fun setStatusBarColor(activity: Activity, colorCode: Int) {
        val window = activity.window
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.statusBarColor = colorCode
        val apply = window.decorView
        // A light bar colour needs the light-status-bar flag so the icons turn dark and stay
        // visible. A dark colour clears the flags back to light icons.
        if (!isDarkColor(colorCode)) {
            apply.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        } else {
            apply.systemUiVisibility = 0
        }
    }

    fun createStrokedDrawable(
        lineThickness: Int,
        lineColor: Int,
        backgroundColor: Int,
        cornerRadius: Int
    ): GradientDrawable? {
        // Both gradient stops use the same colour, so the result is a solid fill with a stroke. If
        // construction throws, the method returns null.
        var drawable: GradientDrawable? = null
        try {
            drawable = GradientDrawable(
                GradientDrawable.Orientation.TOP_BOTTOM,
                intArrayOf(backgroundColor, backgroundColor)
            )
            drawable.setStroke(lineThickness, lineColor)
            drawable.cornerRadius = cornerRadius.toFloat()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return drawable
    }

    /**
     * To convert from Dp to Px
     */
    fun dpToPx(dp: Int): Int {
        // The result is truncated, not rounded. For example, 5dp at density 2.625 is 13.125px,
        // which becomes 13.
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(),
            GlobalAccess.getGlobalAppContext().resources.displayMetrics
        ).toInt()
    }

    /**
     * Sets the alpha of a view based on its enabled state
     */
    fun setEnabledAlpha(view: View, bool: Boolean) {
        if (bool) {
            view.alpha = 1f
        } else {
            view.alpha = 0.5f
        }
    }

    fun formatCurrency(amount: Double): String {
        return formatAmount(2, amount)
    }

    fun formatAmount(decimal: Int, amount: Double): String {
        // Locale.ENGLISH fixes the grouping comma and decimal point whatever the device locale is.
        val nf = NumberFormat.getInstance(Locale.ENGLISH)
        // Any positive decimal gives exactly two fraction digits, not decimal digits. Zero or less
        // keeps the NumberFormat defaults. Example: formatCurrency(-1234.5) gives the currency
        // prefix + "-1,234.50".
        if (decimal > 0) {
            nf.maximumFractionDigits = 2
            nf.minimumFractionDigits = 2
        }
        // A negative amount is formatted as its absolute value, with "-" placed after the currency
        // prefix rather than before it.
        return if (amount >= 0) {
            AppUtils.currencyFormat + nf.format(amount)
        } else {
            AppUtils.currencyFormat + "-" +
                    nf.format(kotlin.math.abs(amount))
        }
    }

    fun tintCursor(editText: EditText, @ColorInt color: Int) {
        // Private TextView fields are reached by reflection. Where a platform version lacks one of
        // these fields, getDeclaredField throws, the exception is printed, and the cursor keeps
        // its colour.
        try {
            // get the cursor resource id
            var field = TextView::class.java.getDeclaredField("mCursorDrawableRes")
            field.isAccessible = true
            val drawableResId: Int = field.getInt(editText)

            // get the editor
            field = TextView::class.java.getDeclaredField("mEditor")
            field.isAccessible = true
            val editor: Any = field.get(editText)

            // get the drawable and set a color filter
            val drawable: Drawable? = DrawableUtils.getDrawable(
                editText.context, drawableResId
            )

            // From API 29 on, the tint uses BlendModeColorFilter; older versions use the
            // PorterDuff overload. Both apply SRC_ATOP.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                val moodDrawable: Drawable? = drawable
                moodDrawable?.let {
                    it.colorFilter = BlendModeColorFilter(color, BlendMode.SRC_ATOP)
                }
            } else {
                drawable?.setColorFilter(color, PorterDuff.Mode.SRC_ATOP)
            }

            // The editor's cursor field takes an array of two drawables; both slots get the same
            // tinted drawable.
            val drawables = arrayOfNulls<Drawable>(2)
            drawables[0] = drawable
            drawables[1] = drawable
            // set the drawables
            field = editor.javaClass.getDeclaredField("mCursorDrawable")
            field.isAccessible = true
            field[editor] = drawables
        } catch (ignored: Exception) {
            ignored.printStackTrace()
        }
    }

    @JvmStatic
    fun getStringResource(id: Int): String {
        return GlobalAccess.getGlobalAppContext().resources.getString(id)
    }

    @JvmStatic
    fun getDimensionPixels(id: Int): Int {
        // getDimension returns a float that is truncated here; pxf returns the same value without
        // truncation.
        return GlobalAccess.getGlobalAppContext().resources.getDimension(id).toInt()
    }

    // Returns a zero-filled array and the key bytes, both Base64 encoded
    fun buildEncodedKeyPair(): Array<String> {
        // The three parts are joined in order. Both arrays have one slot per character of the
        // joined key, and the loop copies the UTF-8 bytes by that same index.
        val keyParts = KeyParts(1)
        val actualKey = keyParts.prefix + keyParts.middle + keyParts.suffix
        val first = ByteArray(actualKey.length)
        val second = ByteArray(actualKey.length)
        val source: ByteArray = actualKey.toByteArray(Charsets.UTF_8)
        for (i in actualKey.indices) {
            first[i] = 0
            second[i] = source[i]
        }
        val key1 = Base64.encodeToString(first, Base64.DEFAULT)
        val key2 = Base64.encodeToString(second, Base64.DEFAULT)
        val models = arrayOf(key1, key2)
        return models
    }

    fun createCardDrawable(context: Context): Drawable {
        val accent = Color.parseColor(getThemeColor())
        // The ripple tint follows the screen background. On a dark background it is white at alpha
        // 102 (0.4 of 255); otherwise it is the theme colour at 0.2 of its own alpha.
        val rippleTint = if (isDarkColor(AppUtils2.getUiBackgroundColor(context))) {
            withAlpha(Color.WHITE, 0.4f)
        } else {
            withAlpha(accent, 0.2f)
        }
        val builder = ShapeDrawableBuilder()
        builder.apply {
            pressedColor = accent
            params.backgroundColor = AppUtils2.getStepperBackgroundColor(context)
            disabledColor =
                withAlpha(AppUtils2.getStepperBackgroundColor(context), 0.75f)
            borderColor = accent
            params.fillColor = AppUtils2.getColor(context, R.attr.scmCardBackgroundColor)
            shadowColor = withAlpha(
                AppUtils2.getColor(context, R.attr.scmCardBackgroundColor),
                0.75f
            )
            params.strokeWidth = getDimensionPixels(R.dimen.margin_1dp)
            setCornerRadius(getDimensionPixels(R.dimen.card_corner_radius))
        }
        // This inner card shape is given to a second builder below, which wraps it in the ripple.
        val lightRipple = builder.build()

        val rippleBuilder = ShapeDrawableBuilder()
        rippleBuilder.apply {
            params.rippleEnabled = true
            innerDrawable = lightRipple
            params.rippleColor = rippleTint
        }
        // rippleDrawable
        return rippleBuilder.build()
    }

    fun createSolidDrawable(imgColor: Int): Drawable {
        val shapeBuilder = ShapeDrawableBuilder()
        // set color to square
        shapeBuilder.params.fillColor = imgColor
        // shapeType is set to 1, with the fill colour set above.
        shapeBuilder.params.shapeType = 1
        return shapeBuilder.build()
    }

    fun setProgressBar(view: View?, progressColor: Int, progress: Int) {
        if (view == null) return
        val cornerRadius = dpToPx(5)
        // The view must contain both a SCMProgressBar with id progressBar and a TextView with id
        // txtProgress.
        val progressBar = view.findViewById<SCMProgressBar>(R.id.progressBar)
        val txtProgress = view.findViewById<TextView>(R.id.txtProgress)

        val shapeBuilder = ShapeDrawableBuilder()

        // fill of the progress layer
        shapeBuilder.setCornerRadius(cornerRadius)
        shapeBuilder.params.fillColor = progressColor
        // The progress fill is built before the same builder's fillColor is changed to grey for
        // the track, so the two builds get different fills.
        val trackDrawable2 = shapeBuilder.build()

        // create layer #1 [scrimDrawable] - track
        shapeBuilder.setCornerRadius(cornerRadius)
        shapeBuilder.params.fillColor = AppUtils2.resolveColor(R.color.md_grey_100)
        val trackDrawable = shapeBuilder.build()

        // create layer #2 [progressDrawable] - value
        val progressDrawable: Drawable =
            ClipDrawable(trackDrawable2, Gravity.START, ClipDrawable.HORIZONTAL)

        val barDataSetHolder = BarDataSetHolder()
        barDataSetHolder.layers.apply {
            add(LayerItem().apply { drawable = trackDrawable })
            add(LayerItem().apply { drawable = progressDrawable })
        }

        // Layer order decides drawing order: index 0, the grey track, is drawn first and index 1,
        // the clipped fill, is drawn on top.
        val drawables = barDataSetHolder.layers.map { it.drawable }.toTypedArray()

        val layerDrawable = LayerDrawable(drawables)

        // set child insets
        for (i in barDataSetHolder.layers.indices) {
            val item = barDataSetHolder.layers[i]
            layerDrawable.setLayerInset(i, 0, 0, 0, 0)
            // These per-index ids are temporary. The ids set after the loop replace them with the
            // background and progress ids that ProgressBar looks up.
            layerDrawable.setId(i, i)
            layerDrawable.setLayerGravity(i, Gravity.NO_GRAVITY)
            layerDrawable.setLayerInsetStart(i, LayerDrawable.INSET_UNDEFINED)
            layerDrawable.setLayerInsetEnd(i, LayerDrawable.INSET_UNDEFINED)
        }

        // inset layerDrawable padding
        layerDrawable.setPaddingMode(LayerDrawable.PADDING_MODE_NEST)
        layerDrawable.setPadding(0, 0, 0, 0)
        // pass rtl padding values
        layerDrawable.setPaddingRelative(0, 0, 0, 0)
        // set to progress bar
        layerDrawable.setId(0, android.R.id.background)
        layerDrawable.setId(1, android.R.id.progress)
        progressBar.progressDrawable = layerDrawable

        // progress anim listener
        progressBar.setOnProgressBarChangeListener(MessagesFragment(txtProgress))
        progressBar.setProgress(progress, true)
    }

    fun setupStepper(
        view: View?,
        steps: StepperState,
        fragmentManager: FragmentManager
    ) {
        val layStepperContainer = view?.findViewById<View>(R.id.layStepperContainer)
        // The stepper container is shown only when steps is ONE and hidden for any other value.
        // The stepper itself is still styled either way.
        if (steps == StepperState.ONE) {
            layStepperContainer?.let { StringUtils.show(it) }
        } else {
            layStepperContainer?.let { StringUtils.hide(it) }
        }
        val stepper = view?.findViewById<SCMStepper>(R.id.stepper)
        stepper?.let { stepper ->
            stepper.setBackgroundColor(
                AppUtils2.getColor(
                    stepper.context,
                    R.attr.scmStepperBackgroundColorUpdated
                )
            )
            // Foreground and current-step description colours come from the stored button and
            // theme colours. The other colours come from theme attributes and fall back to white
            // when unresolved.
            stepper.setForegroundColor(Color.parseColor(getButtonColor()))
            stepper.setStateNumberBackgroundColor(
                stepper.context.resolveThemeColor(R.attr.scmStepperTextBackgroundColor)
            )
            stepper.setStateNumberForegroundColor(
                stepper.context.resolveThemeColor(R.attr.scmStepperTextForegroundColor)
            )
            stepper.setCurrentStateDescriptionColor(Color.parseColor(getThemeColor()))
            stepper.setStateDescriptionColor(
                stepper.context.resolveThemeColor(R.attr.scmStepperTextBackgroundColor)
            )
            stepper.styleApplied = true
            stepper.invalidate()

            // steps sets the maximum, and every call starts the stepper again at step ONE.
            stepper.setMaxStateNumber(steps)
            stepper.setCurrentStateNumber(StepperState.ONE)
            stepper.setLifeCycleChangeListener(fragmentManager)
            stepper.setFragmentBackStackChangeListener(fragmentManager)
        }

        // The step listener is attached only when the stepper was found; with no view or no
        // stepper the safe call does nothing.
        stepper?.setOnStepChangedListener(StepChangeListener(view))
    }

    fun isDarkColor(color: Int): Boolean {
        // Darkness is 1 minus the weighted luminance over 255, so a colour counts as dark when its
        // luminance is 51 or less. Pure blue gives 1 - 29.07/255 ≈ 0.89, which is dark. Pure red
        // gives 1 - 76.2/255 ≈ 0.70, which is not.
        val darkness =
            1 - (0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color)) / 255
        return darkness >= 0.8
    }

    fun isThemeColor(color: Int): Boolean {
        // The comparison is against the resource default colours, not against the stored or
        // configured theme colours.
        return (color == Color.parseColor(getDefaultThemeColor())) ||
                (color == Color.parseColor(getDefaultButtonColor()))
    }

    fun getThemeColor(): String {
        // An empty stored value triggers a configuration lookup: the result of t is cast to
        // GetThemeConfiguration, and a missing result or colour gives "".
        var themeColor = PreferenceHelper.getPreference("com.pelnelio.scm.theme_color", "") as String
        if (StringUtils.isEmpty(themeColor)) {
            themeColor = (com.google.crypto.tink.internal.t_2.t(
                AppDispatchers.Io, ThemeConfigBlock(50, null)
            ) as GetThemeConfiguration?)?.colorValue ?: ""
            // Only a non-empty looked-up colour is stored. The resource default is returned
            // without being stored, so the lookup runs again on the next call.
            if (StringUtils.isNotEmpty(themeColor)) {
                PreferenceHelper.setPreference("com.pelnelio.scm.theme_color", themeColor)
            } else {
                themeColor = getDefaultThemeColor()
            }
        }
        return themeColor
    }

    fun getDefaultThemeColor(): String {
        // Masking with 0xffffff drops the alpha byte, so an opaque 0xFF336699 becomes "#336699".
        // The string always has six hex digits in upper case.
        val themeColor = GlobalAccess.instance!!.applicationContext.resources.getColor(
            R.color.app_theme_color,
            null
        ) and 0xffffff
        return String.format("#%06X", themeColor)
    }

    fun getDefaultButtonColor(): String {
        val themeColor = GlobalAccess.instance!!.applicationContext.resources.getColor(
            R.color.app_theme_button_color,
            null
        ) and 0xffffff
        return String.format("#%06X", themeColor)
    }

    fun getButtonColor(): String {
        // Same order as getThemeColor: the stored preference first, then the configuration lookup
        // (stored when non-empty), then the resource default.
        var buttonColor = PreferenceHelper.getPreference("com.pelnelio.scm.button_color", "") as String
        if (StringUtils.isEmpty(buttonColor)) {
            buttonColor = (com.google.crypto.tink.internal.t_2.t(
                AppDispatchers.Io, ThemeConfigBlock(48, null)
            ) as GetThemeConfiguration?)?.colorValue ?: ""
            if (StringUtils.isNotEmpty(buttonColor)) {
                PreferenceHelper.setPreference("com.pelnelio.scm.button_color", buttonColor)
            } else {
                buttonColor = getDefaultButtonColor()
            }
        }
        return buttonColor
    }

    fun Context.resolveThemeColor(attr: Int): Int {
        val typedValue = TypedValue()
        val theme = this.theme
        // With resolveRefs true, a reference to a colour resource is followed, so data holds the
        // final colour. When the attribute does not resolve, the result is white.
        val wasResolved = theme.resolveAttribute(attr, typedValue, true)
        return if (wasResolved) {
            typedValue.data
        } else {
            Color.WHITE
        }
    }

    fun getViewRect(view: View): Rect {
        val location = IntArray(2)
        // Coordinates are on screen, not in the parent. Before layout, width and height are 0,
        // which gives an empty rect at the view's location.
        view.getLocationOnScreen(location)
        val rect = Rect()

        rect.left = location[0]
        rect.top = location[1]
        rect.right = rect.left + view.width
        rect.bottom = rect.top + view.height

        return rect
    }

    fun buildRelativeSizeText(firstString: String, secondString: String): SpannableString {
        val sb: SpannableString = SpannableString(firstString + secondString)
        // Only the first string is doubled in size. For ("42", "%"), the text is "42%" with "42"
        // drawn twice as large as "%".
        sb.setSpan(
            RelativeSizeSpan(2.0f),
            0, firstString.length, 0
        )
        return sb
    }

    fun applyMaskToText(unmaskedValue: String, mask: String): String {
        // Literal mask characters already in the value are removed first, so a value that arrives
        // formatted is rebuilt cleanly.
        val finalPhone: String = applyMask(unmaskedValue, mask)
        val formattedPhone: SpannableStringBuilder = SpannableStringBuilder(finalPhone)

        if (finalPhone.isEmpty()) return ""

        val il = StringBuilder()
        val charsToUse = formattedPhone.toMutableList()
        // Each '#' takes the next letter or digit, dropping any other characters before it. A
        // literal is written out and consumed if it matches the next input character. The loop
        // stops once input runs out, so trailing literals are not added. Example: "5551234567"
        // gives "555-123-4567", and "55512" gives "555-12", not "555-12-".
        for (patternChar in mask) {
            if (charsToUse.isEmpty()) break
            var curFormattedChar = charsToUse[0]
            if (patternChar == '#') {
                if (!curFormattedChar.isLetterOrDigit()) {
                    val removeIterator: MutableIterator<Char> = charsToUse.iterator()
                    while (removeIterator.hasNext()) {
                        curFormattedChar = removeIterator.next()
                        if (curFormattedChar.isLetterOrDigit()) break
                        removeIterator.remove()
                    }
                }
                if (!charsToUse.isEmpty()) {
                    il.append(curFormattedChar)
                    charsToUse.removeAt(0)
                }
            } else {
                il.append(patternChar)
                if (patternChar == curFormattedChar) charsToUse.removeAt(0)
            }
        }

        formattedPhone.replace(0, formattedPhone.length, il, 0, il.length)
        return formattedPhone.toString()
    }

    fun navigateToHome(activity: Activity) {
        val moduleName = "HOME"
        val intent: Intent = DashboardActivity.createIntent(activity, moduleName, null)
        // CLEAR_TASK with NEW_TASK makes the dashboard the root of a fresh task. finishAffinity
        // then also closes the calling activity and those below it with the same affinity.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
        activity.startActivity(intent)
        activity.finishAffinity()
    }

    fun navigateToLogin(activity: Context, bundle: Bundle?) {
        val launchIntent = LoginActivity.createIntent(activity, bundle)
        // NEW_TASK lets a non-activity context start the login screen. The caller is not finished
        // here.
        launchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
        activity.startActivity(launchIntent)
    }

    fun openAttachment(attachment: Attachment, activity: FragmentActivity, isAgentWise: Boolean) {
        // Media types 1 and 2 open in the attachment viewer, 3 and 4 open as files, and any other
        // type does nothing.
        when (attachment.mediaType) {
            1, 2 -> {
                AppHelper.openAttachmentViewer(
                    GlobalAccess.getGlobalAppContext(),
                    attachment,
                    isAgentWise
                )
            }

            3, 4 -> {
                if (StringUtils.isNotEmpty(attachment.fileUrl)) {
                    try {
                        // The ".pdf" check is case-sensitive, and the URL is opened as a local
                        // file path. Any other extension is downloaded with the key stored for the
                        // current signed-in or signed-out state.
                        if (attachment.fileUrl.endsWith(".pdf")) {
                            AppUtils.openPdfFile(
                                activity,
                                File(attachment.fileUrl),
                                ResourceStrings.getString(R.string.Ml_Notification_Lbl_Attach_PDF)
                            )
                        } else {
                            var encKey = ""
                            encKey = if (UserSession.isLoggedIn())
                                PreferenceHelper.getSecurePreference("ENC_KEY", encKey) as String
                            else
                                PreferenceHelper.getSecurePreference("PRELOGIN_ENC_KEY", encKey) as String
                            AppUtils.downloadFileAsync(
                                activity,
                                attachment.fileUrl,
                                ResourceStrings.getString(R.string.Ml_Notification_Lbl_Attach_PDF),
                                encKey
                            )
                        }
                    } catch (ignored: Exception) {
                    }
                }
            }
        }
    }

    fun openUrl(context: Context?, url: String) {
        context?.let {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            // If no app can handle the URI, startActivity throws and the exception is dropped
            // silently. A null context does nothing.
            try {
                context.startActivity(intent)
            } catch (e: Exception) {
            }
        }
    }

    fun openModule(context: Context, moduleId: String, bundle: Bundle?) {
        var intent: Intent? = null
        // An unknown moduleId leaves intent null, and nothing is started. Most branches pass the
        // caller's bundle; some do not. The onboarding branches send no bundle, MY_PROFILE gets an
        // empty Bundle, PAYMENT_METHODS gets no extras, and BILLING_QUERIES builds its own form
        // bundle.
        when (moduleId) {
            "SCHEDULED_PAYMENTS" -> {
                intent = Intent(context, BillingActivity::class.java)
                intent.putExtra("com.pelnelio.scm.KEY_MODULE_ID", moduleId)
                if (bundle != null) {
                    intent.putExtras(bundle)
                }
            }

            "FOOTPRINT", "SAVING_TIPS",
            "WAYS_TO_SAVE", "FOOTPRINT_DETAIL",
            "EFFICIENCY_TIP_DETAIL", "WAYS_TO_SAVE_DETAIL",
            "BILLING_PAPERLESS", "ENROLL_PAPERLESS_BILLING",
            "EFFICIENCY" -> {
                intent = EfficiencyActivity.createIntent(
                    context,
                    moduleId,
                    bundle
                )
            }

            "OUTAGE" -> {
                intent = OutageActivity.createIntent(
                    context,
                    moduleId,
                    bundle
                )
            }

            "ENERGY_ASSISTANCE" -> {
                intent = EnergyAssistanceActivity.createIntent(
                    context,
                    moduleId,
                    bundle
                )
            }

            "SERVICES" -> {
                intent = ServiceActivity.createIntent(
                    context,
                    moduleId,
                    bundle
                )
            }

            "USAGE_SNAPSHOT",
            "USAGE_ENERGY_USAGE_DATA",
            "USAGE_FILTER",
            "USAGE_HISTORY",
            "USAGE_COMPARE",
            "USAGE_DEMAND_RESPONSE" -> {
                intent = Intent(context, UsageActivity::class.java)
                intent.putExtra("com.pelnelio.scm.KEY_MODULE_ID", moduleId)
                if (bundle != null) {
                    intent.putExtras(bundle)
                }
            }

            "PRELOGIN_ON_BOARDING" -> {
                intent = PreLoginOnboarding.createIntent(
                    context, moduleId,
                    null
                )
            }

            "POSTLOGIN_ON_BOARDING" -> {
                intent = OnBoardingTutorial.createIntent(
                    context, moduleId,
                    null
                )
            }

            "BILLING_QUERIES" -> {
                val formBundle = NavigationIntents.smartFormBundle("252", "")
                // The module id sent is DYNAMIC_FORM_CONNECT_ME, not BILLING_QUERIES, and the
                // caller's bundle is ignored.
                intent = Intent(context, SmartFormActivity::class.java)
                intent.putExtra("com.pelnelio.scm.KEY_MODULE_ID", "DYNAMIC_FORM_CONNECT_ME")
                intent.putExtras(formBundle)
            }

            "DYNAMIC_FORM_SERVICE",
            "DYNAMIC_FORM_CONNECT_ME",
            "ABOUT_MY_HOME",
            "ABOUT_MY_BUSINESS" -> {
                intent = Intent(context, SmartFormActivity::class.java)
                intent.putExtra("com.pelnelio.scm.KEY_MODULE_ID", moduleId)
                if (bundle != null) {
                    intent.putExtras(bundle)
                }
            }

            "BILLING_HISTORY",
            "ENROLL_PAYMENT_PLAN",
            "BILLING_AUTO_PAY",
            "BILLING_PAYMENT_LOCATION",
            "PAYMENT_LOCATION_DETAIL",
            "BILLING_SET_BILL_ALERTS",
            "BILLING_TEXT_TO_PAY",
            "BILLING_PAYMENT_PLAN",
            "ENROLL_TEXT_TO_PAY",
            "ENROLL_AUTO_PAY",
            "BILLING_BUDGET_MY_BILL",
            "Pay_Bill",
            "LEVEL_PAY",
            "BILLING",
            "PAY_BILL_PRELOGIN",
            "BILLING_UTILITY_BILL",
            "BILLING_RATE_ANALYSIS",
            "RECHARGE_PRE_LOGIN" -> {
                intent = Intent(context, BillingActivity::class.java)
                intent.putExtra("com.pelnelio.scm.KEY_MODULE_ID", moduleId)
                if (bundle != null) {
                    intent.putExtras(bundle)
                }
            }

            "ACCOUNT_INFO" -> {
                val accountBundle = Bundle()
                // The account screen opens at start fragment 3 with no preselected service
                // address.
                accountBundle.putInt("START_FRAGMENT_KEY", 3)
                accountBundle.putSerializable("DEFAULT_SELECTED_SERVICE_ADDRESS_KEY", null)
                intent =
                    NavigationIntents.serviceAccountIntent(
                        accountBundle,
                        context,
                        "SERVICE_ACCOUNTS"
                    )
            }

            "GREEN_BUTTOON_DOWNLOAD" -> {
                intent = GreenButtonDownloadActivity.createIntent(
                    context, moduleId,
                    bundle
                )
            }

            "PAYMENT_METHODS" -> {
                intent = Intent(context, ManagePaymentMethodActivity::class.java)
            }

            "CONNECT_ME" -> {
                intent = ServiceActivity.createIntent(
                    context,
                    moduleId,
                    bundle
                )
            }

            "MY_PROFILE" -> {
                intent = MyProfileActivity.createIntent(
                    context,
                    "MY_PROFILE",
                    Bundle()
                )
            }

            "ELECTRIC_VEHICLE" -> {
                intent = EVActivity.createIntent(
                    context,
                    moduleId,
                    bundle
                )
            }

            "ELECTRIC_VEHICLE_DETAIL" -> {
                intent = EVActivity.createIntent(
                    context,
                    moduleId,
                    bundle
                )
            }

            "EV_CHARGING_STATION_DETAIL" -> {
                intent = EVActivity.createIntent(
                    context,
                    moduleId,
                    bundle
                )
            }

            "EV_CHARGING_STATION" -> {
                intent = EVActivity.createIntent(
                    context,
                    moduleId,
                    bundle
                )
            }

            "OUTAGE_REPORT" -> {
                intent = OutageActivity.createIntent(
                    context,
                    moduleId,
                    bundle
                )
            }

            "OUTAGE_DETAIL" -> {
                intent = OutageActivity.createIntent(
                    context,
                    moduleId,
                    bundle
                )
            }


            "NOTIFICATION_PREFF" -> {
                intent = NotificationfPreffActivity.createIntent(
                    context,
                    moduleId,
                    bundle
                )
            }

            "MESSAGE_NEW",
            "INBOX",
            "CONTACT_US",
            "MESSAGE_FILTER" -> {
                intent = MessagingActivity.createIntent(
                    context,
                    moduleId,
                    bundle
                )
            }

            "FEEDBACK" -> {
                intent = Intent(context, FeedbackActivity::class.java)
                // This extra holds the Int 1, not the module id string used by the other branches.
                intent.putExtra("com.pelnelio.scm.KEY_MODULE_ID", 1)
                if (bundle != null) {
                    intent.putExtras(bundle)
                }
            }

            "APP_SETTING",
            "REAL_TIME_READ",
            "CONTACT_SUPPORT",
            "FAQ",
            "REGISTRATION",
            "LEGAL" -> {
                intent = CommonActivity.createIntent(
                    context,
                    moduleId,
                    bundle
                )
            }

            "MULTI_FACTOR_AUTH" -> {
                intent = MFAActivity.createIntent(
                    context,
                    moduleId,
                    bundle
                )
            }

            "SMART_HOME" -> {
                intent = SmartHomeActivity.createIntent(
                    context,
                    moduleId,
                    bundle
                )
            }

            "ADD_THERMOSTAT_DEVICE" -> {
                intent = SmartHomeActivity.createIntent(
                    context,
                    moduleId,
                    bundle
                )
            }

            "SELECT_THERMOSTAT" -> {
                intent = SmartHomeActivity.createIntent(
                    context,
                    moduleId,
                    bundle
                )
            }

            "GUEST_USER" -> {
                intent = GuestUserActivity.createIntent(
                    context,
                    moduleId,
                    bundle
                )
            }

            "MENU_MY_ACCOUNT" -> {
                intent = Intent(context, MyAccountActivity::class.java)
                intent.putExtra("com.pelnelio.scm.KEY_MODULE_ID", moduleId)
                if (bundle != null) {
                    intent.putExtras(bundle)
                }
            }

            "TRACK_SERVICE_REQUEST" -> {
                intent = ServiceActivity.createIntent(
                    context,
                    moduleId,
                    bundle
                )
            }

            "SAVED_SERVICE_REQUEST" -> {
                intent = ServiceActivity.createIntent(
                    context,
                    moduleId, bundle
                )
            }

            "DEMAND_RESPONSE_PRELOGIN" -> {
                intent = DRActivity.createIntent(
                    context,
                    moduleId,
                    bundle
                )
            }
        }
        if (intent != null) {
            // NEW_TASK lets openModule start screens from a non-activity context as well.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }

    // ── Labels, icons, dimensions, colours ───────────────────────────────────

    /** Dimension resource [id] in pixels. */
    @JvmStatic
    fun pxf(id: Int): Float = GlobalAccess.getGlobalAppContext().resources.getDimension(id)

    /** The colour the theme of [context] gives attribute [attr] (white when it gives none or there is no context). */
    @JvmStatic
    fun getColorFromAttr(context: Context?, attr: Int): Int = context?.resolveThemeColor(attr) ?: Color.WHITE

    /**
     * Colours [view] with [color]: a text view's text, hint and icons; an image's tint; a group's views, one
     * by one (as a search view's text and icons).
     */
    @JvmStatic
    fun tintView(view: View?, @ColorInt color: Int) {
        when (view) {
            null -> return
            is TextView -> {
                view.setTextColor(color)
                view.setHintTextColor(withAlpha(color, 0.6f))
                view.compoundDrawablesRelative.forEach { it?.mutate()?.setTint(color) }
            }
            is ImageView -> view.setColorFilter(color, PorterDuff.Mode.SRC_IN)
            is ViewGroup -> for (i in 0 until view.childCount) tintView(view.getChildAt(i), color)
        }
    }

    /** A phone number for display, in the pattern ###-###-#### (the number as given when it has other digits). */
    @JvmStatic
    fun maskText(value: String): String {
        // Only exactly ten digits are reformatted. "(555) 123 4567" becomes "555-123-4567", while
        // an 11-digit number with a country code comes back unchanged.
        val digits = value.filter { it.isDigit() }
        return if (digits.length == 10) applyMaskToText(digits, "###-###-####") else value
    }

    /**
     * Shows [progress] (0..100) in [view] in [color]: on the bar itself when [view] is a progress bar, else on
     * the progress layout's bar and label (see setProgressBar).
     */
    @JvmStatic
    fun setProgress(view: View?, color: Int, progress: Int) {
        if (view is ProgressBar) {
            // A plain ProgressBar is tinted via progressTintList and animated; any other view,
            // including null, goes to setProgressBar, which returns early on null.
            view.progressTintList = ColorStateList.valueOf(color)
            view.setProgress(progress, true)
        } else {
            setProgressBar(view, color, progress)
        }
    }

    // ── Checks ───────────────────────────────────────────────────────────────

    /** Whether payment locations list their hours for each day of the week (feature "PaymentLocation.WeekHours"). */
    @JvmStatic
    fun isFeatureEnabled(): Boolean = FeatureFlags.isEnabled("PaymentLocation.WeekHours")

    /**
     * The checks a phone field runs: filled in when [isMandatory] (the primary or, with [isSecondary], the
     * secondary number's message), digits only, the configured length, and no leading 0.
     */
    @JvmStatic
    fun createPhoneValidators(isMandatory: Boolean, isSecondary: Boolean): ArrayList<InputValidator> {
        val invalid = ResourceStrings.getString(R.string.ML_PLEASE_ENTER_VALID_MOBILE_PHONE_NUMBER)
        val list = ArrayList<InputValidator>()
        if (isMandatory) {
            val required = if (isSecondary) R.string.ML_Please_Secondary_Phone_Number
            else R.string.ML_Please_enter_Primary_Phone_Number
            // The required check comes first and only for mandatory fields. The checks that follow
            // share the invalid-number message.
            list.add(MessageValidator(MessageValidator.REQUIRED, ResourceStrings.getString(required)))
        }
        list.add(MessageValidator(isMandatory, invalid, MessageValidator.DIGITS))
        list.add(PhoneLengthValidation(AppUtils2.getPhoneMinLength(), AppUtils2.getPhoneMaxLength(), invalid))
        list.add(MessageValidator(isMandatory, invalid, MessageValidator.NO_LEADING_ZERO))
        return list
    }

    /** The phone number's length lies within the limits; an empty (optional) number passes. */
    private class PhoneLengthValidation(min: Int, max: Int, message: String) : InputValidator(message) {
        private val length = LengthValidation(min, max, message)
        /**
         * An empty value passes, so a blank optional field is not flagged for its length.
         */
        override fun isValid(value: String): Boolean = value.isEmpty() || length.isValid(value)
    }

    /**
     * When a failed call's [description] says the sign-in has expired or timed out (a session error), tells the
     * user so; OK leads to the login screen.
     */
    @JvmStatic
    fun checkForTimeout(activity: Activity?, description: String?) {
        activity ?: return
        // lowercase() makes the match ignore case. "Session has expired" qualifies; "Request timed
        // out" does not, because it lacks "session". A null activity or description does nothing.
        val text = description?.lowercase() ?: return
        if (!text.contains("session")) return
        if (!(text.contains("expire") || text.contains("time out") || text.contains("timed out") || text.contains("timeout"))) return
        // Any open progress dialog is dismissed before the expiry dialog is shown. Its OK button
        // opens login and finishes this activity.
        AppUtils2.dismissProgressDialog()
        DialogHelper.showDialog(
            ResourceStrings.getString(R.string.ML_Session_Expired), activity,
            positiveListener = View.OnClickListener { navigateToLogin(activity, null); activity.finish() },
        )
    }

    // ── Screens ──────────────────────────────────────────────────────────────

    /**
     * Gives [activity] the language of [languageContext] (its configuration, so labels and layout direction
     * follow the chosen language) and the theme colour on its status bar.
     */
    @JvmStatic
    fun applyTheme(activity: Activity, languageContext: Context) {
        @Suppress("DEPRECATION")
        activity.resources.updateConfiguration(languageContext.resources.configuration, activity.resources.displayMetrics)
        setStatusBarColor(activity, Color.parseColor(getThemeColor()))
    }

    /** Shows the no-connection sheet over [fragmentManager]; its retry runs [action]. Nothing without an action. */
    @JvmStatic
    fun showDialog(fragmentManager: FragmentManager, action: ActionRunnable?) {
        // A null action shows nothing; a non-null one becomes the dialog's retry action.
        if (action != null) showNoConnectionDialog(fragmentManager, action)
    }
}
