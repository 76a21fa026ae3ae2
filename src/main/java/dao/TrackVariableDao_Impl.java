/*
 * Room DAO for track variables. The constructor builds an insertion adapter that binds trackId,
 * name and the nullable value into an INSERT OR REPLACE. getVariables runs a blocking query and
 * maps each cursor row into an OGTrackVariable. Both calls run on the caller's thread and fail
 * inside a suspending transaction.
 */
package dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

import life.ongo.android.app.models.local.session.OGTrackVariable;

public final class TrackVariableDao_Impl implements TrackVariableDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<OGTrackVariable> __insertionAdapterOfOGTrackVariable;

  public TrackVariableDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfOGTrackVariable = new EntityInsertionAdapter<OGTrackVariable>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `trackvariable` (`trackId`,`name`,`value`) VALUES (?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, final OGTrackVariable entity) {
        // trackId and name are bound without a null check, so both must be non-null; a null value
        // is stored as SQL NULL.
        statement.bindString(1, entity.getTrackId());
        statement.bindString(2, entity.getName());
        if (entity.getValue() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getValue());
        }
      }
    };
  }

  @Override
  public List<OGTrackVariable> getVariables(final String trackId) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM trackvariable WHERE trackId = ?", 1);
    _statement.bindString(1, trackId);
    // Fails when a suspending transaction is open, because this blocking read cannot join it.
    __db.assertNotSuspendingTransaction();
    // false: the cursor is not copied into memory first; there is no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Each index is looked up once by name, throwing if the column is missing, so the loop reads
      // by index.
      final int _trackId = CursorUtil.getColumnIndexOrThrow(_cursor, "trackId");
      final int _name = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _value = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
      // Presized to the row count; an unknown track gives an empty list, never null.
      final List<OGTrackVariable> _result = new ArrayList<>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        // value is null-checked because its column may hold NULL.
        _result.add(new OGTrackVariable(_cursor.getString(_trackId), _cursor.getString(_name),
            _cursor.isNull(_value) ? null : _cursor.getString(_value)));
      }
      return _result;
    } finally {
      // Closes the cursor and returns the statement to Room's pool even when mapping throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void insert(final OGTrackVariable variable) {
    __db.assertNotSuspendingTransaction();
    // The insert is committed only once setTransactionSuccessful is reached; otherwise
    // endTransaction rolls it back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfOGTrackVariable.insert(variable);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
