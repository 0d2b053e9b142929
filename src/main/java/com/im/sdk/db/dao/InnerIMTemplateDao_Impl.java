/*
 * Stores notice templates in im_notice_settings and reads them back: insertTemplates writes a
 * batch with insert-or-replace, getTemplateContent fetches one template by action and lang, and
 * getTemplateCount and getTemplateMaxSequence return aggregate numbers over the whole table. The
 * insertion adapter is built once in the constructor and reused for each batch. Reads acquire a
 * query, run it through DBUtil, map the first row, then close the cursor and release the query in
 * finally, so neither leaks on an exception.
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
import com.im.sdk.db.model.IMTemplateEntity;
import java.util.Collections;
import java.util.List;

/**
 * Reads and writes the im_notice_settings table (notice templates).
 */
public final class InnerIMTemplateDao_Impl implements InnerIMTemplateDao {
  private final RoomDatabase __db;

  /**
   * Binds id, action, lang and content as strings, NULL when absent, and sequence as an integer in
   * the fifth slot.
   */
  private final EntityInsertionAdapter<IMTemplateEntity> __insertionAdapterOfIMTemplateEntity;

  public InnerIMTemplateDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfIMTemplateEntity = new EntityInsertionAdapter<IMTemplateEntity>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "INSERT OR REPLACE INTO `im_notice_settings` (`id`,`action`,`lang`,`content`,`sequence`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement stmt,
          @NonNull final IMTemplateEntity value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getAction() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getAction());
        }
        if (value.getLang() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getLang());
        }
        if (value.getContent() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getContent());
        }
        // Sequence has no null check and goes through bindLong, so it is stored as an integer
        // value, never NULL.
        stmt.bindLong(5, value.getSequence());
      }
    };
  }

  @Override
  public IMTemplateEntity getTemplateContent(final String action, final String lang) {
    // Both columns must match; a null action or lang binds NULL, which equality never matches, so
    // the method then returns null.
    final String _sql = "SELECT * FROM im_notice_settings where action = ? and lang = ? limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (action == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, action);
    }
    _argIndex++;
    if (lang == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, lang);
    }
    _argIndex++;
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfAction = CursorUtil.getColumnIndexOrThrow(_cursor, "action");
      final int _cursorIndexOfLang = CursorUtil.getColumnIndexOrThrow(_cursor, "lang");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final int _cursorIndexOfSequence = CursorUtil.getColumnIndexOrThrow(_cursor, "sequence");
      final IMTemplateEntity _result;
      if (_cursor.moveToFirst()) {
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        final String _tmpAction;
        if (_cursor.isNull(_cursorIndexOfAction)) {
          _tmpAction = null;
        } else {
          _tmpAction = _cursor.getString(_cursorIndexOfAction);
        }
        final String _tmpLang;
        if (_cursor.isNull(_cursorIndexOfLang)) {
          _tmpLang = null;
        } else {
          _tmpLang = _cursor.getString(_cursorIndexOfLang);
        }
        final String _tmpContent;
        if (_cursor.isNull(_cursorIndexOfContent)) {
          _tmpContent = null;
        } else {
          _tmpContent = _cursor.getString(_cursorIndexOfContent);
        }
        final long _tmpSequence;
        // Read without an isNull check; a NULL sequence column comes back from the cursor as 0.
        _tmpSequence = _cursor.getLong(_cursorIndexOfSequence);
        // Built through the five-argument constructor in column order, unlike IMShareMeModel,
        // which is filled through setters.
        _result = new IMTemplateEntity(_tmpId,_tmpAction,_tmpLang,_tmpContent,_tmpSequence);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // An empty table gives 0.
  @Override
  public long getTemplateMaxSequence() {
    // max() with no GROUP BY returns exactly one row, holding NULL on an empty table; getLong
    // reads that NULL as 0, so the else branch is not what produces the zero. Example: stored
    // sequences 4 and 9 give 9.
    final String _sql = "SELECT max(sequence) FROM im_notice_settings";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final long _result;
      if (_cursor.moveToFirst()) {
        _result = _cursor.getLong(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // OR REPLACE: one row per template id.
  @Override
  public void insertTemplates(final List<IMTemplateEntity> list) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Each element runs through the same compiled statement inside one transaction, so the batch
      // commits entirely or, if any insert throws, not at all; an empty list commits nothing.
      __insertionAdapterOfIMTemplateEntity.insert(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int getTemplateCount() {
    // count(id) skips rows whose id is NULL: three rows, one with a NULL id, give 2. The aggregate
    // always yields one row, so an empty table gives 0.
    final String _sql = "SELECT count(id) FROM im_notice_settings";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Empty because every column is a string or a long that SQLite stores directly.
   */
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
