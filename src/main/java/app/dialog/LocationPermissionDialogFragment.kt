/*
 * Shows a location permission dialog in one of two modes, chosen by a boolean argument. The flag
 * picks the illustration, feeds the layout binding, and tells PermissionClickListener whether to
 * open app settings or to request the permission directly. On every resume the window is resized
 * to 90% of the display width, with height wrapping the content.
 */
package app.dialog

import android.graphics.Point
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import databinding.DialogPermissionLocationBinding
import com.running.android.R
import life.ongo.android.app.adapters.account_setup.AccountSetupClickListener

class LocationPermissionDialogFragment : DialogFragment() {

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        val binding = DataBindingUtil.inflate<DialogPermissionLocationBinding>(inflater, R.layout.dialog_permission_location, container, false)

        // The dialog window is null when the fragment is not shown as a dialog, and then this
        // styling is skipped.
        dialog?.window?.setBackgroundDrawableResource(R.drawable.bg_review_dialog)

        // A missing argument or missing bundle defaults to the request-permission mode.
        val openSettings = arguments?.getBoolean("Arg : Open Setting") ?: false
        binding.isOpenSettings = openSettings

        binding.illustrationImage.setImageDrawable(
            ContextCompat.getDrawable(requireContext(), if (openSettings) R.drawable.image_setting_permission_location else R.drawable.image_permission_location)
        )

        binding.dismissButton.setOnClickListener(AccountSetupClickListener(this, 2))
        // The action button's behaviour follows the same flag as the illustration, so the text and
        // the action stay consistent.
        binding.actionButton.setOnClickListener(PermissionClickListener(this, openSettings))

        return binding.root
    }

    /**
     * Size is reapplied on every resume. For example, a 1080 px wide display gives a 972 px wide
     * dialog.
     */
    override fun onResume() {
        super.onResume()
        val size = Point()
        dialog?.window?.windowManager?.defaultDisplay?.getSize(size)
        dialog?.window?.setLayout((size.x * 0.9f).toInt(), WindowManager.LayoutParams.WRAP_CONTENT)
    }

    companion object
}
