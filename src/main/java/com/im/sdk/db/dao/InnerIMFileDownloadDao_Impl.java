/*
 * Keeps per-file download rows in im_file_download, keyed by id and also looked up by objectId or
 * businessId. Rows are written through upsert, a bulk progress update over an id list and a
 * whole-entity update; they are read by id, objectId or businessId lists, deleted by objectId or
 * businessId lists, and deleteWaitAndDownloading purges rows by the status code held in progress.
 * Each write runs in its own transaction, committed only when the statement finishes. The
 * list-based methods build their SQL per call with one placeholder per list element, while the
 * fixed delete reuses one shared compiled statement.
 */
package com.im.sdk.db.dao;

import android.database.Cursor;
import androidx.annotation.NonNull;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.EntityUpsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import com.im.sdk.db.model.IMFileDownloadEntity;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Reads and writes the im_file_download table.
 */
public final class InnerIMFileDownloadDao_Impl implements InnerIMFileDownloadDao {
  /**
   * Database that every query, write and transaction in this class runs against.
   */
  private final RoomDatabase __db;

  /**
   * Tries a plain insert first and, when that insert hits a unique-key conflict, runs the update
   * by id instead, so stored rows are overwritten rather than causing a failure.
   */
  private final EntityUpsertionAdapter<IMFileDownloadEntity> __upsertionAdapterOfIMFileDownloadEntity;

  /**
   * Used by updateProgress; rewrites every column of the row whose id matches the entity's id.
   */
  private final EntityDeletionOrUpdateAdapter<IMFileDownloadEntity> __updateAdapterOfIMFileDownloadEntity;

