/*
 * Keeps a workout session's audio playing from a foreground service while the app's screen is
 * gone. On start it reads the session's elements from the shared view model, beginning at the
 * saved page index. It turns the run of elements that can play in the background into playlist
 * items, ending with a return-to-app item at the first element that can't. It then feeds ExoPlayer
 * one concatenated source: silence for countdowns, a download or stream for audio and video.
 * Player callbacks refresh the notification text and thumbnail, speak TTS and record the absolute
 * element index. A resume broadcast or destruction saves the position through suspendSession.
 * onCreate must run before onStartCommand because the player and view model are lateinit.
 */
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
import androidx.core.content.ContextCompat

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.MediaMetadata
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.audio.AudioAttributes
import com.google.android.exoplayer2.device.DeviceInfo
import com.google.android.exoplayer2.metadata.Metadata
import com.google.android.exoplayer2.source.ConcatenatingMediaSource
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.SilenceMediaSource
import com.google.android.exoplayer2.source.TrackGroupArray
import com.google.android.exoplayer2.text.Cue
import com.google.android.exoplayer2.trackselection.TrackSelectionArray
import com.google.android.exoplayer2.ui.PlayerNotificationManager
import com.google.android.exoplayer2.util.NotificationUtil
import com.google.android.exoplayer2.video.VideoSize
import com.running.android.R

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
 * Acts as the Service, the notification's description adapter and listener, and a player listener.
 * Of the player callbacks, only onPlayerStateChanged and the one-argument onPositionDiscontinuity
 * do any work.
 */
class OGSessionService : Service(), PlayerNotificationManager.MediaDescriptionAdapter, PlayerNotificationManager.NotificationListener, Player.Listener  {

    companion object {
        /**
         * Set true in onCreate and false as the last step of onDestroy; kept in the companion so
         * it can be read without a service instance.
         */
        var isRunning = false
    }

    /**
     * Set by stopReceiver after it has already saved the position, so onDestroy does not suspend a
     * second time.
     */
    var stopRequested = false

    lateinit var sessionId: String
    /**
     * Assigned in onStartCommand; any player callback that reads it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var playlistItems: ArrayList<OGSessionPlaylistItem>
    /**
     * Both locks are acquired in onCreate with no timeout and released in onDestroy only if still
     * held.
     */
    var wakeLock: PowerManager.WakeLock? = null
    var wifiLock: WifiManager.WifiLock? = null

    lateinit var sessionViewModel: SessionViewModel

    lateinit var exoPlayer: SimpleExoPlayer
    lateinit var ttsUtil: TtsUtil

    var mediaSession: MediaSessionCompat? = null

    // playlist offset, set on service start
    var playlistOffset = 0
    // index of currently active media item
    var currentItemIndex = 0

    /**
     * The manager posts under this id and hands it back to onNotificationPosted, which passes it
     * to startForeground.
     */
    val notificationId: Int = 2

    /**
     * These four strings are what the notification adapter callbacks return. Apart from
     * sessionName, which onStartCommand sets, they stay empty until the first position
     * discontinuity or the end of playback fills them.
     */
    var sessionName: String = ""
    var currentElementId: String = ""
    var contentText: String = ""
    var thumbnailUrl: String = ""

