/*
 * Wraps one text-input layout and its edit text so a field can be set up in code: hint, input
 * type, input filters, validators, a display mask, an end icon with a password eye toggle, and
 * copy/paste blocking. Setters store each filter in its own nullable slot and rebuild the whole
 * filter array through refreshFilters, so a filter is added or removed by assigning its slot.
 * Watchers are attached to the edit text and tracked so resetField can detach them and return the
 * field to plain single-line text, letting one controller be reused for another field.
 * applyIcvConfig bundles these calls into preset field kinds such as email, password and account
 * number.
 */
package app.ui.inputfield

import localization.ResourceStrings
import android.content.Context
import android.content.res.ColorStateList
import android.text.InputFilter
import android.text.InputType
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.util.TypedValue
import android.view.View
import android.view.inputmethod.EditorInfo
import app.callbacks.AppUtils
import app.callbacks.AppUtils2
import app.callbacks.FieldValidator
import app.callbacks.StringUtils
import app.callbacks.UiUtils
import callback.ValueCallback
import com.google.android.material.textfield.TextInputEditText
import com.pelnelio.intellismart.dgvcl.R
import com.pelnelio.scm.application.widget.IconTextView
import com.pelnelio.scm.application.widget.text_input_layout.SCMInputEditText
import fonts.ChartFontUtils
import icons.EyeIcon
import icons.PasswordTransformation
import inputfilter.AllowedCharsFilter
import inputfilter.MaxLengthFilter
import inputfilter.NumericRangeFilter
import inputfilter.RestrictedCharsFilter
import inputfilter.SpecialCharsFilter
import kotlin.jvm.internal.Ref
import kotlin.math.max
import password.validation.ListItem
import localization.ResourceStrings as ServiceConstants
import app.validation.InputValidator
import validators.LengthValidation
import validators.MessageValidator
import app.validation.PatternValidation
import watchers.ErrorWatcher

/**
 * The host view is used as the layout itself when it is a PendingIntentHolder; otherwise the
 * layout is looked up by id inside it. The edit text and the optional info icon are always looked
 * up inside the host view.
 */
@Suppress("UNCHECKED_CAST")
class InputFieldController(val context: Context, view: View) {

    // ── Primary widgets ───────────────────────────────────────────────────────────

    val inputLayout: PendingIntentHolder = view.let { v ->
        if (v is PendingIntentHolder) v
        else v.findViewById<PendingIntentHolder>(R.id.scm_til)
    }

    /**
     * Holds the list of InputValidator objects for the layout; addValidations and
     * addValidationList append to it, and clearErrors empties it.
     */
    val validator = ListItem(inputLayout)

    val editText: TextInputEditText =
        view.findViewById(R.id.edNormalEditText)

    val infoIcon: IconTextView? =
        view.findViewById(R.id.txtInfoIconExternal)

    // ── State ─────────────────────────────────────────────────────────────────────

    val errorWatcher = ErrorWatcher(inputLayout, 1)

    /**
     * Each filter slot stays null until set. refreshFilters copies only the non-null slots into
     * the edit text, in a fixed order.
     */
    var maxLengthFilter: MaxLengthFilter? = null
    var numericRangeFilter: NumericRangeFilter? = null
    var allowedCharsFilter: AllowedCharsFilter? = null
    var specialCharsFilter: SpecialCharsFilter? = null
    var restrictedCharsFilter: RestrictedCharsFilter? = null
    /**
     * Created on the first non-empty setMask call and reused by later calls; resetField detaches
     * it and sets it back to null.
     */
    var maskWatcher: ByteArrayArrayHolder? = null
    /**
     * Only resetField reads this slot; when it is non-null, resetField clears it together with the
     * edit text's focus listener.
     */
    var focusChangeListener: View.OnFocusChangeListener? = null

    /**
     * Passed as originalMasked when the new-password preset sets up the eye toggle; resetField
     * sets it back to false.
     */
    var masked: Boolean = false
    /**
     * Watchers added through addWatcher, kept so resetField can remove exactly these from the edit
     * text.
     */
    val extraWatchers = mutableListOf<TextWatcher>()

