/*
 * Writes a run's totals to workoutdata: insert compiles the statement, binds the id with the
 * nullable type, duration and distance, and executes it inside a transaction.
 */
package dao;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class WorkoutDataDao_Impl implements WorkoutDataDao {
  private final RoomDatabase __db;

  public WorkoutDataDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
  }

  @Override
  public void insert(final String objectId, final String type, final Double duration, final Double distance) {
    final SupportSQLiteStatement _stmt = __db.compileStatement("INSERT OR REPLACE INTO workoutdata (objectId, type, duration, distance) VALUES (?, ?, ?, ?)");
    // Bound without a null check, so objectId must be non-null.
    _stmt.bindString(1, objectId);
    if (type == null) {
      _stmt.bindNull(2);
    } else {
      _stmt.bindString(2, type);
    }
    if (duration == null) {
      _stmt.bindNull(3);
    } else {
      _stmt.bindDouble(3, duration);
    }
    if (distance == null) {
      _stmt.bindNull(4);
    } else {
      _stmt.bindDouble(4, distance);
    }
    // Committed only if executeInsert returns; an exception skips setTransactionSuccessful, so
    // endTransaction rolls the insert back.
    __db.beginTransaction();
    try {
      _stmt.executeInsert();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