    /**
     * Order matters here: the position is read and saved while the player is still alive, then the
     * flag is set, then stopSelf leads to onDestroy, which skips its own suspend.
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
        sessionViewModel = (OGApplication.ogComponent as AppComponent).workoutSessionViewModelProvider.get()

        val intentFilter = IntentFilter()
        intentFilter.addAction("com.running.android.SESSION_RESUME_FOREGROUND")
        // Not exported, so broadcasts from other apps cannot trigger this receiver.
        ContextCompat.registerReceiver(this, stopReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED)

        val powerManager = getSystemService(Context.POWER_SERVICE) as PowerManager
        wakeLock = powerManager.newWakeLock(
                PowerManager.PARTIAL_WAKE_LOCK,
                "ogsessionservice:wakelock")
        // Partial wake lock keeps the CPU running with the screen off, for as long as the service
        // lives.
        wakeLock?.acquire()

        val wifiManager = applicationContext
                .getSystemService(Context.WIFI_SERVICE) as WifiManager
        wifiLock = wifiManager.createWifiLock(
                WifiManager.WIFI_MODE_FULL_HIGH_PERF, "ogsessionservice:wifilock")
        wifiLock?.acquire()

        // build the player
        val audioAttributes = AudioAttributes.Builder()
                .setContentType(C.CONTENT_TYPE_SPEECH)
                .setUsage(C.USAGE_MEDIA)
                .build()
        // The false argument tells ExoPlayer not to manage audio focus itself.
        exoPlayer = SimpleExoPlayer.Builder(this).setAudioAttributes(audioAttributes, false).build()
        exoPlayer.addListener(this)
        exoPlayer.repeatMode = Player.REPEAT_MODE_OFF
        // Only a default; onStartCommand overwrites it from the saved element state.
        exoPlayer.playWhenReady = true
        // Playback pauses when audio output becomes noisy, such as when headphones are unplugged.
        exoPlayer.setHandleAudioBecomingNoisy(true)

        // build notification + media session
        val mediaSession = MediaSessionCompat(this, "ogsessionservice:mediasession")
        mediaSession.isActive = true
        this.mediaSession = mediaSession

        val context = applicationContext
        // The channel must exist before the manager posts on the "sessionAudio" id; low importance
        // keeps it silent.
        NotificationUtil.createNotificationChannel(
                context,
                "sessionAudio",
                R.string.session_audio_channel_name,
                R.string.session_audio_channel_desc,
                NotificationUtil.IMPORTANCE_LOW
        )
        // the exo_notification_* drawables are the manager's own icons
        val notificationManager = PlayerNotificationManager(
                context,
                "sessionAudio",
                notificationId,
                this,
                this,
                null
        )
        // each changed notification setting invalidates the notification
        notificationManager.setUsePlayPauseActions(true)
        // Only play/pause and stop show; previous and next are hidden.
        notificationManager.setUseStopAction(true)
        notificationManager.setUseChronometer(true)
        notificationManager.setUsePreviousAction(false)
        notificationManager.setUseNextAction(false)
        notificationManager.setUsePreviousActionInCompactView(false)
        // Attaching the player lets the manager post and update the notification and call back
        // into this service.
        notificationManager.setPlayer(exoPlayer)
        // The token links the media-style notification to the media session.
        this.mediaSession?.sessionToken?.let { token ->
            notificationManager.setMediaSessionToken(token)
        }

        ttsUtil = TtsUtil()
    }

    /**
     * suspendSession reads the player position and pauses the player, so it has to run before
     * exoPlayer.release().
     */
    override fun onDestroy() {
        super.onDestroy()

        if (!stopRequested) {
            suspendSession(exoPlayer.currentPosition)
        }

        unregisterReceiver(stopReceiver)

        exoPlayer.release()
        mediaSession?.release()
        wakeLock?.let {
            if (it.isHeld) {
                it.release()
            }
        }
        wifiLock?.let {
            if (it.isHeld) {
                it.release()
            }
        }

        // Cleared only after all resources are released.
        isRunning = false
    }

