package com.pelnelio.scm.application.widget.flexbox_radiogroup

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.RadioButton
import com.google.android.flexbox.FlexboxLayout

/** Radio buttons laid out in a wrapping flexbox and checked one at a time, as in a RadioGroup. */
open class FlexBoxRadioGroup : FlexboxLayout {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /** Told when the checked radio button changes (View.NO_ID when none is checked). */
    fun interface OnCheckedChangeListener {
        fun onCheckedChanged(group: FlexBoxRadioGroup, checkedId: Int)
    }

    /** The id of the checked radio button, or View.NO_ID. */
    var checkedRadioButtonId: Int = View.NO_ID
        private set

    private var onCheckedChangeListener: OnCheckedChangeListener? = null
    private var updating = false

    private val childCheckListener = CompoundButton.OnCheckedChangeListener { button, isChecked ->
        if (updating) return@OnCheckedChangeListener
        if (isChecked) setChecked(button.id)
        else if (button.id == checkedRadioButtonId) setChecked(View.NO_ID)
    }

    fun setOnCheckedChangeListener(listener: OnCheckedChangeListener?) {
        onCheckedChangeListener = listener
    }

    override fun addView(child: View, index: Int, params: ViewGroup.LayoutParams?) {
        if (child is RadioButton) {
            if (child.id == View.NO_ID) child.id = View.generateViewId()
            if (child.isChecked) {
                // the last checked button added wins, as in RadioGroup
                if (checkedRadioButtonId != View.NO_ID) uncheck(checkedRadioButtonId)
                checkedRadioButtonId = child.id
            }
            child.setOnCheckedChangeListener(childCheckListener)
        }
        super.addView(child, index, params)
    }

    private fun setChecked(id: Int) {
        if (id == checkedRadioButtonId) return
        if (checkedRadioButtonId != View.NO_ID) uncheck(checkedRadioButtonId)
        checkedRadioButtonId = id
        onCheckedChangeListener?.onCheckedChanged(this, id)
    }

    private fun uncheck(id: Int) {
        val button = findViewById<View>(id) as? CompoundButton ?: return
        updating = true
        button.isChecked = false
        updating = false
    }
}
