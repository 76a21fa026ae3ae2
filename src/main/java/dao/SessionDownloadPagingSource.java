/*
 * Serves pages of session downloads to the Paging library. The Room base class
 * LimitOffsetDataSource runs the query with a limit and an offset and hands each page's cursor to
 * convertRows, which turns the rows into SessionDownload objects. Each source is built by
 * SessionDownloadPagingSourceFactory and reaches the date converter through that factory's
 * database. The table names passed to the base class are the ones whose changes invalidate this
 * source.
 */
package dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import java.util.ArrayList;

import life.ongo.android.app.downloads.SessionDownload;
import life.ongo.android.app.downloads.SessionDownloadState;

import mappers.SessionDownloadStateMapper;

import org.threeten.bp.ZonedDateTime;

import androidx.room.paging.LimitOffsetDataSource;

import androidx.room.util.CursorUtil;

public final class SessionDownloadPagingSource
  extends LimitOffsetDataSource<SessionDownload>
{
  /**
   * Kept so convertRows can reach the DownloadDatabase converter; the RoomDatabase argument is
   * typed too broadly for that and goes only to the base class.
   */
  public final SessionDownloadPagingSourceFactory factory;
  
  public SessionDownloadPagingSource(SessionDownloadPagingSourceFactory factory, RoomDatabase database, RoomSQLiteQuery query, String... tables)
  {
    // false runs the count and page queries outside a transaction.
    super(database, query, false, tables);
    this.factory = factory;
  }
  
  @Override
  public ArrayList<SessionDownload> convertRows(Cursor cursor)
  {
    // Indices are looked up per page, since each page arrives as a new cursor.
    int sessionId = CursorUtil.getColumnIndex(cursor, "sessionId");
    int isSingle = CursorUtil.getColumnIndex(cursor, "isSingle");
    int coverUrl = CursorUtil.getColumnIndex(cursor, "coverUrl");
    int title = CursorUtil.getColumnIndex(cursor, "title");
    int state = CursorUtil.getColumnIndex(cursor, "state");
    int progress = CursorUtil.getColumnIndex(cursor, "progress");
    int sessionFileSize = CursorUtil.getColumnIndex(cursor, "sessionFileSize");
    int downloadDate = CursorUtil.getColumnIndex(cursor, "downloadDate");
    
    ArrayList localArrayList = new ArrayList(cursor.getCount());
    // The cursor is read from its current position to the end and is not closed here.
    while (cursor.moveToNext())
    {
      Object sessionIdValue;
      if (cursor.isNull(sessionId)) {
        sessionIdValue = null;
      } else {
        sessionIdValue = cursor.getString(sessionId);
      }
      boolean isSingleValue;
      if (cursor.getInt(isSingle) != 0) {
        isSingleValue = true;
      } else {
        isSingleValue = false;
      }
      Object coverUrlValue;
      if (cursor.isNull(coverUrl)) {
        coverUrlValue = null;
      } else {
        coverUrlValue = cursor.getString(coverUrl);
      }
      Object titleValue;
      if (cursor.isNull(title)) {
        titleValue = null;
      } else {
        titleValue = cursor.getString(title);
      }
      int stateInt = cursor.getInt(state);
      Object stateValue = SessionDownloadStateMapper.fromValue(stateInt);
      double progressValue = cursor.getDouble(progress);
      Object sessionFileSizeValue;
      if (cursor.isNull(sessionFileSize)) {
        sessionFileSizeValue = null;
      } else {
        sessionFileSizeValue = Long.valueOf(cursor.getLong(sessionFileSize));
      }
      Object downloadDateValue;
      if (cursor.isNull(downloadDate)) {
        downloadDateValue = null;
      } else {
        downloadDateValue = cursor.getString(downloadDate);
      }
      // Null date text is passed to the converter unchanged, and the result is stored back into
      // the same variable.
      downloadDateValue = factory.database.converter.toZonedDateTime((String)downloadDateValue);
      localArrayList.add(new SessionDownload((String)sessionIdValue, isSingleValue, (String)coverUrlValue, (String)titleValue, (SessionDownloadState)stateValue, progressValue, (Long)sessionFileSizeValue, (ZonedDateTime)downloadDateValue));
    }
    return localArrayList;
  }
}
