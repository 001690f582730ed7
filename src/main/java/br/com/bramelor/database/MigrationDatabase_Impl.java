/*
 * Room database that holds a single table, user_credentials_wrapper, at schema version 10.
 * createOpenHelper wraps a RoomOpenHelper whose delegate creates, drops and validates that table
 * and runs registered callbacks, checking the schema identity hash on open. userDao lazily builds
 * one CredentialsWrapperDao bound to this database, and clearAllTables empties the table in a
 * transaction, then checkpoints the log and vacuums.
 */
package br.com.bramelor.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.credentials.dao.CredentialsWrapperDao;
import app.credentials.dao.UserCredentialsDao;

import java.util.HashMap;
import java.util.HashSet;

public final class MigrationDatabase_Impl extends MigrationDatabase {
  /**
   * Volatile so the unlocked read in userDao sees a fully constructed DAO published by another
   * thread.
   */
  public volatile UserCredentialsDao userCredentialsDao;

  @Override
  public InvalidationTracker createInvalidationTracker() {
    // Only this table is watched, so observers are notified of changes to user_credentials_wrapper
    // alone.
    return new InvalidationTracker(this, "user_credentials_wrapper");
  }

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The delegate carries version 10; the first hash passed after it must equal the one written
    // into room_master_table by createAllTables, because RoomOpenHelper compares the stored value
    // with it on open and fails on a mismatch.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(10) {
      @Override
      public void createAllTables(SupportSQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS `user_credentials_wrapper` (`id` INTEGER, `user_id` INTEGER, `user_credentials_content` TEXT, `created_at` TEXT, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Fixed row id 42 with INSERT OR REPLACE keeps exactly one identity row, overwritten on
        // every create.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"720180f45bcc874a66ffea764dc0dd9b\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `user_credentials_wrapper`");
      }

      @Override
      public void onCreate(SupportSQLiteDatabase db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase db) {
        // The database is stored before the tracker and callbacks run so they act on the opened
        // connection.
        mDatabase = db;
        internalInitInvalidationTracker(db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(db);
          }
        }
      }

      @Override
      public void validateMigration(SupportSQLiteDatabase db) {
        // Expected schema: id is primary-key position 1, other columns 0, no column marked
        // not-null, no foreign keys or indices; the table read back after a migration must match
        // this exactly or opening throws with both descriptions.
        final HashMap<String, TableInfo.Column> _columnsUserCredentialsWrapper = new HashMap<String, TableInfo.Column>(4);
        _columnsUserCredentialsWrapper.put("id", new TableInfo.Column("id", "INTEGER", false, 1));
        _columnsUserCredentialsWrapper.put("user_id", new TableInfo.Column("user_id", "INTEGER", false, 0));
        _columnsUserCredentialsWrapper.put("user_credentials_content", new TableInfo.Column("user_credentials_content", "TEXT", false, 0));
        _columnsUserCredentialsWrapper.put("created_at", new TableInfo.Column("created_at", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUserCredentialsWrapper = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUserCredentialsWrapper = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUserCredentialsWrapper = new TableInfo("user_credentials_wrapper", _columnsUserCredentialsWrapper, _foreignKeysUserCredentialsWrapper, _indicesUserCredentialsWrapper);
        final TableInfo _existingUserCredentialsWrapper = TableInfo.read(db, "user_credentials_wrapper");
        if (! _infoUserCredentialsWrapper.equals(_existingUserCredentialsWrapper)) {
          throw new IllegalStateException("Migration didn't properly handle user_credentials_wrapper(app.credentials.dao.MigrationUserEntity).\n"
                  + " Expected:\n" + _infoUserCredentialsWrapper + "\n"
                  + " Found:\n" + _existingUserCredentialsWrapper);
        }
      }
    }, "720180f45bcc874a66ffea764dc0dd9b", "57cc33bfd642ed302dffa59a7da59e63");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public UserCredentialsDao userDao() {
    // Double-checked locking: the fast path skips the lock, and the second null check inside it
    // stops two threads from each creating a DAO.
    if (userCredentialsDao != null) {
      return userCredentialsDao;
    } else {
      synchronized(this) {
        if(userCredentialsDao == null) {
          userCredentialsDao = new CredentialsWrapperDao(this);
        }
        return userCredentialsDao;
      }
    }
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, since the delete and VACUUM below block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `user_credentials_wrapper`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs after the transaction has ended; the WAL checkpoint is full, and VACUUM is skipped
      // while any outer transaction is still open, because SQLite rejects VACUUM inside a
      // transaction.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }
}
