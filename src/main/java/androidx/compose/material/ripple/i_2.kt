/*
 * Runs one of several tasks on the object c, chosen by the tag a. Tag 0 calls j_2.a, 1 starts a
 * work command handler, 2 calls the rtsp f.b, 3 executes a PendingTask, and any other value pins a
 * Space's layout height. Each case casts c to the type it needs, so a tag paired with the wrong
 * kind of object throws ClassCastException.
 */
package androidx.compose.material.ripple

import android.os.Handler
import android.view.View
import android.widget.Space
import life.ongo.android.app.fragments.onboarding.OnboardingForgotPasswordFragment
import tasks.PendingTask
import timers.WorkTimeoutTimer

class i_2(val c: Any, val a : Int) : Runnable {
    // [a] selects which task is run on [c].
    override fun run() {
        when (a) {
            0 -> j_2.a(c as j_2)
            1 -> {
                val commandHandler = c as androidx.work.impl.background.systemalarm.c_2
                // v guards against a second start: the first run sets it to 1, and later runs only
                // log.
                if (commandHandler.v == 0) {
                    commandHandler.v = 1
                    androidx.work.l_2.d().a(androidx.work.impl.background.systemalarm.c_2.L, "onAllConstraintsMet for ${commandHandler.d}")
                    // When f.f.g accepts H, a timeout timer starts; otherwise commandHandler.c()
                    // is called.
                    if (commandHandler.f.f.g(commandHandler.H, null)) {
                        val workDatabase: WorkTimeoutTimer = commandHandler.f.d
                        val workSpecId = commandHandler.d
                        synchronized(workDatabase.lock) {
                            androidx.work.l_2.d().a(WorkTimeoutTimer.TAG, "Starting timer for $workSpecId")
                            // Under the timer's lock, any existing timer for this id is stopped
                            // before the new runnable and listener replace the map entries.
                            workDatabase.stopTimer(workSpecId)
                            val timeLimitExceededRunnable: WorkTimeoutTimer.TimeLimitExceededRunnable = WorkTimeoutTimer.TimeLimitExceededRunnable(workDatabase, workSpecId)
                            workDatabase.runnables[workSpecId] = timeLimitExceededRunnable
                            workDatabase.listeners[workSpecId] = commandHandler
                            (workDatabase.scheduler.handler as Handler).postDelayed(
                                timeLimitExceededRunnable,
                                600000L
                            )
                        }
                    } else {
                        commandHandler.c()
                    }
                } else {
                    androidx.work.l_2.d().a(androidx.work.impl.background.systemalarm.c_2.L, "Already started work for ${commandHandler.d}")
                }
            }

            2 -> com.google.android.exoplayer2.source.rtsp.f.b(c as com.google.android.exoplayer2.source.rtsp.f)
            3 -> (c as PendingTask).execute()
            else -> {
                val view: View = c as Space
                val defaultIndex = OnboardingForgotPasswordFragment.DEFAULT_INDEX
                // Copies the view's current measured height into its layout params, so the height
                // stays at that value.
                view.layoutParams.height = view.height
            }
        }
    }
}
