/*
 * Runs a prepared Room query for session downloads and turns every row of the result into a
 * SessionDownload, returning them as a list in cursor order. call opens a cursor through DBUtil on
 * the database's underlying handle and looks up each column's index by name once. It then walks
 * the rows, reading nullable columns as null and converting the state code through the mapper and
 * the download date through the database's converter. The cursor is closed whenever call ends, but
 * the query stays bound across calls and is released from finalize.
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

public final class SessionDownloadAllCallable
  implements Callable<List<SessionDownload>>
{
  /**
   * Supplies both the raw Room handle queried in call and the converter that parses the stored
   * download date.
   */
  public final DownloadDatabase database;
  
  public final RoomSQLiteQuery query;
  
  public SessionDownloadAllCallable(DownloadDatabase database, RoomSQLiteQuery query)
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
    // Passing false asks DBUtil not to copy the cursor into memory, so rows are read straight from
    // the live result until the finally block closes it.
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
      
      // Presized to the row count, so a three-row result allocates capacity three and the list
      // never grows while filling.
      ArrayList localArrayList = new ArrayList(localCursor.getCount());
      while (localCursor.moveToNext())
      {
        Object id;
        if (localCursor.isNull(sessionId)) {
          id = null;
        } else {
          id = localCursor.getString(sessionId);
        }
        boolean isSingleValue;
        // Any nonzero stored value counts as true; only 0 gives false.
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
        // The converter is called even when the column was null, so what a missing date becomes
        // depends on its toZonedDateTime.
        downloadDateValue = database.converter.toZonedDateTime((String)downloadDateValue);
        localArrayList.add(new SessionDownload((String)id, isSingleValue, (String)coverUrlValue, (String)titleValue, (SessionDownloadState)stateValue, progressValue, (Long)sessionFileSizeValue, (ZonedDateTime)downloadDateValue));
      }
      return localArrayList;
    }
    finally
    {
      localCursor.close();
    }
  }
}
