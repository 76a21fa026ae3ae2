package dao;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;

public final class WorkoutDataDao_Impl implements WorkoutDataDao {
  private final RoomDatabase __db;

  public WorkoutDataDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
  }
}
