/*
 * Runs a prepared Room query and maps only its first row, if there is one, into a SessionDownload,
 * returning null when the result is empty. Nullable text and size columns become null, the state
 * code goes through SessionDownloadStateMapper, and the date text goes through the database's
 * converter. Both the cursor and the query are released in the finally block, so the query's life
 * ends with this one call.
 */
package dao;

import android.database.Cursor;

import androidx.room.util.DBUtil;
import androidx.room.RoomSQLiteQuery;

import java.util.concurrent.Callable;

import life.ongo.android.app.downloads.SessionDownload;
import life.ongo.android.app.downloads.SessionDownloadState;

import mappers.SessionDownloadStateMapper;

import org.threeten.bp.ZonedDateTime;

import androidx.room.util.CursorUtil;

public final class SessionDownloadFirstCallable
  implements Callable<SessionDownload>
{
  public final DownloadDatabase database;
  
  public final RoomSQLiteQuery query;
  
  public SessionDownloadFirstCallable(DownloadDatabase database, RoomSQLiteQuery query)
  {
    this.database = database;
    this.query = query;
  }
  
  @Override
  public SessionDownload call()
    throws Exception
  {
    Cursor localCursor = DBUtil.query(database.__db, query, false);
    SessionDownload result = null;
    try
    {
      int sessionId = CursorUtil.getColumnIndex(localCursor, "sessionId");
      int isSingle = CursorUtil.getColumnIndex(localCursor, "isSingle");
      int coverUrl = CursorUtil.getColumnIndex(localCursor, "coverUrl");
      int title = CursorUtil.getColumnIndex(localCursor, "title");
      int state = CursorUtil.getColumnIndex(localCursor, "state");
      int progress = CursorUtil.getColumnIndex(localCursor, "progress");
      int sessionFileSize = CursorUtil.getColumnIndex(localCursor, "sessionFileSize");
      int downloadDate = CursorUtil.getColumnIndex(localCursor, "downloadDate");
      // moveToFirst fails on an empty result, leaving result null; rows after the first are
      // ignored.
      if (localCursor.moveToFirst())
      {
        String sessionIdValue = localCursor.isNull(sessionId) ? null : localCursor.getString(sessionId);
        // Nonzero means true and 0 means false.
        boolean isSingleValue = localCursor.getInt(isSingle) != 0;
        String coverUrlValue = localCursor.isNull(coverUrl) ? null : localCursor.getString(coverUrl);
        String titleValue = localCursor.isNull(title) ? null : localCursor.getString(title);
        int stateInt = localCursor.getInt(state);
        SessionDownloadState stateValue = SessionDownloadStateMapper.fromValue(stateInt);
        double progressValue = localCursor.getDouble(progress);
        // The file size stays boxed so a NULL column survives as null rather than becoming 0.
        Long sessionFileSizeValue = localCursor.isNull(sessionFileSize) ? null : Long.valueOf(localCursor.getLong(sessionFileSize));
        String downloadDateValue = localCursor.isNull(downloadDate) ? null : localCursor.getString(downloadDate);
        ZonedDateTime downloadDateTime = database.converter.toZonedDateTime(downloadDateValue);
        result = new SessionDownload(sessionIdValue, isSingleValue, coverUrlValue, titleValue, stateValue, progressValue, sessionFileSizeValue, downloadDateTime);
      }
    }
    finally
    {
      localCursor.close();
      // Releasing here, after the cursor is closed, returns the query even when reading a row
      // throws.
      query.release();
    }
    return result;
  }
}