    /**
     * STATE_ENDED with playWhenReady still true means the concatenated playlist ran out while
     * playing, not that the user paused it.
     */
    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
        when (playbackState) {
            Player.STATE_ENDED -> {
                if (playWhenReady) {
                    // Also becomes the notification text (getCurrentContentText). Only spoken when
                    // playback was meant to continue.
                    contentText = getString(R.string.session_tts_return_to_app)
                    val ttsString = OGApplication.appContext
                            .getString(R.string.session_tts_return_to_app)

                    ttsUtil.speak(ttsString)
                }
            }
        }
    }

    /**
     * Takes the player's current window index as a position in playlistItems and returns early if
     * no item exists there. Otherwise it copies that item's id, description and thumbnail into the
     * fields the notification reads.
     */
    override fun onPositionDiscontinuity(reason: Int) {

        val index = exoPlayer.currentWindowIndex
        val item = playlistItems.getOrNull(index) ?: return

        currentElementId = item.elementId
        contentText = item.description
        thumbnailUrl = item.thumbnailUrl ?: ""
        currentItemIndex = index
        // Stores the absolute element index, e.g. offset 3 and window 2 give startPageIndex 5.
        sessionViewModel.startPageIndex = playlistOffset + index
        // Speech is spoken only for automatic transitions and seeks. A null speech returns after
        // the state above has already been updated.
        if (reason == Player.DISCONTINUITY_REASON_AUTO_TRANSITION ||
                reason == Player.DISCONTINUITY_REASON_SEEK) {
            val ttsString = item.speech ?: return
            ttsUtil.speak(ttsString)
        }
    }


    /**
     * Intent can be null when START_STICKY restarts the service, in which case every extra is null
     * and sessionId becomes empty.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val sessionId = intent?.getStringExtra("sessionId")
        val sessionName = intent?.getStringExtra("sessionName")
        val currentElement = intent?.getStringExtra("currentElement")
        val startIndex = sessionViewModel.startPageIndex

        // When elements is null the size is -1, the range 0..-1 is empty and no playlist items are
        // built. A startIndex equal to the size yields an empty subList. For example, size 6 and
        // startIndex 2 walk elements 2 to 5.
        val updatedSession = sessionViewModel.sessionManager.elements.value
        val updatedSessionSize = updatedSession?.size ?: -1

        val playlistItems = ArrayList<OGSessionPlaylistItem>()

        // generate a items list with background-capable items
        if (startIndex in 0..updatedSessionSize) {
            for (element in updatedSession?.subList(startIndex, updatedSessionSize) ?: emptyList()) {

                // add a playlist item for background-capable elements
                if (element.type in ElementTypes.backgroundElementTypes) {

                    val description = element.title ?: ""
                    // Downloaded status is judged by localUrl, while the uri taken for a
                    // downloaded element is downloadUrl; MediaSourceUtil.fromDownload receives it
                    // later.
                    val downloaded = element.resourceFile?.localUrl != null
                    val uri = if (downloaded) {
                        element.resourceFile?.downloadUrl
                    } else {
                        element.resourceFile?.streamUrl
                    }
                    val speech = TtsUtil.getElementSpeech(element)
                    // Only countdowns carry a duration, converted to whole seconds as a Long.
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
                            element.resourceFile?.thumbnailUrl
                                    ?: element.resourceFile?.downloadUrl,
                            countdownSeconds
                    )
                    playlistItems.add(item)

                } else {
                    // add a return-to-app item and stop at the first element that can't play in background
                    val description = OGApplication.appContext
                            .getString(R.string.session_tts_return_to_app)
                    // Return-to-app item: no uri, null download flag and the message as its
                    // speech. It is built from the same string as the one spoken at the end of
                    // playback.
                    val item = OGSessionPlaylistItem(
                            element.objectId,
                            element.type,
                            description,
                            null,
                            null,
                            description
                    )
                    playlistItems.add(item)
                    // Nothing after the first non-background element is added.
                    break
                }
            }

        }

        // update some service state
        this.sessionId = sessionId ?: ""
        this.sessionName = sessionName ?: ""
        // Recorded even when no items were built, so later absolute indexes still start from
        // startIndex.
        this.playlistOffset = startIndex
        this.playlistItems = playlistItems

        // add a media source for each playlist item
        val sources = ArrayList<MediaSource>()

        // Items without a usable source are skipped: countdowns with no seconds, audio or video
        // with no uri, and every other type, including the return-to-app item.
        playlistItems.forEach { item ->

            val mediaSource: MediaSource?

            when (item.type) {
                "og.countdown" -> {

                    val seconds = item.countdownSeconds
                    // A 30 second countdown becomes 30 × 1,000,000 = 30,000,000 µs of silence.
                    val microSeconds = seconds?.times(C.MICROS_PER_SECOND) ?: return@forEach

                    val emptyDuration = microSeconds.toLong()
                    sources.add(SilenceMediaSource(emptyDuration))
                }
                "og.audio", "og.video" -> {
                    val uri = item.uri ?: return@forEach
                    // Comparing with true treats a null download flag as streaming.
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

        // With an empty sources list this is an empty concatenation, and nothing plays.
        val concatenatingSource = ConcatenatingMediaSource(*sources.toTypedArray())
        exoPlayer.setMediaSource(concatenatingSource)

        exoPlayer.prepare()

        // resume from state, if available
        val resumeData = sessionViewModel.getElementState(currentElement)

        // No saved state, or a true "og.countdown" flag, starts playback. Otherwise the saved
        // "currentElementState" flag decides. Bundle.getBoolean yields false for absent keys, so a
        // bundle holding neither flag leaves the player paused.
        val resumePlaying = if (resumeData == null || resumeData.getBoolean("og.countdown")) {
            true
        } else {
            resumeData.getBoolean("currentElementState")
        }
        exoPlayer.playWhenReady = resumePlaying
        val seekTime = resumeData?.getLong("currentItemSeekTime") ?: 0L
        // The one-argument seekTo seeks inside the current window, which is the first one right
        // after setMediaSource.
        exoPlayer.seekTo(seekTime)

        // Sticky, so the system may recreate the service later with a null intent.
        return Service.START_STICKY
    }

    /**
     * Saves the position under currentElementId, which is empty until a discontinuity has set it.
     * For example, 95,500 ms is stored as 95.5 in currentTime.
     */
    fun suspendSession(currentPosition: Long) {

        // update ui state
        val data = Bundle()
        data.putLong("currentItemSeekTime", currentPosition)
        data.putDouble("currentTime", currentPosition / 1000.0)
        sessionViewModel.saveElementState(data, currentElementId)

        // interrupt media player
        exoPlayer.playWhenReady = false

        // broadcast session resume position
        val resumeIntent = Intent()
        // The index extra below is offset plus window, the same absolute index that
        // onPositionDiscontinuity writes to startPageIndex.
        resumeIntent.action = "com.running.android.SESSION_BACKGROUND_SUSPENDED"
        resumeIntent.putExtra("currentItemSeekTime", currentPosition)
        // Broadcasts the absolute element index, the same value kept in startPageIndex.
        resumeIntent.putExtra("currentItemIndex", playlistOffset + currentItemIndex)
        sendBroadcast(resumeIntent)
    }

    /**
     * Returns null at once and hands the bitmap over later through the callback, after which the
     * manager updates the notification. It loads whatever thumbnailUrl holds at call time.
     */
    override fun getCurrentLargeIcon(player: Player, callback: PlayerNotificationManager.BitmapCallback): Bitmap? {

        Glide.with(this)
                .asBitmap()
                .load(thumbnailUrl)
                .into(object : CustomTarget<Bitmap>() {
                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                        callback.onBitmap(resource)
                    }

                    // The bitmap has already been passed to the manager, so there is no view here
                    // to clear.
                    override fun onLoadCleared(placeholder: Drawable?) {
                        // no op
                    }

                })
        return null
    }

    /**
     * An ongoing notification means the player is active, so the service goes foreground.
     * Otherwise stopForeground(false) drops foreground state but leaves the notification shown.
     */
    override fun onNotificationPosted(
        notificationId: Int,
        notification: Notification,
        ongoing: Boolean
    ) {

        if (ongoing) {
            startForeground(notificationId, notification)
        } else {
            stopForeground(false)
        }
    }

    /**
     * With request code 0 and FLAG_UPDATE_CURRENT, the same PendingIntent is reused and its extras
     * are replaced by the current sessionId. FLAG_IMMUTABLE stops the receiving side from altering
     * the intent.
     */
    override fun createCurrentContentIntent(player: Player): PendingIntent? {
        return PendingIntent.getActivity(
                this,
                0,
                SessionActivity.newIntent(this, sessionId),
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
    }

    override fun getCurrentContentTitle(player: Player): CharSequence {
        return sessionName
    }

    /**
     * Started-only service; binding is refused.
     */
    override fun onBind(intent: Intent?): IBinder? = null

    /**
     * The remaining player callbacks from here on are deliberate no-ops.
     */
    override fun onAvailableCommandsChanged(availableCommands: Player.Commands) {}

    override fun onAudioAttributesChanged(audioAttributes: AudioAttributes) {}

    override fun onAudioSessionIdChanged(audioSessionId: Int) {}

    override fun onCues(cues: List<Cue>) {}

    override fun onDeviceInfoChanged(deviceInfo: DeviceInfo) {}

    override fun onDeviceVolumeChanged(volume: Int, muted: Boolean) {}

    override fun onEvents(player: Player, events: Player.Events) {}

    override fun onIsLoadingChanged(isLoading: Boolean) {}

    override fun onIsPlayingChanged(isPlaying: Boolean) {}

    override fun onLoadingChanged(isLoading: Boolean) {}

    override fun onMediaItemTransition(mediaItem: MediaItem?, reason: Int) {}

    override fun onMediaMetadataChanged(mediaMetadata: MediaMetadata) {}

    override fun onMetadata(metadata: Metadata) {}

    override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {}

    override fun onPlaybackParametersChanged(playbackParameters: PlaybackParameters) {}

    override fun onPlaybackStateChanged(playbackState: Int) {}

    override fun onPlaybackSuppressionReasonChanged(playbackSuppressionReason: Int) {}

    override fun onPlayerError(error: ExoPlaybackException) {}

    override fun onPositionDiscontinuity(oldPosition: Player.PositionInfo, newPosition: Player.PositionInfo, reason: Int) {}

    override fun onRenderedFirstFrame() {}

    override fun onRepeatModeChanged(repeatMode: Int) {}

    override fun onSeekProcessed() {}

    override fun onShuffleModeEnabledChanged(shuffleModeEnabled: Boolean) {}

    override fun onSkipSilenceEnabledChanged(skipSilenceEnabled: Boolean) {}

    override fun onSurfaceSizeChanged(width: Int, height: Int) {}

    override fun onTimelineChanged(timeline: Timeline, reason: Int) {}

    override fun onTracksChanged(trackGroups: TrackGroupArray, trackSelections: TrackSelectionArray) {}

    override fun onVideoSizeChanged(videoSize: VideoSize) {}

    override fun onVolumeChanged(volume: Float) {}

    /**
     * Shows the current item's description, or the return-to-app text once playback has ended
     * while playing.
     */
    override fun getCurrentContentText(player: Player): CharSequence {
        return contentText
    }


}
