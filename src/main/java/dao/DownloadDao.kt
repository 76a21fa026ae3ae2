/*
 * Room queries over the sessiondownload table: a lookup by session id, newest-first lists as
 * LiveData, as a paged source or as a one-shot suspend read, and writes that replace or partly
 * update a row.
 */
package dao

import androidx.lifecycle.LiveData
import androidx.paging.DataSource
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import life.ongo.android.app.downloads.SessionDownload
import life.ongo.android.app.downloads.SessionDownloadState

/**
 * Saved sessions. Implemented by DownloadDatabase.
 */
@Dao
interface DownloadDao {

    /**
     * LIMIT 1 with a nullable result: null when no row has the id.
     */
    @Query("SELECT * FROM sessiondownload WHERE sessionId = :sessionId LIMIT 1")
    suspend fun getDownload(sessionId: String): SessionDownload?

    @Query("SELECT * FROM sessiondownload ORDER BY downloadDate DESC")
    fun getDownloads(): LiveData<List<SessionDownload>>

    /**
     * Observed list filtered to one state, re-emitted whenever the table changes.
     */
    @Query("SELECT * FROM sessiondownload WHERE state = :state ORDER BY downloadDate DESC")
    fun getDownloads(state: SessionDownloadState): LiveData<List<SessionDownload>>

    @Query("SELECT * FROM sessiondownload ORDER BY downloadDate DESC")
    fun getPagedDownloads(): DataSource.Factory<Int, SessionDownload>

    @Query("SELECT * FROM sessiondownload WHERE state = :state ORDER BY downloadDate DESC")
    suspend fun getCompletedDownloads(state: SessionDownloadState): List<SessionDownload>

    /**
     * A row clashing on a unique key is replaced rather than making the insert fail.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(download: SessionDownload)

    /**
     * Changes only these three columns; an unknown sessionId changes nothing and raises no error.
     */
    @Query("UPDATE sessiondownload SET state = :state, progress = :progress, sessionFileSize = :sessionFileSize WHERE sessionId = :sessionId")
    fun updateState(sessionId: String, state: SessionDownloadState, progress: Double, sessionFileSize: Long)
}
