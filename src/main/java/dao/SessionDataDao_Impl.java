/*
 * Implementation of SessionDataDao; it only stores the Room database passed to its constructor.
 */
package dao;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;

public final class SessionDataDao_Impl implements SessionDataDao {
  private final RoomDatabase __db;

  public SessionDataDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
  }
}
