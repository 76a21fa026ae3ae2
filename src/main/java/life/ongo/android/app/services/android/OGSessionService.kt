package life.ongo.android.app.services.android

import android.app.Notification
import android.app.PendingIntent
import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.wifi.WifiManager
import android.os.Bundle
import android.os.IBinder
import android.os.PowerManager
import android.support.v4.media.session.MediaSessionCompat

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.google.android.exoplayer2.DeviceInfo
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.MediaMetadata
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.TracksInfo
import com.google.android.exoplayer2.j_2
import com.google.android.exoplayer2.k_2
import com.google.android.exoplayer2.source.ConcatenatingMediaSource
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.SilenceMediaSource
import com.running.android.R

import f9.p_2

import app.click.f

import i7.d_2

import j9.g0_2
import j9.t_2

import java.util.ArrayList

import constants.ElementTypes
import app.di.AppComponent

import life.ongo.android.app.OGApplication
import life.ongo.android.app.activities.SessionActivity
import life.ongo.android.app.models.local.session.OGSessionPlaylistItem
import life.ongo.android.app.utils.MediaSourceUtil
import life.ongo.android.app.utils.TtsUtil
import life.ongo.android.app.viewmodels.SessionViewModel

/**
 * Plays a session's background-capable elements as one concatenated playlist and speaks each
 * item's text on automatic or seek transitions. When suspended, it saves the playback position and
 * broadcasts where the session should resume.
 */
class OGSessionService : Service(), f.c_2, f.e_2, Player.Listener  {

    companion object {
        /**
         * True from onCreate until the end of onDestroy.
         */
        var isRunning = false
    }

    var stopRequested = false

    lateinit var sessionId: String
    lateinit var playlistItems: ArrayList<OGSessionPlaylistItem>
    var wakeLock: PowerManager.WakeLock? = null

    lateinit var sessionViewModel: SessionViewModel

    lateinit var exoPlayer: k_2
    lateinit var ttsUtil: TtsUtil

    var mediaSession: MediaSessionCompat? = null

    // playlist offset, set on service start
    var playlistOffset = 0
    // index of currently active media item
    var currentItemIndex = 0

    /**
     * Same id as the notification that startForeground receives.
     */
    val notificationId: Int = 2

    var sessionName: String = ""
    var currentElementId: String = ""
    var contentTitle: String = ""
    var thumbnailUrl: String = ""

