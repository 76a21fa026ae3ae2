package dao;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;

public final class TrackVariableDao_Impl implements TrackVariableDao {
  private final RoomDatabase __db;

  public TrackVariableDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
  }
}