    /**
     * Passed to setupEndIcon as enableEyeColor, where true picks eyeOnIcon and false picks
     * eyeOffIcon.
     */
    var endIconEnabled: Boolean = false
    var eyeOnIcon: EyeIcon? = null
    var eyeOffIcon: EyeIcon? = null

    /**
     * When the host view is a LevelPayAmountListener with a non-empty mlKey, its localized text
     * becomes the hint before the ids are changed.
     */
    init {
        (view as? LevelPayAmountListener)?.let { lv ->
            if (!TextUtils.isEmpty(lv.mlKey)) {
                val mlKey = lv.mlKey
                setHint(AppUtils.getLocalizedControlText(mlKey!!))
            }
        }
        // Child ids are offset by the host view's id, so the same layout placed under hosts with
        // different ids gets different child ids; for example, a host id of 100 and an edit text
        // id of 5 give 105.
        val oldEdId = editText.id
        editText.id = view.id + oldEdId
        val oldTiId = inputLayout.id
        inputLayout.id = view.id + oldTiId
        // The controller is stored under a keyed tag on both views, so code holding either view
        // can get the controller back. This keyed tag is separate from the plain tag that setTag
        // changes.
        editText.setTag(R.id.tag_item_content_view, this)
        inputLayout.setTag(R.id.tag_item_content_view, this)
    }

    // ── Hint ──────────────────────────────────────────────────────────────────────

    fun setHint(itemHint: CharSequence) {
        inputLayout.hint = itemHint
    }

    /**
     * The resource string's text, not its id, is passed to the localizer, and the localized result
     * becomes the hint.
     */
    fun setHintRes(resId: Int) {
        setHint(AppUtils.getLocalizedControlText(context.getString(resId)))
    }

    // ── Input type ────────────────────────────────────────────────────────────────

    // inputType is the app's own field type code; imeOptions == 1 leaves the IME options untouched
    fun configureInputType(inputType: Int, imeOptions: Int) {
        // Each app type code picks an Android input type; codes 2, 13, 14 and 15 also replace the
        // allowed-characters filter. Other codes leave any earlier allowed-characters filter in
        // place.
        var android_type: Int
        var needsPassword = false
        when (inputType) {
            2 -> {
                applyAllowedChars("_@.+-%")
                android_type = InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS or InputType.TYPE_CLASS_TEXT
            }
            3, 6 -> {
                android_type = InputType.TYPE_CLASS_NUMBER
            }
            4 -> {
                android_type = InputType.TYPE_NUMBER_FLAG_DECIMAL or InputType.TYPE_CLASS_NUMBER
            }
            5 -> {
                android_type = InputType.TYPE_TEXT_VARIATION_PASSWORD or InputType.TYPE_CLASS_TEXT
                needsPassword = true
            }
            7 -> {
                android_type = InputType.TYPE_NUMBER_VARIATION_PASSWORD or InputType.TYPE_CLASS_NUMBER
                needsPassword = true
            }
            9 -> {
                android_type = InputType.TYPE_TEXT_FLAG_MULTI_LINE or InputType.TYPE_CLASS_TEXT
            }
            15 -> {
                applyAllowedChars("._@$()-;:,/?abcdefghijklmnopqrstuvwxyz1234567890 ")
                android_type = InputType.TYPE_TEXT_FLAG_CAP_WORDS or InputType.TYPE_CLASS_TEXT
            }
            10 -> {
                android_type = InputType.TYPE_TEXT_FLAG_CAP_WORDS or InputType.TYPE_CLASS_TEXT
            }
            11 -> {
                android_type = InputType.TYPE_TEXT_FLAG_CAP_SENTENCES or InputType.TYPE_CLASS_TEXT
            }
            12 -> {
                android_type = InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS or InputType.TYPE_CLASS_TEXT
            }
            13 -> {
                applyAllowedChars("abcdefghijklmnopqrstuvwxyz1234567890")
                android_type = InputType.TYPE_CLASS_TEXT
            }
            14 -> {
                applyAllowedChars("/-")
                android_type =  InputType.TYPE_CLASS_TEXT
            }
            else -> {
                android_type = InputType.TYPE_CLASS_TEXT
            }
        }
        val et = editText
        et.inputType = android_type
        // Only the password codes 5 and 7 set a password transformation. Other codes do not clear
        // one that is already set; resetField does that.
        if (needsPassword) {
            et.transformationMethod = PasswordTransformation()
        }

        // Code 9 turns on multi-line input and always sets no-enter-action, ignoring the
        // imeOptions argument. Other codes keep the edit text's current IME options when
        // IME_ACTION_NONE is passed.
        if (inputType == 9) {
            et.isSingleLine = false
            et.imeOptions = EditorInfo.IME_FLAG_NO_ENTER_ACTION
        } else if (imeOptions != EditorInfo.IME_ACTION_NONE) {
            et.imeOptions = imeOptions
        }
    }

