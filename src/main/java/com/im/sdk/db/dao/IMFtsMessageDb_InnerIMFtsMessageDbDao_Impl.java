/*
 * Stores message text rows in im_fts_message_content and queries the full-text table
 * im_fts_message with MATCH. Both insert methods and rebuildFts run their write inside a database
 * transaction that is committed only if the statement completes, so a failure leaves the tables
 * unchanged. The two searches are plain reads that return message ids, either alone for one chat
 * or paired with their chat ids across every chat. rebuildFts reuses one shared compiled statement
 * across calls, while each search borrows a pooled query object and hands it back when it is done.
 */
package com.im.sdk.db.dao;

import android.database.Cursor;
import androidx.annotation.NonNull;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import com.im.sdk.db.model.IMFtsMessageContentEntity;
import com.im.sdk.logic.vo.IMSearchMessageMap;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Writes im_fts_message_content and searches its FTS4 index im_fts_message.
 */
public final class IMFtsMessageDb_InnerIMFtsMessageDbDao_Impl implements IMFtsMessageDb.InnerIMFtsMessageDbDao {
  /**
   * Database that every statement and transaction in this class runs against.
   */
  private final RoomDatabase __db;

  /**
   * Holds the insert SQL and binds an entity's five columns in column order; the nullable fields
   * are bound as SQL NULL when absent.
   */
  private final EntityInsertionAdapter<IMFtsMessageContentEntity> __insertionAdapterOfIMFtsMessageContentEntity;

  /**
   * One compiled statement shared by all rebuildFts calls; each acquire must be matched by a
   * release.
   */
  private final SharedSQLiteStatement __preparedStmtOfRebuildFts;

  public IMFtsMessageDb_InnerIMFtsMessageDbDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfIMFtsMessageContentEntity = new EntityInsertionAdapter<IMFtsMessageContentEntity>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // OR REPLACE makes a row whose key collides with a stored row replace it instead of
        // failing, so inserting the same message twice does not throw.
        return "INSERT OR REPLACE INTO `im_fts_message_content` (`id`,`mid`,`chatId`,`type`,`content`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement stmt,
          @NonNull final IMFtsMessageContentEntity value) {
        // id is a primitive long, so it is always bound as a number; the other four columns may be
        // NULL.
        stmt.bindLong(1, value.getId());
        if (value.getMid() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getMid());
        }
        if (value.getChatId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getChatId());
        }
        if (value.getType() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getType());
        }
        if (value.getContent() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getContent());
        }
      }
    };
    this.__preparedStmtOfRebuildFts = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // FTS4 special command: inserting the table's own name with the value 'rebuild' makes
        // SQLite regenerate the whole index from its content table instead of adding a row.
        final String _query = "INSERT INTO im_fts_message(im_fts_message) VALUES('rebuild')";
        return _query;
      }
    };
  }

  // OR REPLACE on mid; the sync triggers keep im_fts_message in step.
  @Override
  public long insert(final IMFtsMessageContentEntity entity) {
    // Throws if a coroutine-based transaction is active, so this blocking write never runs inside
    // one.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the row id of the written row; under OR REPLACE this is the id of the replacement
      // row.
      final long _result = __insertionAdapterOfIMFtsMessageContentEntity.insertAndReturnId(entity);
      // Marked successful only after the insert returns; if it throws, endTransaction rolls the
      // write back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> insert(final List<IMFtsMessageContentEntity> entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // One insert per entity inside a single transaction, so either every row lands or none does;
      // the returned ids follow the order of the input list.
      final List<Long> _result = __insertionAdapterOfIMFtsMessageContentEntity.insertAndReturnIdsList(entity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Rebuilds the full-text index from im_fts_message_content.
  @Override
  public void rebuildFts() {
    __db.assertNotSuspendingTransaction();
    // Acquired before the try but released in the outer finally, so the shared statement is
    // returned even when the transaction throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfRebuildFts.acquire();
    int _argIndex = 1;
    try {
      __db.beginTransaction();
      try {
        // The rebuild reprocesses every stored row, so its cost grows with the size of the whole
        // content table.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfRebuildFts.release(_stmt);
    }
  }

  // Full-text match of the keywords (as IMFtsSearchLogic formats them) within one chat.
  @Override
  public List<String> search(final String keywords, final String chatId) {
    // Both conditions must hold; a null chatId binds NULL, and chatId = NULL is never true in SQL,
    // so such a call returns an empty list.
    final String _sql = "SELECT mid FROM im_fts_message where im_fts_message match ? and chatId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (keywords == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, keywords);
    }
    _argIndex++;
    if (chatId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, chatId);
    }
    _argIndex++;
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Capacity comes from the row count; each row's single mid column, read by position 0,
      // becomes one entry, and a NULL mid is kept as a null entry rather than skipped.
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final String _item;
        if (_cursor.isNull(0)) {
          _item = null;
        } else {
          _item = _cursor.getString(0);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // The cursor is closed first, then the pooled query object goes back for reuse, whether or
      // not reading threw.
      _statement.release();
    }
  }

  // Full-text match of the keywords against the indexed text.
  @Override
  public List<IMSearchMessageMap> searchWithMap(final String keywords) {
    // No chat filter here, so matches come from every chat and each hit carries its own chatId.
    final String _sql = "SELECT mid, chatId FROM im_fts_message where im_fts_message match ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (keywords == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, keywords);
    }
    _argIndex++;
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are looked up by name and throw if missing, so the select list must keep both mid
      // and chatId.
      final int _cursorIndexOfMid = CursorUtil.getColumnIndexOrThrow(_cursor, "mid");
      final int _cursorIndexOfChatId = CursorUtil.getColumnIndexOrThrow(_cursor, "chatId");
      final List<IMSearchMessageMap> _result = new ArrayList<IMSearchMessageMap>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final IMSearchMessageMap _item;
        // Each row builds a fresh IMSearchMessageMap through its no-argument constructor and
        // setters; NULL columns stay null on the object.
        _item = new IMSearchMessageMap();
        final String _tmpMid;
        if (_cursor.isNull(_cursorIndexOfMid)) {
          _tmpMid = null;
        } else {
          _tmpMid = _cursor.getString(_cursorIndexOfMid);
        }
        _item.setMid(_tmpMid);
        final String _tmpChatId;
        if (_cursor.isNull(_cursorIndexOfChatId)) {
          _tmpChatId = null;
        } else {
          _tmpChatId = _cursor.getString(_cursorIndexOfChatId);
        }
        _item.setChatId(_tmpChatId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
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
