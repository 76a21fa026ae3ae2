/*
 * Presents the app-rating prompt: a dialog with a title, a subtitle, a rating bar and two buttons
 * that both just dismiss it. Rating changes go to a RatingChangeListener built with this fragment,
 * and an analytics event is logged once the view exists. The ReviewManager is taken from the
 * application component in onCreateView, so it holds a value only from then on.
 */
package life.ongo.android.app.fragments.misc

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import life.ongo.android.app.analytics.tracking.AnalyticsTracker
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.navigation.fragment.navArgs
import com.running.android.R
import databinding.DialogReviewBinding
import app.di.AppComponent
import app.dialog.RatingChangeListener
import app.dialog.ReviewDialogFragmentArgs
import life.ongo.android.app.OGApplication
import life.ongo.android.app.managers.ReviewManager
import prefs.PrefsUtil

class ReviewDialogFragment : DialogFragment() {

    /**
     * This is lateinit, so reading it before onCreateView runs throws
     * UninitializedPropertyAccessException.
     */
    lateinit var ratingManager: ReviewManager

    val navArgs = navArgs<ReviewDialogFragmentArgs>()

    private val sharedPrefsHelper = PrefsUtil()

    companion object {
        const val DEFAULT_INT = 0
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The cast requires the application's component to be an AppComponent; any other type
        // throws ClassCastException.
        ratingManager = (OGApplication.ogComponent as AppComponent).localStorageManagerProvider.get()

        val binding: DialogReviewBinding =
            DataBindingUtil.inflate(inflater, R.layout.dialog_review, container, false)
        dialog?.window?.setBackgroundDrawableResource(R.drawable.bg_review_dialog)

        binding.title = getString(R.string.ratings_input_title)
        binding.subtitle = getString(R.string.ratings_input_subtitle)
        // The feedback dialog uses the same dialog_review layout but sets this to false; this
        // prompt is the cancellable one.
        binding.cancellable = true
        binding.cancelText = getString(R.string.ratings_input_cancel_title)
        binding.primaryText = getString(R.string.ratings_input_later_title)

        // The listener receives this fragment instance; whatever a rating change triggers is
        // decided inside RatingChangeListener.
        binding.ratingBar.onRatingBarChangeListener = RatingChangeListener(this)

        binding.cancelButton.setOnClickListener {
            dismiss()
        }

        binding.primaryButton.setOnClickListener {
            dismiss()
        }

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The event is logged from onViewCreated, so it fires each time the view is created,
        // including after the view is re-created.
        AnalyticsTracker.trackEvent("ratings-input-presented", null)
    }
}
