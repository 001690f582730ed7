/*
 * Runs the UserDao operations on the `user` table of a RoomDatabase. Insert, update and delete-all
 * each run in their own transaction, and loadLatest reads the single newest row as an RxJava
 * Single. The constructor builds the statement adapters once, all bound to the same database held
 * in __db, and the write methods reuse them. Columns are always bound and read in the order id,
 * userId, wrapper, createdAt, and a null field is bound as SQL NULL.
 */
package app.credentials.dao;

import android.database.Cursor;

import androidx.room.EmptyResultSetException;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.Single;

import java.util.concurrent.Callable;

public final class UserDaoImpl implements UserDao {
  /**
   * Every adapter and query in this class runs against this database, and each method opens and
   * ends its transaction on it directly.
   */
  public final RoomDatabase __db;

  /**
   * Uses INSERT OR FAIL, so a row that breaks a constraint makes the statement throw instead of
   * replacing or skipping the existing row.
   */
  public final EntityInsertionAdapter __insertionAdapterOfUserEntity;

  public final EntityDeletionOrUpdateAdapter __updateAdapterOfUserEntity;

  public final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public UserDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUserEntity = new EntityInsertionAdapter<UserEntity>(__db) {
      @Override
      public String createQuery() {
        // Placeholders 1 to 4 take the columns in the order bound below.
        return "INSERT OR FAIL INTO `user`(`id`,`userId`,`wrapper`,`createdAt`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserEntity value) {
        // The getters return boxed values that may be null; unboxing a null Long into bindLong
        // would throw, so null goes to bindNull.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        if (value.getUserId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getUserId());
        }
        if (value.getWrapper() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getWrapper());
        }
        if (value.getCreatedAt() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getCreatedAt());
        }
      }
    };
    // Deletion adapter; created but never kept
    new EntityDeletionOrUpdateAdapter<UserEntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `user` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserEntity value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
      }
    };
    // Keeps the update adapter, which update() calls through handle.
    this.__updateAdapterOfUserEntity = new EntityDeletionOrUpdateAdapter<UserEntity>(__db) {
      @Override
      public String createQuery() {
        // The id is both the first SET value and the WHERE key, so the row changed is the one
        // whose id equals the entity's id.
        return "UPDATE OR FAIL `user` SET `id` = ?,`userId` = ?,`wrapper` = ?,`createdAt` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserEntity value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        if (value.getUserId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getUserId());
        }
        if (value.getWrapper() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getWrapper());
        }
        if (value.getCreatedAt() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getCreatedAt());
        }
        // Placeholder 5 is the WHERE key; with a null id, `id = NULL` is never true, so the update
        // matches no row.
        if (value.getId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getId());
        }
      }
    };
    // A shared compiled statement: acquire hands it out and release returns it for the next call.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The statement has no WHERE clause, so it removes every row in the table.
        final String _query = "DELETE FROM user";
        return _query;
      }
    };
  }

  @Override
  public void deleteAll() {
    // The statement is acquired before the transaction and released in finally after
    // endTransaction, so it is returned even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      // Success is marked only after the delete finishes, so an exception skips this line and
      // endTransaction rolls the delete back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public void insert(UserEntity... entities) {
    __db.beginTransaction();
    try {
      // All entities go in one transaction: if any row fails, the exception skips
      // setTransactionSuccessful and the whole batch rolls back. An empty array inserts no rows.
      __insertionAdapterOfUserEntity.insert(entities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(UserEntity userEntity) {
    __db.beginTransaction();
    try {
      // handle binds the entity and runs the UPDATE once. An entity whose id matches no row
      // changes zero rows and raises no error.
      __updateAdapterOfUserEntity.handle(userEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Single<UserEntity> loadLatest() {
    // createdAt is stored as text, so the sort compares strings, and '9' sorts after '10'. The
    // newest row comes first only when the stored strings sort in time order.
    final String _sql = "SELECT * FROM user ORDER BY createdAt DESC LIMIT 1";
    // Takes 0 arguments because the SQL has no placeholders. The query object is acquired here,
    // before any subscriber runs it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // fromCallable defers the query: it runs on each subscription, on the thread the subscriber's
    // scheduler provides.
    return Single.fromCallable(new Callable<UserEntity>() {
      @Override
      public void finalize() {
        _statement.release();
      }

      @Override
      public UserEntity call() throws Exception {
        final Cursor _cursor = __db.query(_statement);
        try {
          // Columns are found by name, so the read does not depend on the table's column order,
          // and a missing column throws.
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("userId");
          final int _cursorIndexOfContent = _cursor.getColumnIndexOrThrow("wrapper");
          final int _cursorIndexOfCreatedAt = _cursor.getColumnIndexOrThrow("createdAt");
          final UserEntity _result;
          // LIMIT 1 leaves at most one row, and moveToFirst returns false when the table is empty.
          if(_cursor.moveToFirst()) {
            final Long _tmpId;
            // id and userId are checked for NULL first, so a NULL column becomes null in the
            // entity and is not read as a number.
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
            final String _tmpContent;
            // getString returns null for a NULL text column, so wrapper and createdAt need no
            // separate check.
            _tmpContent = _cursor.getString(_cursorIndexOfContent);
            final String _tmpCreatedAt;
            _tmpCreatedAt = _cursor.getString(_cursorIndexOfCreatedAt);
            _result = new UserEntity(_tmpId,_tmpUserId,_tmpContent,_tmpCreatedAt);
          } else {
            _result = null;
          }
          // An empty table makes the Single fail with EmptyResultSetException, because a Single
          // cannot emit null.
          if(_result == null) {
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
          }
          return _result;
        } finally {
          // The cursor closes in finally whether the row is mapped or the empty-result exception
          // is thrown.
          _cursor.close();
        }
      }
    });
  }
}
