package app.dispatch

import android.database.sqlite.SQLiteDatabase
import android.graphics.Bitmap
import android.graphics.drawable.ColorDrawable
import android.widget.EditText

import paging.PageEvent
import playerevents.Dispatcher
import playerutil.MediaListeners

import life.ongo.android.app.fragments.community.CommunityShareFragment
import life.ongo.android.app.fragments.library.LibraryFragment

/**
 * `kind` selects the observer and listener behaviour. apply ignores `kind` and always expects a
 * LogEventStore target.
 */
class LogMaintenanceCallback(
    val target: Any,
    val kind: Int
) : LogEventStore.RecordListener,
    androidx.lifecycle.Observer<Any?>,
    MediaListeners.Listener {

    /**
     * `eventInfo` is not kept.
     */
    constructor(eventInfo: Dispatcher.EventInfo, target: Any, kind: Int) : this(target, kind)

    override fun onChanged(o: Any?) {
        when (kind) {
            1 -> {
                val c = target as CommunityShareFragment
                val resource = o as Bitmap?
                if (resource == null) {
                    // -1 as an ARGB colour is opaque white, used as the placeholder.
                    val drawable = ColorDrawable(-1)
                    c.binding.setHasImage(false)
                    c.binding.previewImage.setImageDrawable(drawable)
                } else {
                    c.binding.setHasImage(true)
                    c.binding.previewImage.setImageBitmap(resource)
                }
                val filledTv: EditText
                // Any other selected type returns early, so the empty state is not updated.
                when (c.selectedType) {
                    1 -> {
                        filledTv = c.binding.libraryInput
                    }
                    2 -> {
                        filledTv = c.binding.homeInput
                    }
                    else -> return
                }
                c.updateEmptyState(filledTv.text.toString())
            }
            else -> {
                val c = target as LibraryFragment
                val pageEvent = o as PageEvent
                // Page events arriving before paging is ready are dropped, not queued.
                if (c.getPagingState().isReady()) c.pageEvents.submit(pageEvent)
            }
        }
    }

    override fun invoke(o: Any?) {
        when (kind) {
            // Kind 0 activates. Every other kind deactivates.
            0 -> (o as Dispatcher).onActive()
            else -> (o as Dispatcher).onInactive()
        }
    }

    override fun apply(o: Any?): Any? {
        val c = target as LogEventStore
        val databaseTransaction = o as SQLiteDatabase
        // Both statements run on the database passed in. Whether they commit together depends on
        // the caller's transaction.
        databaseTransaction.compileStatement(
            "DELETE FROM log_event_dropped"
        ).execute()
        databaseTransaction.compileStatement(
            "UPDATE global_log_event_state SET last_metrics_upload_ms="
                    + c.clock.getTime()
        ).execute()
        return null
    }
}
