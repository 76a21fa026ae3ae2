/*
 * Follows up on a rating with a feedback dialog built on the same layout as the review prompt. It
 * shows the rating stored under "userAppRating" in the "appUsage" preferences, offers a support
 * action through SupportUtil, and routes the cancel button through RoutedClickListener. It logs an
 * analytics event once the view exists. A custom Dialog handles Back by popping the navigation
 * back stack twice before the normal back handling runs.
 */
package life.ongo.android.app.fragments.misc

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import life.ongo.android.app.analytics.tracking.AnalyticsTracker
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.navigation.fragment.findNavController
import app.click.RoutedClickListener
import com.running.android.R
import databinding.DialogReviewBinding
import app.di.AppComponent
import life.ongo.android.app.OGApplication
import prefs.PrefsUtil
import support.SupportUtil

class ReviewFeedbackDialogFragment : DialogFragment() {

    private val sharedPrefsHelper = PrefsUtil()

    lateinit var feedbackPresenter: SupportUtil

    companion object {
        const val DEFAULT_INT = 0
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return object : Dialog(requireActivity(), theme) {
            /**
             * The two popBackStack calls remove two entries from the NavController's back stack
             * before the dialog's own back handling runs. Back therefore leaves both this dialog
             * and the entry beneath it.
             */
            override fun onBackPressed() {
                findNavController().popBackStack()
                findNavController().popBackStack()
                super.onBackPressed()
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        feedbackPresenter = (OGApplication.ogComponent as AppComponent).appPreferencesProvider.get()

        val binding: DialogReviewBinding =
            DataBindingUtil.inflate(inflater, R.layout.dialog_review, container, false)
        dialog?.window?.setBackgroundDrawableResource(R.drawable.bg_review_dialog)

        binding.title = getString(R.string.ratings_feedback_title)
        binding.subtitle = getString(R.string.ratings_feedback_subtitle)
        // If no rating has been stored, DEFAULT_INT shows zero stars. The stored Int is converted
        // to the bar's float scale, so 3 becomes 3.0.
        binding.ratingBar.rating =
            sharedPrefsHelper.getPrefs("appUsage").getInt("userAppRating", DEFAULT_INT)
                .toFloat()
        // This only sets the layout's binding variable; unlike the info tip dialog, the fragment's
        // isCancelable is not changed here.
        binding.cancellable = false
        binding.cancelText = getString(R.string.ratings_feedback_cancel_title)
        binding.primaryText = getString(R.string.ratings_feedback_cta_title)

        binding.cancelButton.setOnClickListener(RoutedClickListener(this, 6))

        binding.primaryButton.setOnClickListener {
            // The support screen is opened first, and the dialog is dismissed afterwards.
            feedbackPresenter.openSupport(activity)
            dismiss()
        }

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        AnalyticsTracker.trackEvent("ratings-feedback-presented", null)
    }

}
