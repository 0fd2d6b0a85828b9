/*
 * Full-screen dialog for picking a security question and entering its answer, for either the first
 * or the second slot of a user's profile. onViewCreated reads the slot, the user detail and the
 * question list from the arguments, and removes the question already used by the other slot. It
 * then fills a radio group and two input controllers and wires the buttons to
 * SecurityQuestionClickListener. saveAnswer sends both question and answer pairs through
 * ProfileViewModel, and SecurityQuestionObserver reacts to that model's success and error streams.
 * binding is only set between onCreateView and onDestroyView.
 */
package app.profile

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout
import app.base.BaseDialogFragment
import app.base.ToolbarConfig
import app.billing5.AppHelper
import app.callbacks.AppUtils
import app.callbacks.AppUtils2
import app.callbacks.StringUtils
import app.profile2.ProfileViewModel
import app.ui.inputfield.InputFieldController
import bindings.RealTimeReadBinding
import buttons.ButtonBarBinding
import com.pelnelio.intellismart.dgvcl.R
import com.pelnelio.scm.application.GlobalAccess
import com.pelnelio.scm.application.widget.SCMButton
import com.pelnelio.scm.application.widget.text_input_layout.ExSCMEditText
import com.pelnelio.scm.application.widget.text_input_layout.ExSCMTextView
import localization.ResourceStrings
import app.selection.ActivityResult
import app.selection.ActivityResult as DialogTags
import app.profile.SecurityQuestionRadioListener as RadioChangeListener
import security.SecurityQuestion
import selection.AddressSelectListener
import app.core.ParcelReader
import app.model.UserDetail
import validators.LengthValidation
import validators.MessageValidator
import app.provider.ViewModelLocator
import views.ViewFinder
import watchers.AnswerTextWatcher

class SecurityQuestionFragment : BaseDialogFragment(), profile.ProfileEditFragment {

    /** The form was checked: the answer is sent. */
    override fun onSubmit() = saveAnswer()

    /**
     * This dialog's own copy from the arguments. Its stored answers are sent unchanged for
     * whichever slot is not being edited.
     */
    var userDetail: UserDetail? = null
    var questionPopup: InputFieldController? = null
    var answerPopup: InputFieldController? = null
    /**
     * The chosen question as a list item whose code is the id text. It is read by saveAnswer and
     * by the question list opened from the question field.
     */
    var selectedQuestion: ActivityResult? = null
    lateinit var profileViewModel: ProfileViewModel
    /**
     * Set from outside; after a successful update, click action 4 copies the new question into
     * this holder's fragment.
     */
    var parentHolder: CopyPasteCallback? = null

    var binding: RealTimeReadBinding? = null

    var securityQuestions: ArrayList<SecurityQuestion> = ArrayList()
    var title = ""
    /**
     * true edits the first question and answer, false the second; this choice flows into titles,
     * hints, filtering and the update call.
     */
    var isPrimaryKey = true
    /**
     * Stays -1 when no user detail is passed; "-1" matches no item code, so nothing starts
     * selected.
     */
    var selectedQuestionId = -1
    /**
     * The questions that can be offered, after dropping the one taken by the other slot; it feeds
     * both the radio group and the question list dialog.
     */
    val questionItems = ArrayList<ActivityResult>()
    var answer: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        applyTheme(R.style.AppTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Views are looked up by hand, and missingId always holds the id being checked next.
        // Example: if the answer field exists but the question field does not, the error names
        // eltSecurityQuestion.
        val rootView = inflater.inflate(R.layout.security_question_dialog, container, false)
        val layout = rootView as CoordinatorLayout
        var missingId = R.id.eltSecurityAnswer
        val answerView = ViewFinder.findChildViewById(rootView, R.id.eltSecurityAnswer) as ExSCMEditText?
        if (answerView != null) {
            missingId = R.id.eltSecurityQuestion
            val questionView =
                ViewFinder.findChildViewById(rootView, R.id.eltSecurityQuestion) as ExSCMTextView?
            if (questionView != null) {
                missingId = R.id.llButtonLayout
                val buttonLayout: View? = ViewFinder.findChildViewById(rootView, R.id.llButtonLayout)
                if (buttonLayout != null) {
                    val buttonBar = ButtonBarBinding.bind(buttonLayout)
                    missingId = R.id.security_ques_rg
                    val radioGroup = ViewFinder.findChildViewById(rootView, R.id.security_ques_rg) as RadioGroup?
                    if (radioGroup != null) {
                        val b = RealTimeReadBinding(layout, layout, answerView, questionView, buttonBar, radioGroup, 27)
                        binding = b
                        return b.root
                    }
                }
            }
        }
        val resourceName = rootView.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the fragment does not keep the destroyed view tree; any binding!!
        // use after this throws.
        binding = null
    }

