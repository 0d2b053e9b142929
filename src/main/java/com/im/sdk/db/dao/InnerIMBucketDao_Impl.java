/*
 * Stores and looks up bucket settings in im_bucket_info. insertBucketInfo writes all nine columns
 * of an entity inside its own transaction and replaces a stored row whose key collides.
 * getBucketInfo reads back the first row matching a bucketId, builds the entity from all nine
 * columns, and returns null when no row matches.
 */
package com.im.sdk.db.dao;

import android.database.Cursor;
import androidx.annotation.NonNull;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import com.im.sdk.db.model.IMBucketInfoEntity;
import java.util.Collections;
import java.util.List;

/**
 * Reads and writes the im_bucket_info table.
 */
public final class InnerIMBucketDao_Impl implements InnerIMBucketDao {
  /**
   * Database that the insert transaction and the lookup query run against.
   */
  private final RoomDatabase __db;

  /**
   * Holds the insert SQL and binds an entity's nine fields to placeholders 1 to 9 in column order.
   */
  private final EntityInsertionAdapter<IMBucketInfoEntity> __insertionAdapterOfIMBucketInfoEntity;

  public InnerIMBucketDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfIMBucketInfoEntity = new EntityInsertionAdapter<IMBucketInfoEntity>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // OR REPLACE swaps the whole stored row for the new one, so any field that is null in the
        // new entity becomes NULL instead of keeping its older value.
        return "INSERT OR REPLACE INTO `im_bucket_info` (`bucketId`,`bucketName`,`baseHost`,`region`,`cropHost`,`sts`,`expire`,`accelerateHost`,`provider`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement stmt,
          @NonNull final IMBucketInfoEntity value) {
        // Each string field binds NULL when its getter returns null; placeholder numbers follow
        // the column list in the SQL above.
        if (value.getBucketId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getBucketId());
        }
        if (value.getBucketName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getBucketName());
        }
        if (value.getBaseHost() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getBaseHost());
        }
        if (value.getRegion() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getRegion());
        }
        if (value.getCropHost() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getCropHost());
        }
        if (value.getSts() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getSts());
        }
        // expire is a primitive long and is always bound as a number; it is never written as NULL.
        stmt.bindLong(7, value.getExpire());
        if (value.getAccelerateHost() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getAccelerateHost());
        }
        if (value.getProvider() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getProvider());
        }
      }
    };
  }

  /**
   * Looks up the settings stored for one bucketId.
   */
  @Override
  public IMBucketInfoEntity getBucketInfo(final String bucketId) {
    final String _sql = "SELECT * FROM im_bucket_info where bucketId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null bucketId binds NULL, and bucketId = NULL is never true in SQL, so the lookup returns
    // null.
    if (bucketId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, bucketId);
    }
    _argIndex++;
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are resolved by name once and throw if any is missing, so adding,
      // renaming or dropping a table column must be matched here.
      final int _cursorIndexOfBucketId = CursorUtil.getColumnIndexOrThrow(_cursor, "bucketId");
      final int _cursorIndexOfBucketName = CursorUtil.getColumnIndexOrThrow(_cursor, "bucketName");
      final int _cursorIndexOfBaseHost = CursorUtil.getColumnIndexOrThrow(_cursor, "baseHost");
      final int _cursorIndexOfRegion = CursorUtil.getColumnIndexOrThrow(_cursor, "region");
      final int _cursorIndexOfCropHost = CursorUtil.getColumnIndexOrThrow(_cursor, "cropHost");
      final int _cursorIndexOfSts = CursorUtil.getColumnIndexOrThrow(_cursor, "sts");
      final int _cursorIndexOfExpire = CursorUtil.getColumnIndexOrThrow(_cursor, "expire");
      final int _cursorIndexOfAccelerateHost = CursorUtil.getColumnIndexOrThrow(_cursor, "accelerateHost");
      final int _cursorIndexOfProvider = CursorUtil.getColumnIndexOrThrow(_cursor, "provider");
      final IMBucketInfoEntity _result;
      // Only the first row is read; with no matching row the method returns null.
      if (_cursor.moveToFirst()) {
        final String _tmpBucketId;
        if (_cursor.isNull(_cursorIndexOfBucketId)) {
          _tmpBucketId = null;
        } else {
          _tmpBucketId = _cursor.getString(_cursorIndexOfBucketId);
        }
        final String _tmpBucketName;
        if (_cursor.isNull(_cursorIndexOfBucketName)) {
          _tmpBucketName = null;
        } else {
          _tmpBucketName = _cursor.getString(_cursorIndexOfBucketName);
        }
        final String _tmpBaseHost;
        if (_cursor.isNull(_cursorIndexOfBaseHost)) {
          _tmpBaseHost = null;
        } else {
          _tmpBaseHost = _cursor.getString(_cursorIndexOfBaseHost);
        }
        final String _tmpRegion;
        if (_cursor.isNull(_cursorIndexOfRegion)) {
          _tmpRegion = null;
        } else {
          _tmpRegion = _cursor.getString(_cursorIndexOfRegion);
        }
        final String _tmpCropHost;
        if (_cursor.isNull(_cursorIndexOfCropHost)) {
          _tmpCropHost = null;
        } else {
          _tmpCropHost = _cursor.getString(_cursorIndexOfCropHost);
        }
        final String _tmpSts;
        if (_cursor.isNull(_cursorIndexOfSts)) {
          _tmpSts = null;
        } else {
          _tmpSts = _cursor.getString(_cursorIndexOfSts);
        }
        final long _tmpExpire;
        // expire is read with no null check, matching the insert, which always binds it as a
        // number.
        _tmpExpire = _cursor.getLong(_cursorIndexOfExpire);
        final String _tmpAccelerateHost;
        if (_cursor.isNull(_cursorIndexOfAccelerateHost)) {
          _tmpAccelerateHost = null;
        } else {
          _tmpAccelerateHost = _cursor.getString(_cursorIndexOfAccelerateHost);
        }
        final String _tmpProvider;
        if (_cursor.isNull(_cursorIndexOfProvider)) {
          _tmpProvider = null;
        } else {
          _tmpProvider = _cursor.getString(_cursorIndexOfProvider);
        }
        // Arguments are passed by position, so their order must match IMBucketInfoEntity's
        // constructor parameters.
        _result = new IMBucketInfoEntity(_tmpBucketId,_tmpBucketName,_tmpBaseHost,_tmpRegion,_tmpCropHost,_tmpSts,_tmpExpire,_tmpAccelerateHost,_tmpProvider);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // OR REPLACE: one row per bucketId.
  @Override
  public void insertBucketInfo(final IMBucketInfoEntity bucketInfo) {
    // Throws if a coroutine-based transaction is active, so this blocking write never runs inside
    // one.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The row id produced by the insert is not returned to the caller.
      __insertionAdapterOfIMBucketInfoEntity.insert(bucketInfo);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * No type converters are needed, since every column maps to a plain string or number.
   */
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
