package app.dispatch

import android.app.PendingIntent
import android.content.Intent
import android.util.Log

import androidx.compose.material.x

import com.google.android.exoplayer2.DeviceInfo
import com.google.android.exoplayer2.Player
import com.running.android.R

import adapters.HomeRecyclerAdapter
import analytics.ObservableHolder
import analytics.OriginEventSubscriber
import connector.AnalyticsConnector
import events.EventSubscriberQueue
import events.ThrottledEventPublisher
import inject.Deferred
import inject.Provider
import notifications.NotificationBuilder
import notifications.NotificationManager
import paging.PageEvent
import playback.PlayerState
import playerutil.MediaListeners
import sections.SessionItemSection
import tasks.Continuation
import tasks.Task
import tasks.TaskCompletionSource
import transitions.ImageTransitions

import java.util.Locale
import java.util.Objects
import java.util.UUID
import java.util.concurrent.TimeUnit

import life.ongo.android.app.activities.RunTrackerActivity
import life.ongo.android.app.fragments.community.CommunityFragment
import life.ongo.android.app.fragments.home.HomeFragment
import life.ongo.android.app.fragments.library.SessionClickListener
import life.ongo.android.app.fragments.library.SessionOverviewFragment
import life.ongo.android.app.managers.RunTrackerRunType
import life.ongo.android.app.models.api.session.OGSession
import life.ongo.android.app.models.local.run_tracker.RunTrackerPresenter
import life.ongo.android.app.services.android.OGRunTrackerService

/**
 * One class serves several callback interfaces, and `kind` picks the behaviour. `target` is cast
 * to a different type per kind, so a kind paired with the wrong target throws ClassCastException
 * only when the callback fires.
 */
