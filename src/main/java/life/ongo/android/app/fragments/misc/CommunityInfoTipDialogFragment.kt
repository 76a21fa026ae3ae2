/*
 * Shows an info tip dialog whose title, message, action label and cancellable flag come from the
 * fragment's argument bundle, under the keys held in the companion. All three buttons only dismiss
 * it, and onResume sizes the window to 80% of the display width.
 */
package life.ongo.android.app.fragments.misc

import android.graphics.Point
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import com.running.android.R
import databinding.DialogCommunityInfoTipBinding

class CommunityInfoTipDialogFragment : DialogFragment() {

    companion object {

        /**
         * Callers must use these keys when building the arguments Bundle; onCreateView reads the
         * values.
         */
        const val ACTION = "Arg : Action"

        const val MESSAGE = "Arg : Message"

        const val TITLE = "Arg : Title"

        const val IS_CANCELLABLE = "Arg : isCancellable"
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val binding: DialogCommunityInfoTipBinding =
            DataBindingUtil.inflate(inflater, R.layout.dialog_community_info_tip, container, false)

        dialog?.window?.setBackgroundDrawableResource(R.drawable.bg_review_dialog)

        binding.title = arguments?.getString(TITLE)
        binding.message = arguments?.getString(MESSAGE)
        binding.action = arguments?.getString(ACTION)
        // A missing key gives false from getBoolean, and absent arguments give false through the
        // elvis. The dialog is therefore non-cancellable unless the flag is set to true, and the
        // same value drives both the layout binding and the fragment's isCancelable.
        binding.cancellable = arguments?.getBoolean(IS_CANCELLABLE) ?: false
        isCancelable = binding.cancellable

        binding.actionButton.setOnClickListener {
            dismiss()
        }
        binding.cancelButton.setOnClickListener {
            dismiss()
        }
        binding.closeButton.setOnClickListener {
            dismiss()
        }

        return binding.root
    }

    override fun onResume() {
        super.onResume()

        // This runs on every resume. For example, a 1080 px wide display gives a 864 px wide
        // window, while the height wraps its content.
        val display = Point()
        dialog?.window?.windowManager?.defaultDisplay?.getSize(display)
        dialog?.window?.setLayout((display.x * 0.8f).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
    }
}
