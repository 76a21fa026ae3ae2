/*
 * Compound text field that inflates a title, an input box, an error line and an end-icon layout,
 * then configures them from XML attributes. Init reads the styled attributes, sets the title,
 * input type and hint, attaches a text watcher and applies the end-icon settings before recycling
 * the attributes. When validation is enabled, each text change goes to the verifier given through
 * setVerifier, and the result toggles the error line, the title color and the end icon.
 */
package com.telvora.android.ui.input

import android.content.Context
import android.content.res.TypedArray
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.running.android.R
import databinding.OgInputBinding
import validation.Verifier

class OGInput(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs) {
    /**
     * Stays null until setVerifier is called, so text changes go unchecked until then even with
     * validation enabled.
     */
    private var verifier: Verifier? = null
    private lateinit var binding: OgInputBinding
    private lateinit var typedArray: TypedArray

    init {
        // Inflated with attachToRoot false, so the inflated root comes back here and is then added
        // explicitly as the only child.
        LayoutInflater.from(context).inflate(R.layout.view_ongo_input, this, false).also {
            addView(it)

            // Look up the child views of the inflated layout, failing on the first one that is missing.
            val inputEditText = it.findViewById<TextInputEditText>(R.id.input_edit_text)
                ?: throw NullPointerException("Missing required view with ID: ".plus(it.resources.getResourceName(R.id.input_edit_text)))
            val inputError = it.findViewById<TextView>(R.id.input_error)
                ?: throw NullPointerException("Missing required view with ID: ".plus(it.resources.getResourceName(R.id.input_error)))
            val inputLayout = it.findViewById<TextInputLayout>(R.id.input_layout)
                ?: throw NullPointerException("Missing required view with ID: ".plus(it.resources.getResourceName(R.id.input_layout)))
            val inputTitle = it.findViewById<TextView>(R.id.input_title)
                ?: throw NullPointerException("Missing required view with ID: ".plus(it.resources.getResourceName(R.id.input_title)))
            // The binding is built by hand from the four views found above, and the rest of the
            // class reaches the children only through it.
            binding = OgInputBinding(inputEditText, inputError, inputLayout, inputTitle)
            // Recycled once the attributes below are read; the text watcher keeps the one flag it
            // reads on every change.
            typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.OGInput)
            // Read once here and captured by the watcher, so validation cannot be switched on or
            // off after construction.
            val verifies = typedArray.getBoolean(R.styleable.OGInput_inputEnableValidation, false)

            // A missing title attribute becomes an empty string, and a missing input type falls
            // back to plain text.
            title = typedArray.getString(R.styleable.OGInput_inputTitle) ?: ""
            editText.inputType = typedArray.getInt(R.styleable.OGInput_android_inputType, InputType.TYPE_CLASS_TEXT)
            editText.hint = typedArray.getString(R.styleable.OGInput_inputHint)
            editText.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    if (verifies) {
                        // Runs on every keystroke with the full current text; a valid result hides
                        // the error line and restores the default title color.
                        verifier?.verify(s.toString())?.also { isValid ->
                            if (isValid) {
                                binding.inputError.visibility = View.GONE
                                binding.inputTitle.setTextColor(context.getColor(R.color.og_text_default))
                                // Matched by title text: the password field keeps its configured
                                // end icon visible, while every other field gets a custom check
                                // icon with tinting cleared.
                                if (title == context.getString(R.string.onboarding_password_label)) {
                                    binding.inputLayout.isEndIconVisible = true
                                } else {
                                    binding.inputLayout.isEndIconVisible = false
                                    binding.inputLayout.endIconMode = TextInputLayout.END_ICON_CUSTOM
                                    binding.inputLayout.endIconDrawable = ContextCompat.getDrawable(context, R.drawable.ic_check)
                                    binding.inputLayout.setEndIconTintList(null)
                                }
                            } else {
                                // An invalid result shows the error line and recolors the title
                                // with the primary action color.
                                binding.inputError.visibility = View.VISIBLE
                                binding.inputTitle.setTextColor(context.getColor(R.color.og_primary_action))
                            }
                        }
                    }
                }

                override fun afterTextChanged(s: Editable?) {}
            })
            // Defaults to no end icon; a drawable and its tint are applied only when the drawable
            // attribute is set.
            binding.inputLayout.endIconMode = typedArray.getInt(R.styleable.OGInput_inputEndIconMode, TextInputLayout.END_ICON_NONE)
            if (typedArray.getDrawable(R.styleable.OGInput_inputEndIconDrawable) != null) {
                binding.inputLayout.endIconDrawable = typedArray.getDrawable(R.styleable.OGInput_inputEndIconDrawable)
                binding.inputLayout.setEndIconTintList(typedArray.getColorStateList(R.styleable.OGInput_inputEndIconTint))
            }
            typedArray.recycle()
        }
    }

    val editText: TextInputEditText
        get() = binding.inputEditText

    val errorDescription: String
        get() = binding.inputError.text.toString()

    fun setErrorDescription(value: String) {
            // Wraps the text in parentheses, so "too short" is shown as "(too short)", and
            // errorDescription returns the wrapped form.
            binding.inputError.text = "($value)"
        }

    var title: String
        get() = binding.inputTitle.text.toString()
        set(value) {
            binding.inputTitle.text = value
        }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
    }

    fun setVerifier(verifier: Verifier) {
        this.verifier = verifier
    }
}
