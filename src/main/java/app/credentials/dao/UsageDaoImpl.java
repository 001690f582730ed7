/*
 * Reads and writes rows of the SQLite table `usage` through Room, turning each row into a
 * UsageEntity and back. The constructor builds reusable statements tied to one RoomDatabase: an
 * INSERT, an UPDATE keyed by `id`, and a DELETE of every row. insert, update and deleteAll run
 * those statements inside a transaction that commits only if the statement returns without
 * throwing. loadLatest and loadByIds prepare and bind their query when called but run it only when
 * the returned RxJava Single is subscribed, then rebuild entities column by column. Dates and the
 * int array go through ValueConverters and the Boolean through an inline 0/1 mapping, so a
 * conversion changed on the write path must be changed on the read path too.
 */
package app.credentials.dao;

import android.database.Cursor;

import androidx.room.EmptyResultSetException;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class UsageDaoImpl implements UsageDao {
  // Database that every adapter, shared statement and query in this class is bound to, and on
  // which each write method opens its transaction.
  public final RoomDatabase __db;

  // Uses INSERT OR ABORT, so a constraint conflict makes the statement throw instead of replacing
  // the row; insert then never marks its transaction successful and the whole batch rolls back.
  public final EntityInsertionAdapter __insertionAdapterOfUsageEntity;

  // Rewrites every column of the row whose `id` equals the entity's id; an entity with no matching
  // row changes nothing and raises no error.
  public final EntityDeletionOrUpdateAdapter __updateAdapterOfUsageEntity;

  // Lent out by acquire and taken back by release in deleteAll, so the compiled DELETE can be
  // reused across calls.
  public final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  // One converter instance serves both the binding code and the cursor-reading code, so a value
  // written by dateToTimestamp or fromIntArray is read back by the matching fromTimestamp or
  // toIntArray.
  public final ValueConverters __valueConverters = new ValueConverters();

  public UsageDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUsageEntity = new EntityInsertionAdapter<UsageEntity>(__db) {
      @Override
      public String createQuery() {
        // The 24 column names and 24 placeholders are in the same order as the bind indexes below;
        // adding or reordering a column means changing both the list and every index after it.
        return "INSERT OR ABORT INTO `usage`(`id`,`cardId`,`carId`,`userId`,`beginDateTime`,`status`,`packId`,`initializedAt`,`lat`,`lon`,`carPlate`,`carModel`,`carRestrictionDay`,`carThumbnailUrl`,`carCardPassword`,`carCardRegistration`,`carCardName`,`podName`,`podAddress`,`packName`,`packLongKmCost`,`packLongKmThreshold`,`reportTrip`,`extra`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UsageEntity value) {
        // The id is bound with no null branch, while every other column below binds SQL NULL when
        // its value is null.
        stmt.bindLong(1, value.getId());
        if (value.getCardId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getCardId());
        }
        if (value.getCarId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getCarId());
        }
        if (value.getUserId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getUserId());
        }
        final Long _tmp;
        // The Date is turned into a Long by the shared converter, and a null result stores NULL
        // rather than a number.
        _tmp = __valueConverters.dateToTimestamp(value.getBeginDateTime());
        if (_tmp == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, _tmp);
        }
        if (value.getStatus() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getStatus());
        }
        if (value.getPackId() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.getPackId());
        }
        final Long _tmp_1;
        _tmp_1 = __valueConverters.dateToTimestamp(value.getInitializedAt());
        if (_tmp_1 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, _tmp_1);
        }
        if (value.getLat() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindDouble(9, value.getLat());
        }
        if (value.getLon() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindDouble(10, value.getLon());
        }
        if (value.getCarPlate() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getCarPlate());
        }
        if (value.getCarModel() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getCarModel());
        }
        final Integer _tmp_2;
        // A Boolean is stored as an integer: true becomes 1 and false becomes 0, and null stays
        // NULL. The read paths map any nonzero value back to true.
        if (value.getCarRestrictionDay() == null) {
          _tmp_2 = null;
        } else {
          _tmp_2 = value.getCarRestrictionDay() ? 1 : 0;
        }
        if (_tmp_2 == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, _tmp_2);
        }
        if (value.getCarThumbnailUrl() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getCarThumbnailUrl());
        }
        if (value.getCarCardPassword() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getCarCardPassword());
        }
        if (value.getCarCardRegistration() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getCarCardRegistration());
        }
        if (value.getCarCardName() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getCarCardName());
        }
        if (value.getPodName() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getPodName());
        }
        if (value.getPodAddress() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getPodAddress());
        }
        if (value.getPackName() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getPackName());
        }
        if (value.getPackLongKmCost() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindDouble(21, value.getPackLongKmCost());
        }
        if (value.getPackLongKmThreshold() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindDouble(22, value.getPackLongKmThreshold());
        }
        final String _tmp_3;
        // The int array is stored as the String that fromIntArray gives; the read paths use
        // toIntArray on that text to rebuild the array.
        _tmp_3 = __valueConverters.fromIntArray(value.getReportTrip());
        if (_tmp_3 == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, _tmp_3);
        }
        if (value.getExtra() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getExtra());
        }
      }
    };
    new EntityDeletionOrUpdateAdapter<UsageEntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `usage` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UsageEntity value) {
        stmt.bindLong(1, value.getId());
      }
    };
    // Binds 25 parameters: the 24 SET values in the same order as the insert, then the id once
    // more for the WHERE clause.
    this.__updateAdapterOfUsageEntity = new EntityDeletionOrUpdateAdapter<UsageEntity>(__db) {
      @Override
      public String createQuery() {
        // `id` appears in the SET list too, but it receives the same value as the WHERE clause, so
        // the key of the matched row is rewritten to itself.
        return "UPDATE OR ABORT `usage` SET `id` = ?,`cardId` = ?,`carId` = ?,`userId` = ?,`beginDateTime` = ?,`status` = ?,`packId` = ?,`initializedAt` = ?,`lat` = ?,`lon` = ?,`carPlate` = ?,`carModel` = ?,`carRestrictionDay` = ?,`carThumbnailUrl` = ?,`carCardPassword` = ?,`carCardRegistration` = ?,`carCardName` = ?,`podName` = ?,`podAddress` = ?,`packName` = ?,`packLongKmCost` = ?,`packLongKmThreshold` = ?,`reportTrip` = ?,`extra` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UsageEntity value) {
        stmt.bindLong(1, value.getId());
        if (value.getCardId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getCardId());
        }
        if (value.getCarId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getCarId());
        }
        if (value.getUserId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getUserId());
        }
        final Long _tmp;
        _tmp = __valueConverters.dateToTimestamp(value.getBeginDateTime());
        if (_tmp == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, _tmp);
        }
        if (value.getStatus() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getStatus());
        }
        if (value.getPackId() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.getPackId());
        }
        final Long _tmp_1;
        _tmp_1 = __valueConverters.dateToTimestamp(value.getInitializedAt());
        if (_tmp_1 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, _tmp_1);
        }
        if (value.getLat() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindDouble(9, value.getLat());
        }
        if (value.getLon() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindDouble(10, value.getLon());
        }
        if (value.getCarPlate() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getCarPlate());
        }
        if (value.getCarModel() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getCarModel());
        }
        final Integer _tmp_2;
        if (value.getCarRestrictionDay() == null) {
          _tmp_2 = null;
        } else {
          _tmp_2 = value.getCarRestrictionDay() ? 1 : 0;
        }
        if (_tmp_2 == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, _tmp_2);
        }
        if (value.getCarThumbnailUrl() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getCarThumbnailUrl());
        }
        if (value.getCarCardPassword() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getCarCardPassword());
        }
        if (value.getCarCardRegistration() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getCarCardRegistration());
        }
        if (value.getCarCardName() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getCarCardName());
        }
        if (value.getPodName() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getPodName());
        }
        if (value.getPodAddress() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getPodAddress());
        }
        if (value.getPackName() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getPackName());
        }
        if (value.getPackLongKmCost() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindDouble(21, value.getPackLongKmCost());
        }
        if (value.getPackLongKmThreshold() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindDouble(22, value.getPackLongKmThreshold());
        }
        final String _tmp_3;
        _tmp_3 = __valueConverters.fromIntArray(value.getReportTrip());
        if (_tmp_3 == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, _tmp_3);
        }
        if (value.getExtra() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getExtra());
        }
        // The 25th parameter is the WHERE `id`. It must stay equal to parameter 1, or the update
        // would find one row and move it to another id.
        stmt.bindLong(25, value.getId());
      }
    };
    // The DELETE has no WHERE clause, so running it removes every row of `usage`.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM usage";
        return _query;
      }
    };
  }

  @Override
  public void insert(final UsageEntity... item) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfUsageEntity.insert(item);
      // This line is reached only if every insert returned. If one throws, the finally block ends
      // the transaction without this mark and the rows are rolled back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    // The statement is acquired before the transaction starts and released in the finally block
    // after the transaction ends, so it is returned to the pool even when the DELETE throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // The count of removed rows is not returned to the caller, so an empty table looks the same
      // as a full one.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public void update(final UsageEntity item) {
    __db.beginTransaction();
    try {
      __updateAdapterOfUsageEntity.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Single<UsageEntity> loadLatest() {
    // SQLite column names are case-insensitive, so ID matches `id`. For rows with ids 3, 7 and 5,
    // the descending order plus LIMIT 1 leaves only the row with id 7.
    final String _sql = "SELECT * FROM usage ORDER BY ID DESC LIMIT 1";
    // A pooled query with zero arguments is acquired now, and the same instance is reused on every
    // subscription of the returned Single.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return Single.fromCallable(new Callable<UsageEntity>() {
      @Override
      public void finalize() {
        _statement.release();
      }

      @Override
      public UsageEntity call() throws Exception {
        // The cursor comes from the statement prepared when loadLatest was called. Subscribing
        // twice runs the query twice and may emit different rows.
        final Cursor _cursor = __db.query(_statement);
        try {
          // Each column index is looked up once by name. If any of the 24 columns is missing from
          // the result, getColumnIndexOrThrow throws before a row is read.
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfCardId = _cursor.getColumnIndexOrThrow("cardId");
          final int _cursorIndexOfCarId = _cursor.getColumnIndexOrThrow("carId");
          final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("userId");
          final int _cursorIndexOfBeginDateTime = _cursor.getColumnIndexOrThrow("beginDateTime");
          final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
          final int _cursorIndexOfPackId = _cursor.getColumnIndexOrThrow("packId");
          final int _cursorIndexOfInitializedAt = _cursor.getColumnIndexOrThrow("initializedAt");
          final int _cursorIndexOfLat = _cursor.getColumnIndexOrThrow("lat");
          final int _cursorIndexOfLon = _cursor.getColumnIndexOrThrow("lon");
          final int _cursorIndexOfCarPlate = _cursor.getColumnIndexOrThrow("carPlate");
          final int _cursorIndexOfCarModel = _cursor.getColumnIndexOrThrow("carModel");
          final int _cursorIndexOfCarRestrictionDay = _cursor.getColumnIndexOrThrow("carRestrictionDay");
          final int _cursorIndexOfCarThumbnailUrl = _cursor.getColumnIndexOrThrow("carThumbnailUrl");
          final int _cursorIndexOfCarCardPassword = _cursor.getColumnIndexOrThrow("carCardPassword");
          final int _cursorIndexOfCarCardRegistration = _cursor.getColumnIndexOrThrow("carCardRegistration");
          final int _cursorIndexOfCarCardName = _cursor.getColumnIndexOrThrow("carCardName");
          final int _cursorIndexOfPodName = _cursor.getColumnIndexOrThrow("podName");
          final int _cursorIndexOfPodAddress = _cursor.getColumnIndexOrThrow("podAddress");
          final int _cursorIndexOfPackName = _cursor.getColumnIndexOrThrow("packName");
          final int _cursorIndexOfPackLongKmCost = _cursor.getColumnIndexOrThrow("packLongKmCost");
          final int _cursorIndexOfPackLongKmThreshold = _cursor.getColumnIndexOrThrow("packLongKmThreshold");
          final int _cursorIndexOfReportTrip = _cursor.getColumnIndexOrThrow("reportTrip");
          final int _cursorIndexOfExtra = _cursor.getColumnIndexOrThrow("extra");
          final UsageEntity _result;
          // moveToFirst returns false on an empty cursor, which leaves _result null and leads to
          // the exception below.
          if(_cursor.moveToFirst()) {
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final Long _tmpCardId;
            // getLong returns a primitive long and cannot express SQL NULL, so each nullable
            // number checks isNull first and keeps a Java null.
            if (_cursor.isNull(_cursorIndexOfCardId)) {
              _tmpCardId = null;
            } else {
              _tmpCardId = _cursor.getLong(_cursorIndexOfCardId);
            }
            final Long _tmpCarId;
            if (_cursor.isNull(_cursorIndexOfCarId)) {
              _tmpCarId = null;
            } else {
              _tmpCarId = _cursor.getLong(_cursorIndexOfCarId);
            }
            final Long _tmpUserId;
            if (_cursor.isNull(_cursorIndexOfUserId)) {
              _tmpUserId = null;
            } else {
              _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
            }
            final Long _tmp;
            if (_cursor.isNull(_cursorIndexOfBeginDateTime)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfBeginDateTime);
            }
            final Date _tmpBeginDateTime;
            _tmpBeginDateTime = __valueConverters.fromTimestamp(_tmp);
            final String _tmpStatus;
            // Text columns are read with no isNull check, and whatever getString yields for a NULL
            // value is passed to the entity unchanged.
            _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
            final Long _tmpPackId;
            if (_cursor.isNull(_cursorIndexOfPackId)) {
              _tmpPackId = null;
            } else {
              _tmpPackId = _cursor.getLong(_cursorIndexOfPackId);
            }
            final Long _tmp_1;
            if (_cursor.isNull(_cursorIndexOfInitializedAt)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getLong(_cursorIndexOfInitializedAt);
            }
            final Date _tmpInitializedAt;
            _tmpInitializedAt = __valueConverters.fromTimestamp(_tmp_1);
            final Double _tmpLat;
            if (_cursor.isNull(_cursorIndexOfLat)) {
              _tmpLat = null;
            } else {
              _tmpLat = _cursor.getDouble(_cursorIndexOfLat);
            }
            final Double _tmpLon;
            if (_cursor.isNull(_cursorIndexOfLon)) {
              _tmpLon = null;
            } else {
              _tmpLon = _cursor.getDouble(_cursorIndexOfLon);
            }
            final String _tmpCarPlate;
            _tmpCarPlate = _cursor.getString(_cursorIndexOfCarPlate);
            final String _tmpCarModel;
            _tmpCarModel = _cursor.getString(_cursorIndexOfCarModel);
            final Integer _tmp_2;
            // This reverses the 0/1 mapping used on write. A stored 1 gives true, 0 gives false,
            // and NULL gives null, while any other nonzero integer also gives true.
            if (_cursor.isNull(_cursorIndexOfCarRestrictionDay)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getInt(_cursorIndexOfCarRestrictionDay);
            }
            final Boolean _tmpCarRestrictionDay;
            if(_tmp_2 == null) {
              _tmpCarRestrictionDay = null;
            } else {
              _tmpCarRestrictionDay = _tmp_2 != 0;
            }
            final String _tmpCarThumbnailUrl;
            _tmpCarThumbnailUrl = _cursor.getString(_cursorIndexOfCarThumbnailUrl);
            final String _tmpCarCardPassword;
            _tmpCarCardPassword = _cursor.getString(_cursorIndexOfCarCardPassword);
            final String _tmpCarCardRegistration;
            _tmpCarCardRegistration = _cursor.getString(_cursorIndexOfCarCardRegistration);
            final String _tmpCarCardName;
            _tmpCarCardName = _cursor.getString(_cursorIndexOfCarCardName);
            final String _tmpPodName;
            _tmpPodName = _cursor.getString(_cursorIndexOfPodName);
            final String _tmpPodAddress;
            _tmpPodAddress = _cursor.getString(_cursorIndexOfPodAddress);
            final String _tmpPackName;
            _tmpPackName = _cursor.getString(_cursorIndexOfPackName);
            final Double _tmpPackLongKmCost;
            if (_cursor.isNull(_cursorIndexOfPackLongKmCost)) {
              _tmpPackLongKmCost = null;
            } else {
              _tmpPackLongKmCost = _cursor.getDouble(_cursorIndexOfPackLongKmCost);
            }
            final Double _tmpPackLongKmThreshold;
            if (_cursor.isNull(_cursorIndexOfPackLongKmThreshold)) {
              _tmpPackLongKmThreshold = null;
            } else {
              _tmpPackLongKmThreshold = _cursor.getDouble(_cursorIndexOfPackLongKmThreshold);
            }
            final String _tmp_3;
            _tmp_3 = _cursor.getString(_cursorIndexOfReportTrip);
            final int[] _tmpReportTrip;
            // toIntArray rebuilds the array from the text that fromIntArray wrote.
            _tmpReportTrip = __valueConverters.toIntArray(_tmp_3);
            final String _tmpExtra;
            _tmpExtra = _cursor.getString(_cursorIndexOfExtra);
            // The arguments follow the 24-column order of the INSERT. A change to the UsageEntity
            // constructor must keep this call in step with it.
            _result = new UsageEntity(_tmpId,_tmpCardId,_tmpCarId,_tmpUserId,_tmpBeginDateTime,_tmpStatus,_tmpPackId,_tmpInitializedAt,_tmpLat,_tmpLon,_tmpCarPlate,_tmpCarModel,_tmpCarRestrictionDay,_tmpCarThumbnailUrl,_tmpCarCardPassword,_tmpCarCardRegistration,_tmpCarCardName,_tmpPodName,_tmpPodAddress,_tmpPackName,_tmpPackLongKmCost,_tmpPackLongKmThreshold,_tmpReportTrip,_tmpExtra);
          } else {
            _result = null;
          }
          // An empty table becomes an error signal on the Single rather than a null emission.
          if (_result == null) {
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
          }
          return _result;
        } finally {
          // The cursor is closed whether the row was built or an exception was thrown, including
          // the empty-result exception above.
          _cursor.close();
        }
      }
    });
  }

  @Override
  public Single<List<UsageEntity>> loadByIds(final List<Long> usageIds) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM usage WHERE ID IN(");
    // An empty list appends no placeholders and gives "IN()". SQLite accepts an empty list and
    // matches no row, so the Single emits an empty list.
    final int _inputSize = usageIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // There is exactly one argument per id, so the number of pooled query slots equals the size of
    // the list.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (Long _item : usageIds) {
      // A null id binds SQL NULL, which never equals any `id` under IN, so that entry adds no row.
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex ++;
    }
    // Unlike loadLatest, an empty result here is emitted as an empty list, not as an error.
    return Single.fromCallable(new Callable<List<UsageEntity>>() {
      @Override
      public void finalize() {
        // As in loadLatest, the pooled query is released only when this Callable is finalized.
        _statement.release();
      }

      @Override
      public List<UsageEntity> call() throws Exception {
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfCardId = _cursor.getColumnIndexOrThrow("cardId");
          final int _cursorIndexOfCarId = _cursor.getColumnIndexOrThrow("carId");
          final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("userId");
          final int _cursorIndexOfBeginDateTime = _cursor.getColumnIndexOrThrow("beginDateTime");
          final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
          final int _cursorIndexOfPackId = _cursor.getColumnIndexOrThrow("packId");
          final int _cursorIndexOfInitializedAt = _cursor.getColumnIndexOrThrow("initializedAt");
          final int _cursorIndexOfLat = _cursor.getColumnIndexOrThrow("lat");
          final int _cursorIndexOfLon = _cursor.getColumnIndexOrThrow("lon");
          final int _cursorIndexOfCarPlate = _cursor.getColumnIndexOrThrow("carPlate");
          final int _cursorIndexOfCarModel = _cursor.getColumnIndexOrThrow("carModel");
          final int _cursorIndexOfCarRestrictionDay = _cursor.getColumnIndexOrThrow("carRestrictionDay");
          final int _cursorIndexOfCarThumbnailUrl = _cursor.getColumnIndexOrThrow("carThumbnailUrl");
          final int _cursorIndexOfCarCardPassword = _cursor.getColumnIndexOrThrow("carCardPassword");
          final int _cursorIndexOfCarCardRegistration = _cursor.getColumnIndexOrThrow("carCardRegistration");
          final int _cursorIndexOfCarCardName = _cursor.getColumnIndexOrThrow("carCardName");
          final int _cursorIndexOfPodName = _cursor.getColumnIndexOrThrow("podName");
          final int _cursorIndexOfPodAddress = _cursor.getColumnIndexOrThrow("podAddress");
          final int _cursorIndexOfPackName = _cursor.getColumnIndexOrThrow("packName");
          final int _cursorIndexOfPackLongKmCost = _cursor.getColumnIndexOrThrow("packLongKmCost");
          final int _cursorIndexOfPackLongKmThreshold = _cursor.getColumnIndexOrThrow("packLongKmThreshold");
          final int _cursorIndexOfReportTrip = _cursor.getColumnIndexOrThrow("reportTrip");
          final int _cursorIndexOfExtra = _cursor.getColumnIndexOrThrow("extra");
          // The list is pre-sized to the cursor's row count. Without an ORDER BY, the rows are in
          // whatever order SQLite returns them, not the order of usageIds, and a repeated id still
          // yields its row only once.
          final List<UsageEntity> _result = new ArrayList<UsageEntity>(_cursor.getCount());
          // The cursor starts before the first row, so moveToNext visits each row exactly once and
          // stops when it returns false.
          while(_cursor.moveToNext()) {
            final UsageEntity _item_1;
            final long _tmpId;
            // Each field below is decoded exactly as in loadLatest; a change to one read path must
            // be made in the other as well.
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final Long _tmpCardId;
            if (_cursor.isNull(_cursorIndexOfCardId)) {
              _tmpCardId = null;
            } else {
              _tmpCardId = _cursor.getLong(_cursorIndexOfCardId);
            }
            final Long _tmpCarId;
            if (_cursor.isNull(_cursorIndexOfCarId)) {
              _tmpCarId = null;
            } else {
              _tmpCarId = _cursor.getLong(_cursorIndexOfCarId);
            }
            final Long _tmpUserId;
            if (_cursor.isNull(_cursorIndexOfUserId)) {
              _tmpUserId = null;
            } else {
              _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
            }
            final Long _tmp;
            if (_cursor.isNull(_cursorIndexOfBeginDateTime)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfBeginDateTime);
            }
            final Date _tmpBeginDateTime;
            _tmpBeginDateTime = __valueConverters.fromTimestamp(_tmp);
            final String _tmpStatus;
            _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
            final Long _tmpPackId;
            if (_cursor.isNull(_cursorIndexOfPackId)) {
              _tmpPackId = null;
            } else {
              _tmpPackId = _cursor.getLong(_cursorIndexOfPackId);
            }
            final Long _tmp_1;
            if (_cursor.isNull(_cursorIndexOfInitializedAt)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getLong(_cursorIndexOfInitializedAt);
            }
            final Date _tmpInitializedAt;
            _tmpInitializedAt = __valueConverters.fromTimestamp(_tmp_1);
            final Double _tmpLat;
            if (_cursor.isNull(_cursorIndexOfLat)) {
              _tmpLat = null;
            } else {
              _tmpLat = _cursor.getDouble(_cursorIndexOfLat);
            }
            final Double _tmpLon;
            if (_cursor.isNull(_cursorIndexOfLon)) {
              _tmpLon = null;
            } else {
              _tmpLon = _cursor.getDouble(_cursorIndexOfLon);
            }
            final String _tmpCarPlate;
            _tmpCarPlate = _cursor.getString(_cursorIndexOfCarPlate);
            final String _tmpCarModel;
            _tmpCarModel = _cursor.getString(_cursorIndexOfCarModel);
            final Integer _tmp_2;
            if (_cursor.isNull(_cursorIndexOfCarRestrictionDay)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getInt(_cursorIndexOfCarRestrictionDay);
            }
            final Boolean _tmpCarRestrictionDay;
            if(_tmp_2 == null) {
              _tmpCarRestrictionDay = null;
            } else {
              // A nonzero stored integer becomes true, 0 becomes false, and NULL stays null,
              // matching the write mapping of true to 1 and false to 0.
              _tmpCarRestrictionDay = _tmp_2 != 0;
            }
            final String _tmpCarThumbnailUrl;
            _tmpCarThumbnailUrl = _cursor.getString(_cursorIndexOfCarThumbnailUrl);
            final String _tmpCarCardPassword;
            _tmpCarCardPassword = _cursor.getString(_cursorIndexOfCarCardPassword);
            final String _tmpCarCardRegistration;
            _tmpCarCardRegistration = _cursor.getString(_cursorIndexOfCarCardRegistration);
            final String _tmpCarCardName;
            _tmpCarCardName = _cursor.getString(_cursorIndexOfCarCardName);
            final String _tmpPodName;
            _tmpPodName = _cursor.getString(_cursorIndexOfPodName);
            final String _tmpPodAddress;
            _tmpPodAddress = _cursor.getString(_cursorIndexOfPodAddress);
            final String _tmpPackName;
            _tmpPackName = _cursor.getString(_cursorIndexOfPackName);
            final Double _tmpPackLongKmCost;
            if (_cursor.isNull(_cursorIndexOfPackLongKmCost)) {
              _tmpPackLongKmCost = null;
            } else {
              _tmpPackLongKmCost = _cursor.getDouble(_cursorIndexOfPackLongKmCost);
            }
            final Double _tmpPackLongKmThreshold;
            if (_cursor.isNull(_cursorIndexOfPackLongKmThreshold)) {
              _tmpPackLongKmThreshold = null;
            } else {
              _tmpPackLongKmThreshold = _cursor.getDouble(_cursorIndexOfPackLongKmThreshold);
            }
            final String _tmp_3;
            _tmp_3 = _cursor.getString(_cursorIndexOfReportTrip);
            final int[] _tmpReportTrip;
            // toIntArray reverses the text that fromIntArray produced when the row was written.
            _tmpReportTrip = __valueConverters.toIntArray(_tmp_3);
            final String _tmpExtra;
            _tmpExtra = _cursor.getString(_cursorIndexOfExtra);
            _item_1 = new UsageEntity(_tmpId,_tmpCardId,_tmpCarId,_tmpUserId,_tmpBeginDateTime,_tmpStatus,_tmpPackId,_tmpInitializedAt,_tmpLat,_tmpLon,_tmpCarPlate,_tmpCarModel,_tmpCarRestrictionDay,_tmpCarThumbnailUrl,_tmpCarCardPassword,_tmpCarCardRegistration,_tmpCarCardName,_tmpPodName,_tmpPodAddress,_tmpPackName,_tmpPackLongKmCost,_tmpPackLongKmThreshold,_tmpReportTrip,_tmpExtra);
            _result.add(_item_1);
          }
          return _result;
        } finally {
          // The cursor is closed even if building an entity throws partway through the loop, and
          // the partly filled list is then discarded.
          _cursor.close();
        }
      }
    });
  }
}