class EventDispatcher(
    val target: Any,
    val kind: Int
) : MediaListeners.Listener,
    Deferred.AnalyticsListener<AnalyticsConnector>,
    Continuation,
    androidx.lifecycle.Observer<Any?> {

    /**
     * `target` must be an ObservableHolder. If neither origin registers, the holder's queue and
     * publisher are never assigned.
     */
    override fun onAnalyticsAvailable(analyticsConnector: Provider<AnalyticsConnector>) {
        val holder = target as ObservableHolder
        x.a.n("AnalyticsConnector now available.")
        val connector = analyticsConnector.get()
        val firebaseEventPublisher = androidx.lifecycle.z_2(connector)
        val crashlyticsOriginEventSubscriber = OriginEventSubscriber()

        // Falls back to the "crash" origin when the "clx" origin cannot be registered.
        var registration = connector.registerListener("clx", crashlyticsOriginEventSubscriber)
        if (registration == null) {
            if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
                Log.d(
                    "FirebaseCrashlytics",
                    "Could not register AnalyticsConnectorListener with Crashlytics origin.",
                    null
                )
            }

            registration = connector.registerListener("crash", crashlyticsOriginEventSubscriber)
            if (registration != null) {
                Log.w(
                    "FirebaseCrashlytics",
                    "A new version of the Google Analytics for Firebase SDK is now"
                            + " available. For improved performance and compatibility with"
                            + " Crashlytics, please update to the latest version.",
                    null
                )
            }
        }
        // Both fields are assigned inside one lock on the holder, so code that also locks on it
        // never sees a queue without its publisher.
        if (registration != null) {
            x.a.n("Registered Firebase Analytics listener.")
            val eventSubscriberQueue = EventSubscriberQueue()
            val throttledEventPublisher =
                ThrottledEventPublisher(firebaseEventPublisher, TimeUnit.MILLISECONDS)

            // Hands the pending events to the queue, then publishes queue and publisher.
            synchronized(holder) {
                val pendingEvents = holder.pendingEvents
                for (pending in pendingEvents) {
                    eventSubscriberQueue.register(pending)
                }
                // The subscriber and the holder share the same queue and publisher instances.
                crashlyticsOriginEventSubscriber.eventQueue = eventSubscriberQueue
                crashlyticsOriginEventSubscriber.eventPublisher = throttledEventPublisher
                holder.eventQueue = eventSubscriberQueue
                holder.eventPublisher = throttledEventPublisher
            }
        } else
            x.a.D("Could not register Firebase Analytics listener; a listener is already registered.", null)
    }

    /**
     * Kinds 5, 6 and 7 are handled explicitly. Any other kind is treated as a run tracker update.
     */
    override fun onChanged(o: Any?) {
        when (kind) {
            5 -> {
                val c = target as CommunityFragment
                val pageEvent = o as PageEvent
                c.pageEvents.submit(pageEvent)
            }
            6 -> {
                val c = target as HomeFragment
                val sessions = o as List<OGSession>?
                if (sessions == null) {
                    // A null list means the data is still loading. The current adapter stays
                    // attached.
                    c.showLoading(true)
                } else {
                    c.showLoading(false)
                    // Each non-null emission builds a new adapter that replaces the previous one.
                    // Stable ids are set before setAdapter, while the adapter has no observers.
                    val homeRecyclerAdapter = HomeRecyclerAdapter(sessions)
                    homeRecyclerAdapter.setHasStableIds(true)
                    homeRecyclerAdapter.listener = c
                    val binding = c.binding
                    binding.recyclerView.setAdapter(homeRecyclerAdapter)
                }
            }
            7 -> {
                val c = target as SessionOverviewFragment
                val binding = c.binding
                // Loading is cleared only when a current session exists. A null session leaves the
                // spinner showing.
                binding.setLoading(true)
                val currentSession = c.libraryViewModel.currentSession.value
                if (currentSession != null) {
                    val session = c.libraryViewModel.currentSession.value
                    if (session != null) {
                        c.binding.root.apply {
                            val thumbnail = session.getCoverImage()
                            val request = com.bumptech.glide.b_2.f(this)
                                .o(thumbnail?.getMobileUrl())
                                .o(R.color.ogGray3)
                            request.h0 = ImageTransitions.defaultOptions()
                            request.i()
                                .E(c.binding.coverImage)
                        }
                        c.binding.setTitle(session.getTitle())
                        c.binding.setDescription(session.getDescription())
                        c.binding.setIsEmpty(false)
                        c.binding.setHideOverlays(session.getCoverImageHideOverlays())
                        // The estimate is multiplied by 60 because formatDuration takes seconds,
                        // as it does for secondsElapsed. For example, 45 becomes 2700. A missing
                        // estimate shows as zero, and toInt drops any fraction.
                        c.binding.setDuration(
                            life.ongo.android.app.utils.TimeFormatter.formatDuration(
                                (session.getEstimatedTime()
                                    ?.toInt() ?: 0) * 60
                            )
                        )
                        c.binding.actionButton.setOnClickListener(SessionClickListener(c, session))
                    }
                    val sectionAdapter = io.github.luizgrp.sectionedrecyclerviewadapter.b_2()
                    val elements = currentSession.getElements()
                    // With no elements, the adapter is still attached empty and loading is still
                    // cleared.
                    if (elements != null) {
                        val sessionItemSection = SessionItemSection(elements)
                        // Adds the section under a random tag and reserves six view types for it.
                        val tag = UUID.randomUUID().toString()
                        // The insert position is the current size, so the section goes after any
                        // existing ones. On this fresh adapter that position is 0.
                        val size = sectionAdapter.a_5.size()
                        sectionAdapter.a_5.put(size, tag, sessionItemSection)
                        sectionAdapter.b.put(tag, sectionAdapter.d)
                        sectionAdapter.d += 6
                        sectionAdapter.c.put(
                            sessionItemSection,
                            io.github.luizgrp.sectionedrecyclerviewadapter.a_2()
                        )
                    }
                    c.recyclerView.setAdapter(sectionAdapter)
                    c.binding.setLoading(false)
                }
            }
            else -> {
                // `target` must be the service and the value a RunTrackerPresenter.
                val t = target as OGRunTrackerService
                val o = o as RunTrackerPresenter
                val elapsedTime: String =
                    life.ongo.android.app.utils.TimeFormatter.formatDuration(o.secondsElapsed)
                val distance = life.ongo.android.app.utils.TimeFormatter.formatDistance(
                    o.distanceTraveled,
                    false
                )
                val locale = Locale.getDefault()
                // Capitalises only the first letter using the default locale, so "running" becomes
                // "Running". An already capitalised name is left as is.
                val stateStr: String =
                    o.runTrackerState.toString().replaceFirstChar {
                        if (it.isLowerCase()) it.titlecase(locale) else it.toString()
                    }
                val title = "Run Tracking: $stateStr"
                var message = "Time: $elapsedTime"
                // Distance is shown only for the Running run type. Other types show time alone.
                if (o.runType === RunTrackerRunType.Running) {
                    message += " | Distance: $distance"
                }
                val notificationIntent = Intent(t, RunTrackerActivity::class.java)
                notificationIntent.putExtra("runType", o.runType)
                notificationIntent.putExtra("metaData", o.metaData)
                // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and refreshes
                // its extras on every update. Apps targeting Android 12 or later must state
                // mutability, hence FLAG_IMMUTABLE.
                val pendingIntent = PendingIntent.getActivity(
                    t,
                    0,
                    notificationIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )
                val notification = NotificationBuilder(t, "runTracking")
                notification.setTitle(title)
                notification.setText(message)
                notification.baseNotification.icon = R.mipmap.ic_launcher
                notification.contentIntent = pendingIntent
                val buildt = notification.build()

                with(NotificationManager(t)) {
                    // Reusing the service's notificationId replaces the notification in place
                    // instead of stacking a new one per update.
                    notify(t.notificationId, buildt)
                }

                // Every presenter change is also broadcast under this action after the
                // notification is posted.
                val intent = Intent()
                intent.action = "com.running.android.RUN_TRACKER_PRESENTER_UPDATE"
                com.google.android.gms.measurement.internal.y_2.p(intent, "presenter", o)
                t.sendBroadcast(intent)
            }
        }
    }

    /**
     * Kind 1 reports playback parameters from a PlayerState. Any other kind treats `target` as the
     * DeviceInfo itself.
     */
    override fun invoke(o: Any?) {
        when (kind) {
            1 -> {
                val c = target as PlayerState
                val listener = o as Player.Listener
                listener.onPlaybackParametersChanged(c.playbackParameters)
            }
            else -> {
                val c = target as DeviceInfo
                val listener = o as Player.Listener
                listener.onDeviceInfoChanged(c)
            }
        }
    }

    /**
     * Copies the task's outcome into the TaskCompletionSource. A failed task with a null exception
     * throws NullPointerException here. The return value is always null.
     */
    override fun onComplete(taskResult: Task): Any? {
        val o = target
        if (taskResult.isSuccessful()) {
            (o as TaskCompletionSource).setResult(taskResult.getResult())
        } else {
            val error = Objects.requireNonNull(taskResult.getException())
            (o as TaskCompletionSource).setException(error!!)
        }
        return null
    }
}