    // ── Text ──────────────────────────────────────────────────────────────────────

    fun setText(text: String) {
        setTextInternal(text)
    }

    /**
     * Text is set through the layout rather than the edit text directly.
     */
    fun setTextInternal(text: String?) {
        inputLayout.setText(text)
    }

    fun setHintString(hint: String?) {
        inputLayout.hint = hint
    }

    fun setHintText(hint: String?) {
        inputLayout.hint = hint
    }

    fun setVisibility(visibility: Int) {
        inputLayout.visibility = visibility
    }

    fun setEnabledState(enabled: Boolean) {
        inputLayout.isEnabled = enabled
    }

    fun setClickAction(listener: View.OnClickListener?) {
        // A null listener returns at once, leaving any earlier click listener and foreground in
        // place.
        if (listener == null) return
        val v: View = editText
        v.setOnClickListener(listener)
        val typed = TypedValue()
        context.theme.resolveAttribute(android.R.attr.selectableItemBackground, typed, true)
        v.foreground = context.getDrawable(typed.resourceId)
        v.foreground = context.getDrawable(R.drawable.ex_text_vieiw_ripple)
    }

    // ── Tag ───────────────────────────────────────────────────────────────────────

    fun setTag(tag: Any?) {
        // Sets the plain tag on both views; the controller stays reachable through the keyed tag
        // set in init.
        editText.tag = tag
        inputLayout.tag = tag
    }

    // ── Filters ───────────────────────────────────────────────────────────────────

    fun setMaxLength(maxLength: Int) {
        // Replaces any earlier length limit, then lets updateMaxLength widen it to the mask's
        // length when a mask is present.
        maxLengthFilter = MaxLengthFilter(maxLength)
        refreshFilters()
        updateMaxLength()
    }

    /**
     * Always resets the all-caps slot, so calling this without allCaps = true removes an all-caps
     * filter set earlier.
     */
    fun applyAllowedChars(chars: String, caseSensitive: Boolean = true, isNumericMode: Boolean = false, allCaps: Boolean = false) {
        allowedCharsFilter = AllowedCharsFilter(chars, caseSensitive, isNumericMode)
        allCapsFilter = if (allCaps) InputFilter.AllCaps() else null
        refreshFilters()
    }

    /** Turns typed letters into capitals (set by [applyAllowedChars] with allCaps). */
    var allCapsFilter: InputFilter? = null

    /** The field's maximum length (0 when none is set); setting it is [setMaxLength]. */
    @get:JvmName("currentMaxLength") @set:JvmName("assignMaxLength")
    var maxLength: Int
        get() = maxLengthFilter?.maxLength ?: 0
        set(value) = setMaxLength(value)

    /** The restricted-characters filter of the field. */
    var filter: RestrictedCharsFilter?
        get() = restrictedCharsFilter
        set(value) {
            // Assigning null removes this filter on the next rebuild.
            restrictedCharsFilter = value
            refreshFilters()
        }

    fun applyNumericRange(min: Int, max: Int) {
        // Only the min and max come from the caller; the third constructor argument is always
        // Double.MAX_VALUE here.
        numericRangeFilter = NumericRangeFilter(min, max, Double.MAX_VALUE)
        refreshFilters()
    }

    /**
     * Unlike the other slots, resetField never clears this one, so it stays in the filter array
     * after a reset unless it is set to null here.
     */
    var defaultFilter: RestrictedCharsFilter? = RestrictedCharsFilter(1)