    override fun onStart() {
        super.onStart()
        // Stretches the dialog window to the full screen width and height.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        arguments?.let {
            isPrimaryKey = it.getBoolean("IS_PRIMARY_KEY", true)
            userDetail = it.getParcelable("UserDetail")
            // The arguments must contain "SecurityQuestions"; without it the !! throws.
            securityQuestions = it.getParcelableArrayList<SecurityQuestion>("SecurityQuestions")!!
            userDetail?.let { detail ->
                selectedQuestionId = if (isPrimaryKey) {
                    detail.questionId
                } else {
                    detail.secondaryQuestionId
                }
            }
        }
        title = if (isPrimaryKey) {
            ResourceStrings.getString(R.string.ML_SecurityQues1)
        } else ResourceStrings.getString(R.string.ML_SecurityQues2)

        // skip the question already chosen for the other slot
        for (question in securityQuestions) {
            when (isPrimaryKey) {
                true -> {
                    // Elvis binds tighter than ==, so this compares question.id with the other
                    // slot's id, or 0 when that id is null. Example: editing slot one with a
                    // second question of 7 hides question 7.
                    if (userDetail != null && question.id == userDetail?.secondaryQuestionId ?: 0) continue
                }
                false -> {
                    if (userDetail != null && question.id == userDetail?.questionId ?: 0) continue
                }
            }

            questionItems.add(
                DialogTags(
                    question.id.toString(),
                    question.text,
                    ""
                )
            )
        }

        // set selected question
        for (index in questionItems.indices) {
            // Compares the id text with each item's code, ignoring case; if several matched, the
            // last would win.
            if (selectedQuestionId.toString().equals(
                    questionItems[index].code,
                    true
                )
            ) {
                selectedQuestion = questionItems[index]
            }
        }

        // security question radio button group
        (binding!!.securityQuesRg as RadioGroup).removeAllViews()
        if (questionItems.isNotEmpty()) {
            for (i in 0 until questionItems.size) {
                val cellView: View = LayoutInflater.from(requireContext())
                    .inflate(R.layout.cell_ques_radio_group_item, null)
                val radioButton: RadioButton = cellView.findViewById(R.id.rbOptionItem)
                radioButton.text = questionItems[i].label
                // The list index becomes the button id, so ids run 0, 1, 2 in list order.
                radioButton.id = i
                (binding!!.securityQuesRg as RadioGroup).addView(cellView)
                // Case-sensitive match on the code. When selectedQuestion is null the nullable
                // equals returns false, so no button is checked.
                if (selectedQuestion?.code.equals(
                        questionItems[i].code,
                        false
                    )
                ) {
                    radioButton.isChecked = true
                }
                radioButton.tag = questionItems[i]
                radioButton.setOnCheckedChangeListener(RadioChangeListener(this, 2))
            }
        }

        // Two observers on one view model: 0 handles the success message and 1 the ApiError, both
        // tied to the view lifecycle.
        profileViewModel = ViewModelLocator(this).get(ProfileViewModel::class.java)
        profileViewModel.securityQuestionLiveData
            .observe(viewLifecycleOwner, SecurityQuestionObserver(this, 0))
        profileViewModel.errorLiveData.observe(viewLifecycleOwner,
            SecurityQuestionObserver(this, 1))

