/*
 * Opens, creates, checks and empties the app's SQLite database of two tables, usage and user,
 * through Room. createOpenHelper hands Room a delegate: it creates the tables on a fresh database,
 * drops them on a destructive migration, and on each open keeps the connection and starts change
 * tracking. It also compares the tables on disk with the expected columns. The invalidation
 * tracker watches both tables, so observers of their queries hear of writes. Each DAO is built
 * once on first request and shared, and clearAllTables empties both tables in one transaction
 * before compacting the file.
 */
package br.com.bramelor.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.credentials.dao.UsageDao;
import app.credentials.dao.UsageDaoImpl;
import app.credentials.dao.UserDao;
import app.credentials.dao.UserDaoImpl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Room implementation of AppDatabase (version 7): the `usage` and `user` tables. Room finds this
 * class by name (AppDatabase + "_Impl") when the database is built.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // Set at most once, by usageDao(); volatile so a thread that reads it outside the lock sees a
  // fully built object or null.
  private volatile UsageDao _usageDao;

  // Same rule as the usage DAO field, filled only by userDao().
  private volatile UserDao _userDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Version 7 is compared with the version stored in the file; when they differ, RoomOpenHelper
    // runs the matching migrations or, where a destructive migration is allowed, drops and
    // recreates the tables through this delegate.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(7) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Only id is NOT NULL and it is the whole primary key. Car, pod and pack details sit in
        // prefixed columns of this one row rather than in tables of their own, so there are no
        // joins.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `usage` (`id` INTEGER NOT NULL, `cardId` INTEGER, `carId` INTEGER, `userId` INTEGER, `beginDateTime` INTEGER, `status` TEXT, `packId` INTEGER, `initializedAt` INTEGER, `lat` REAL, `lon` REAL, `carPlate` TEXT, `carModel` TEXT, `carRestrictionDay` INTEGER, `carThumbnailUrl` TEXT, `carCardPassword` TEXT, `carCardRegistration` TEXT, `carCardName` TEXT, `podName` TEXT, `podAddress` TEXT, `packName` TEXT, `packLongKmCost` REAL, `packLongKmThreshold` REAL, `reportTrip` TEXT, `extra` TEXT, PRIMARY KEY(`id`))");
        // In SQLite an INTEGER PRIMARY KEY column stands for the rowid, so a row inserted with a
        // null id gets a new id assigned instead of failing.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `user` (`id` INTEGER, `userId` INTEGER, `wrapper` TEXT, `createdAt` TEXT, PRIMARY KEY(`id`))");
        // Holds a single row, id 42, with the identity hash that Room checks on open to catch a
        // schema changed without a new version.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // This hash must stay identical to the first hash argument given to RoomOpenHelper below.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '17ab79e4295d37a3fbc804b6359774fa')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `usage`");
        _db.execSQL("DROP TABLE IF EXISTS `user`");
        // Callbacks run only after both drops, so each one sees a database without these tables.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The connection is stored and tracking is set up before the callbacks run, so any query a
        // callback makes goes through the open database with tracking in place.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Removes full-text-search sync triggers before migrations run. The tables here have no
        // such tables.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Each Column takes the name, the type affinity, whether it is NOT NULL, its place in the
        // primary key (0 means none) and a default value. For example, id is INTEGER, NOT NULL and
        // first key column, while each of the other 23 columns is nullable and outside the key.
        final HashMap<String, TableInfo.Column> _columnsUsage = new HashMap<String, TableInfo.Column>(24);
        _columnsUsage.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUsage.put("cardId", new TableInfo.Column("cardId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUsage.put("carId", new TableInfo.Column("carId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUsage.put("userId", new TableInfo.Column("userId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUsage.put("beginDateTime", new TableInfo.Column("beginDateTime", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUsage.put("status", new TableInfo.Column("status", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUsage.put("packId", new TableInfo.Column("packId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUsage.put("initializedAt", new TableInfo.Column("initializedAt", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUsage.put("lat", new TableInfo.Column("lat", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUsage.put("lon", new TableInfo.Column("lon", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUsage.put("carPlate", new TableInfo.Column("carPlate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUsage.put("carModel", new TableInfo.Column("carModel", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUsage.put("carRestrictionDay", new TableInfo.Column("carRestrictionDay", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUsage.put("carThumbnailUrl", new TableInfo.Column("carThumbnailUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUsage.put("carCardPassword", new TableInfo.Column("carCardPassword", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUsage.put("carCardRegistration", new TableInfo.Column("carCardRegistration", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUsage.put("carCardName", new TableInfo.Column("carCardName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUsage.put("podName", new TableInfo.Column("podName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUsage.put("podAddress", new TableInfo.Column("podAddress", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUsage.put("packName", new TableInfo.Column("packName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUsage.put("packLongKmCost", new TableInfo.Column("packLongKmCost", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUsage.put("packLongKmThreshold", new TableInfo.Column("packLongKmThreshold", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUsage.put("reportTrip", new TableInfo.Column("reportTrip", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUsage.put("extra", new TableInfo.Column("extra", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Both sets are empty: the expected usage table has no foreign keys and no indices.
        final HashSet<TableInfo.ForeignKey> _foreignKeysUsage = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUsage = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUsage = new TableInfo("usage", _columnsUsage, _foreignKeysUsage, _indicesUsage);
        final TableInfo _existingUsage = TableInfo.read(_db, "usage");
        // Columns, affinities, nullability and key position must match, or opening after a
        // migration fails with this message.
        if (! _infoUsage.equals(_existingUsage)) {
          return new RoomOpenHelper.ValidationResult(false, "usage(app.credentials.dao.UsageEntity).\n"
                  + " Expected:\n" + _infoUsage + "\n"
                  + " Found:\n" + _existingUsage);
        }
        final HashMap<String, TableInfo.Column> _columnsUser = new HashMap<String, TableInfo.Column>(4);
        // Unlike usage, id here is nullable yet still key position 1, in line with the CREATE
        // statement that leaves out NOT NULL.
        _columnsUser.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("userId", new TableInfo.Column("userId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("wrapper", new TableInfo.Column("wrapper", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("createdAt", new TableInfo.Column("createdAt", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUser = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUser = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUser = new TableInfo("user", _columnsUser, _foreignKeysUser, _indicesUser);
        final TableInfo _existingUser = TableInfo.read(_db, "user");
        if (! _infoUser.equals(_existingUser)) {
          return new RoomOpenHelper.ValidationResult(false, "user(app.credentials.dao.UserEntity).\n"
                  + " Expected:\n" + _infoUser + "\n"
                  + " Found:\n" + _existingUser);
        }
        // Reached only when both tables match their expected shape.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "17ab79e4295d37a3fbc804b6359774fa", "9955c8a138f6e5083284c40561ca52b6");
    // The file name comes from the builder's configuration. The helper from the configured factory
    // opens the file, and the open callback above runs when the database is first opened.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // No shadow tables or views are mapped, so a change is reported only for writes to these two
    // table names.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "usage","user");
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread, since the deletes, checkpoint and VACUUM block on disk.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Both deletes share one transaction, so a failure in the second rolls back the first and
      // neither table is emptied.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `usage`");
      _db.execSQL("DELETE FROM `user`");
      super.setTransactionSuccessful();
    } finally {
      // Runs even after a failed delete; without setTransactionSuccessful the transaction rolls
      // back. The FULL checkpoint then copies the write-ahead log into the main file, so that
      // VACUUM can shrink it.
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped while an outer one is open.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public UsageDao usageDao() {
    // Checking without the lock keeps later calls cheap. The second check inside the lock stops
    // two threads that both saw null from each building a UsageDaoImpl.
    if (_usageDao != null) {
      return _usageDao;
    } else {
      synchronized(this) {
        if(_usageDao == null) {
          _usageDao = new UsageDaoImpl(this);
        }
        return _usageDao;
      }
    }
  }

  @Override
  public UserDao userDao() {
    // Same double check as usageDao(), so every caller gets the one UserDaoImpl bound to this
    // database.
    if (_userDao != null) {
      return _userDao;
    } else {
      synchronized(this) {
        if(_userDao == null) {
          _userDao = new UserDaoImpl(this);
        }
        return _userDao;
      }
    }
  }
}