    /**
     * Android runs the filters in array order, each on the previous one's output, so the length
     * limit runs before the character filters. Assigning a new array also replaces any filters set
     * on the edit text outside this class.
     */
    fun refreshFilters() {
        val list = mutableListOf<InputFilter>()
        maxLengthFilter?.let { list.add(it) }
        numericRangeFilter?.let { list.add(it) }
        allowedCharsFilter?.let { list.add(it) }
        allCapsFilter?.let { list.add(it) }
        specialCharsFilter?.let { list.add(it) }
        restrictedCharsFilter?.let { list.add(it) }
        defaultFilter?.let { list.add(it) }
        editText.filters = list.toTypedArray()
    }

    // ── Watchers ──────────────────────────────────────────────────────────────────

    fun addWatcher(watcher: TextWatcher) {
        // Duplicate watchers are skipped using list equality, so the same watcher is never
        // attached twice through this path.
        if (!extraWatchers.contains(watcher)) {
            extraWatchers.add(watcher)
            editText.addTextChangedListener(watcher)
        }
    }

    fun addValidations(vararg items: InputValidator) {
        items.forEach { validator.addValidator(it) }
        // Removing before adding keeps errorWatcher attached exactly once, however many times
        // validators are added.
        editText.removeTextChangedListener(errorWatcher)
        editText.addTextChangedListener(errorWatcher)
    }

    fun addValidationList(validation: ArrayList<InputValidator>) {
        validation.forEach { validator.addValidator(it) }
        editText.removeTextChangedListener(errorWatcher)
        editText.addTextChangedListener(errorWatcher)
    }

    fun clearErrors() {
        // The validator list is emptied, but errorWatcher stays attached to the edit text.
        validator.validators.clear()
    }

    // ── Info icon ─────────────────────────────────────────────────────────────────

    fun setInfoIcon(listener: View.OnClickListener?, infoIconString: Int = R.string.scm_icon_information) {
        val icon = infoIcon
        // A layout without an info icon makes this a no-op.
        if (icon != null) StringUtils.show(icon)
        icon?.setText(infoIconString)
        icon?.setOnClickListener(listener)
    }

    // ── Copy/paste ────────────────────────────────────────────────────────────────

    var validationWatcher: ValidationWatcher? = null

    /**
     * Suggestions are turned off only when the edit text is an SCMInputEditText, but the cast
     * below is unconditional. The validation watcher is created once and reused, and
     * remove-then-add keeps a single copy attached.
     */
    fun setupCopyPasteBlock() {
        val edtText = editText
        if (edtText is SCMInputEditText) {
            edtText.setSuggestionEnabled(false)
        }
        edtText.customSelectionActionModeCallback = CopyPasteCallback()
        (edtText as SCMInputEditText).setIscopypasteEnable(false)
        edtText.isLongClickable = false
        if (validationWatcher == null) {
            validationWatcher = ValidationWatcher()
        }
        editText.removeTextChangedListener(validationWatcher)
        editText.addTextChangedListener(validationWatcher!!)
    }

    // ── Disable editing ───────────────────────────────────────────────────────────

    fun disableEditing() {
        val edtText = editText
        if (edtText is SCMInputEditText) {
            // Nothing changes in the layout editor's edit mode; at runtime, the null key listener
            // stops typed input and focus, click, long-click and cursor are all turned off.
            if (!edtText.isInEditMode) {
                edtText.isCursorVisible = false
                edtText.isLongClickable = false
                edtText.isClickable = false
                edtText.isFocusable = false
                edtText.isSelected = false
                edtText.keyListener = null
            }
        }
    }

    // ── Mask ──────────────────────────────────────────────────────────────────────

    fun setMask(mask: String?) {
        // A null or empty mask returns before anything changes, leaving any current mask in place.
        if (StringUtils.isEmpty(mask)) return
        if (maskWatcher == null) {
            maskWatcher = ByteArrayArrayHolder(editText, mask)
            editText.addTextChangedListener(maskWatcher)
        } else {
            maskWatcher?.mask = mask
        }
        updateMaxLength()
    }

    /** The field's text without leading and trailing blanks. */
    fun getValue(): String = editText.text?.toString()?.trim().orEmpty()

