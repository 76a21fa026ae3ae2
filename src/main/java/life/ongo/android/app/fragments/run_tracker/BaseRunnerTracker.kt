/*
 * Base fragment for run tracking screens that runs a shared audio player strip and passes
 * presenter updates to subclasses, talking to the rest of the app through broadcasts. Receivers
 * for audio and presenter updates are registered in onResume and removed in onPause, so updates
 * arrive only while the fragment is resumed. onViewCreated reads session metadata from the
 * activity intent. It then either starts a title countdown or broadcasts a restate, and shows the
 * player when an audio URL is present. Play/pause taps and user seeks go out as broadcasts.
 */
package life.ongo.android.app.fragments.run_tracker

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.View
import android.widget.SeekBar

import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.fragment.app.Fragment

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.request.RequestOptions
import com.running.android.R

import app.listeners2.BundleHelper.Companion.sendIntentBroadcast

import databinding.IncludeAudioRunnerBinding

import java.lang.ref.WeakReference

import life.ongo.android.app.activities.RunTrackerActivity
import life.ongo.android.app.models.local.run_tracker.AudioGuideRunner
import life.ongo.android.app.models.local.run_tracker.RunTrackerPresenter
import life.ongo.android.app.models.local.run_tracker.RunTrackerTrackSessionMetaData
import life.ongo.android.app.utils.ActionBarUtil
import life.ongo.android.app.utils.RunTrackerCountdown
import life.ongo.android.app.utils.TimeFormatter

abstract class BaseRunnerTracker: Fragment() {
    companion object {
        /**
         * Used when an audio update lacks a total or current position, so the seek bar max,
         * progress and time labels fall back to 0.
         */
        const val DEFAULT_VALUE = 0
    }

    /**
     * Set in onViewCreated from the activity intent's "metaData" extra; when it is null, no
     * countdown, restate broadcast or player setup happens.
     */
    var metaData: RunTrackerTrackSessionMetaData? = null

    abstract fun getBinding(): IncludeAudioRunnerBinding

    abstract fun getTitleView(): AppCompatTextView

    abstract fun onCountdownFinished()

    /**
     * Created only when metaData.isCountDown is true; onDestroy cancels its timer.
     */
    private var countdown: RunTrackerCountdown? = null

    /**
     * True only when metaData carries a non-empty audioUrl; stays false when metaData is null.
     */
    protected var hasAudio: Boolean = false

    open fun registerReceivers() {
        val audioIntentFilter = IntentFilter().apply { addAction("com.running.android.RUN_TRACKER_AUDIO_UPDATE") }
        this.context?.let { ContextCompat.registerReceiver(it, audioReceiver, audioIntentFilter, ContextCompat.RECEIVER_NOT_EXPORTED) }

        val presenterIntentFilter = IntentFilter().apply { addAction("com.running.android.RUN_TRACKER_PRESENTER_UPDATE") }
        this.context?.let { ContextCompat.registerReceiver(it, presenterReceiver, presenterIntentFilter, ContextCompat.RECEIVER_NOT_EXPORTED) }

        this.context?.let { sendIntentBroadcast("com.running.android.AUDIO_RESUME_STATE", it) }
    }

    /**
     * Must stay paired with registerReceivers, because unregistering a receiver that is not
     * registered throws IllegalArgumentException; the onResume/onPause pairing keeps the two
     * balanced.
     */
    open fun unregisterReceivers() {
        this.context?.unregisterReceiver(audioReceiver)
        this.context?.unregisterReceiver(presenterReceiver)
    }