  /**
   * Shared compiled delete reused by every deleteWaitAndDownloading call; each acquire must be
   * matched by a release.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteWaitAndDownloading;

  public InnerIMFileDownloadDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__upsertionAdapterOfIMFileDownloadEntity = new EntityUpsertionAdapter<IMFileDownloadEntity>(new EntityInsertionAdapter<IMFileDownloadEntity>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Plain INSERT with no conflict clause, so a duplicate key raises a constraint error,
        // which the upsertion adapter catches in order to switch to its update.
        return "INSERT INTO `im_file_download` (`id`,`businessId`,`objectId`,`progress`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement stmt,
          @NonNull final IMFileDownloadEntity value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getBusinessId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getBusinessId());
        }
        if (value.getObjectId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getObjectId());
        }
        // progress is a primitive int and is always bound as a number.
        stmt.bindLong(4, value.getProgress());
      }
    }, new EntityDeletionOrUpdateAdapter<IMFileDownloadEntity>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // The id is set to its own value and also used in the WHERE clause, so the key never
        // changes through this update.
        return "UPDATE `im_file_download` SET `id` = ?,`businessId` = ?,`objectId` = ?,`progress` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement stmt,
          @NonNull final IMFileDownloadEntity value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getBusinessId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getBusinessId());
        }
        if (value.getObjectId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getObjectId());
        }
        stmt.bindLong(4, value.getProgress());
        // Placeholder 5 repeats the id for the WHERE clause; a null id matches no row, so nothing
        // is updated.
        if (value.getId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getId());
        }
      }
    });
    this.__updateAdapterOfIMFileDownloadEntity = new EntityDeletionOrUpdateAdapter<IMFileDownloadEntity>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // OR ABORT: a constraint violation cancels this statement and throws, and because
        // updateProgress then never marks its transaction successful, rows already updated from
        // the same list are rolled back too.
        return "UPDATE OR ABORT `im_file_download` SET `id` = ?,`businessId` = ?,`objectId` = ?,`progress` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement stmt,
          @NonNull final IMFileDownloadEntity value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getBusinessId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getBusinessId());
        }
        if (value.getObjectId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getObjectId());
        }
        // progress is a primitive int and is always bound as a number.
        stmt.bindLong(4, value.getProgress());
        if (value.getId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getId());
        }
      }
    };
    this.__preparedStmtOfDeleteWaitAndDownloading = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Integer division drops the remainder, which extracts the status code described at
        // deleteWaitAndDownloading. Example: progress 45 gives 0 and is deleted, 650 gives 6 and
        // is deleted, 199 gives 1 and is kept.
        final String _query = "delete from im_file_download where (progress / 100) == 0 or (progress / 100) == 6";
        return _query;
      }
    };
  }

  /**
   * Fetches the rows whose id is in the given list.
   */
  @Override
  public List<IMFileDownloadEntity> query(final List<String> ids) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM im_file_download where id in (");
    final int _inputSize = ids.size();
    // One placeholder per id, so two ids give "in (?,?)".
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The pooled query is sized for exactly the list's placeholders, since the SQL has no other
    // arguments.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _inputSize + 0);
    int _argIndex = 1;
    // Ids are bound in list order starting at index 1; a null entry binds NULL and never matches a
    // row.
    for (String _item : ids) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfBusinessId = CursorUtil.getColumnIndexOrThrow(_cursor, "businessId");
      final int _cursorIndexOfObjectId = CursorUtil.getColumnIndexOrThrow(_cursor, "objectId");
      final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
      // Ids with no stored row are simply absent from the result, and without ORDER BY the row
      // order is whatever the database returns, not the order of ids.
      final List<IMFileDownloadEntity> _result = new ArrayList<IMFileDownloadEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final IMFileDownloadEntity _item;
        // Each row builds a fresh entity through its no-argument constructor and setters; NULL
        // string columns stay null.
        _item = new IMFileDownloadEntity();
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        _item.setId(_tmpId);
        final String _tmpBusinessId;
        if (_cursor.isNull(_cursorIndexOfBusinessId)) {
          _tmpBusinessId = null;
        } else {
          _tmpBusinessId = _cursor.getString(_cursorIndexOfBusinessId);
        }
        _item.setBusinessId(_tmpBusinessId);
        final String _tmpObjectId;
        if (_cursor.isNull(_cursorIndexOfObjectId)) {
          _tmpObjectId = null;
        } else {
          _tmpObjectId = _cursor.getString(_cursorIndexOfObjectId);
        }
        _item.setObjectId(_tmpObjectId);
        final int _tmpProgress;
        // progress is read with no null check, matching the writes, which always bind it as a
        // number.
        _tmpProgress = _cursor.getInt(_cursorIndexOfProgress);
        _item.setProgress(_tmpProgress);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Sets one progress value on every row whose id is in the list, in a single statement and
   * transaction.
   */
  @Override
  public void updateFileDownloadProgress(final List<String> value, final int progress) {
    __db.assertNotSuspendingTransaction();
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("update im_file_download set progress = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" where id in (");
    final int _inputSize = value.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // Compiled fresh on each call instead of shared, since the statement text changes with the
    // list size.
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    // progress binds first at index 1 because its placeholder comes before the IN list, and ids
    // follow from index 2. Example: ids [a, b] with progress 250 run "set progress = 250 where id
    // in (a, b)".
    _stmt.bindLong(_argIndex, progress);
    _argIndex++;
    for (String _item : value) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Writes the whole list in one transaction; a failure other than the handled unique conflict
   * rolls back every row of the list.
   */
  @Override
  public void upsert(final List<IMFileDownloadEntity> list) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __upsertionAdapterOfIMFileDownloadEntity.upsert(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Progress is status code * 100 + percent: code 0 is downloading, 6 is waiting.
  @Override
  public void deleteWaitAndDownloading() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteWaitAndDownloading.acquire();
    // The fixed SQL takes no arguments, so nothing is bound before running it.
    int _argIndex = 1;
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      // Released in the outer finally, so the shared statement goes back even if the transaction
      // throws.
      __preparedStmtOfDeleteWaitAndDownloading.release(_stmt);
    }
  }

  /**
   * Same steps as query, but it matches objectId instead of id.
   */
  @Override
  public List<IMFileDownloadEntity> queryByObjectIds(final List<String> objectIds) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM im_file_download where objectId in (");
    final int _inputSize = objectIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _inputSize + 0);
    int _argIndex = 1;
    // objectIds are bound in list order from index 1; a null entry binds NULL and matches no row.
    for (String _item : objectIds) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfBusinessId = CursorUtil.getColumnIndexOrThrow(_cursor, "businessId");
      final int _cursorIndexOfObjectId = CursorUtil.getColumnIndexOrThrow(_cursor, "objectId");
      final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
      // Without ORDER BY, row order is whatever the database returns, not the order of objectIds.
      final List<IMFileDownloadEntity> _result = new ArrayList<IMFileDownloadEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final IMFileDownloadEntity _item;
        _item = new IMFileDownloadEntity();
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        _item.setId(_tmpId);
        final String _tmpBusinessId;
        if (_cursor.isNull(_cursorIndexOfBusinessId)) {
          _tmpBusinessId = null;
        } else {
          _tmpBusinessId = _cursor.getString(_cursorIndexOfBusinessId);
        }
        _item.setBusinessId(_tmpBusinessId);
        final String _tmpObjectId;
        if (_cursor.isNull(_cursorIndexOfObjectId)) {
          _tmpObjectId = null;
        } else {
          _tmpObjectId = _cursor.getString(_cursorIndexOfObjectId);
        }
        _item.setObjectId(_tmpObjectId);
        final int _tmpProgress;
        _tmpProgress = _cursor.getInt(_cursorIndexOfProgress);
        _item.setProgress(_tmpProgress);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Deletes, in one statement and transaction, every row whose objectId is in the list.
   */
  @Override
  public void deleteByObjectIds(final List<String> objectIds) {
    __db.assertNotSuspendingTransaction();
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("delete from im_file_download where objectId in (");
    final int _inputSize = objectIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // Compiled fresh on each call, since the placeholder count follows the list size.
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    for (String _item : objectIds) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Same steps as query, but it matches businessId instead of id.
   */
  @Override
  public List<IMFileDownloadEntity> queryByBusinessIds(final List<String> businessIds) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM im_file_download where businessId in (");
    final int _inputSize = businessIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _inputSize + 0);
    int _argIndex = 1;
    for (String _item : businessIds) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfBusinessId = CursorUtil.getColumnIndexOrThrow(_cursor, "businessId");
      final int _cursorIndexOfObjectId = CursorUtil.getColumnIndexOrThrow(_cursor, "objectId");
      final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
      // Without ORDER BY, row order is whatever the database returns, not the order of
      // businessIds.
      final List<IMFileDownloadEntity> _result = new ArrayList<IMFileDownloadEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final IMFileDownloadEntity _item;
        _item = new IMFileDownloadEntity();
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        _item.setId(_tmpId);
        final String _tmpBusinessId;
        if (_cursor.isNull(_cursorIndexOfBusinessId)) {
          _tmpBusinessId = null;
        } else {
          _tmpBusinessId = _cursor.getString(_cursorIndexOfBusinessId);
        }
        _item.setBusinessId(_tmpBusinessId);
        final String _tmpObjectId;
        if (_cursor.isNull(_cursorIndexOfObjectId)) {
          _tmpObjectId = null;
        } else {
          _tmpObjectId = _cursor.getString(_cursorIndexOfObjectId);
        }
        _item.setObjectId(_tmpObjectId);
        final int _tmpProgress;
        _tmpProgress = _cursor.getInt(_cursorIndexOfProgress);
        _item.setProgress(_tmpProgress);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * The list is matched against the businessId column; every row carrying one of these values is
   * deleted.
   */
  @Override
  public void deleteByBusinessIds(final List<String> msgIds) {
    __db.assertNotSuspendingTransaction();
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("delete from im_file_download where businessId in (");
    final int _inputSize = msgIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    // Entries are bound in list order from index 1; a null entry binds NULL and deletes nothing.
    for (String _item : msgIds) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Rows are matched by id; ids not stored are skipped.
  @Override
  public void updateProgress(final List<IMFileDownloadEntity> messageList) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Runs the update once per entity inside one transaction; every column is overwritten with
      // the entity's values, not only progress, so each entity must carry all of its fields.
      __updateAdapterOfIMFileDownloadEntity.handleMultiple(messageList);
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