    /**
     * With a mask and non-empty text, only the characters at the mask's '#' positions are kept;
     * for example, mask "##-##" and text "12-34" give "1234". Text beyond the mask's length is
     * dropped. Without a mask, or with empty text, the raw text is returned untrimmed.
     */
    fun getMaskedValue(): String {
        val rawText = editText.text
        val watcher = maskWatcher
        if (watcher != null && !rawText.isNullOrEmpty()) {
            // Keeps only the characters that sit at the mask's '#' positions
            val masked = StringBuilder()
            val rawLen = rawText.length
            for ((textIndex, maskChar) in watcher.mask.withIndex()) {
                if (textIndex < rawLen && maskChar == '#') {
                    masked.append(rawText[textIndex])
                }
            }
            return masked.toString()
        }
        return rawText.toString()
    }

    /**
     * Does nothing unless both a length limit and a mask exist. The limit becomes the larger of
     * the two; for example, a limit of 10 with the 12-character account mask becomes 12.
     * setMaxLength and setMask both call this, so the result is the same whichever runs first.
     */
    fun updateMaxLength() {
        val filter = maxLengthFilter ?: return
        val watcher = maskWatcher ?: return
        val maskLength = watcher.mask.length
        val newMaxLength = max(filter.maxLength, maskLength)
        maxLengthFilter = MaxLengthFilter(newMaxLength)
        refreshFilters()
    }

    // ── Reset ─────────────────────────────────────────────────────────────────────

    fun resetField() {
        // Clearing every filter slot except defaultFilter and rebuilding leaves only the default
        // filter on the edit text.
        maxLengthFilter = null
        numericRangeFilter = null
        allowedCharsFilter = null
        allCapsFilter = null
        specialCharsFilter = null
        restrictedCharsFilter = null
        refreshFilters()
        // Only watchers added through addWatcher, the mask watcher and the validation watcher are
        // removed here. errorWatcher stays attached, with its validator list emptied by
        // clearErrors.
        extraWatchers.forEach { editText.removeTextChangedListener(it) }
        extraWatchers.clear()
        // Code 1 falls into the default branch, which sets plain text input. Passing 1 leaves the
        // IME options unchanged, and they are set to 0 a few steps later.
        configureInputType(1, 1)
        clearErrors()
        val icon = infoIcon
        if (icon != null) StringUtils.hide(icon)
        icon?.setOnClickListener(null)
        inputLayout.setEndIconDrawable(null)
        maskWatcher?.let {
            editText.removeTextChangedListener(it)
            maskWatcher = null
        }
        validationWatcher?.let { editText.removeTextChangedListener(it) }
        // Only password or hide-returns transformations are removed; any other transformation
        // method is left in place.
        if (editText.transformationMethod is PasswordTransformation
            || editText.transformationMethod is HideReturnsTransformationMethod
        ) {
            editText.transformationMethod = null
        }
        editText.setSingleLine(true)
        editText.imeOptions = 0
        if (focusChangeListener != null) {
            focusChangeListener = null
            editText.onFocusChangeListener = null
        }
        setEnabledState(true)
        setTag(null)
        setHint("")
        setTextInternal("")
        // The eye icons and endIconEnabled are not reset, so a later applyPasswordToggle replaces
        // the icons but keeps the current endIconEnabled value.
        masked = false
    }

    // ── End icon ──────────────────────────────────────────────────────────────────

    fun setEndIcon(
        iconSymbol: String?,
        clickListener: View.OnClickListener? = null,
        iconColor: Int = AppUtils2.getColor(context, R.attr.endIconFontResColor),
        iconsize: Int = EyeIcon.DEFAULT_SIZE
    ) {
        // The default color is read from the theme attribute each time the method is called
        // without a color.
        inputLayout.setEndIconSCMFont(iconsize, iconSymbol)
        inputLayout.setEndIconSCMFontColor(iconColor)
        inputLayout.setEndIconOnClickListener(clickListener)
    }

    /** Shows the icon-font glyph [iconSymbol] as the end icon in [color] ([style] says how the text is drawn). */
    fun applyEndIconConfig(iconSymbol: String?, color: Int, @Suppress("UNUSED_PARAMETER") style: app.styles.TextStyle = app.styles.TextStyle.NORMAL) {
        setEndIcon(iconSymbol, null, color)
    }

