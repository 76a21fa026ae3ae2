/*
 * A bottom-anchored report dialog with four options that exclude each other, labelled in order
 * from a string array. Each option is backed by an ObservableField that the layout can read
 * through the fragment set on the binding. Submit passes the checked reason to bottomSheet and
 * closes the dialog. Whether the dialog is submitted, cancelled or dismissed, bottomSheet is also
 * dismissed.
 */
package life.ongo.android.app.fragments.community

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import androidx.databinding.DataBindingUtil
import androidx.databinding.ObservableField
import androidx.fragment.app.DialogFragment
import databinding.DialogBottomCommunityReportBinding
import com.running.android.R

class CommunityReportDialogFragment : DialogFragment() {
    lateinit var binding: DialogBottomCommunityReportBinding
    /**
     * Set from outside and may be null, in which case the report and the closing of the sheet are
     * skipped.
     */
    var bottomSheet: CommunityListener? = null

    /**
     * At most one of the four fields is true, because every option click first clears all of them.
     */
    val isOption1Checked = ObservableField(false)
    val isOption2Checked = ObservableField(false)
    val isOption3Checked = ObservableField(false)
    val isOption4Checked = ObservableField(false)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // binding is lateinit and can be used only after this assignment. onViewCreated relies on
        // it.
        binding = DataBindingUtil.inflate(inflater, R.layout.dialog_bottom_community_report, container, false)
        return binding.root
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The style is set before super.onCreateDialog builds the dialog, so the new dialog picks
        // it up.
        setStyle(STYLE_NORMAL, R.style.MaterialDialogSheet)
        return super.onCreateDialog(savedInstanceState).apply {
            // A tap outside does not close the sheet; only the buttons or back do.
            setCanceledOnTouchOutside(false)
            // Full width and content height, pinned to the bottom, so the dialog sits like a
            // bottom sheet.
            window?.run {setLayout(MATCH_PARENT, WRAP_CONTENT) }
            window?.setGravity(Gravity.BOTTOM)
        }
    }

    override fun onCancel(dialog: DialogInterface) {
        // Closing this dialog with back also closes the sheet that opened it.
        bottomSheet?.dismiss()
    }

    override fun onDismiss(dialog: DialogInterface) {
        bottomSheet?.dismiss()
        super.onDismiss(dialog)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Gives the layout access to this fragment and its checked fields.
        binding.bottomSheet = this
        // Option click listeners
        binding.radioOption1.setOnClickListener {resetSelections(); isOption1Checked.set(true)}
        binding.radioOption2.setOnClickListener{resetSelections(); isOption2Checked.set(true)}
        binding.radioOption3.setOnClickListener{resetSelections(); isOption3Checked.set(true)}
        binding.radioOption4.setOnClickListener{resetSelections(); isOption4Checked.set(true)}

        // The options read, in order, the reasons of the report list.
        val reasons = resources.getStringArray(R.array.community_report_reasons)
        // The reasons array needs at least four entries, or indexing past its end throws.
        listOf(binding.radioOption1, binding.radioOption2, binding.radioOption3, binding.radioOption4)
            .forEachIndexed { index, option -> option.text = reasons[index] }

        binding.cancelButton.setOnClickListener{ dismiss() }
        binding.submitButton.setOnClickListener {
            // The checked reason goes to the sheet as the report value; without one nothing is sent.
            val checked = listOf(isOption1Checked, isOption2Checked, isOption3Checked, isOption4Checked)
                .indexOfFirst { it.get() == true }
            // For example, if option 3 is checked, indexOfFirst returns 2 and reasons[2] is sent.
            if (checked >= 0) bottomSheet?.onSearchQueryChanged(reasons[checked])
            dismiss()
        }

    }

    /**
     * Clears every option. Each click handler calls this before checking its own option.
     */
    fun resetSelections() {
        isOption1Checked.set(false)
        isOption2Checked.set(false)
        isOption3Checked.set(false)
        isOption4Checked.set(false)
    }

    companion object
}
