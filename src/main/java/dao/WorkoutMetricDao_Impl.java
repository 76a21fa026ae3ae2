package dao;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;

public final class WorkoutMetricDao_Impl implements WorkoutMetricDao {
  private final RoomDatabase __db;

  public WorkoutMetricDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
  }
}