    /**
     * Saves and broadcasts the position before stopping. It sets stopRequested so that onDestroy
     * does not suspend the session a second time.
     */
    val stopReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val currentPosition = exoPlayer.currentPosition
            suspendSession(currentPosition)
            stopRequested = true
            stopSelf()
        }
    }

    override fun onCreate() {
        super.onCreate()

        isRunning = true
        sessionViewModel = (OGApplication.ogComponent as AppComponent).authSessionProvider.get()

        val intentFilter = IntentFilter()
        intentFilter.addAction("com.running.android.SESSION_RESUME_FOREGROUND")
        registerReceiver(stopReceiver, intentFilter)

        val powerManager = getSystemService(Context.POWER_SERVICE) as PowerManager
        wakeLock = powerManager.newWakeLock(
                PowerManager.PARTIAL_WAKE_LOCK,
                "ogsessionservice:wakelock")

        val wifiManager = applicationContext
                .getSystemService(Context.WIFI_SERVICE) as WifiManager
        wifiManager.createWifiLock(
                WifiManager.WIFI_MODE_FULL_HIGH_PERF, "ogsessionservice:wifilock")

        // build the player
        val audioAttributes = d_2(1, 1, 1, 1, 0)
        val exoPlayerBuilder = j_2.c_2(this)
        // the builder may not have been built yet
        j9.a_2.f(!exoPlayerBuilder.t)
        exoPlayerBuilder.j = audioAttributes
        exoPlayerBuilder.k = false
        exoPlayer = exoPlayerBuilder.a()
        exoPlayer.P(this)
        exoPlayer.q(Player.REPEAT_MODE_OFF)
        exoPlayer.K(true)
        exoPlayer.M0()

        // build notification + media session
        val mediaSession = MediaSessionCompat(this, "ogsessionservice:mediasession")
        mediaSession.b()
        this.mediaSession = mediaSession

        val context = applicationContext
        j9.a_2.b(notificationId > 0)
        t_2.a(
                R.string.session_audio_channel_name,
                R.string.session_audio_channel_desc,
                2,
                context,
                "sessionAudio"
        )
        val notificationManager = f(
                context,
                "sessionAudio",
                notificationId,
                this,
                this,
                R.drawable.exo_notification_small_icon,
                R.drawable.exo_notification_play,
                R.drawable.exo_notification_pause,
                R.drawable.exo_notification_stop,
                R.drawable.exo_notification_rewind,
                R.drawable.exo_notification_fastforward,
                R.drawable.exo_notification_previous,
                R.drawable.exo_notification_next
        )
        // each changed notification setting invalidates the notification
        if (!notificationManager.y) {
            notificationManager.y = true
            notificationManager.b()
        }
        if (!notificationManager.z) {
            notificationManager.z = true
            notificationManager.b()
        }
        if (!notificationManager.H) {
            notificationManager.H = true
            notificationManager.b()
        }
        if (notificationManager.w) {
            notificationManager.w = false
            notificationManager.b()
        }
        if (notificationManager.x) {
            notificationManager.x = false
            notificationManager.b()
        }
        if (notificationManager.B) {
            notificationManager.B = false
            notificationManager.b()
        }
        notificationManager.c(exoPlayer)
        this.mediaSession?.sessionToken?.let { token ->
            if (!g0_2.a(notificationManager.t, token)) {
                notificationManager.t = token
                notificationManager.b()
            }
        }

        ttsUtil = TtsUtil()
    }

    override fun onDestroy() {
        super.onDestroy()

        // Only destruction that this receiver did not trigger saves state here.
        if (!stopRequested) {
            suspendSession(exoPlayer.currentPosition)
        }

        // Pairs with the registration in onCreate.
        unregisterReceiver(stopReceiver)

        exoPlayer.stop()
        // Releasing a wake lock that is not held throws, so release happens only while it is held.
        wakeLock?.let {
            if (it.isHeld) {
                it.release()
            }
        }

        isRunning = false
    }

    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
        when (playbackState) {
            Player.STATE_ENDED -> {
                if (playWhenReady) {
                    // Also becomes the notification content title returned by q. Only spoken when
                    // playback was meant to continue.
                    contentTitle = getString(R.string.session_tts_return_to_app)
                    val ttsString = OGApplication.appContext
                            .getString(R.string.session_tts_return_to_app)

                    ttsUtil.speak(ttsString)
                }
            }
        }
    }

    override fun onPositionDiscontinuity(reason: Int) {

        val index = exoPlayer.U()
        // Player indexes that have no playlist item leave the current state unchanged.
        val item = playlistItems.getOrNull(index) ?: return

        currentElementId = item.elementId
        contentTitle = item.description
        // An empty url stands in for a missing thumbnail when loading the notification image.
        thumbnailUrl = item.thumbnailUrl ?: ""
        currentItemIndex = index
        // Stores the absolute element index, not the playlist index. With offset 3 and index 2 it
        // stores 5, and the next onStartCommand starts from that element.
        sessionViewModel.currentElementIndex = playlistOffset + index
        if (reason == Player.DISCONTINUITY_REASON_AUTO_TRANSITION ||
                reason == Player.DISCONTINUITY_REASON_SEEK) {
            // Items without speech stay silent, and other discontinuity reasons never speak.
            val ttsString = item.speech ?: return
            ttsUtil.speak(ttsString)
        }
    }


    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val sessionId = intent?.getStringExtra("sessionId")
        val sessionName = intent?.getStringExtra("sessionName")
        val currentElement = intent?.getStringExtra("currentElement")
        val startIndex = sessionViewModel.currentElementIndex

        val updatedSession = sessionViewModel.sessionRepository.elements.value
        // -1 when no elements are loaded, so the 0..size range check below admits no start index
        // and the playlist stays empty.
        val updatedSessionSize = updatedSession?.size ?: -1

        val playlistItems = ArrayList<OGSessionPlaylistItem>()

        // generate a items list with background-capable items
        if (startIndex in 0..updatedSessionSize) {
            // subList keeps startIndex and excludes the size. A startIndex equal to the size gives
            // an empty list rather than throwing.
            for (element in updatedSession?.subList(startIndex, updatedSessionSize) ?: emptyList()) {

                // add a playlist item for background-capable elements
                if (element.type in ElementTypes.backgroundElementTypes) {

                    val description = element.title ?: ""
                    // Counts as downloaded when a local url exists, yet the uri chosen is the
                    // download url, not the local one.
                    val downloaded = element.resourceFile?.localUrl != null
                    val uri = if (downloaded) {
                        element.resourceFile?.downloadUrl
                    } else {
                        element.resourceFile?.streamUrl
                    }
                    val speech = TtsUtil.getElementSpeech(element)
                    // Only countdown elements carry a duration. All other types pass null.
                    val countdownSeconds = if (element.type == "og.countdown") {
                        element.content?.duration?.toLong()
                    } else {
                        null
                    }

                    val item = OGSessionPlaylistItem(
                            element.objectId,
                            element.type,
                            description,
                            uri,
                            downloaded,
                            speech,
                            element.resourceFile?.downloadUrl
                                    ?: element.resourceFile?.thumbnailUrl,
                            countdownSeconds
                    )
                    playlistItems.add(item)

                } else {
                    // add a return-to-app item and stop at the first element that can't play in background
                    val description = OGApplication.appContext
                            .getString(R.string.session_tts_return_to_app)
                    // Uses the return-to-app text as both description and speech and has no uri,
                    // so it can only be announced.
                    val item = OGSessionPlaylistItem(
                            element.objectId,
                            element.type,
                            description,
                            null,
                            null,
                            description
                    )
                    playlistItems.add(item)
                    // Items after the first non-background element are never queued, so background
                    // playback always ends at that element.
                    break
                }
            }

        }

        // update some service state
        this.sessionId = sessionId ?: ""
        this.sessionName = sessionName ?: ""
        // Saved even when it was out of range and produced an empty playlist.
        this.playlistOffset = startIndex
        this.playlistItems = playlistItems

        // add a media source for each playlist item
        val sources = ArrayList<MediaSource>()

        playlistItems.forEach { item ->

            val mediaSource: MediaSource?

            when (item.type) {
                "og.countdown" -> {

                    val seconds = item.countdownSeconds
                    // Converts seconds to microseconds for the silence source, so 30 s becomes
                    // 30,000,000. A countdown item without a duration adds no source.
                    val microSeconds = seconds?.times(1000000) ?: return@forEach

                    val emptyDuration = microSeconds.toLong()
                    sources.add(SilenceMediaSource(emptyDuration))
                }
                "og.audio", "og.video" -> {
                    val uri = item.uri ?: return@forEach
                    mediaSource = if (item.isDownloaded == true) {
                        MediaSourceUtil.fromDownload(uri)
                    } else {
                        MediaSourceUtil.fromStream(uri)
                    }
                    sources.add(mediaSource)
                }
                else -> {
                    return@forEach
                }
            }
        }

        // An empty sources list still yields a valid, empty concatenation.
        val concatenatingSource = ConcatenatingMediaSource(*sources.toTypedArray())
        exoPlayer.I0(concatenatingSource)

        exoPlayer.j()

        // resume from state, if available
        val resumeData = sessionViewModel.getElementState(currentElement)

        // Plays when there is no saved state or the saved state is flagged as a countdown.
        // Otherwise it uses the saved flag, which Bundle reads as false when the key is absent.
        val resumePlaying = if (resumeData == null || resumeData.getBoolean("og.countdown")) {
            true
        } else {
            resumeData.getBoolean("currentElementState")
        }
        exoPlayer.K(resumePlaying)
        // Bundle.getLong returns 0 for a missing key, so the fallback covers only a missing
        // bundle.
        val seekTime = resumeData?.getLong("currentItemSeekTime") ?: 0L
        exoPlayer.w(seekTime)

        // A sticky restart can deliver a null intent. The null-safe extras above then leave
        // sessionId and sessionName empty.
        return Service.START_STICKY
    }

    fun suspendSession(currentPosition: Long) {

        // update ui state
        val data = Bundle()
        data.putLong("currentItemSeekTime", currentPosition)
        // Stores the same position in seconds: 90500 ms becomes 90.5.
        data.putDouble("currentTime", currentPosition / 1000.0)
        sessionViewModel.saveElementState(data, currentElementId)

        // interrupt media player
        exoPlayer.K(false)

        // broadcast session resume position
        val resumeIntent = Intent()
        resumeIntent.action = "com.running.android.SESSION_BACKGROUND_SUSPENDED"
        resumeIntent.putExtra("currentItemSeekTime", currentPosition)
        // Broadcasts the absolute element index, the same value kept in currentElementIndex.
        resumeIntent.putExtra("currentItemIndex", playlistOffset + currentItemIndex)
        sendBroadcast(resumeIntent)
    }

    /**
     * Returns null at once. Glide delivers the bitmap to callback later, and no image is shown
     * until then.
     */
    override fun e(player: Player, callback: f.a_2): Bitmap? {

        Glide.with(this)
                .asBitmap()
                .load(thumbnailUrl)
                .into(object : CustomTarget<Bitmap>() {
                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                        callback.c(resource)
                    }

                    override fun onLoadCleared(placeholder: Drawable?) {
                        // no op
                    }

                })
        return null
    }

    override fun b(
        notificationId: Int,
        notification: Notification,
        ongoing: Boolean
    ) {

        // Ongoing notifications keep the service in the foreground. stopForeground(false) leaves
        // the notification visible when it leaves the foreground.
        if (ongoing) {
            startForeground(notificationId, notification)
        } else {
            stopForeground(false)
        }
    }

    override fun c(player: Player): PendingIntent? {
        // FLAG_UPDATE_CURRENT refreshes the sessionId extra on the reused request code 0. Android
        // 12 and later require a mutability flag such as FLAG_IMMUTABLE.
        return PendingIntent.getActivity(
                this,
                0,
                SessionActivity.createIntent(this, sessionId),
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
    }

    override fun d(player: Player): CharSequence {
        // Shown as the notification title. It is empty until onStartCommand sets it.
        return sessionName
    }

    override fun h() {
        // no op
    }

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onAvailableCommandsChanged(availableCommands: Player.Commands) {}

    override fun onAudioAttributesChanged(audioAttributes: d_2) {}

    override fun onAudioSessionIdChanged(audioSessionId: Int) {}

    override fun onCues(cues: List<*>) {}

    override fun onDeviceInfoChanged(deviceInfo: DeviceInfo) {}

    override fun onDeviceVolumeChanged(volume: Int, muted: Boolean) {}

    override fun onEvents(player: Player, events: Player.Events) {}

    override fun onIsLoadingChanged(isLoading: Boolean) {}

    override fun onIsPlayingChanged(isPlaying: Boolean) {}

    override fun onLoadingChanged(isLoading: Boolean) {}

    override fun onMediaItemTransition(mediaItem: MediaItem?, reason: Int) {}

    override fun onMediaMetadataChanged(mediaMetadata: MediaMetadata) {}

    override fun onMetadata(metadata: z7.a_2) {}

    override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {}

    override fun onPlaybackParametersChanged(playbackParameters: PlaybackParameters) {}

    override fun onPlaybackStateChanged(playbackState: Int) {}

    override fun onPlaybackSuppressionReasonChanged(playbackSuppressionReason: Int) {}

    override fun onPlayerError(error: PlaybackException) {}

    override fun onPlayerErrorChanged(error: PlaybackException?) {}

    override fun onPositionDiscontinuity(oldPosition: Player.PositionInfo, newPosition: Player.PositionInfo, reason: Int) {}

    override fun onRenderedFirstFrame() {}

    override fun onRepeatModeChanged(repeatMode: Int) {}

    override fun onSeekProcessed() {}

    override fun onShuffleModeEnabledChanged(shuffleModeEnabled: Boolean) {}

    override fun onSkipSilenceEnabledChanged(skipSilenceEnabled: Boolean) {}

    override fun onSurfaceSizeChanged(width: Int, height: Int) {}

    override fun onTimelineChanged(timeline: Timeline, reason: Int) {}

    override fun onTrackSelectionParametersChanged(parameters: f9.r_2) {}

    override fun onTracksChanged(trackGroups: k8.x, trackSelections: p_2) {}

    override fun onTracksInfoChanged(tracksInfo: TracksInfo) {}

    override fun onVideoSizeChanged(videoSize: k9.s) {}

    override fun onVolumeChanged(volume: Float) {}

    /**
     * Shown as the notification text. It tracks the current item's description, or the
     * return-to-app text once playback ends.
     */
    override fun q(player: Player): CharSequence {
        return contentTitle
    }

    override fun v() {}

}
