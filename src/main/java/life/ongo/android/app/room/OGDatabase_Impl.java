/*
 * Runs OGDatabase on SQLite. The open helper built in createOpenHelper creates the five tables in
 * a new file, drops them when Room rebuilds the file, and on open compares the sessiondownload and
 * OGUser tables against their expected layout. The invalidation tracker is given sessiondownload
 * and OGUser as the tables to watch. clearAllTables empties all five tables in one transaction and
 * then compacts the file. Each DAO accessor builds its implementation on the first call, under a
 * lock on the database, and returns that same instance afterwards, so all callers share one DAO
 * per type.
 */
package life.ongo.android.app.room;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import dao.DownloadDao;
import dao.DownloadDatabase;
import dao.SessionDao;
import dao.SessionDao_Impl;
import dao.SessionDataDao;
import dao.SessionDataDao_Impl;
import dao.TrackVariableDao;
import dao.TrackVariableDao_Impl;
import dao.UserDao;
import dao.UserDatabase;
import dao.WorkoutDataDao;
import dao.WorkoutDataDao_Impl;
import dao.WorkoutMetricDao;
import dao.WorkoutMetricDao_Impl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * OGDatabase as Room runs it: the schema, the open helper that creates and checks it, and one DAO
 * instance per type, made on first use.
 */
public final class OGDatabase_Impl extends OGDatabase {
  /**
   * Each DAO field is volatile, so a DAO set inside the synchronized block of its accessor is seen
   * by threads that read the field without the lock; null means the DAO is not built yet.
   */
  private volatile SessionDao _sessionDao;

  private volatile SessionDataDao _sessionDataDao;

  private volatile WorkoutDataDao _workoutDataDao;

  private volatile WorkoutMetricDao _workoutMetricDao;

  private volatile TrackVariableDao _trackVariableDao;

  private volatile DownloadDao _downloadDao;

