/*
 * Looks up messages in im_message for the global search from a list of mids. Each method expands
 * that list into one placeholder per id, runs a single read on the shared RoomDatabase and maps
 * the rows. All three queries skip rows whose delStatus has bit 0 set and rows of type 82. The two
 * searchMessages overloads build a chatId-to-mid map that keeps only the first row seen per chat,
 * which is the highest id because rows arrive ordered by id descending. searchNormalMessageMids
 * instead returns every matching row as a DTO, and no method here opens a transaction.
 */
package com.im.sdk.db.dao;

import android.database.Cursor;
import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import com.im.sdk.logic.vo.IMSearchMessageDto;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Message lookups for the global search, over the im_message table.
 */
public final class InnerIMGlobalSearchDao_Impl implements InnerIMGlobalSearchDao {
  /**
   * Shared database that every query runs on; each method first checks that it is not being called
   * from inside a suspending transaction.
   */
  private final RoomDatabase __db;


  public InnerIMGlobalSearchDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
  }

  // chatId -> mid of the newest matching message in that chat, over at most limit rows.
  @Override
  public Map<String, String> searchMessages(final List<String> mids, final int limit) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT chatId, mid FROM im_message where mid in (");
    final int _inputSize = mids.size();
    // Appends one comma-separated ? per id, so three mids give in (?,?,?). A null mids list fails
    // earlier, at size(), with a NullPointerException.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    // The limit caps rows before the per-chat filter in the loop, so the map can hold fewer than
    // limit entries. For example, with limit 2 and rows (chat1, id 9) and (chat1, id 7), the
    // result is only {chat1 = mid of id 9}.
    _stringBuilder.append(") and delStatus & 1 == 0 and type != 82 order by id desc limit ");
    _stringBuilder.append("?");
    final String _sql = _stringBuilder.toString();
    // The argument count is the ids plus one for the limit. The ids bind at 1..n and the limit at
    // n+1, so three mids give 4 arguments with the limit in slot 4.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _inputSize + 1 + 0);
    int _argIndex = 1;
    for (String _item : mids) {
      // A null id binds SQL NULL, which equals nothing under IN, so it matches no row.
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    _statement.bindLong(_argIndex, limit);
    _argIndex++;
    __db.assertNotSuspendingTransaction();
    // false means the cursor is not copied into memory first, and null means no cancellation
    // signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfChatId = CursorUtil.getColumnIndexOrThrow(_cursor, "chatId");
      final int _cursorIndexOfMid = CursorUtil.getColumnIndexOrThrow(_cursor, "mid");
      // LinkedHashMap keeps chats in the order first seen, so iteration starts with the chat whose
      // hit has the highest id.
      final Map<String, String> _result = new LinkedHashMap<String, String>();
      while (_cursor.moveToNext()) {
        final String _key;
        if (_cursor.isNull(_cursorIndexOfChatId)) {
          _key = null;
        } else {
          _key = _cursor.getString(_cursorIndexOfChatId);
        }
        final String _value;
        if (_cursor.isNull(_cursorIndexOfMid)) {
          _value = null;
        } else {
          _value = _cursor.getString(_cursorIndexOfMid);
        }
        // Only the first row per chat is kept; with id desc ordering that is the row with the
        // highest id. Rows whose chatId is NULL all share the single null key.
        if (!_result.containsKey(_key)) {
          _result.put(_key, _value);
        }
      }
      return _result;
    } finally {
      // The finally block runs even if mapping throws, so the cursor is closed and the pooled
      // statement is returned on every path.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<IMSearchMessageDto> searchNormalMessageMids(final List<String> mids) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT mid, amid, chatId FROM im_message where mid in (");
    final int _inputSize = mids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") and delStatus & 1 == 0 and type != 82");
    final String _sql = _stringBuilder.toString();
    // The argument count is the ids only, with no limit, so every matching row is returned,
    // including several from the same chat.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _inputSize + 0);
    int _argIndex = 1;
    for (String _item : mids) {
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
      final int _cursorIndexOfMid = CursorUtil.getColumnIndexOrThrow(_cursor, "mid");
      final int _cursorIndexOfAmid = CursorUtil.getColumnIndexOrThrow(_cursor, "amid");
      final int _cursorIndexOfChatId = CursorUtil.getColumnIndexOrThrow(_cursor, "chatId");
      // getCount sizes the list to the row count; no match gives an empty list, not null.
      final List<IMSearchMessageDto> _result = new ArrayList<IMSearchMessageDto>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final IMSearchMessageDto _item;
        // The DTO is built empty and filled through setters; a NULL column leaves that field null.
        _item = new IMSearchMessageDto();
        final String _tmpMid;
        if (_cursor.isNull(_cursorIndexOfMid)) {
          _tmpMid = null;
        } else {
          _tmpMid = _cursor.getString(_cursorIndexOfMid);
        }
        _item.setMid(_tmpMid);
        final String _tmpAmid;
        if (_cursor.isNull(_cursorIndexOfAmid)) {
          _tmpAmid = null;
        } else {
          _tmpAmid = _cursor.getString(_cursorIndexOfAmid);
        }
        _item.setAmid(_tmpAmid);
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

  // chatId -> mid of the newest matching message in that chat.
  @Override
  public Map<String, String> searchMessages(final List<String> mids) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT chatId, mid FROM im_message where mid in (");
    final int _inputSize = mids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    // Same filters and ordering as the limited overload but with no cap, so every matching row is
    // read before the first-per-chat map is built.
    _stringBuilder.append(") and delStatus & 1 == 0 and type != 82 order by id desc");
    final String _sql = _stringBuilder.toString();
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _inputSize + 0);
    int _argIndex = 1;
    for (String _item : mids) {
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
      final int _cursorIndexOfChatId = CursorUtil.getColumnIndexOrThrow(_cursor, "chatId");
      final int _cursorIndexOfMid = CursorUtil.getColumnIndexOrThrow(_cursor, "mid");
      final Map<String, String> _result = new LinkedHashMap<String, String>();
      while (_cursor.moveToNext()) {
        final String _key;
        if (_cursor.isNull(_cursorIndexOfChatId)) {
          _key = null;
        } else {
          _key = _cursor.getString(_cursorIndexOfChatId);
        }
        final String _value;
        if (_cursor.isNull(_cursorIndexOfMid)) {
          _value = null;
        } else {
          _value = _cursor.getString(_cursorIndexOfMid);
        }
        if (!_result.containsKey(_key)) {
          _result.put(_key, _value);
        }
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // Room reads this list to find the type converters the DAO needs; it is empty because every
    // column read here is a String.
    return Collections.emptyList();
  }
}
