/*
 * Room DAO for session downloads. Reads bind their arguments into pooled RoomSQLiteQuery
 * statements and run through CoroutinesRoom for the suspend calls, through the invalidation
 * tracker for the LiveData calls, or through a paging factory. Writes go through write(), which
 * runs raw SQL with bound arguments on the writable database. Insert and update are blocking and
 * run on the caller's thread.
 */
package dao;

import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.paging.DataSource;
import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import java.util.List;

import kotlin.coroutines.Continuation;

import life.ongo.android.app.downloads.SessionDownload;
import life.ongo.android.app.downloads.SessionDownloadState;
import life.ongo.android.app.room.Converters;

/**
 * The DownloadDao implementation. Each read binds its values to a RoomSQLiteQuery and hands it to
 * one of the callables, which map the rows.
 */
public final class DownloadDatabase implements DownloadDao {
  public final RoomDatabase __db;

  /**
   * Turns the download date into its stored column value on insert.
   */
  public final Converters converter = new Converters();

  public DownloadDatabase(@NonNull final RoomDatabase __db) {
    this.__db = __db;
  }

  @Override
  public Object getDownload(final String sessionId,
      final Continuation<? super SessionDownload> $completion) {
    final String _sql = "SELECT * FROM sessiondownload WHERE sessionId = ? LIMIT 1";
    // A pooled statement with one argument slot, taken from Room's shared pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id binds SQL NULL, and since = NULL is never true the query then matches no row.
    if (sessionId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sessionId);
    }
    // Lets Room cancel the running query when the calling coroutine is cancelled.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // false: the read runs outside a transaction, on Room's query executor, and the suspend call
    // resumes with the callable's result.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal,
        new SessionDownloadFirstCallable(this, _statement), $completion);
  }

  @Override
  public LiveData<List<SessionDownload>> getDownloads() {
    final String _sql = "SELECT * FROM sessiondownload ORDER BY downloadDate DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // While observed, the LiveData re-runs the callable whenever the invalidation tracker reports
    // a change to sessiondownload; false means the query runs outside a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[] {"sessiondownload"}, false,
        new SessionDownloadAllCallable(this, _statement));
  }

  @Override
  public LiveData<List<SessionDownload>> getDownloads(final SessionDownloadState state) {
    final String _sql = "SELECT * FROM sessiondownload WHERE state = ? ORDER BY downloadDate DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The state is matched by getValue(), the same number insert stores, so rows filter by the
    // stored value.
    _statement.bindLong(_argIndex, state.getValue());
    return __db.getInvalidationTracker().createLiveData(new String[] {"sessiondownload"}, false,
        new SessionDownloadListCallable(this, _statement));
  }

  @Override
  public DataSource.Factory<Integer, SessionDownload> getPagedDownloads() {
    final String _sql = "SELECT * FROM sessiondownload ORDER BY downloadDate DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Paged in the same newest-first order as getDownloads().
    return new SessionDownloadPagingSourceFactory(this, _statement);
  }

  @Override
  public Object getCompletedDownloads(final SessionDownloadState state,
      final Continuation<? super List<SessionDownload>> $completion) {
    // Same query as the state-filtered getDownloads, but read once in a suspend call instead of
    // observed; it returns rows of whichever state is passed.
    final RoomSQLiteQuery _statement =
        RoomSQLiteQuery.acquire("SELECT * FROM sessiondownload WHERE state = ? ORDER BY downloadDate DESC", 1);
    _statement.bindLong(1, state.getValue());
    return CoroutinesRoom.execute(__db, false, DBUtil.createCancellationSignal(),
        new SessionDownloadListCallable(this, _statement), $completion);
  }

  @Override
  public void insert(final SessionDownload download) {
    // Values follow the column order: isSingle is stored as 1 or 0, state as its value, and the
    // date through the converter. INSERT OR REPLACE drops a row clashing on a unique key and
    // writes this one.
    write("INSERT OR REPLACE INTO sessiondownload (sessionId, isSingle, coverUrl, title, state, progress, sessionFileSize, downloadDate) VALUES (?, ?, ?, ?, ?, ?, ?, ?)",
        new Object[] {download.getSessionId(), download.isSingle() ? 1 : 0, download.getCoverUrl(), download.getTitle(),
            download.getState().getValue(), download.getProgress(), download.getSessionFileSize(),
            converter.fromZonedDateTime(download.getDownloadDate())});
  }

  @Override
  public void updateState(final String sessionId, final SessionDownloadState state, final double progress,
      final long sessionFileSize) {
    // Arguments follow the placeholders: state, progress and size, then sessionId for the WHERE
    // clause.
    write("UPDATE sessiondownload SET state = ?, progress = ?, sessionFileSize = ? WHERE sessionId = ?",
        new Object[] {state.getValue(), progress, sessionFileSize, sessionId});
  }

  // Inside a transaction, so that Room tells the observers of the table when it ends
  private void write(final String sql, final Object[] args) {
    __db.beginTransaction();
    try {
      // execSQL binds the array's values to the ? placeholders in order.
      __db.getOpenHelper().getWritableDatabase().execSQL(sql, args);
      // Without this mark endTransaction rolls the write back, which is what happens when execSQL
      // throws.
      __db.setTransactionSuccessful();
    } finally {
      // In finally so the transaction is closed even when execSQL throws; the exception still
      // reaches the caller.
      __db.endTransaction();
    }
  }
}
