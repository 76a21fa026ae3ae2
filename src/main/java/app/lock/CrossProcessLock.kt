/*
 * Pairs two untyped values whose role depends on how the instance was built: acquire fills them
 * with a locked file channel that release later frees, the owner-and-listener constructor sets
 * them up for a, and get builds a SyncService from the Retrofit that second's get returns. Each
 * method casts first and second to its own role's types, so calling it on an instance built for
 * another role throws ClassCastException.
 */
package app.lock

import android.content.Context
import android.util.Log
import api.SyncService
import dagger.internal.Factory
import retrofit2.Retrofit
import java.io.File
import java.io.IOException
import java.io.RandomAccessFile
import java.lang.ref.ReferenceQueue
import java.nio.channels.FileChannel
import java.nio.channels.FileLock
import java.nio.channels.OverlappingFileLockException
import java.util.concurrent.ConcurrentHashMap

// Holds a pair of objects whose meaning depends on the role: a file channel and its lock,
// a listener and its owner, or a module and the provider used by the factory.
class CrossProcessLock(private val first: Any?, private val second: Any?) : ta.c_2, Factory<Any> {

    constructor() : this(ConcurrentHashMap<Any, Any>(16, 0.75f, 10), ReferenceQueue<Any>())

    /**
     * Stores the listener as first and the owner as second, the order in which a casts them.
     */
    constructor(owner: u9.u_2, listener: ta.h_2) : this(listener, owner)

    override fun a(task: ta.g_2) {
        (second as u9.u_2).b.remove(first as ta.h_2)
    }

    override fun get(): Any {
        val retrofit = (second as dg.a_2).get() as Retrofit
        return retrofit.create(SyncService::class.java)
    }

    companion object {
        private const val TAG = "CrossProcessLock"

        @JvmStatic
        fun acquire(context: Context): CrossProcessLock? {
            var channel: FileChannel? = null
            var lock: FileLock? = null

            try {
                val lockFile = File(context.filesDir, "generatefid.lock")
                channel = RandomAccessFile(lockFile, "rw").channel
                // Blocks until no other process holds a lock on the file; if this process already
                // holds an overlapping lock, OverlappingFileLockException is thrown instead.
                lock = channel.lock()
                return CrossProcessLock(channel, lock)
            } catch (exception: IOException) {
                exception
            } catch (error: Error) {
                error
            } catch (exception: OverlappingFileLockException) {
                exception
            }.also {
                Log.e(TAG, "encountered error while creating and acquiring the lock, ignoring", it)
            }

            // Frees whatever was obtained before the failure, so nothing stays open when null is
            // returned.
            if (lock != null) {
                try {
                    lock.release()
                } catch (ignored: IOException) {
                }
            }

            if (channel != null) {
                try {
                    channel.close()
                } catch (ignored: IOException) {
                }
            }

            return null
        }
    }

    /**
     * The lock is released before its channel is closed; an IOException is logged, not rethrown.
     */
    fun release() {
        try {
            (second as FileLock).release()
            (first as FileChannel).close()
        } catch (exception: IOException) {
            Log.e(TAG, "encountered error while releasing, ignoring", exception)
        }
    }
}
