/*
 * Creates a new SessionDownloadPagingSource over the sessiondownload table each time the Paging
 * library asks for one, sharing this factory's database and query with every source.
 */
package dao;

import androidx.room.RoomSQLiteQuery;

import androidx.paging.DataSource;

import life.ongo.android.app.downloads.SessionDownload;

public final class SessionDownloadPagingSourceFactory
  extends DataSource.Factory<Integer, SessionDownload>
{
  public final DownloadDatabase database;
  
  public final RoomSQLiteQuery query;
  
  public SessionDownloadPagingSourceFactory(DownloadDatabase database, RoomSQLiteQuery query)
  {
    this.database = database;
    this.query = query;
  }
  
  @Override
  public DataSource create()
  {
    return new SessionDownloadPagingSource(this, database.__db, query, new String[] { "sessiondownload" });
  }
}
