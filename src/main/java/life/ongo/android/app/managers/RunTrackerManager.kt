package life.ongo.android.app.managers

import android.content.Context
import android.content.Intent
import android.location.Location
import android.os.Handler
import java.util.Timer
import android.os.Looper
import android.speech.tts.TextToSpeech
import life.ongo.android.app.analytics.tracking.AnalyticsTracker
import androidx.lifecycle.MutableLiveData
import app.di.AppComponent
import app.dispatch.EventDispatcher
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.Player
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationResult
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import life.ongo.android.app.OGApplication
import life.ongo.android.app.fragments.run_tracker.PrefRunTrackerUser
import life.ongo.android.app.models.api.session.OGLocationDataPoint
import life.ongo.android.app.models.api.session.OGRunWorkoutData
import life.ongo.android.app.models.local.run_tracker.AudioGuideRunner
import life.ongo.android.app.models.local.run_tracker.RunTrackerPresenter
import life.ongo.android.app.models.local.run_tracker.RunTrackerTrackSessionMetaData
import life.ongo.android.app.repositories.OGProfileRepository
import life.ongo.android.app.repositories.OGRunWorkoutDataRepository
import life.ongo.android.app.services.android.OGRunTrackerService
import life.ongo.android.app.utils.MediaSourceUtil
import life.ongo.android.app.utils.TimeFormatter
import prefs.IPref

/**
 * Tracks one run: counts the time while running, adds up the distance between location fixes,
 * keeps the route in segments split by pauses, plays the session's audio guide and saves the run
 * when it ends. Every change is published as a RunTrackerPresenter.
 */
