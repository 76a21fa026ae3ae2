/*
 * Implementation of SessionDao that only keeps the Room database it is given.
 */
package dao;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;

public final class SessionDao_Impl implements SessionDao {
  private final RoomDatabase __db;

  public SessionDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
  }
}
