/*
 * Shows a run element's title and a goal line built from its content, and wires up Start run and
 * Next. runTrackerMetaData packs the element's title, audio and goal into the run tracker's
 * metadata. onActivityResult turns the session pager on when a result with request code 1 comes
 * back OK.
 */
package life.ongo.android.app.fragments.session.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import app.click.SettingsClickRouter
import com.running.android.R
import databinding.FragmentSessionRunTrackerElementBinding
import life.ongo.android.app.fragments.session.SessionPageFragment
import life.ongo.android.app.models.api.session.OGElement
import life.ongo.android.app.models.local.run_tracker.RunTrackerTrackSessionMetaData
import life.ongo.android.app.utils.TimeFormatter

/**
 * A run element: Start run opens the run tracker with the element's goal and audio guide; the
 * session moves on once the run is finished.
 */
class SessionActivityFragment : SessionPageFragment() {

    /** What the run tracker gets: counts down first, plays the element's audio, aims at its goal. */
    val runTrackerMetaData: RunTrackerTrackSessionMetaData?
        get() {
            // With no element there is no metadata at all.
            val element = element ?: return null
            val content = element.content
            // The count-down is always on. The audio prefers the stream URL and falls back to the
            // download URL. The goal fields are copied as they stand and are null when the element
            // has no content.
            return RunTrackerTrackSessionMetaData(
                isCountDown = true,
                audioUrl = element.resourceFile?.streamUrl ?: element.resourceFile?.downloadUrl,
                audioImage = element.resourceFile?.thumbnailUrl,
                audioTitle = element.title,
                audioSubtitle = element.infoTitle,
                goalType = content?.goalType,
                durationGoal = content?.durationGoal,
                distanceGoal = content?.distanceGoal,
                distanceUnits = content?.distanceUnits
            )
        }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding: FragmentSessionRunTrackerElementBinding =
            DataBindingUtil.inflate(inflater, R.layout.fragment_session_run_tracker_element, container, false)
        val content = element?.content
        binding.sessionRunTrackerTitle.text = element?.title
        // Only the goal types duration and distance get a line; any other type, a missing goal
        // value or missing content leaves the text null. For example, a distance goal of 5 with no
        // units reads "Goal: run 5" once trim drops the trailing space.
        binding.sessionRunTrackerGoal.text = when (content?.goalType) {
            "duration" -> content.durationGoal?.let { "Goal: run for ${TimeFormatter.formatElapsed(it)}" }
            "distance" -> content.distanceGoal?.let { "Goal: run ${it} ${content.distanceUnits ?: ""}".trim() }
            else -> null
        }
        binding.sessionRunTrackerStart.setOnClickListener(SettingsClickRouter(this, 4))
        // Next turns the page whether or not a run was made.
        binding.sessionRunTrackerNext.setOnClickListener { pager?.next() }
        return binding.root
    }

    /**
     * The override of the deprecated Fragment result callback is itself marked deprecated.
     */
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The run tracker answers OK when the run was finished and saved.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            // Any other request code or result leaves the page showing.
            pager?.next()
        }
    }

    companion object {
        fun newInstance(element: OGElement, sessionId: String?) = SessionActivityFragment().apply {
            arguments = newArguments(element, sessionId)
        }
    }
}
