/*
 * Room DAO for users kept on the device. getUser binds the object id into a pooled one-argument
 * query and runs it through CoroutinesRoom as a suspend call, outside a transaction and
 * cancellable together with the coroutine.
 */
package dao;

import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import kotlin.coroutines.Continuation;

import life.ongo.android.app.models.api.common.OGUser;
import life.ongo.android.app.room.Converters;

/**
 * The UserDao implementation. The user row is mapped by UserQueryCallable.
 */
public final class UserDatabase implements UserDao {
  public final RoomDatabase __db;

  public final Converters converter = new Converters();

  public UserDatabase(@NonNull final RoomDatabase __db) {
    this.__db = __db;
  }

  @Override
  public Object getUser(final String objectId, final Continuation<? super OGUser> $completion) {
    final String _sql = "SELECT * FROM OGUser WHERE objectId = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id binds SQL NULL, which = never matches, so no row comes back.
    if (objectId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, objectId);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // The callable's result, or null when no row matched, resumes the caller.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal,
        new UserQueryCallable(this, _statement), $completion);
  }
}
