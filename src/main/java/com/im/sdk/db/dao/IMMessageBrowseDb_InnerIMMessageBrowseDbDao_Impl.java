/*
 * Tracks how far each chat has been browsed: the last browsed message id is kept per conversation
 * in im_conversation.lastBrowseIndex, and each message carries an isBrowse flag in im_message. The
 * reads chain through their parameters: the stored index from getPreviousBrowseIndexInConversation
 * is the lower bound for getMaxUnBrowseMessageIndex, and both bounds feed getCurrentBrowseIndex,
 * which picks the first message in that range. updateConversationLastBrowseIndex records a new
 * index and updateMessageToBrowsed sets isBrowse to 1 for given mids. The three message reads
 * leave out rows whose lowest delStatus bit is set and rows of type 82.
 */
package com.im.sdk.db.dao;

import android.database.Cursor;
import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import com.im.sdk.db.model.IMMessageEntity;
import java.util.Collections;
import java.util.List;

/**
 * Browse position of each conversation: lastBrowseIndex in im_conversation and isBrowse in
 * im_message.
 */
public final class IMMessageBrowseDb_InnerIMMessageBrowseDbDao_Impl implements IMMessageBrowseDb.InnerIMMessageBrowseDbDao {
  /**
   * Database that every query, update and transaction in this class runs against.
   */
  private final RoomDatabase __db;

  /**
   * Shared compiled update reused by every updateConversationLastBrowseIndex call; each acquire
   * must be matched by a release.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateConversationLastBrowseIndex;

  public IMMessageBrowseDb_InnerIMMessageBrowseDbDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__preparedStmtOfUpdateConversationLastBrowseIndex = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "update im_conversation set lastBrowseIndex = ? where chatId = ?";
        return _query;
      }
    };
  }

  /**
   * Returns null both when no conversation has this chatId and when its lastBrowseIndex is NULL,
   * so callers cannot tell those cases apart; a null chatId matches no row.
   */
  @Override
  public Long getPreviousBrowseIndexInConversation(final String chatId) {
    final String _sql = "SELECT lastBrowseIndex FROM im_conversation where chatId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (chatId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, chatId);
    }
    _argIndex++;
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final Long _result;
      // Only the first row is read; any further rows with the same chatId are ignored.
      if (_cursor.moveToFirst()) {
        if (_cursor.isNull(0)) {
          _result = null;
        } else {
          _result = _cursor.getLong(0);
        }
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Newest message of the chat after previousBrowseIndex that is still waiting to be browsed (isBrowse 2).
  @Override
  public Long getMaxUnBrowseMessageIndex(final Long previousBrowseIndex, final String chatId) {
    // In SQLite & binds tighter than ==, so this reads (delStatus & 1) == 0. Example:
    // previousBrowseIndex 100 and chat rows 101 (isBrowse 2), 105 (isBrowse 1), 108 (isBrowse 2,
    // delStatus 3): 105 fails isBrowse, 108 fails the delStatus bit, so the result is 101.
    final String _sql = "SELECT max(id) FROM im_message where chatId = ? and id > ? and isBrowse = 2 and delStatus & 1 == 0 and type != 82";
    // Placeholders are bound in SQL order, chatId first and previousBrowseIndex second, which is
    // the reverse of the parameter order.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (chatId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, chatId);
    }
    _argIndex++;
    // A null previousBrowseIndex binds NULL, and id > NULL is never true, so no message qualifies
    // and the method returns null.
    if (previousBrowseIndex == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, previousBrowseIndex);
    }
    _argIndex++;
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final Long _result;
      // max() over no matching rows still yields one row holding NULL, so an empty result comes
      // back as null through the isNull branch rather than the else branch.
      if (_cursor.moveToFirst()) {
        if (_cursor.isNull(0)) {
          _result = null;
        } else {
          _result = _cursor.getLong(0);
        }
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Writes the new browse index for one conversation; a missing or null chatId updates no row and
   * raises no error.
   */
  @Override
  public void updateConversationLastBrowseIndex(final long index, final String chatId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateConversationLastBrowseIndex.acquire();
    int _argIndex = 1;
    // index binds first as the SET value and chatId second for the WHERE clause, matching the
    // placeholder order in the shared SQL.
    _stmt.bindLong(_argIndex, index);
    _argIndex++;
    if (chatId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, chatId);
    }
    _argIndex++;
    try {
      // The transaction opens inside the outer try, so the shared statement is released even if
      // begin, execute or commit throws.
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfUpdateConversationLastBrowseIndex.release(_stmt);
    }
  }