    /**
     * Copies an AudioGuideRunner from the "audio" extra onto the player views. A missing extra is
     * ignored, and a null isPlaying leaves the play/pause icon unchanged.
     */
    private val audioReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val audioGuideRunner = intent.getParcelableExtra<AudioGuideRunner>("audio")
            audioGuideRunner?.let {
                it.isPlaying?.let { isPlaying ->
                    when (isPlaying) {
                        true -> getBinding().audioPlayPause.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.exo_controls_pause))
                        false -> getBinding().audioPlayPause.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.exo_controls_play))
                    }
                }

                // Max is set before progress so the new position is not clamped to the old max;
                // for example, total 300 with current 150 puts the thumb halfway.
                getBinding().audioSeekBar.max = (it.total?.toInt() ?: DEFAULT_VALUE)
                getBinding().audioSeekBar.progress = (it.current?.toInt() ?: DEFAULT_VALUE)

                // Only seek updates show the time labels. Each one reposts the hide runnable, so
                // the info hides 2000 ms after the last seek update.
                if (it.isSeek == true) {
                    getBinding().audioSeekInfo.visibility = View.VISIBLE

                    // Created once and then reused, because removeCallbacks only cancels a pending
                    // post of the same Runnable instance.
                    if (hideSeekBarRunnable == null) {
                        hideSeekBarRunnable = Runnable {
                            getBinding().audioSeekInfo.visibility = View.INVISIBLE
                        }
                    }

                    getBinding().audioSeekInfo.removeCallbacks(hideSeekBarRunnable)
                    getBinding().audioSeekInfo.postDelayed(hideSeekBarRunnable, 2000L)

                    getBinding().audioCurrentTime.text = TimeFormatter.format(it.current ?: DEFAULT_VALUE.toLong())
                    getBinding().audioTotalTime.text = TimeFormatter.format(it.total ?: DEFAULT_VALUE.toLong())
                }
            }
        }
    }

    abstract fun onPresenterUpdate(presenter: RunTrackerPresenter)

    private var hideSeekBarRunnable: Runnable? = null

    /**
     * Passes a RunTrackerPresenter from the "presenter" extra to the subclass; intents without it
     * are dropped.
     */
    private val presenterReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val runTrackerPresenter = intent.getParcelableExtra<RunTrackerPresenter>("presenter")
            runTrackerPresenter?.let { presenter ->
                onPresenterUpdate(presenter)
            }
        }
    }

    /**
     * Cancels any running countdown timer and drops the reference before the fragment is
     * destroyed.
     */
    override fun onDestroy() {
        countdown?.let {
            it.timer?.cancel()
            it.timer = null
        }

        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The thumb is an oval of seek_bar_thumb_size. Its stroke is a quarter of that size, in
        // the progress colour at alpha 50 of 255; for example, a 16 px size gives a 4 px stroke.
        val gradientDrawable = GradientDrawable().apply {
            shape = GradientDrawable.OVAL
            requireContext().resources.getDimension(R.dimen.seek_bar_thumb_size).toInt().also { size ->
                setSize(size, size)
            }
            cornerRadii = floatArrayOf(8F, 8F, 8F, 8F, 0F, 0F, 0F, 0F)
            setColor(ContextCompat.getColor(requireContext(), R.color.seek_bar_progress))
            setStroke((requireContext().resources.getDimension(R.dimen.seek_bar_thumb_size).toInt()) / 4, ColorUtils.setAlphaComponent(ContextCompat.getColor(requireContext(), R.color.seek_bar_progress), 50))
        }

        getBinding().audioSeekBar.thumb = gradientDrawable

        // Reads the metadata from the activity intent, where onSaveInstanceState writes the
        // updated copy back.
        this.metaData = (activity?.intent?.extras?.getParcelable("metaData"))

        this.metaData?.let { metaData ->
            if (metaData.isCountDown == true) {
                // The title view is wrapped in a WeakReference, and the lambda hands completion to
                // the subclass's onCountdownFinished.
                countdown = RunTrackerCountdown(WeakReference(this.getTitleView())) {
                    onCountdownFinished()
                }
            } else {
                this.context?.let { sendIntentBroadcast("com.running.android.RUN_TRACKER_TRANSITION_RESTATE", it) }
            }

            hasAudio = !metaData.audioUrl.isNullOrEmpty()

            // Same test as hasAudio. The player strip, artwork, titles and loadAudioInfo apply
            // only when the audio URL is non-empty; otherwise the container keeps its layout
            // visibility.
            if (metaData.audioUrl?.isNullOrEmpty() == false) {
                getBinding().audioPlayerContainer.visibility = View.VISIBLE

                // A null audioImage is replaced before loading; ogGray3 fills the view until the
                // center-cropped image arrives.
                Glide.with(requireContext()).load(metaData.audioImage ?: "").placeholder(R.color.ogGray3).run {
                    val multiTransformation = CenterCrop()
                    this.apply(RequestOptions.bitmapTransform(multiTransformation)).into(getBinding().audioImage)
                }

                getBinding().audioTitle.text = metaData.audioTitle
                getBinding().audioSubtitle.text = metaData.audioSubtitle

                loadAudioInfo()
            }
        }

        getBinding().audioPlayPause.setOnClickListener {
            this.context?.let { sendIntentBroadcast("com.running.android.AUDIO_PLAY_PAUSE", it) }
        }

        getBinding().audioSeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // Only drags by the user send a seek. Progress set by audioReceiver arrives with
                // fromUser false, so it does not come back as a new seek.
                if (fromUser == true) {
                    this@BaseRunnerTracker.context?.sendBroadcast(Intent("com.running.android.SEEK_AUDIO").apply {
                        putExtra("seekAudioArgKey", progress)
                    })
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                // unused
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                // unused
            }
        })
    }

    abstract fun loadAudioInfo()

    override fun onPause() {
        super.onPause()
        // Broadcasts sent while the fragment is paused are missed; on resume, registerReceivers
        // asks for the audio state again.
        unregisterReceivers()
    }

    override fun onResume() {
        super.onResume()

        (activity as? RunTrackerActivity)?.run {
            ActionBarUtil.setTitle(this, requireContext(), R.string.run_tracker_title)
        }

        registerReceivers()
    }

    // Stores the metadata in the activity intent with the countdown turned off, so a recreated fragment skips it.
    override fun onSaveInstanceState(outState: Bundle) {
        // Changes the shared metaData object itself, so isCountDown also reads false for this
        // instance from here on.
        metaData?.isCountDown = false
        activity?.intent?.putExtra("metaData", metaData)

        super.onSaveInstanceState(outState)
    }
}
