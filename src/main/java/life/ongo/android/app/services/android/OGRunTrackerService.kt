/*
 * Runs one run-tracking session as a foreground lifecycle service that owns a single
 * RunTrackerManager and holds a partial wake lock for as long as the service lives. onCreate
 * builds the manager, registers non-exported receivers that turn app broadcasts into manager
 * calls, starts location updates when permitted, and observes the manager's live data to refresh
 * the notification. onStartCommand passes in metadata and, when a saved workout comes with the
 * intent, restores that workout's state into the manager. Query receivers reply with broadcasts
 * limited to this package, and stopSelf from the quit, force-quit or treadmill-save receivers
 * leads to onDestroy, which undoes every step of onCreate.
 */
package life.ongo.android.app.services.android

import android.app.Notification
import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.os.Looper
import android.os.Parcelable
import android.os.PowerManager
import android.speech.tts.TextToSpeech

import androidx.core.app.NotificationChannelCompat
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleService
import androidx.lifecycle.MutableLiveData

import com.google.android.exoplayer2.Player
import com.google.android.gms.location.LocationRequest
import com.running.android.R

import app.di.OGComponent

import life.ongo.android.app.OGApplication
import life.ongo.android.app.managers.RunTrackerRunType
import life.ongo.android.app.managers.RunTrackerManager
import life.ongo.android.app.models.local.run_tracker.AudioGuideRunner
import life.ongo.android.app.models.local.run_tracker.RunTrackerPresenter

class OGRunTrackerService : LifecycleService() {

    /**
     * Assigned in onCreate before any receiver is registered or observer attached, so every
     * callback below sees it initialized.
     */
    lateinit var runTrackerManager: RunTrackerManager
    /**
     * The same id is used for startForeground, each updateNotification call and the cancel in
     * onDestroy, so updates replace one notification instead of stacking.
     */
    val notificationId = 1
    /**
     * Acquired with no timeout in onCreate and released only in onDestroy, so the CPU stays awake
     * for the whole session even with the screen off.
     */
    private var wakeLock: PowerManager.WakeLock? = null