    /**
     * Shows the glyph [iconText] as the end icon in [iconColor], [listener] handling its taps; [icon], [iconStyle]
     * and [iconType] name the glyph's kind (an EyeIcon constant), which [iconText] already carries.
     */
    fun applyEndIconConfig(
        iconText: String?,
        iconColor: Int = AppUtils2.getColor(context, R.attr.endIconFontResColor),
        @Suppress("UNUSED_PARAMETER") icon: Int = EyeIcon.DEFAULT_TYPE,
        @Suppress("UNUSED_PARAMETER") iconStyle: Int = EyeIcon.DEFAULT_TYPE,
        @Suppress("UNUSED_PARAMETER") iconType: Int = EyeIcon.DEFAULT_TYPE,
        listener: View.OnClickListener? = null
    ) {
        setEndIcon(iconText, listener, iconColor)
    }

    /** Shows the glyph [iconSymbol] as the end icon in [treeColor], [eye] px large. */
    fun applyEndIconConfig(iconSymbol: String?, treeColor: Int, eye: Int) {
        setEndIcon(iconSymbol, null, treeColor, eye)
    }

    fun setupEndIcon(
        controller: InputFieldController,
        evColor: String?,
        enableEyeColor: Boolean,
        originalMasked: Boolean,
        iconClickListener: ValueCallback?
    ) {
        // Icon choice example: with an empty evColor and originalMasked false there is no icon at
        // all. In every other case, endIconEnabled-style true picks eyeOnIcon and false picks
        // eyeOffIcon; both remaining branches choose the same way.
        val drawable = when {
            TextUtils.isEmpty(evColor) && !originalMasked -> null
            TextUtils.isEmpty(evColor) && originalMasked -> if (enableEyeColor) eyeOnIcon else eyeOffIcon
            else -> if (enableEyeColor) eyeOnIcon else eyeOffIcon
        }
        // The drawable goes on the controller argument's layout, but the click listener goes on
        // this controller's own layout. applyPasswordToggle passes this as the controller, so both
        // land on the same layout there.
        controller.inputLayout.setEndIconDrawable(drawable)
        val clickListener = EndIconClickListener(
            evColor, controller, this, originalMasked, iconClickListener
        )
        inputLayout.setEndIconOnClickListener(clickListener)
    }

    // ── Password toggle ───────────────────────────────────────────────────────────

    fun applyPasswordToggle(
        eyeOffSymbol: String,
        eyeOffColor: Int,
        eyeOnSymbol: String,
        eyeOnColor: Int,
        iconSize: Int = EyeIcon.DEFAULT_SIZE,
        originalMasked: Boolean = false,
        iconClickListener: ValueCallback? = null
    ) {
        // Both icons use the same icon font. A null font from getFont throws at the !! here.
        eyeOnIcon  = EyeIcon(context, eyeOnSymbol,  ChartFontUtils.getFont(context, R.font.scmfonts_10)!!, eyeOnColor ).apply { setIconSize(iconSize) }
        eyeOffIcon = EyeIcon(context, eyeOffSymbol, ChartFontUtils.getFont(context, R.font.scmfonts_10)!!, eyeOffColor).apply { setIconSize(iconSize) }

        // A mutable holder starting at an empty string, shared with the watcher so its value
        // carries over between text callbacks; this controller is passed to the watcher twice.
        val previousText = Ref.ObjectRef<String>()
        previousText.element = ""
        addWatcher(ByteArrayHolder(previousText, this, this, iconClickListener))
        // The current text is passed as evColor, so an empty, unmasked field starts with no end
        // icon.
        setupEndIcon(this, editText.text.toString(), endIconEnabled, originalMasked, iconClickListener)
    }


    // ── validation ────────────────────────