        val config = ToolbarConfig()
        config.setLeftIcon(
            GlobalAccess.getGlobalAppContext().getString(R.string.scm_arrow_left),
            SecurityQuestionClickListener(this, 3),
            1,
            ResourceStrings.getString(R.string.go_back)
        )
        config.setMainTitle(2, title)
        config.setSubTitle(title)
        // The toolbar is only styled when the host context is an Activity; otherwise the back icon
        // listener is never attached.
        if (context is Activity) {
            AppHelper.applyToolbarConfigToView(context as Activity, config, view)
        }
        val viewBinding = binding!!
        context?.let {
            questionPopup = InputFieldController(
                it,
                viewBinding.eltSecurityQuestion as ExSCMTextView
            ).apply {
                configureInputType(9, 1)
                applyEndIconConfig(
                    ResourceStrings.getString(R.string.scm_arrow_down),
                    iconColor = AppUtils2.getColor(it, R.attr.scmTextColorSecondary)
                )
                setHint(
                    ResourceStrings.getString(if (isPrimaryKey) R.string.ML_SecurityQues1 else R.string.ML_SecurityQues2)
                )
                setTextInternal(selectedQuestion?.label ?: "")
                addValidations(
                    AddressSelectListener(
                        ResourceStrings.getString(if (isPrimaryKey) R.string.ML_SecurityQues1 else R.string.ML_SecurityQues2),
                        1,
                        this@SecurityQuestionFragment
                    )
                )
                // Tapping the question field opens the list dialog through click action 0.
                setClickAction(SecurityQuestionClickListener(this@SecurityQuestionFragment, 0))
            }

            // Each length is read twice: when the first read yields 0, the default is passed to
            // the second call instead. Example: with a read of 0, the second call gets 2 for the
            // minimum; a missing maximum gives 25 the same way.
            val minLengthSetting = StringUtils.toIntOrDefault(2, ParcelReader.readConfig("Question", "Min_Length"))
            val minLength = StringUtils.toIntOrDefault(
                if (minLengthSetting == 0) 2 else minLengthSetting,
                ParcelReader.readConfig("Question", "Min_Length")
            )
            val maxLengthSetting = StringUtils.toIntOrDefault(25, ParcelReader.readConfig("Question", "Max_Length"))
            val maxLength = StringUtils.toIntOrDefault(
                if (maxLengthSetting != 0) maxLengthSetting else 25,
                ParcelReader.readConfig("Question", "Max_Length")
            )
            answerPopup = InputFieldController(
                it,
                viewBinding.eltSecurityAnswer as ExSCMEditText
            ).apply {
                configureInputType(5, 1)
                setMaxLength(maxLength)
                addWatcher(AnswerTextWatcher(this@SecurityQuestionFragment, 9))
                // Two rules run on the answer: one carries the slot-specific answer message, and
                // the other checks the length range computed above.
                addValidations(
                    MessageValidator(
                        4,
                        ResourceStrings.getString(if (isPrimaryKey) R.string.ML_SecurityAns1 else R.string.ML_SecurityAns2)
                    )
                )
                addValidations(
                    LengthValidation(
                        minLength,
                        maxLength,
                        AppUtils.getLocalizedError("Question")
                    )
                )
                setHint(
                    ResourceStrings.getString(
                        if (isPrimaryKey) R.string.ML_SecurityAns1 else R.string.ML_SecurityAns2
                    )
                )
            }
        }
        // Runs outside the context block, so it does nothing when answerPopup was never created.
        answerPopup?.setTextInternal("1234567890")

        ((binding!!.buttonBar as ButtonBarBinding).btnUpdate as SCMButton).text =
            ResourceStrings.getString(R.string.ML_ACCOUNT_Button_Update)
        selectedQuestion = selectedQuestion
        ((binding!!.buttonBar as ButtonBarBinding).btnUpdate as SCMButton)
            .setOnClickListener(SecurityQuestionClickListener(this, 1))
        ((binding!!.buttonBar as ButtonBarBinding).btnCancel as SCMButton)
            .setOnClickListener(SecurityQuestionClickListener(this, 2))
    }

    /**
     * Called from onSubmit and from click action 5. If answer is still empty, the answer stored
     * for this slot is used.
     */
    fun saveAnswer() {
        hideKeyboard()
        if (answer.isEmpty()) {
            if (isPrimaryKey) {
                answer = userDetail?.answer.toString()
            } else {
                answer = userDetail?.secondaryAnswer.toString()
            }
        }
        // A missing or unreadable code gives -1, which is then sent as the text "-1".
        selectedQuestionId = StringUtils.toIntOrDefault(-1, selectedQuestion?.code)
        val quesPos = selectedQuestionId
        // The update always carries both pairs: the edited slot gets the new id and answer, the
        // other slot its stored values. Example: editing slot two with code "4" sends questionId,
        // answer, "4" and the new answer. With no user detail nothing is sent.
        if (isPrimaryKey) {
            userDetail?.let {
                profileViewModel.updateSecurityQuestion(
                    it,
                    quesPos.toString(),
                    answer,
                    it.secondaryQuestionId.toString(),
                    it.secondaryAnswer
                )
            }
        } else {
            userDetail?.let {
                profileViewModel.updateSecurityQuestion(
                    it,
                    it.questionId.toString(),
                    it.answer,
                    quesPos.toString(),
                    answer
                )
            }
        }
    }

    companion object {
        const val ZERO_CODE = 0
    }
}