  private volatile UserDao _userDao;

  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    // Version 1 is the schema version and matches the version declared on OGDatabase; the helper
    // compares it with the file's version to decide between creating, migrating or simply opening.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        // sessionId is the key, so a session has at most one download row; the NOT NULL columns
        // here are the ones the validation below expects with not-null true.
        db.execSQL("CREATE TABLE IF NOT EXISTS `sessiondownload` (`sessionId` TEXT NOT NULL, `isSingle` INTEGER NOT NULL, `coverUrl` TEXT, `title` TEXT, `state` INTEGER NOT NULL, `progress` REAL NOT NULL, `sessionFileSize` INTEGER, `downloadDate` TEXT, PRIMARY KEY(`sessionId`))");
        // objectId is the only key column and the only NOT NULL one, so every other user field may
        // be empty.
        db.execSQL("CREATE TABLE IF NOT EXISTS `OGUser` (`email` TEXT, `firstName` TEXT, `lastName` TEXT, `location` TEXT, `gender` TEXT, `role` TEXT, `dateOfBirth` TEXT, `emailVerified` INTEGER, `bioWeight` REAL, `bioHeight` REAL, `avatarUrl` TEXT, `avatarOptimizedUrl` TEXT, `avatarThumbnailUrl` TEXT, `isPrivate` INTEGER, `prefNotificationCommunityLike` INTEGER, `prefNotificationCommunityResponse` INTEGER, `prefNotificationCommunityMutualResponse` INTEGER, `prefShareGoal` INTEGER, `prefShareCommunityStats` INTEGER, `prefShareCommunityActivity` INTEGER, `prefShareSessionActivity` INTEGER, `prefShareWorkoutActivity` INTEGER, `objectId` TEXT NOT NULL, `createdAt` TEXT, `updatedAt` TEXT, `syncTime` TEXT, `deleted` INTEGER, `hidden` INTEGER, PRIMARY KEY(`objectId`))");
        // The key is the pair of track id and name, so a track holds at most one value per
        // variable name, while the same name can appear under other tracks.
        db.execSQL("CREATE TABLE IF NOT EXISTS `trackvariable` (`trackId` TEXT NOT NULL, `name` TEXT NOT NULL, `value` TEXT, PRIMARY KEY(`trackId`, `name`))");
        // One row of totals per run, keyed by the run's objectId.
        db.execSQL("CREATE TABLE IF NOT EXISTS `workoutdata` (`objectId` TEXT NOT NULL, `type` TEXT, `duration` REAL, `distance` REAL, PRIMARY KEY(`objectId`))");
        // One route point per position within a run: the key (workoutId, position) lets a position
        // number repeat across runs but not within one run, and latitude and longitude may not be
        // null.
        db.execSQL("CREATE TABLE IF NOT EXISTS `workoutmetric` (`workoutId` TEXT NOT NULL, `position` INTEGER NOT NULL, `lat` REAL NOT NULL, `lng` REAL NOT NULL, PRIMARY KEY(`workoutId`, `position`))");
        // Room's bookkeeping table, which holds the identity hash of the schema the file was
        // created with.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The row id is fixed, so this statement keeps a single row and overwrites it. The hash
        // written is the same string passed as the identity hash at the end of the delegate, and
        // Room compares the two on later opens to tell whether the file matches this schema.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '6dc6dd4732953e7521efd287b001bef2')");
      }

      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        // Called when Room rebuilds the file instead of migrating it; every table is dropped,
        // which discards all stored rows, before the listeners are told.
        db.execSQL("DROP TABLE IF EXISTS `sessiondownload`");
        db.execSQL("DROP TABLE IF EXISTS `OGUser`");
        db.execSQL("DROP TABLE IF EXISTS `trackvariable`");
        db.execSQL("DROP TABLE IF EXISTS `workoutdata`");
        db.execSQL("DROP TABLE IF EXISTS `workoutmetric`");
        // mCallbacks is read once into a local; a null list means no callbacks were registered, so
        // nothing is notified.
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase db) {
        // Runs after the tables are created in a new file, so registered callbacks can seed or
        // inspect it.
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase db) {
        // The open connection is stored before the invalidation tracker is set up, because the
        // tracker works through this connection; the callbacks run last, when both are ready.
        mDatabase = db;
        internalInitInvalidationTracker(db);
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onOpen(db);
          }
        }
      }

      @Override
      public void onPreMigrate(@NonNull final SupportSQLiteDatabase db) {
        // Removes any full-text-search sync triggers before a migration changes tables; none of
        // the tables here are full-text tables.
        DBUtil.dropFtsSyncTriggers(db);
      }

      // No triggers are created for this schema, so nothing is put back after a migration.
      @Override
      public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
      }

      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull final SupportSQLiteDatabase db) {
        // Capacity 8 matches the eight columns of sessiondownload. Each expected table is compared
        // with what TableInfo.read finds in the file; the first mismatch returns a failed result
        // that names the table and shows both layouts, and that result makes the open fail.
        final HashMap<String, TableInfo.Column> _columnsSessiondownload = new HashMap<String, TableInfo.Column>(8);
        // The Column arguments are name, SQL type, not-null, position in the primary key (0 when
        // outside it) and default value; sessionId has true and 1, so it must be NOT NULL and the
        // first key column.
        _columnsSessiondownload.put("sessionId", new TableInfo.Column("sessionId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSessiondownload.put("isSingle", new TableInfo.Column("isSingle", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSessiondownload.put("coverUrl", new TableInfo.Column("coverUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSessiondownload.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSessiondownload.put("state", new TableInfo.Column("state", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSessiondownload.put("progress", new TableInfo.Column("progress", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSessiondownload.put("sessionFileSize", new TableInfo.Column("sessionFileSize", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSessiondownload.put("downloadDate", new TableInfo.Column("downloadDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Both sets are empty: the table has neither foreign keys nor indices, and the file must
        // match that.
        final HashSet<TableInfo.ForeignKey> _foreignKeysSessiondownload = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSessiondownload = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSessiondownload = new TableInfo("sessiondownload", _columnsSessiondownload, _foreignKeysSessiondownload, _indicesSessiondownload);
        final TableInfo _existingSessiondownload = TableInfo.read(db, "sessiondownload");
        // TableInfo equality compares the column maps, foreign keys and indices, so a missing or
        // retyped column gives a failed result.
        if (!_infoSessiondownload.equals(_existingSessiondownload)) {
          return new RoomOpenHelper.ValidationResult(false, "sessiondownload(life.ongo.android.app.downloads.SessionDownload).\n"
                  + " Expected:\n" + _infoSessiondownload + "\n"
                  + " Found:\n" + _existingSessiondownload);
        }
        // 28 entries, one for each OGUser column in the CREATE statement above.
        final HashMap<String, TableInfo.Column> _columnsOGUser = new HashMap<String, TableInfo.Column>(28);
        _columnsOGUser.put("email", new TableInfo.Column("email", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOGUser.put("firstName", new TableInfo.Column("firstName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOGUser.put("lastName", new TableInfo.Column("lastName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOGUser.put("location", new TableInfo.Column("location", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOGUser.put("gender", new TableInfo.Column("gender", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOGUser.put("role", new TableInfo.Column("role", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOGUser.put("dateOfBirth", new TableInfo.Column("dateOfBirth", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOGUser.put("emailVerified", new TableInfo.Column("emailVerified", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOGUser.put("bioWeight", new TableInfo.Column("bioWeight", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOGUser.put("bioHeight", new TableInfo.Column("bioHeight", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOGUser.put("avatarUrl", new TableInfo.Column("avatarUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOGUser.put("avatarOptimizedUrl", new TableInfo.Column("avatarOptimizedUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOGUser.put("avatarThumbnailUrl", new TableInfo.Column("avatarThumbnailUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOGUser.put("isPrivate", new TableInfo.Column("isPrivate", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOGUser.put("prefNotificationCommunityLike", new TableInfo.Column("prefNotificationCommunityLike", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOGUser.put("prefNotificationCommunityResponse", new TableInfo.Column("prefNotificationCommunityResponse", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOGUser.put("prefNotificationCommunityMutualResponse", new TableInfo.Column("prefNotificationCommunityMutualResponse", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOGUser.put("prefShareGoal", new TableInfo.Column("prefShareGoal", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOGUser.put("prefShareCommunityStats", new TableInfo.Column("prefShareCommunityStats", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOGUser.put("prefShareCommunityActivity", new TableInfo.Column("prefShareCommunityActivity", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOGUser.put("prefShareSessionActivity", new TableInfo.Column("prefShareSessionActivity", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOGUser.put("prefShareWorkoutActivity", new TableInfo.Column("prefShareWorkoutActivity", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // objectId is the only column here with not-null true and key position 1.
        _columnsOGUser.put("objectId", new TableInfo.Column("objectId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOGUser.put("createdAt", new TableInfo.Column("createdAt", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOGUser.put("updatedAt", new TableInfo.Column("updatedAt", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOGUser.put("syncTime", new TableInfo.Column("syncTime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOGUser.put("deleted", new TableInfo.Column("deleted", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOGUser.put("hidden", new TableInfo.Column("hidden", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysOGUser = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesOGUser = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoOGUser = new TableInfo("OGUser", _columnsOGUser, _foreignKeysOGUser, _indicesOGUser);
        final TableInfo _existingOGUser = TableInfo.read(db, "OGUser");
        if (!_infoOGUser.equals(_existingOGUser)) {
          return new RoomOpenHelper.ValidationResult(false, "OGUser(life.ongo.android.app.models.api.common.OGUser).\n"
                  + " Expected:\n" + _infoOGUser + "\n"
                  + " Found:\n" + _existingOGUser);
        }
        // Reached only when both compared tables match their expected layout.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "6dc6dd4732953e7521efd287b001bef2", "6dc6dd4732953e7521efd287b001bef2");
    // The configuration carries the context and file name from the Room config, together with the
    // open callback above; a null name gives an in-memory database.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    // The factory from the Room config chooses the SQLite implementation that opens the file.
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    // There are no full-text shadow tables and no views, so both maps are empty.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Observers registered through this tracker can follow writes to the two tables named here.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "sessiondownload", "OGUser");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, because clearing and compacting the file blocks.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The five deletes run in one transaction: either every table is emptied, or, if one
      // statement throws, endTransaction rolls all of the deletes back.
      super.beginTransaction();
      // No table declares a foreign key, so the order of these deletes does not matter.
      _db.execSQL("DELETE FROM `sessiondownload`");
      _db.execSQL("DELETE FROM `OGUser`");
      _db.execSQL("DELETE FROM `trackvariable`");
      _db.execSQL("DELETE FROM `workoutdata`");
      _db.execSQL("DELETE FROM `workoutmetric`");
      super.setTransactionSuccessful();
    } finally {
      // Runs even when a delete failed; without setTransactionSuccessful the transaction is rolled
      // back.
      super.endTransaction();
      // A full WAL checkpoint copies the logged changes into the main database file, so the VACUUM
      // that follows works on the emptied tables.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped while an outer transaction is
      // still open on this connection; otherwise it rebuilds the file and frees the space that the
      // deleted rows used.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public SessionDao sessionDao() {
    // The first read skips the lock once the DAO exists. Inside the lock the field is checked
    // again, so two threads that race on the first call still build a single instance.
    if (_sessionDao != null) {
      return _sessionDao;
    } else {
      synchronized(this) {
        if(_sessionDao == null) {
          // The DAO is given this database, through which it runs its statements.
          _sessionDao = new SessionDao_Impl(this);
        }
        // Returning inside the lock hands back the instance that another thread may have just
        // built.
        return _sessionDao;
      }
    }
  }

  @Override
  public SessionDataDao sessionDataDao() {
    if (_sessionDataDao != null) {
      return _sessionDataDao;
    } else {
      synchronized(this) {
        if(_sessionDataDao == null) {
          _sessionDataDao = new SessionDataDao_Impl(this);
        }
        return _sessionDataDao;
      }
    }
  }

  @Override
  public WorkoutDataDao workoutDataDao() {
    if (_workoutDataDao != null) {
      return _workoutDataDao;
    } else {
      synchronized(this) {
        if(_workoutDataDao == null) {
          _workoutDataDao = new WorkoutDataDao_Impl(this);
        }
        return _workoutDataDao;
      }
    }
  }

  @Override
  public WorkoutMetricDao workoutMetricDao() {
    if (_workoutMetricDao != null) {
      return _workoutMetricDao;
    } else {
      synchronized(this) {
        if(_workoutMetricDao == null) {
          _workoutMetricDao = new WorkoutMetricDao_Impl(this);
        }
        return _workoutMetricDao;
      }
    }
  }

  @Override
  public TrackVariableDao trackVariableDao() {
    if (_trackVariableDao != null) {
      return _trackVariableDao;
    } else {
      synchronized(this) {
        if(_trackVariableDao == null) {
          _trackVariableDao = new TrackVariableDao_Impl(this);
        }
        return _trackVariableDao;
      }
    }
  }

  @Override
  public DownloadDao downloadDao() {
    if (_downloadDao != null) {
      return _downloadDao;
    } else {
      synchronized(this) {
        if(_downloadDao == null) {
          // The download DAO is a DownloadDatabase built on this database, created and cached like
          // the others.
          _downloadDao = new DownloadDatabase(this);
        }
        return _downloadDao;
      }
    }
  }

  @Override
  public UserDao userDao() {
    if (_userDao != null) {
      return _userDao;
    } else {
      synchronized(this) {
        if(_userDao == null) {
          // The user DAO is a UserDatabase built on this database, created and cached like the
          // others.
          _userDao = new UserDatabase(this);
        }
        return _userDao;
      }
    }
  }
}
