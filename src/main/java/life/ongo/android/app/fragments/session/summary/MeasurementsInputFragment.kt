/*
 * A dialog that edits one note of a health data record. It prefills the text box from the view
 * model's notes map by noteId. On Save it hands the trimmed text to saveNote in the fragment's
 * lifecycle scope. The ids come from the arguments that SessionCompleteDirections.NoteAction puts
 * under the same keys.
 */
package life.ongo.android.app.fragments.session.summary

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import app.di.AppComponent
import com.running.android.R
import databinding.DialogMeasurementInputBinding
import kotlinx.coroutines.launch
import life.ongo.android.app.OGApplication
import life.ongo.android.app.extensions.hideSoftInput
import life.ongo.android.app.fragments.community.CommunityClickListener
import life.ongo.android.app.viewmodels.SessionSummaryViewModel

/**
 * Writes a note of a session's record: the note given by its id (a new id for a new note) is saved
 * on the record, and the summary shows the record again.
 */
class MeasurementsInputFragment : DialogFragment() {

    private lateinit var binding: DialogMeasurementInputBinding
    private lateinit var viewModel: SessionSummaryViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.dialog_measurement_input, container, false)
        // The view model comes from the application component's provider, not from a
        // ViewModelProvider.
        viewModel = (OGApplication.ogComponent as AppComponent).sessionSummaryViewModelProvider.get()
        // Both ids must be in the arguments; with no arguments or a missing key this throws while
        // the view is being created.
        val noteId = requireArguments().getString("noteId")!!
        val healthDataId = requireArguments().getString("healthDataId")!!
        // Prefill only on a fresh start; after recreation the text box keeps what the user had
        // typed.
        if (savedInstanceState == null) {
            binding.measurementInput.setText(viewModel.notes[noteId])
        }
        binding.measurementCancelButton.setOnClickListener(CommunityClickListener(this, 4))
        binding.measurementSaveButton.setOnClickListener {
            // Disabled for the length of the save so repeated taps cannot start a second save. It
            // is enabled again only on failure, since success dismisses the dialog.
            binding.measurementSaveButton.isEnabled = false
            lifecycleScope.launch {
                try {
                    // An empty or all-whitespace note is saved as an empty string.
                    viewModel.saveNote(healthDataId, noteId, binding.measurementInput.text.toString().trim())
                    hideSoftInput()
                    dismiss()
                } catch (e: Exception) {
                    binding.measurementSaveButton.isEnabled = true
                    Toast.makeText(requireContext(), "The note could not be saved.", Toast.LENGTH_LONG).show()
                }
            }
        }
        return binding.root
    }
}
