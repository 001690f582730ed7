/*
 * Reads the single newest row of the legacy credentials table as a Single. The statement is
 * prepared when loadLatest is called, but the query only runs when the Single is subscribed, and
 * it runs again on every subscription. The row's columns are read into a MigrationUserEntity.
 */
package app.credentials.dao;

import android.database.Cursor;

import androidx.room.EmptyResultSetException;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import io.reactivex.Single;

import java.util.Date;
import java.util.concurrent.Callable;

/**
 * Room DAO for the legacy `user_credentials_wrapper` table of MigrationDatabase. It only reads:
 * the rows are carried over into AppDatabase's `user` table by UserSessionManager.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class CredentialsWrapperDao implements UserCredentialsDao {
  public final RoomDatabase __db;

  // created_at holds formatted text, so dates are read through the string converters.
  public final MigrationConverters __migrationConverters = new MigrationConverters();

  public CredentialsWrapperDao(RoomDatabase __db) {
    this.__db = __db;
  }

  @Override
  public Single<MigrationUserEntity> loadLatest() {
    // created_at holds text, so the ordering compares that text, not parsed dates.
    final String _sql = "SELECT * FROM user_credentials_wrapper ORDER BY created_at DESC LIMIT 1";
    // The query has no bind arguments, hence 0. The pooled statement is released only in finalize,
    // once the callable is collected.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return Single.fromCallable(new Callable<MigrationUserEntity>() {
      @Override
      public MigrationUserEntity call() throws Exception {
        // The query runs on whatever thread subscribes, so the caller chooses a background
        // scheduler.
        final Cursor _cursor = __db.query(_statement);
        try {
          // A column missing from the table throws here, which fails the Single.
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("user_id");
          final int _cursorIndexOfWrapper = _cursor.getColumnIndexOrThrow("user_credentials_content");
          final int _cursorIndexOfCreatedAt = _cursor.getColumnIndexOrThrow("created_at");
          final MigrationUserEntity _result;
          if(_cursor.moveToFirst()) {
            final Long _tmpId;
            // Boxed Long keeps a NULL id or user_id as null instead of 0.
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getLong(_cursorIndexOfId);
            }
            final Long _tmpUserId;
            if (_cursor.isNull(_cursorIndexOfUserId)) {
              _tmpUserId = null;
            } else {
              _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
            }
            final String _tmpWrapper;
            // A NULL content column gives a null string.
            _tmpWrapper = _cursor.getString(_cursorIndexOfWrapper);
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfCreatedAt);
            final Date _tmpCreatedAt;
            // Text that does not parse becomes a null date.
            _tmpCreatedAt = __migrationConverters.fromTimestamp(_tmp);
            _result = new MigrationUserEntity(_tmpId,_tmpUserId,_tmpWrapper,_tmpCreatedAt);
          } else {
            _result = null;
          }
          // An empty table fails the Single instead of emitting null.
          if(_result == null) {
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
          }
          return _result;
        } finally {
          // The finally block closes the cursor on the empty-table and error paths too.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }
}
