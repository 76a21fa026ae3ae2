/*
 * Executes a prepared session-download query and collects each result row as a SessionDownload in
 * the order the cursor returns them. Column indices are resolved by name once before the row loop
 * and reused for every row. Text and file-size columns keep SQL NULL as null, the integer state is
 * mapped to SessionDownloadState, and the date string is handed to the database's converter. call
 * closes its cursor on every exit but leaves the query bound, so the same instance can be called
 * again; the query is released only in finalize.
 */
package dao;

import android.database.Cursor;

import androidx.room.util.DBUtil;
import androidx.room.RoomSQLiteQuery;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import life.ongo.android.app.downloads.SessionDownload;
import life.ongo.android.app.downloads.SessionDownloadState;

import mappers.SessionDownloadStateMapper;

import org.threeten.bp.ZonedDateTime;

import androidx.room.util.CursorUtil;

public final class SessionDownloadListCallable
  implements Callable<List<SessionDownload>>
{
  /**
   * Holds the Room handle used by DBUtil and the converter for download dates.
   */
  public final DownloadDatabase database;
  
  public final RoomSQLiteQuery query;
  
  public SessionDownloadListCallable(DownloadDatabase database, RoomSQLiteQuery query)
  {
    this.database = database;
    this.query = query;
  }
  
  // The query is released only once this callable is garbage collected.
  @Override
  public void finalize()
  {
    query.release();
  }
  
  @Override
  public List<SessionDownload> call()
    throws Exception
  {
    // The false flag tells DBUtil not to copy rows into an in-memory cursor before returning it.
    Cursor localCursor = DBUtil.query(database.__db, query, false);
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
      
      // Capacity equals the row count; for example, 5 rows give an initial capacity of 5.
      ArrayList localArrayList = new ArrayList(localCursor.getCount());
      while (localCursor.moveToNext())
      {
        Object sessionIdValue;
        if (localCursor.isNull(sessionId)) {
          sessionIdValue = null;
        } else {
          sessionIdValue = localCursor.getString(sessionId);
        }
        boolean isSingleValue;
        if (localCursor.getInt(isSingle) != 0) {
          isSingleValue = true;
        } else {
          isSingleValue = false;
        }
        Object coverUrlValue;
        if (localCursor.isNull(coverUrl)) {
          coverUrlValue = null;
        } else {
          coverUrlValue = localCursor.getString(coverUrl);
        }
        Object titleValue;
        if (localCursor.isNull(title)) {
          titleValue = null;
        } else {
          titleValue = localCursor.getString(title);
        }
        int stateInt = localCursor.getInt(state);
        // The state column is read with getInt without a null check and then mapped, so the mapper
        // decides what each stored code becomes.
        Object stateValue = SessionDownloadStateMapper.fromValue(stateInt);
        double progressValue = localCursor.getDouble(progress);
        Object sessionFileSizeValue;
        if (localCursor.isNull(sessionFileSize)) {
          sessionFileSizeValue = null;
        } else {
          sessionFileSizeValue = Long.valueOf(localCursor.getLong(sessionFileSize));
        }
        Object downloadDateValue;
        if (localCursor.isNull(downloadDate)) {
          downloadDateValue = null;
        } else {
          downloadDateValue = localCursor.getString(downloadDate);
        }
        // The same variable is reused: it first holds the raw text and then the converted
        // ZonedDateTime passed to the constructor.
        downloadDateValue = database.converter.toZonedDateTime((String)downloadDateValue);
        localArrayList.add(new SessionDownload((String)sessionIdValue, isSingleValue, (String)coverUrlValue, (String)titleValue, (SessionDownloadState)stateValue, progressValue, (Long)sessionFileSizeValue, (ZonedDateTime)downloadDateValue));
      }
      return localArrayList;
    }
    finally
    {
      localCursor.close();
    }
  }
}