  // First message of the chat after previousBrowseIndex, up to maxUnBrowseIndex.
  @Override
  public IMMessageEntity getCurrentBrowseIndex(final Long maxUnBrowseIndex, final Long previousBrowseIndex, final String chatId) {
    // Example: previousBrowseIndex 100, maxUnBrowseIndex 150 and chat rows 101 (delStatus 1), 103
    // and 140: 101 is excluded, and ascending order with limit 1 gives 103. The lower bound is
    // exclusive and the upper bound inclusive; a null for either bound matches nothing and yields
    // null.
    final String _sql = "SELECT * FROM im_message where chatId = ? and id > ? and id <= ? and delStatus & 1 == 0 and type != 82 order by id asc limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    // Bound in SQL order: chatId, then previousBrowseIndex, then maxUnBrowseIndex, which differs
    // from the parameter order.
    int _argIndex = 1;
    if (chatId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, chatId);
    }
    _argIndex++;
    if (previousBrowseIndex == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, previousBrowseIndex);
    }
    _argIndex++;
    if (maxUnBrowseIndex == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, maxUnBrowseIndex);
    }
    _argIndex++;
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are resolved by name once before reading and throw if im_message lacks
      // any of them, so a renamed or dropped column breaks this query.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfMid = CursorUtil.getColumnIndexOrThrow(_cursor, "mid");
      final int _cursorIndexOfAmid = CursorUtil.getColumnIndexOrThrow(_cursor, "amid");
      final int _cursorIndexOfSequence = CursorUtil.getColumnIndexOrThrow(_cursor, "sequence");
      final int _cursorIndexOfChatId = CursorUtil.getColumnIndexOrThrow(_cursor, "chatId");
      final int _cursorIndexOfAChatId = CursorUtil.getColumnIndexOrThrow(_cursor, "aChatId");
      final int _cursorIndexOfSender = CursorUtil.getColumnIndexOrThrow(_cursor, "sender");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final int _cursorIndexOfExtra = CursorUtil.getColumnIndexOrThrow(_cursor, "extra");
      final int _cursorIndexOfCrateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "crateTime");
      final int _cursorIndexOfSendTime = CursorUtil.getColumnIndexOrThrow(_cursor, "sendTime");
      final int _cursorIndexOfDisplayTime = CursorUtil.getColumnIndexOrThrow(_cursor, "displayTime");
      final int _cursorIndexOfDelStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "delStatus");
      final int _cursorIndexOfAction = CursorUtil.getColumnIndexOrThrow(_cursor, "action");
      final int _cursorIndexOfReadStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "readStatus");
      final int _cursorIndexOfAtType = CursorUtil.getColumnIndexOrThrow(_cursor, "atType");
      final int _cursorIndexOfIsBrowse = CursorUtil.getColumnIndexOrThrow(_cursor, "isBrowse");
      final int _cursorIndexOfIsLocalSend = CursorUtil.getColumnIndexOrThrow(_cursor, "isLocalSend");
      final IMMessageEntity _result;
      // At most one row exists because of limit 1; when none passes the filters the method returns
      // null.
      if (_cursor.moveToFirst()) {
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpMid;
        if (_cursor.isNull(_cursorIndexOfMid)) {
          _tmpMid = null;
        } else {
          _tmpMid = _cursor.getString(_cursorIndexOfMid);
        }
        final String _tmpAmid;
        if (_cursor.isNull(_cursorIndexOfAmid)) {
          _tmpAmid = null;
        } else {
          _tmpAmid = _cursor.getString(_cursorIndexOfAmid);
        }
        final Long _tmpSequence;
        if (_cursor.isNull(_cursorIndexOfSequence)) {
          _tmpSequence = null;
        } else {
          _tmpSequence = _cursor.getLong(_cursorIndexOfSequence);
        }
        final String _tmpChatId;
        if (_cursor.isNull(_cursorIndexOfChatId)) {
          _tmpChatId = null;
        } else {
          _tmpChatId = _cursor.getString(_cursorIndexOfChatId);
        }
        final String _tmpAChatId;
        if (_cursor.isNull(_cursorIndexOfAChatId)) {
          _tmpAChatId = null;
        } else {
          _tmpAChatId = _cursor.getString(_cursorIndexOfAChatId);
        }
        final String _tmpSender;
        if (_cursor.isNull(_cursorIndexOfSender)) {
          _tmpSender = null;
        } else {
          _tmpSender = _cursor.getString(_cursorIndexOfSender);
        }
        final Integer _tmpStatus;
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _tmpStatus = null;
        } else {
          _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        }
        final Integer _tmpType;
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmpType = null;
        } else {
          _tmpType = _cursor.getInt(_cursorIndexOfType);
        }
        final String _tmpContent;
        if (_cursor.isNull(_cursorIndexOfContent)) {
          _tmpContent = null;
        } else {
          _tmpContent = _cursor.getString(_cursorIndexOfContent);
        }
        final String _tmpExtra;
        if (_cursor.isNull(_cursorIndexOfExtra)) {
          _tmpExtra = null;
        } else {
          _tmpExtra = _cursor.getString(_cursorIndexOfExtra);
        }
        final Long _tmpCrateTime;
        if (_cursor.isNull(_cursorIndexOfCrateTime)) {
          _tmpCrateTime = null;
        } else {
          _tmpCrateTime = _cursor.getLong(_cursorIndexOfCrateTime);
        }
        final Long _tmpSendTime;
        if (_cursor.isNull(_cursorIndexOfSendTime)) {
          _tmpSendTime = null;
        } else {
          _tmpSendTime = _cursor.getLong(_cursorIndexOfSendTime);
        }
        final Long _tmpDisplayTime;
        if (_cursor.isNull(_cursorIndexOfDisplayTime)) {
          _tmpDisplayTime = null;
        } else {
          _tmpDisplayTime = _cursor.getLong(_cursorIndexOfDisplayTime);
        }
        final Integer _tmpDelStatus;
        if (_cursor.isNull(_cursorIndexOfDelStatus)) {
          _tmpDelStatus = null;
        } else {
          _tmpDelStatus = _cursor.getInt(_cursorIndexOfDelStatus);
        }
        final String _tmpAction;
        if (_cursor.isNull(_cursorIndexOfAction)) {
          _tmpAction = null;
        } else {
          _tmpAction = _cursor.getString(_cursorIndexOfAction);
        }
        final int _tmpReadStatus;
        // readStatus is read as a plain int with no null check, unlike the nullable fields around
        // it.
        _tmpReadStatus = _cursor.getInt(_cursorIndexOfReadStatus);
        final Integer _tmpAtType;
        if (_cursor.isNull(_cursorIndexOfAtType)) {
          _tmpAtType = null;
        } else {
          _tmpAtType = _cursor.getInt(_cursorIndexOfAtType);
        }
        final Integer _tmpIsBrowse;
        if (_cursor.isNull(_cursorIndexOfIsBrowse)) {
          _tmpIsBrowse = null;
        } else {
          _tmpIsBrowse = _cursor.getInt(_cursorIndexOfIsBrowse);
        }
        final Boolean _tmpIsLocalSend;
        if (_cursor.isNull(_cursorIndexOfIsLocalSend)) {
          _tmpIsLocalSend = null;
        } else {
          // Stored as an integer; any nonzero value becomes true and 0 becomes false, while NULL
          // stays null.
          _tmpIsLocalSend = _cursor.getInt(_cursorIndexOfIsLocalSend) != 0;
        }
        // Arguments are passed by position, so their order must match IMMessageEntity's
        // constructor parameters exactly.
        _result = new IMMessageEntity(_tmpId,_tmpMid,_tmpAmid,_tmpSequence,_tmpChatId,_tmpAChatId,_tmpSender,_tmpStatus,_tmpType,_tmpContent,_tmpExtra,_tmpCrateTime,_tmpSendTime,_tmpDisplayTime,_tmpDelStatus,_tmpAction,_tmpReadStatus,_tmpAtType,_tmpIsBrowse,_tmpIsLocalSend);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Highest stored sequence not above serverSequence.
  @Override
  public Long getAvailableSequence(final Long serverSequence) {
    // No chatId filter: the search covers messages from every chat. Example: serverSequence 500
    // with stored sequences 480 and 510 gives 480; with only 510 stored, max() yields NULL and the
    // method returns null, as it does for a null serverSequence.
    final String _sql = "SELECT max(sequence) FROM im_message where sequence <= ? and delStatus & 1 == 0 and type != 82";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (serverSequence == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, serverSequence);
    }
    _argIndex++;
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final Long _result;
      if (_cursor.moveToFirst()) {
        if (_cursor.isNull(0)) {
          _result = null;
        } else {
          _result = _cursor.getLong(0);
        }
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Marks the given messages as browsed in one statement and one transaction.
   */
  @Override
  public void updateMessageToBrowsed(final List<String> mids) {
    __db.assertNotSuspendingTransaction();
    // The SQL is built per call because the number of placeholders equals mids.size(); three mids
    // give "in (?,?,?)".
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("update im_message set isBrowse = 1 where mid in (");
    final int _inputSize = mids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // Compiled fresh on each call instead of shared, since the statement text changes with the
    // list size.
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    // mids are bound in list order starting at index 1; a null entry binds NULL and matches no
    // row, and a duplicate only repeats a placeholder.
    for (String _item : mids) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    __db.beginTransaction();
    try {
      // Sets isBrowse to 1 with no chat, delStatus or type filter, unlike the reads above.
      _stmt.executeUpdateDelete();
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
