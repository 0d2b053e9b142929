/*
 * Keeps one sequence number per group id in the im_group_sequence table, using Room. The
 * constructor builds a single upsertion adapter that pairs an INSERT with an UPDATE keyed on
 * groupId, and upsert pushes a whole list through it in one transaction. The delete and both reads
 * build an IN clause with one placeholder per supplied id and bind the ids in iteration order. The
 * reads map the rows back to plain ids or to IMGroupSequenceEntity objects. Each of the four data
 * methods asserts that no suspending transaction is active before it touches the database.
 */
package com.im.sdk.db.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.EntityUpsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.im.sdk.db.model.IMGroupSequenceEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

public final class InnerIMGroupSequenceDao_Impl implements InnerIMGroupSequenceDao {
  /**
   * Database that compiles every statement and owns the transactions used below.
   */
  private final RoomDatabase __db;

  /**
   * Built once and reused for every upsert call. Room tries the INSERT first and runs the UPDATE
   * when the insert hits a unique-key conflict.
   */
  private final EntityUpsertionAdapter<IMGroupSequenceEntity> __upsertionAdapterOfIMGroupSequenceEntity;

  public InnerIMGroupSequenceDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__upsertionAdapterOfIMGroupSequenceEntity = new EntityUpsertionAdapter<IMGroupSequenceEntity>(new EntityInsertionAdapter<IMGroupSequenceEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT INTO `im_group_sequence` (`groupId`,`sequence`) VALUES (?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement,
          final IMGroupSequenceEntity entity) {
        // A null groupId is bound as SQL NULL instead of being passed to bindString.
        if (entity.getGroupId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getGroupId());
        }
        // The sequence is bound directly with no null branch, so every row written gets a numeric
        // sequence.
        statement.bindLong(2, entity.getSequence());
      }
    }, new EntityDeletionOrUpdateAdapter<IMGroupSequenceEntity>(__db) {
      @Override
      public String createQuery() {
        // groupId is set to the same value that the WHERE clause matches, so in effect only the
        // sequence column changes.
        return "UPDATE `im_group_sequence` SET `groupId` = ?,`sequence` = ? WHERE `groupId` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement,
          final IMGroupSequenceEntity entity) {
        if (entity.getGroupId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getGroupId());
        }
        statement.bindLong(2, entity.getSequence());
        // Placeholder 3 repeats the groupId so the UPDATE can find the existing row.
        if (entity.getGroupId() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getGroupId());
        }
      }
    });
  }

  @Override
  public void upsert(final List<IMGroupSequenceEntity> entityList) {
    __db.assertNotSuspendingTransaction();
    // Every entity in the list shares this transaction. If any one fails, setTransactionSuccessful
    // is skipped and endTransaction rolls back the whole batch.
    __db.beginTransaction();
    try {
      __upsertionAdapterOfIMGroupSequenceEntity.upsert(entityList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clearGroupSequence(final Set<String> groupIds) {
    __db.assertNotSuspendingTransaction();
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("delete from im_group_sequence where groupId in (");
    final int _inputSize = groupIds.size();
    // The placeholder count equals the set size. For example, three ids produce "in (?,?,?)", and
    // the loop below binds them to indexes 1, 2 and 3 in the set's iteration order.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    for (String _item : groupIds) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    // The statement is compiled and bound before the transaction starts; only the delete itself
    // runs inside it.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<String> queryGroupIds(final List<String> groupIds) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT groupId FROM im_group_sequence where groupId in (");
    final int _inputSize = groupIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The SQL has no parameters besides the IN list, so the argument count is the list size.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : groupIds) {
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
      // Ids with no stored row produce no row here, so the result can be shorter than the input.
      // With no ORDER BY, the row order is up to SQLite, not the input list.
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final String _item_1;
        if (_cursor.isNull(0)) {
          _item_1 = null;
        } else {
          _item_1 = _cursor.getString(0);
        }
        _result.add(_item_1);
      }
      return _result;
    } finally {
      // Runs even when reading throws, so the cursor is closed and the pooled query is released on
      // every path.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<IMGroupSequenceEntity> query(final List<String> groupIds) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM im_group_sequence where groupId in (");
    final int _inputSize = groupIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : groupIds) {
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
      // Columns are found by name, so the order of SELECT * does not matter; a missing column
      // throws.
      final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "groupId");
      final int _cursorIndexOfSequence = CursorUtil.getColumnIndexOrThrow(_cursor, "sequence");
      final List<IMGroupSequenceEntity> _result = new ArrayList<IMGroupSequenceEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final IMGroupSequenceEntity _item_1;
        final String _tmpGroupId;
        if (_cursor.isNull(_cursorIndexOfGroupId)) {
          _tmpGroupId = null;
        } else {
          _tmpGroupId = _cursor.getString(_cursorIndexOfGroupId);
        }
        final long _tmpSequence;
        // Read as a primitive long with no null check, matching how the insert always binds a
        // number.
        _tmpSequence = _cursor.getLong(_cursorIndexOfSequence);
        _item_1 = new IMGroupSequenceEntity(_tmpGroupId,_tmpSequence);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns an empty list because this DAO needs no type converters.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