    /**
     * Toggles guide audio. A player that is playing is paused. Otherwise an ended player is first
     * rewound to 0 so playback starts over, and setAudioPlaying(true) is called even when player
     * is null.
     */
    private val playPauseReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            runTrackerManager.apply {
                if (player?.isPlaying == true) {
                    setAudioPlaying(false)
                } else {
                    if (player?.playbackState == Player.STATE_ENDED) {
                        player?.seekTo(0L)
                    }
                    setAudioPlaying(true)
                }
            }
        }
    }

    /**
     * Acts only when the player has ended. It then posts a fresh snapshot with seeking false so
     * observers, including the notification observer, refresh. In any other state the broadcast
     * does nothing.
     */
    private val resumeStateReceiver = object : BroadcastReceiver() {
        override fun onReceive(p0: Context, intent: Intent) {
            runTrackerManager.apply {
                if (player?.playbackState == Player.STATE_ENDED) {
                    audioGuideRunner.let {
                        // The post happens only if the object is a MutableLiveData at runtime.
                        // Otherwise the snapshot is dropped.
                        if (it is MutableLiveData<AudioGuideRunner?>) {
                            val audioGuideRunner =
                                AudioGuideRunner(
                                    player?.duration,
                                    player?.currentPosition,
                                    false,
                                )
                            // postValue delivers later on the main thread, where the observer
                            // added in onCreate calls updateNotification.
                            it.postValue(audioGuideRunner)
                        }
                    }
                }
            }
        }
    }

    private val seekAudioReceiver = object : BroadcastReceiver() {
        override fun onReceive(p0: Context, intent: Intent) {
            runTrackerManager.apply {
                // The position comes as an Int extra and is widened to Long for seekTo. For
                // example, 45000 seeks to 45000L. A missing extra yields -1 and is ignored, so a
                // real value of -1 can never be sent.
                val seekAudioArgKey = intent.getIntExtra("seekAudioArgKey", -1)
                if (seekAudioArgKey != -1) {
                    player?.seekTo(seekAudioArgKey.toLong())
                    audioGuideRunner.let {
                        if (it is MutableLiveData<AudioGuideRunner?>) {
                            // Marked seeking = true. The position is read straight after seekTo,
                            // and duration and position are null when there is no player.
                            val audioGuideRunner =
                                AudioGuideRunner(
                                    player?.duration,
                                    player?.currentPosition,
                                    seeking = true,
                                )
                            it.postValue(audioGuideRunner)
                        }
                    }
                }

            }
        }
    }

    /**
     * This receiver and the three below each map one transition action to one manager call
     * (restate, startRunning, pause, finish) and ignore the intent's extras.
     */
    private val restateTransitionReceiver = object : BroadcastReceiver() {
        override fun onReceive(p0: Context, p1: Intent) {
            runTrackerManager.apply {
                restate()
            }
        }
    }
    private val runningTransitionReceiver = object : BroadcastReceiver() {
        override fun onReceive(p0: Context, p1: Intent) {
            runTrackerManager.apply {
                startRunning()
            }
        }
    }
    private val pausedTransitionReceiver = object : BroadcastReceiver() {
        override fun onReceive(p0: Context, p1: Intent) {
            runTrackerManager.apply {
                pause()
            }
        }
    }
    private val finishedTransitionReceiver = object : BroadcastReceiver() {
        override fun onReceive(p0: Context, p1: Intent) {
            runTrackerManager.apply {
                finish()
            }
        }
    }
    /**
     * Calls quit(false), unlike the force-quit receiver, then stops the service so onDestroy
     * unregisters receivers and removes location updates.
     */
    private val quitReceiver = object : BroadcastReceiver() {
        override fun onReceive(p0: Context, p1: Intent) {
            runTrackerManager.apply {
                quit(false)
            }
            stopSelf()
        }
    }
    private val requestLocationReceiver = object : BroadcastReceiver() {
        override fun onReceive(p0: Context, p1: Intent) {
            // Sends no reply until the manager has a location. The reply goes out as a Parcelable
            // extra on a broadcast limited to this package.
            val lastLocation = runTrackerManager.lastLocation ?: return
            Intent().apply {
                action = "com.running.android.RUN_TRACKER_LOCATION_UPDATE"
                setPackage(this@OGRunTrackerService.packageName)
                putExtra("lastLocation", lastLocation as Parcelable)
                this@OGRunTrackerService.sendBroadcast(this)
            }
        }
    }
    private val muteVolumeReceiver = object : BroadcastReceiver() {
        override fun onReceive(p0: Context, p1: Intent) {
            runTrackerManager.apply {
                // Each broadcast flips the flag, so two in a row restore the original state.
                isMuted = !isMuted
                if (isMuted) {
                    val speech = speechPlayer
                    if (speech.isReady) {
                        // When muting with the engine ready, a 100 ms silent utterance in
                        // QUEUE_FLUSH mode drops queued and current speech. Unmuting only clears
                        // the flag.
                        speech.textToSpeech.playSilentUtterance(100L, TextToSpeech.QUEUE_FLUSH, "")
                    }
                }
            }
        }
    }

    private val requestCurrentRunReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // No reply while the presenter live data holds no value. Otherwise its current value
            // is sent back as the presenter extra.
            val currentSavedWorkout =
                runTrackerManager.runTrackerPresenter.value ?: return
            Intent().apply {
                action = "com.running.android.RUN_TRACKER_PRESENTER_UPDATE"
                setPackage(this@OGRunTrackerService.packageName)
                putExtra("presenter", currentSavedWorkout)
                this@OGRunTrackerService.sendBroadcast(this)
            }
        }
    }

    private val treadmillTypeReceiver = object : BroadcastReceiver() {
        override fun onReceive(p0: Context, p1: Intent) {
            runTrackerManager.apply {
                // Only changes the run type. It does not transition state.
                setRunType(RunTrackerRunType.Treadmill)
            }
        }
    }

    private val runningTypeReceiver = object : BroadcastReceiver() {
        override fun onReceive(p0: Context, p1: Intent) {
            runTrackerManager.apply {
                setRunType(RunTrackerRunType.Running)
            }
        }
    }

    /**
     * Replaces tracked time and distance with the values from the treadmill form, saves the run,
     * and ends the service. Missing extras default to 0.0. For example, treadmillDuration 1800.0
     * becomes secondsElapsed 1800.0.
     */
    private val updateTreadmillReceiver = object : BroadcastReceiver() {
        override fun onReceive(p0: Context, p1: Intent) {
            val treadmillTimeInSeconds =
                p1.getDoubleExtra("treadmillDuration", 0.0)
            val treadmillDistance =
                p1.getDoubleExtra("treadmillDistance", 0.0)
            runTrackerManager.apply {
                secondsElapsed = treadmillTimeInSeconds
                distanceTraveled = treadmillDistance
                saveTreadmillRun()
            }
            stopSelf()
        }
    }

    private val forceQuitReceiver = object : BroadcastReceiver() {
        override fun onReceive(p0: Context, p1: Intent) {
            runTrackerManager.apply {
                // quit(true) marks a forced quit. onTaskRemoved also sends this action, so swiping
                // the app away ends the session.
                quit(true)
            }
            stopSelf()
        }
    }

    /**
     * Order matters here: the manager exists before receivers, location callbacks and observers
     * can reach it, and the service goes foreground last.
     */
    override fun onCreate() {
        super.onCreate()
        // The checked cast throws ClassCastException if the application component is not an
        // OGComponent.
        val component = OGApplication.ogComponent as OGComponent
        runTrackerManager = RunTrackerManager(
            component.applicationContext,
            component.sessionRepositoryProvider.get(),
            component.fusedLocationClient(),
            component.userRepositoryProvider.get(),
            component.audioPlayerProvider.get(),
            component.preferencesProvider.get(),
            component.analyticsProvider.get()
        )
        val powerManager = getSystemService(Context.POWER_SERVICE) as PowerManager
        wakeLock =
            powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "ogruntrackerservice:wakelock")

        // With no timeout, the lock is held until the check in onDestroy releases it.
        wakeLock?.acquire()
        val restateTransitionFilter = IntentFilter("com.running.android.RUN_TRACKER_TRANSITION_RESTATE")
        // RECEIVER_NOT_EXPORTED keeps broadcasts from other apps from reaching any of these
        // receivers. Each one registered here must also be unregistered in onDestroy.
        ContextCompat.registerReceiver(this, restateTransitionReceiver, restateTransitionFilter, ContextCompat.RECEIVER_NOT_EXPORTED)

        val runningTransitionFilter = IntentFilter("com.running.android.RUN_TRACKER_TRANSITION_RUNNING")
        ContextCompat.registerReceiver(this, runningTransitionReceiver, runningTransitionFilter, ContextCompat.RECEIVER_NOT_EXPORTED)

        val pausedTransitionFilter = IntentFilter("com.running.android.RUN_TRACKER_TRANSITION_PAUSED")
        ContextCompat.registerReceiver(this, pausedTransitionReceiver, pausedTransitionFilter, ContextCompat.RECEIVER_NOT_EXPORTED)

        val finishedTransitionFilter = IntentFilter("com.running.android.RUN_TRACKER_TRANSITION_FINISHED")
        ContextCompat.registerReceiver(this, finishedTransitionReceiver, finishedTransitionFilter, ContextCompat.RECEIVER_NOT_EXPORTED)

        val quitFilter = IntentFilter("com.running.android.RUN_TRACKER_QUIT_RUN_TRACKER")
        ContextCompat.registerReceiver(this, quitReceiver, quitFilter, ContextCompat.RECEIVER_NOT_EXPORTED)

        val requestLocationFilter = IntentFilter("com.running.android.RUN_TRACKER_REQUEST_USER_LOCATION")
        ContextCompat.registerReceiver(this, requestLocationReceiver, requestLocationFilter, ContextCompat.RECEIVER_NOT_EXPORTED)

        val muteVolumeFilter = IntentFilter("com.running.android.RUN_TRACKER_REQUEST_MUTE_VOLUMN")
        ContextCompat.registerReceiver(this, muteVolumeReceiver, muteVolumeFilter, ContextCompat.RECEIVER_NOT_EXPORTED)

        val requestCurrentRunFilter = IntentFilter("com.running.android.RUN_TRACKER_REQUEST_CURRENT_RUN")
        ContextCompat.registerReceiver(this, requestCurrentRunReceiver, requestCurrentRunFilter, ContextCompat.RECEIVER_NOT_EXPORTED)

        val treadmillTypeFilter = IntentFilter("com.running.android.RUN_TRACKER_SET_TREADMILL_TYPE")
        ContextCompat.registerReceiver(this, treadmillTypeReceiver, treadmillTypeFilter, ContextCompat.RECEIVER_NOT_EXPORTED)

        val runningTypeFilter = IntentFilter("com.running.android.RUN_TRACKER_SET_RUNNING_TYPE")
        ContextCompat.registerReceiver(this, runningTypeReceiver, runningTypeFilter, ContextCompat.RECEIVER_NOT_EXPORTED)

        val updateTreadmillFilter = IntentFilter("com.running.android.RUN_TRACKER_UPDATE_TREADMILL_ACTION")
        ContextCompat.registerReceiver(this, updateTreadmillReceiver, updateTreadmillFilter, ContextCompat.RECEIVER_NOT_EXPORTED)

        val seekAudioFilter = IntentFilter("com.running.android.SEEK_AUDIO")
        ContextCompat.registerReceiver(this, seekAudioReceiver, seekAudioFilter, ContextCompat.RECEIVER_NOT_EXPORTED)

        val playPauseFilter = IntentFilter("com.running.android.AUDIO_PLAY_PAUSE")
        ContextCompat.registerReceiver(this, playPauseReceiver, playPauseFilter, ContextCompat.RECEIVER_NOT_EXPORTED)

        val resumeStateFilter = IntentFilter("com.running.android.AUDIO_RESUME_STATE")
        ContextCompat.registerReceiver(this, resumeStateReceiver, resumeStateFilter, ContextCompat.RECEIVER_NOT_EXPORTED)

        val forceQuitFilter = IntentFilter("com.running.android.RUN_TRACKER_FORCE_QUIT_RUN_TRACKER")
        ContextCompat.registerReceiver(this, forceQuitReceiver, forceQuitFilter, ContextCompat.RECEIVER_NOT_EXPORTED)

        // Location updates every 3 seconds with priority 100, delivered to the run tracker manager.
        val manager = runTrackerManager
        val locationRequest = LocationRequest.create()
            .setInterval(3000L)
            .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
        // Either fine or coarse permission is enough. Without both, no updates are requested and
        // nothing reports it, though onDestroy still calls removeLocationUpdates.
        if (ContextCompat.checkSelfPermission(manager.context, "android.permission.ACCESS_FINE_LOCATION") == PackageManager.PERMISSION_GRANTED
            || ContextCompat.checkSelfPermission(manager.context, "android.permission.ACCESS_COARSE_LOCATION") == PackageManager.PERMISSION_GRANTED
        ) {
            // The manager itself is the location callback. onCreate runs on the main thread, so
            // myLooper is non-null and updates arrive on the main looper.
            manager.locationClient.requestLocationUpdates(locationRequest, manager, Looper.myLooper()!!)
        }

        runTrackerManager.apply {
            // Both observers are tied to the service's lifecycle and are removed automatically on
            // destroy. Any change to the presenter or the audio guide snapshot rebuilds the
            // notification under the same id.
            runTrackerPresenter.observe(this@OGRunTrackerService, {
                updateNotification(this@OGRunTrackerService,notificationId)
            })
            audioGuideRunner.observe(this@OGRunTrackerService, {
                updateNotification(this@OGRunTrackerService,notificationId)
            })
        }

        // Low importance makes the channel show without sound. Creating a channel that already
        // exists just reuses it.
        NotificationManagerCompat.from(this).createNotificationChannel(
            NotificationChannelCompat.Builder("runTracking", NotificationManagerCompat.IMPORTANCE_LOW)
                .setName(getString(R.string.run_tracker_title)).build()
        )
        // A placeholder shown until the first live-data change, when updateNotification replaces
        // it under the same id.
        val notificationBuilder = NotificationCompat.Builder(this, "runTracking")
        notificationBuilder.setContentTitle("Run Tracking: Ready")
        notificationBuilder.setContentText("Waiting to start.")
        notificationBuilder.setSmallIcon(R.mipmap.ic_launcher)
        val notification: Notification = notificationBuilder.build()
        startForeground(notificationId, notification)
    }

    /**
     * Can run many times per service instance. Metadata from the intent is applied only while the
     * manager has none, and a null intent or missing extra passes null to updateMetaData in that
     * case.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {

            runTrackerManager.apply {
                if (metaData == null) {
                    updateMetaData(
                        intent?.extras?.getParcelable(
                            "metaData"
                        )
                    )
                }

                (intent?.extras?.getParcelable<RunTrackerPresenter?>("savedWorkout"))?.let {
                    // if a workout is saved, this will resume the workout.
                    runTrackerState = it.runTrackerState
                    // setRunType is called here rather than assigning a field, matching the
                    // run-type receivers.
                    setRunType(it.runType)
                    // toMutableList gives the manager its own lists, so recording new locations
                    // does not change the presenter's lists.
                    locationSegments = it.locationSegments.toMutableList()
                    currentSegmentLocations = it.currentSegmentLocations.toMutableList()
                    secondsElapsed = it.secondsElapsed
                    distanceTraveled = it.distanceTraveled
                    updateMetaData(it.metaData)
                    // Posting the restored presenter fires the notification observer and lets
                    // later current-run requests return it.
                    val liveData = runTrackerPresenter
                    if (liveData is MutableLiveData) {
                        liveData.postValue(it)
                    }

                    // Called last, after all fields and metadata are in place, so restate acts on
                    // the restored state.
                    restate()
                    intent!!.extras?.remove("savedWorkout")

                }

            }
        return super.onStartCommand(intent, flags, startId)
    }

    override fun onTaskRemoved(rootIntent: Intent?) {
        // Turns task removal into the same path as a force-quit broadcast: quit(true) followed by
        // stopSelf.
        sendBroadcast(Intent("com.running.android.RUN_TRACKER_FORCE_QUIT_RUN_TRACKER"))
        super.onTaskRemoved(rootIntent)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The check avoids releasing a lock that is not held, which would throw.
        if (wakeLock?.isHeld == true) {
            wakeLock?.release()
        }
        runTrackerManager.apply {
            // Called even when permission was missing and no updates were requested.
            locationClient.removeLocationUpdates(this)
        }
        // true removes the foreground notification. The explicit cancel below also clears it by
        // id.
        stopForeground(true)
        val notificationManager =
            getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.cancel(notificationId)
        // All fifteen receivers registered in onCreate are unregistered here. Unregistering one
        // that was never registered throws IllegalArgumentException, so this list must stay in
        // step with onCreate.
        unregisterReceiver(restateTransitionReceiver)
        unregisterReceiver(runningTransitionReceiver)
        unregisterReceiver(pausedTransitionReceiver)
        unregisterReceiver(finishedTransitionReceiver)
        unregisterReceiver(quitReceiver)
        unregisterReceiver(requestLocationReceiver)
        unregisterReceiver(requestCurrentRunReceiver)
        unregisterReceiver(treadmillTypeReceiver)
        unregisterReceiver(runningTypeReceiver)
        unregisterReceiver(updateTreadmillReceiver)
        unregisterReceiver(muteVolumeReceiver)
        unregisterReceiver(seekAudioReceiver)
        unregisterReceiver(playPauseReceiver)
        unregisterReceiver(resumeStateReceiver)
        unregisterReceiver(forceQuitReceiver)

    }

    companion object
}