    fun applyIcvConfig(icvConfigType: IcvConfigType){
        when (icvConfigType) {
            IcvConfigType.TYPE_TEXT_EMAIL -> {
                // configureInputType(2, 1) below already applies this same allowed set, and the
                // call after it sets it again with the same default flags.
                addValidationList(AppUtils.createEmailValidators())
                configureInputType(2, 1)
                applyAllowedChars("_@.+-%")
            }
            IcvConfigType.ALWAYS_FOCUS_FOR_PASSWORD_FIELD -> {
                // IME option 6 is EditorInfo.IME_ACTION_DONE. Code 5 makes the field text-password
                // with a password transformation before the eye toggle is attached.
                configureInputType(5, 6)
                addValidations(MessageValidator(4, "Please enter Password."))
                applyPasswordToggle(
                    eyeOffSymbol = ResourceStrings.getString(R.string.scm_eye_icon_on),
                    eyeOffColor = AppUtils2.getIconColor(context),
                    eyeOnSymbol = ResourceStrings.getString(R.string.scm_eye_icon_off),
                    eyeOnColor = AppUtils2.getIconColor(context),
                    iconSize = UiUtils.getDimensionPixels(R.dimen.textSize_22sp)
                )
            }
            IcvConfigType.CHANGE_PASSWORD_PAGE_NEW_PASSWORD_FIELD -> {
                configureInputType(5, 6)
                addValidations(
                    MessageValidator(4, ResourceStrings.getString(R.string.ML_CHANGEPWDPOPUP_NEWPWD)),
                    FieldValidator(ServiceConstants.getString(R.string.ML_Password_desired_requirements), 0),
                )
                applyPasswordToggle(
                    eyeOffSymbol = ResourceStrings.getString(R.string.scm_eye_icon_on),
                    eyeOffColor = AppUtils2.getIconColor(context),
                    eyeOnSymbol = ResourceStrings.getString(R.string.scm_eye_icon_off),
                    eyeOnColor = AppUtils2.getIconColor(context),
                    iconSize = UiUtils.getDimensionPixels(R.dimen.textSize_22sp),
                    originalMasked = masked
                )
                // This runs after configureInputType, so this set is the field's final
                // allowed-characters filter.
                applyAllowedChars("@#$%&*!_-&+", true)
            }
            // Same input type and required-value check as the other password presets, but no eye
            // toggle is attached.
            IcvConfigType.CHANGE_PASSWORD_PAGE_CONFIRM_PASSWORD_FIELD -> {
                configureInputType(5, 6)
                addValidations(
                    MessageValidator(4, ResourceStrings.getString(R.string.ML_CHANGEPWDPOPUP_CONFIRMPWD))
                )
            }
            IcvConfigType.ALWAYS_FOCUS_FOR_INPUT_TYPE_SCM_ACCOUNT_NUMBER_DEFAULT -> {
                configureInputType(3, 1)
                addValidationList(arrayListOf(
                    MessageValidator(true, ServiceConstants.getString(R.string.ML_Please_Enter_Account_Number), 4),
                    PatternValidation(
                        AppUtils2.getAccountMinLength(),
                        AppUtils2.getAccountMaxLength(),
                        ServiceConstants.getString(R.string.ML_Please_Enter_Valid_Account_Number),
                        "############",
                        true,
                        false,
                        32
                    ),
                ))
                // The length limit is set before the mask; setMask's call to updateMaxLength then
                // raises the limit to at least the mask's 12 characters.
                setMaxLength(AppUtils2.getAccountMaxLength())
                setMask("############")
            }
            IcvConfigType.ICV_TYPE_PREPAID_CUSTOMER_REGISTRATION_USERNAME -> {
                // This preset does not call configureInputType, so the field keeps whatever input
                // type it already had.
                addValidationList(arrayListOf(
                    MessageValidator(true, ServiceConstants.getString(R.string.ML_CustomerRegistration_Msg_UserId), 4),
                    LengthValidation(
                        AppUtils2.getUserIdMinLength(),
                        AppUtils2.getUserIdMaxLength(),
                        "Please enter a valid username: Minimum ${AppUtils2.getUserIdMinLength()} characters and No Space is allowed.",
                        true,
                        0
                    ),
                ))
                applyAllowedChars("_-&+@.", true)
                // The helper text is enabled and given the theme's secondary text color taken from
                // the layout's own context.
                inputLayout.helperText = "Allowed special characters _-& and +"
                inputLayout.isHelperTextEnabled = true
                inputLayout.setHelperTextColor(ColorStateList.valueOf(AppUtils2.getTextColorSecondary(inputLayout.context)))
            }

            else -> {
            }
        }
    }
}
