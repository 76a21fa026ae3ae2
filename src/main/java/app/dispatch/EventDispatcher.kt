/*
 * Acts as a LiveData observer whose behaviour is fixed by the integer kind given at construction,
 * with target cast on every change to the owner type that kind expects. Kind 5 hands a paged list
 * of community entries to a fragment's adapter. Kind 7 ignores the emitted value and rebuilds the
 * session overview screen from the view model's current session. Any other kind treats target as
 * the run tracker service and the value as its presenter, then reposts the ongoing notification
 * and broadcasts the presenter inside the app's package. If target and kind do not match, the cast
 * throws ClassCastException.
 */
package app.dispatch

import android.app.PendingIntent
import android.content.Intent

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat

import com.bumptech.glide.Glide
import com.running.android.R

import imaging.ImageTransitions
import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter
import library.catalog.SessionActivitySection

import java.util.Locale
import java.util.UUID

import androidx.paging.PagedList
import entities.CommunityEntity
import life.ongo.android.app.activities.RunTrackerActivity
import life.ongo.android.app.fragments.community.CommunityFragment
import life.ongo.android.app.fragments.library.SessionOverviewFragment
import life.ongo.android.app.fragments.library.SessionStartClickListener
import life.ongo.android.app.managers.RunTrackerRunType
import life.ongo.android.app.models.local.run_tracker.RunTrackerPresenter
import life.ongo.android.app.services.android.OGRunTrackerService

class EventDispatcher(
    val target: Any,
    val kind: Int
) : androidx.lifecycle.Observer<Any?> {

    /**
     * Runs on each emission. A null value cannot pass the non-null casts in kind 5 or in the
     * default branch.
     */
    override fun onChanged(newValue: Any?) {
        when (kind) {
            5 -> {
                val fragment = target as CommunityFragment
                val pageEvent = newValue as PagedList<CommunityEntity>
                // submitList diffs the new page list against the one the adapter already holds.
                fragment.adapter.submitList(pageEvent)
            }
            7 -> {
                // The emitted value is not read here. The session comes from currentSession at the
                // moment this runs.
                val fragment = target as SessionOverviewFragment
                val binding = fragment.binding
                // Loading is set before the null check. When there is no session nothing below
                // runs, so the screen is left in the loading state.
                binding.setLoading(true)
                val session = fragment.libraryViewModel.currentSession.value
                if (session != null) {
                    // Inside apply, this is the root view, so Glide.with ties the image request to
                    // that view's host.
                    fragment.binding.root.apply {
                        val thumbnail = session.coverImage
                        val request = Glide.with(this)
                            .load(thumbnail?.mobileUrl)
                            .placeholder(R.color.ogGray3)
                        // The transition and centerCrop are set on the same request builder, and
                        // into starts the load into the cover image view.
                        request.transition(ImageTransitions.defaultTransition())
                        request.centerCrop()
                            .into(fragment.binding.coverImage)
                    }
                    fragment.binding.setTitle(session.title)
                    fragment.binding.setDescription(session.description)
                    fragment.binding.setIsEmpty(false)
                    fragment.binding.setHideOverlays(session.coverImageHideOverlays)
                    // The estimated time is multiplied by 60 before formatting, the same seconds
                    // unit secondsElapsed uses below. For example, 12 becomes 720, and a null
                    // estimate becomes 0.
                    fragment.binding.setDuration(
                        life.ongo.android.app.utils.TimeFormatter.formatDuration(
                            (session.estimatedTime
                                ?.toInt() ?: 0) * 60
                        )
                    )
                    fragment.binding.actionButton.setOnClickListener(SessionStartClickListener(fragment, session))
                    // A fresh adapter is built on each rebuild and replaces the old one. When
                    // elements is null it stays empty.
                    val sectionAdapter = SectionedRecyclerViewAdapter()
                    val elements = session.elements
                    if (elements != null) {
                        val sessionItemSection = SessionActivitySection(elements)
                        // Adds the section under a random tag and reserves six view types for it.
                        val tag = UUID.randomUUID().toString()
                        sectionAdapter.addSection(tag, sessionItemSection)
                    }
                    fragment.recyclerView.setAdapter(sectionAdapter)
                    fragment.binding.setLoading(false)
                }
            }
            else -> {
                // The default branch covers every kind other than 5 and 7.
                val service = target as OGRunTrackerService
                val runTrackerPresenter = newValue as RunTrackerPresenter
                val elapsedTime: String =
                    life.ongo.android.app.utils.TimeFormatter.formatDuration(runTrackerPresenter.secondsElapsed)
                val distance = life.ongo.android.app.utils.TimeFormatter.formatDistance(
                    runTrackerPresenter.distanceTraveled,
                    false
                )
                val locale = Locale.getDefault()
                val stateStr: String =
                    runTrackerPresenter.runTrackerState.toString().replaceFirstChar {
                        if (it.isLowerCase()) it.titlecase(locale) else it.toString()
                    }
                val title = "Run Tracking: $stateStr"
                var message = "Time: $elapsedTime"
                // The distance is appended only for the Running run type.
                if (runTrackerPresenter.runType === RunTrackerRunType.Running) {
                    message += " | Distance: $distance"
                }
                val notificationIntent = Intent(service, RunTrackerActivity::class.java)
                notificationIntent.putExtra("runType", runTrackerPresenter.runType)
                notificationIntent.putExtra("metaData", runTrackerPresenter.metaData)
                // With request code 0 and FLAG_UPDATE_CURRENT, each update swaps in the latest
                // extras on the same PendingIntent. Android 12 and later require the mutability
                // flag to be stated.
                val pendingIntent = PendingIntent.getActivity(
                    service,
                    0,
                    notificationIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )
                // On Android 8 and later the notification only appears if a channel with this id
                // exists.
                val notification = NotificationCompat.Builder(service, "runTracking")
                notification.setContentTitle(title)
                notification.setContentText(message)
                notification.setSmallIcon(R.mipmap.ic_launcher)
                notification.setContentIntent(pendingIntent)
                val builtNotification = notification.build()

                with(NotificationManagerCompat.from(service)) {
                    // Reusing the service's notificationId updates the one notification in place
                    // instead of stacking new ones.
                    notify(service.notificationId, builtNotification)
                }

                val intent = Intent()
                intent.action = "com.running.android.RUN_TRACKER_PRESENTER_UPDATE"
                // setPackage limits delivery of the broadcast to receivers in this app.
                intent.setPackage(service.packageName)
                intent.putExtra("presenter", runTrackerPresenter)
                service.sendBroadcast(intent)
            }
        }
    }
}
