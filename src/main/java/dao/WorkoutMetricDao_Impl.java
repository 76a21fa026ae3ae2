/*
 * Stores one route fix of a run, given as run id, position, latitude and longitude, in
 * workoutmetric through an INSERT OR REPLACE run inside a transaction.
 */
package dao;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class WorkoutMetricDao_Impl implements WorkoutMetricDao {
  private final RoomDatabase __db;

  public WorkoutMetricDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
  }

  @Override
  public void insert(final String workoutId, final int position, final double lat, final double lng) {
    // Compiled anew on each call; Room's compileStatement refuses the main thread unless
    // main-thread queries are allowed.
    final SupportSQLiteStatement _stmt = __db.compileStatement("INSERT OR REPLACE INTO workoutmetric (workoutId, position, lat, lng) VALUES (?, ?, ?, ?)");
    _stmt.bindString(1, workoutId);
    _stmt.bindLong(2, position);
    _stmt.bindDouble(3, lat);
    _stmt.bindDouble(4, lng);
    __db.beginTransaction();
    try {
      // Committed only if this returns; otherwise the finally block rolls it back.
      _stmt.executeInsert();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