class RunTrackerManager(
    val context: Context,
    private val runWorkoutDataRepository: OGRunWorkoutDataRepository,
    val locationClient: FusedLocationProviderClient,
    private val userRepository: OGProfileRepository,
    audioPlayer: ExoPlayer,
    private val preferences: IPref,
    private val analytics: AnalyticsTracker
) : LocationCallback() {

    /** The device's speech engine, used to announce the run's state. */
    class SpeechPlayer(context: Context) {
        var isReady = false
        val textToSpeech: TextToSpeech = TextToSpeech(context) { status ->
            isReady = status == TextToSpeech.SUCCESS
            if (isReady) textToSpeech.language = Locale.getDefault()
        }
    }

    var player: ExoPlayer? = audioPlayer
    val speechPlayer = SpeechPlayer(context)
    val audioGuideRunner = MutableLiveData<AudioGuideRunner?>()
    val runTrackerPresenter = MutableLiveData<RunTrackerPresenter?>()

    var runTrackerState = RunTrackerState.Ready
    private var runType = RunTrackerRunType.Running
    @Volatile
    var secondsElapsed = 0.0
    var distanceTraveled = 0.0
    var locationSegments: MutableList<List<OGLocationDataPoint>> = mutableListOf()
    var currentSegmentLocations: MutableList<OGLocationDataPoint> = mutableListOf()
    var lastLocation: OGLocationDataPoint? = null
    var isMuted = false
    var metaData: RunTrackerTrackSessionMetaData? = null
        private set

    private val handler = Handler(Looper.getMainLooper())
    // The run under way, kept so that it can be continued after the app was closed
    private val autoSave = (OGApplication.ogComponent as AppComponent).runTrackerAutoSaveUtilProvider.get()
    // Counts the running seconds through ManagerTickTask
    private var ticker: Timer? = null

    /** A second of running has passed (on the timer's thread): the screen and audio are updated. */
    fun onTick() {
        handler.post {
            publish()
            publishAudio(false)
        }
    }

    init {
        if (preferences.fetch(PrefRunTrackerUser::class.java) == null) {
            preferences.update(PrefRunTrackerUser())
        }
        audioPlayer.addListener(object : Player.Listener {
            override fun onIsPlayingChanged(isPlaying: Boolean) {
                publishAudio(false)
            }
        })
    }

    override fun onLocationResult(result: LocationResult) {
        for (location in result.locations) {
            val point = OGLocationDataPoint(location.latitude, location.longitude)
            lastLocation = point
            if (runTrackerState != RunTrackerState.Running || runType != RunTrackerRunType.Running) continue
            currentSegmentLocations.lastOrNull()?.let { previous ->
                val meters = FloatArray(1)
                Location.distanceBetween(previous.lat, previous.lng, point.lat, point.lng, meters)
                distanceTraveled += meters[0]
            }
            currentSegmentLocations.add(point)
        }
        publish()
    }

    fun setRunType(type: RunTrackerRunType) {
        runType = type
        publish()
    }

    fun updateMetaData(metaData: RunTrackerTrackSessionMetaData?) {
        this.metaData = metaData
        val audioUrl = metaData?.audioUrl
        if (!audioUrl.isNullOrEmpty()) {
            player?.setMediaSource(MediaSourceUtil.fromStream(audioUrl))
            player?.prepare()
        }
        publish()
    }

    /** Publishes the run as it is, for a screen that has just opened. */
    fun restate() {
        // A run continued from its saved copy is already Running, with no timer yet.
        if (runTrackerState == RunTrackerState.Running && ticker == null) startTicker()
        publish()
        publishAudio(false)
    }

    fun startRunning() {
        if (runTrackerState == RunTrackerState.Running) return
        if (runTrackerState == RunTrackerState.Paused && currentSegmentLocations.isNotEmpty()) {
            // A pause ends the route's segment; the run goes on in a new one.
            locationSegments.add(currentSegmentLocations.toList())
            currentSegmentLocations = mutableListOf()
        }
        speak(if (runTrackerState == RunTrackerState.Paused) "Run resumed" else "Run started")
        runTrackerState = RunTrackerState.Running
        startTicker()
        if (metaData?.audioUrl.isNullOrEmpty().not()) setAudioPlaying(true)
        publish()
    }

    fun pause() {
        if (runTrackerState != RunTrackerState.Running) return
        runTrackerState = RunTrackerState.Paused
        stopTicker()
        setAudioPlaying(false)
        speak("Run paused")
        publish()
    }

    /**
     * Ends the run. An outdoor run is saved now; a treadmill run once its distance was entered.
     */
    fun finish() {
        stopTicker()
        setAudioPlaying(false)
        runTrackerState = RunTrackerState.Complete
        speak("Run complete")
        if (runType == RunTrackerRunType.Running) save()
        publish()
    }

    fun saveTreadmillRun() {
        save()
    }

    /**
     * Stops tracking. A forced quit (the app was closed) keeps the run done so far to be continued
     * at the next start; a quit by the user discards it.
     */
    fun quit(force: Boolean) {
        stopTicker()
        player?.stop()
        if (!force) autoSave.clear()
        runTrackerState = RunTrackerState.Ready
    }

    private fun startTicker() {
        ticker?.cancel()
        ticker = Timer().also { it.scheduleAtFixedRate(ManagerTickTask(this), 1000L, 1000L) }
    }

    private fun stopTicker() {
        ticker?.cancel()
        ticker = null
    }

    fun setAudioPlaying(playing: Boolean) {
        player?.playWhenReady = playing
        publishAudio(false)
    }

    /**
     * Shows the run in the service's notification and sends it to the run screens, with the audio
     * guide's state.
     */
    fun updateNotification(service: OGRunTrackerService, notificationId: Int) {
        runTrackerPresenter.value?.let { EventDispatcher(service, 0).onChanged(it) }
        audioGuideRunner.value?.let {
            service.sendBroadcast(Intent("com.running.android.RUN_TRACKER_AUDIO_UPDATE").putExtra("audio", it))
        }
    }

    private fun save() {
        val run = OGRunWorkoutData().apply {
            type = runType.name
            duration = secondsElapsed
            distance = distanceTraveled
            locations = locationSegments.flatten() + currentSegmentLocations
        }
        CoroutineScope(Dispatchers.IO).launch {
            try {
                runWorkoutDataRepository.saveRun(run)
                // The profile's timeline lists the run
                (OGApplication.ogComponent as AppComponent).profileViewModelProvider.get().particleSyncedSignal.postValue(true)
            } catch (e: Exception) {
                // Offline: the run stays on the device only, unsent.
            }
        }
    }

    private fun speak(text: String) {
        val audioEnabled = preferences.fetch(PrefRunTrackerUser::class.java)?.audioEnabled ?: true
        if (isMuted || !audioEnabled || !speechPlayer.isReady) return
        speechPlayer.textToSpeech.speak(text, TextToSpeech.QUEUE_ADD, null, text)
    }

    private fun publishAudio(seeking: Boolean) {
        val player = player ?: return
        if (metaData?.audioUrl.isNullOrEmpty()) return
        audioGuideRunner.value = AudioGuideRunner(player.duration, player.currentPosition, seeking, player.isPlaying)
    }

    private fun publish() {
        val presenter = RunTrackerPresenter(
            runTrackerState, runType, secondsElapsed, distanceTraveled,
            locationSegments.toList(), currentSegmentLocations.toList(),
            goalPercentage(), goalDescription(), metaData
        )
        runTrackerPresenter.value = presenter
        when (runTrackerState) {
            RunTrackerState.Running, RunTrackerState.Paused -> autoSave.save(presenter)
            RunTrackerState.Complete -> autoSave.clear()
            else -> {}
        }
    }

    /** Progress towards the session's goal in percent, or -1 without a goal. */
    private fun goalPercentage(): Int {
        val meta = metaData ?: return -1
        return when (meta.goalType) {
            "duration" -> meta.durationGoal?.takeIf { it > 0 }?.let { (secondsElapsed / it * 100).toInt().coerceAtMost(100) } ?: -1
            "distance" -> meta.distanceGoal?.takeIf { it > 0 }?.let { (goalDistance(distanceTraveled) / it * 100).toInt().coerceAtMost(100) } ?: -1
            else -> -1
        }
    }

    private fun goalDescription(): String {
        val meta = metaData ?: return ""
        return when (meta.goalType) {
            "duration" -> "run for ${TimeFormatter.formatElapsed(meta.durationGoal ?: 0.0)}"
            "distance" -> "run ${String.format(Locale.US, "%.2f", meta.distanceGoal ?: 0.0)} ${meta.distanceUnits ?: "km"}"
            else -> ""
        }
    }

    /** Meters in the goal's distance unit. */
    private fun goalDistance(meters: Double): Double =
        if (metaData?.distanceUnits == "mi") meters / 1609.344 else meters / 1000.0
}
