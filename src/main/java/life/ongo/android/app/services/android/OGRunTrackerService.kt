package life.ongo.android.app.services.android

import android.app.Notification
import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Looper
import android.os.PowerManager

import androidx.lifecycle.LifecycleService
import androidx.lifecycle.a0_2

import com.google.android.gms.internal.location.r_2
import com.google.android.gms.location.LocationRequest
import com.running.android.R

import app.di.OGComponent

import e1.t_2

import ka.b_2
import ka.e_2

import life.ongo.android.app.OGApplication
import life.ongo.android.app.managers.RunTrackerRunType
import life.ongo.android.app.managers.RunTrackerManager
import life.ongo.android.app.models.local.run_tracker.AudioGuideRunner
import life.ongo.android.app.models.local.run_tracker.RunTrackerPresenter

import app.lock.h_2
import app.lock.k1_2
import app.lock.l1_2
import app.lock.n1_2
import app.lock.o1_2
import app.lock.x1_2

import v9.m_2

class OGRunTrackerService : LifecycleService() {

    lateinit var runTrackerManager: RunTrackerManager
    private val notificationId = 1
    private var wakeLock: PowerManager.WakeLock? = null

    private val playPauseReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            runTrackerManager.apply {
                if (player?.isPlaying == true) {
                    setAudioPlaying(false)
                } else {
                    if (player?.o() == 4) {
                        player?.w(0L)
                    }
                    setAudioPlaying(true)
                }
            }
        }
    }

    private val resumeStateReceiver = object : BroadcastReceiver() {
        override fun onReceive(p0: Context, intent: Intent) {
            runTrackerManager.apply {
                if (player?.o() == 4) {
                    audioGuideRunner.let {
                        if (it is a0_2<AudioGuideRunner?>) {
                            val audioGuideRunner =
                                AudioGuideRunner(
                                    player?.duration,
                                    player?.currentPosition,
                                    false,
                                )
                            it.i(audioGuideRunner)
                        }
                    }
                }
            }
        }
    }

    private val seekAudioReceiver = object : BroadcastReceiver() {
        override fun onReceive(p0: Context, intent: Intent) {
            runTrackerManager.apply {
                val seekAudioArgKey = intent.getIntExtra("seekAudioArgKey", -1)
                if (seekAudioArgKey != -1) {
                    player?.w(seekAudioArgKey.toLong())
                    audioGuideRunner.let {
                        if (it is a0_2<AudioGuideRunner?>) {
                            val audioGuideRunner =
                                AudioGuideRunner(
                                    player?.duration,
                                    player?.currentPosition,
                                    seeking = true,
                                )
                            it.i(audioGuideRunner)
                        }
                    }
                }

            }
        }
    }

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
            val lastLocation = runTrackerManager.lastLocation ?: return
            Intent().apply {
                action = "com.running.android.RUN_TRACKER_LOCATION_UPDATE"
                putExtra("lastLocation", lastLocation)
                this@OGRunTrackerService.sendBroadcast(this)
            }
        }
    }
    private val muteVolumeReceiver = object : BroadcastReceiver() {
        override fun onReceive(p0: Context, p1: Intent) {
            runTrackerManager.apply {
                isMuted = !isMuted
                if (isMuted) {
                    val speech = speechPlayer
                    if (speech.isReady) {
                        speech.textToSpeech.playSilentUtterance(100L, 0, "")
                    }
                }
            }
        }
    }

    private val requestCurrentRunReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val currentSavedWorkout =
                runTrackerManager.runTrackerPresenter.value as RunTrackerPresenter? ?: return
            Intent().apply {
                action = "com.running.android.RUN_TRACKER_PRESENTER_UPDATE"
                putExtra("presenter", currentSavedWorkout)
                this@OGRunTrackerService.sendBroadcast(this)
            }
        }
    }

    private val treadmillTypeReceiver = object : BroadcastReceiver() {
        override fun onReceive(p0: Context, p1: Intent) {
            runTrackerManager.apply {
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
                quit(true)
            }
            stopSelf()
        }
    }

    override fun onCreate() {
        super.onCreate()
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

        wakeLock?.acquire()
        val restateTransitionFilter = IntentFilter("com.running.android.RUN_TRACKER_TRANSITION_RESTATE")
        registerReceiver(restateTransitionReceiver, restateTransitionFilter )

        val runningTransitionFilter = IntentFilter("com.running.android.RUN_TRACKER_TRANSITION_RUNNING")
        registerReceiver(runningTransitionReceiver, runningTransitionFilter )

        val pausedTransitionFilter = IntentFilter("com.running.android.RUN_TRACKER_TRANSITION_PAUSED")
        registerReceiver(pausedTransitionReceiver, pausedTransitionFilter )

        val finishedTransitionFilter = IntentFilter("com.running.android.RUN_TRACKER_TRANSITION_FINISHED")
        registerReceiver(finishedTransitionReceiver, finishedTransitionFilter )

        val quitFilter = IntentFilter("com.running.android.RUN_TRACKER_QUIT_RUN_TRACKER")
        registerReceiver(quitReceiver,quitFilter )

        val requestLocationFilter = IntentFilter("com.running.android.RUN_TRACKER_REQUEST_USER_LOCATION")
        registerReceiver(requestLocationReceiver,requestLocationFilter )

        val muteVolumeFilter = IntentFilter("com.running.android.RUN_TRACKER_REQUEST_MUTE_VOLUMN")
        registerReceiver(muteVolumeReceiver,muteVolumeFilter )

        val requestCurrentRunFilter = IntentFilter("com.running.android.RUN_TRACKER_REQUEST_CURRENT_RUN")
        registerReceiver(requestCurrentRunReceiver,requestCurrentRunFilter )

        val treadmillTypeFilter = IntentFilter("com.running.android.RUN_TRACKER_SET_TREADMILL_TYPE")
        registerReceiver(treadmillTypeReceiver,treadmillTypeFilter )

        val runningTypeFilter = IntentFilter("com.running.android.RUN_TRACKER_SET_RUNNING_TYPE")
        registerReceiver(runningTypeReceiver,runningTypeFilter )

        val updateTreadmillFilter = IntentFilter("com.running.android.RUN_TRACKER_UPDATE_TREADMILL_ACTION")
        registerReceiver(updateTreadmillReceiver,updateTreadmillFilter )

        val seekAudioFilter = IntentFilter("com.running.android.SEEK_AUDIO")
        registerReceiver(seekAudioReceiver,seekAudioFilter )

        val playPauseFilter = IntentFilter("com.running.android.AUDIO_PLAY_PAUSE")
        registerReceiver(playPauseReceiver,playPauseFilter )

        val resumeStateFilter = IntentFilter("com.running.android.AUDIO_RESUME_STATE")
        registerReceiver(resumeStateReceiver,resumeStateFilter )

        val forceQuitFilter = IntentFilter("com.running.android.RUN_TRACKER_FORCE_QUIT_RUN_TRACKER")
        registerReceiver(forceQuitReceiver,forceQuitFilter )

        // Location updates every 3 seconds with priority 100, delivered to the run tracker manager.
        val manager = runTrackerManager
        val locationRequest = LocationRequest()
        locationRequest.x = true
        LocationRequest.g(3000L)
        locationRequest.c = 3000L
        if (!locationRequest.f) {
            locationRequest.d = (3000L / 6.0).toLong()
        }
        locationRequest.f(100)
        if (f1.a_2.a(manager.context, "android.permission.ACCESS_FINE_LOCATION") == 0
            || f1.a_2.a(manager.context, "android.permission.ACCESS_COARSE_LOCATION") == 0
        ) {
            val client = manager.locationClient
            val request = r_2(locationRequest, r_2.H, null, false, false, false, null, false, false, null, Long.MAX_VALUE)
            m_2.k(
                "Can't create handler inside thread that has not called Looper.prepare()",
                Looper.myLooper() != null
            )
            val looper = Looper.myLooper()
            val simpleName = b_2::class.java.simpleName
            if (looper == null) {
                throw NullPointerException("Looper must not be null")
            }
            val listenerHolder = h_2(looper, manager, simpleName)
            val callback = ka.f(client, listenerHolder)
            val registerCall = e_2(client, callback, manager, request, listenerHolder)
            val registration = u9.m_2<Any?, Any?>()
            registration.a = registerCall
            registration.b = callback
            registration.c = listenerHolder
            registration.d = 2436
            val listenerKey = listenerHolder.c
            m_2.j(listenerKey, "Key must not be null")
            val registeredHolder = registration.c
            val methodKey = registration.d
            val registerMethod = n1_2(registration, registeredHolder, methodKey)
            val unregisterMethod = o1_2(registration, listenerKey)
            m_2.j(registeredHolder.c, "Listener has already been released.")
            val apiManager = client.i
            val taskSource = ta.h_2<Void>()
            apiManager.e(taskSource, methodKey, client)
            val registerTask = x1_2(l1_2(registerMethod, unregisterMethod), taskSource)
            val handler = apiManager.L
            handler.sendMessage(handler.obtainMessage(8, k1_2(registerTask, apiManager.x.get(), client)))
        }

        runTrackerManager.apply {
            runTrackerPresenter.observe(this@OGRunTrackerService, {
                updateNotification(this@OGRunTrackerService,notificationId)
            })
            audioGuideRunner.observe(this@OGRunTrackerService, {
                updateNotification(this@OGRunTrackerService,notificationId)
            })
        }

        val notificationBuilder = t_2(this, "runTracking")
        notificationBuilder.d("Run Tracking: Ready")
        notificationBuilder.c("Waiting to start.")
        notificationBuilder.E.icon = R.mipmap.ic_launcher
        val notification: Notification = notificationBuilder.a()
        startForeground(notificationId, notification)
    }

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
                    runTrackerState = it.getRunTrackerState()
                    setRunType(it.getRunType())
                    locationSegments = it.getLocationSegments().toMutableList()
                    currentSegmentLocations = it.getCurrentSegmentLocations().toMutableList()
                    secondsElapsed = it.getSecondsElapsed()
                    distanceTraveled = it.getDistanceTraveled()
                    updateMetaData(it.getMetaData())
                    val liveData = runTrackerPresenter
                    if (liveData is a0_2) {
                        (liveData as a0_2<RunTrackerPresenter>).i(it)
                    }

                    restate()
                    intent!!.extras?.remove("savedWorkout")

                }

            }
        return super.onStartCommand(intent, flags, startId)
    }

    override fun onTaskRemoved(rootIntent: Intent?) {
        sendBroadcast(Intent("com.running.android.RUN_TRACKER_FORCE_QUIT_RUN_TRACKER"))
        super.onTaskRemoved(rootIntent)
    }

    override fun onDestroy() {
        super.onDestroy()
        if (wakeLock?.isHeld == true) {
            wakeLock?.release()
        }
        runTrackerManager.apply {
            locationClient.b(this)
        }
        stopForeground(true)
        val notificationManager =
            getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.cancel(notificationId)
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
