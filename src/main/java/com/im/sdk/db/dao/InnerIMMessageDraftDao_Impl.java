/*
 * Stores message drafts in im_message_draft and looks them up by chatId. Inserting goes through an
 * INSERT OR REPLACE adapter, so a conflicting row is overwritten instead of rejected. Hiding and
 * deleting use two reusable prepared statements that filter on chatId. Three reads rebuild
 * IMMessageDraftEntity objects from the 17 columns, turning the stored integer isHide back into a
 * nullable Boolean. The bind order in the insert adapter and the constructor argument order in
 * every read both follow the same column order, so a column change has to be made in all of them
 * together. Writes run in their own transactions; reads open none.
 */
package com.im.sdk.db.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.im.sdk.db.model.IMMessageDraftEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class InnerIMMessageDraftDao_Impl implements InnerIMMessageDraftDao {
  /**
   * Database that supplies the compiled statements, cursors and transactions for every method
   * here.
   */
  private final RoomDatabase __db;

  /**
   * Writes with INSERT OR REPLACE. A row that collides on a primary or unique key is replaced
   * rather than causing a failure.
   */
  private final EntityInsertionAdapter<IMMessageDraftEntity> __insertionAdapterOfIMMessageDraftEntity;

  /**
   * Prepared once and handed out by acquire. Each caller must pass it back to release so that it
   * can be reused.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateDraftMessageHide;

  /**
   * Shared delete statement, acquired and released in the same way as the hide update.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteDraftMessage;

  public InnerIMMessageDraftDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfIMMessageDraftEntity = new EntityInsertionAdapter<IMMessageDraftEntity>(__db) {
      @Override
      public String createQuery() {
        // The 17 placeholders follow the column list in order; bind below fills them by those same
        // positions 1 to 17.
        return "INSERT OR REPLACE INTO `im_message_draft` (`chatId`,`aChatId`,`mid`,`amid`,`sequence`,`sender`,`status`,`type`,`content`,`extra`,`crateTime`,`sendTime`,`displayTime`,`isHide`,`action`,`isRead`,`atType`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement,
          final IMMessageDraftEntity entity) {
        // Each nullable text field is bound as NULL when absent, because bindString is only given
        // a present value.
        if (entity.getChatId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getChatId());
        }
        if (entity.getAChatId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getAChatId());
        }
        if (entity.getMid() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getMid());
        }
        if (entity.getAmid() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getAmid());
        }
        // Nullable numbers are bound only when present. Integer fields such as status and type are
        // widened to long for bindLong.
        if (entity.getSequence() == null) {
          statement.bindNull(5);
        } else {
          statement.bindLong(5, entity.getSequence());
        }
        if (entity.getSender() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getSender());
        }
        if (entity.getStatus() == null) {
          statement.bindNull(7);
        } else {
          statement.bindLong(7, entity.getStatus());
        }
        if (entity.getType() == null) {
          statement.bindNull(8);
        } else {
          statement.bindLong(8, entity.getType());
        }
        if (entity.getContent() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getContent());
        }
        if (entity.getExtra() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getExtra());
        }
        // The crateTime, sendTime and displayTime values are stored as longs, or NULL when absent.
        if (entity.getCrateTime() == null) {
          statement.bindNull(11);
        } else {
          statement.bindLong(11, entity.getCrateTime());
        }
        if (entity.getSendTime() == null) {
          statement.bindNull(12);
        } else {
          statement.bindLong(12, entity.getSendTime());
        }
        if (entity.getDisplayTime() == null) {
          statement.bindNull(13);
        } else {
          statement.bindLong(13, entity.getDisplayTime());
        }
        // isHide is a three-state Boolean stored as an integer: true becomes 1, false becomes 0
        // and null stays NULL. The reads turn any nonzero value back into true.
        final Integer _tmp;
        if (entity.isHide() == null) {
          _tmp = null;
        } else {
          _tmp = entity.isHide() ? 1 : 0;
        }
        if (_tmp == null) {
          statement.bindNull(14);
        } else {
          statement.bindLong(14, _tmp);
        }
        if (entity.getAction() == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, entity.getAction());
        }
        // isRead has no null branch, so every insert writes a number here; the reads take it back
        // with getInt.
        statement.bindLong(16, entity.isRead());
        // atType is the last placeholder, 17, and is NULL when absent.
        if (entity.getAtType() == null) {
          statement.bindNull(17);
        } else {
          statement.bindLong(17, entity.getAtType());
        }
      }
    };
    this.__preparedStmtOfUpdateDraftMessageHide = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Changes only the isHide flag of the rows whose chatId matches; no other column is
        // touched.
        final String _query = "update im_message_draft set isHide = ? Where chatId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteDraftMessage = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // In SQLite, "==" is the same equality test as "=".
        final String _query = "delete from im_message_draft where chatId == ?";
        return _query;
      }
    };
  }

  @Override
  public void insertMessageDraft(final IMMessageDraftEntity draft) {
    __db.assertNotSuspendingTransaction();
    // Even a single insert runs in a transaction, so an exception leaves no partial write.
    __db.beginTransaction();
    try {
      __insertionAdapterOfIMMessageDraftEntity.insert(draft);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateDraftMessageHide(final String chatId, final boolean isHide) {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before binding and released in the finally block, so it goes back
    // even when the update throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateDraftMessageHide.acquire();
    int _argIndex = 1;
    // The boolean is encoded as 1 or 0, the same encoding the insert uses for isHide.
    _stmt.bindLong(_argIndex, isHide ? 1 : 0);
    // The second placeholder is the chatId in the WHERE clause.
    _argIndex = 2;
    if (chatId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, chatId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // The statement is released only after the transaction ends, so it is not handed out again
      // while this update is still in progress.
      __preparedStmtOfUpdateDraftMessageHide.release(_stmt);
    }
  }

  @Override
  public void deleteDraftMessage(final String chatId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteDraftMessage.acquire();
    int _argIndex = 1;
    // A null chatId is bound as NULL. In SQL, equality with NULL is never true, so the delete then
    // removes no rows.
    if (chatId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, chatId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteDraftMessage.release(_stmt);
    }
  }

  @Override
  public IMMessageDraftEntity queryDraftMessage(final String chatId) {
    final String _sql = "SELECT * FROM im_message_draft where chatId == ?";
    // Takes a pooled query sized for the one chatId argument; it is released in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (chatId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, chatId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // All 17 column indexes are looked up by name once, before any row is read; a missing column
      // throws.
      final int _cursorIndexOfChatId = CursorUtil.getColumnIndexOrThrow(_cursor, "chatId");
      final int _cursorIndexOfAChatId = CursorUtil.getColumnIndexOrThrow(_cursor, "aChatId");
      final int _cursorIndexOfMid = CursorUtil.getColumnIndexOrThrow(_cursor, "mid");
      final int _cursorIndexOfAmid = CursorUtil.getColumnIndexOrThrow(_cursor, "amid");
      final int _cursorIndexOfSequence = CursorUtil.getColumnIndexOrThrow(_cursor, "sequence");
      final int _cursorIndexOfSender = CursorUtil.getColumnIndexOrThrow(_cursor, "sender");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final int _cursorIndexOfExtra = CursorUtil.getColumnIndexOrThrow(_cursor, "extra");
      final int _cursorIndexOfCrateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "crateTime");
      final int _cursorIndexOfSendTime = CursorUtil.getColumnIndexOrThrow(_cursor, "sendTime");
      final int _cursorIndexOfDisplayTime = CursorUtil.getColumnIndexOrThrow(_cursor, "displayTime");
      final int _cursorIndexOfIsHide = CursorUtil.getColumnIndexOrThrow(_cursor, "isHide");
      final int _cursorIndexOfAction = CursorUtil.getColumnIndexOrThrow(_cursor, "action");
      final int _cursorIndexOfIsRead = CursorUtil.getColumnIndexOrThrow(_cursor, "isRead");
      final int _cursorIndexOfAtType = CursorUtil.getColumnIndexOrThrow(_cursor, "atType");
      final IMMessageDraftEntity _result;
      // Only the first matching row is read. With no match the method returns null, and any
      // further matching rows are ignored.
      if (_cursor.moveToFirst()) {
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
        // sequence is nullable here and stays null when the column holds NULL.
        final Long _tmpSequence;
        if (_cursor.isNull(_cursorIndexOfSequence)) {
          _tmpSequence = null;
        } else {
          _tmpSequence = _cursor.getLong(_cursorIndexOfSequence);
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
        final Integer _tmpIsHide;
        if (_cursor.isNull(_cursorIndexOfIsHide)) {
          _tmpIsHide = null;
        } else {
          _tmpIsHide = _cursor.getInt(_cursorIndexOfIsHide);
        }
        // Converts the stored integer back to a Boolean. For example, 1 gives true, 0 gives false
        // and NULL gives null.
        final Boolean _tmpIsHide_1;
        if (_tmpIsHide == null) {
          _tmpIsHide_1 = null;
        } else {
          _tmpIsHide_1 = _tmpIsHide != 0;
        }
        final String _tmpAction;
        if (_cursor.isNull(_cursorIndexOfAction)) {
          _tmpAction = null;
        } else {
          _tmpAction = _cursor.getString(_cursorIndexOfAction);
        }
        final int _tmpIsRead;
        // Read without a null check, because isRead is always written as a number.
        _tmpIsRead = _cursor.getInt(_cursorIndexOfIsRead);
        final Integer _tmpAtType;
        if (_cursor.isNull(_cursorIndexOfAtType)) {
          _tmpAtType = null;
        } else {
          _tmpAtType = _cursor.getInt(_cursorIndexOfAtType);
        }
        // The arguments follow the same column order as the INSERT, so a swap here would put
        // values into the wrong fields.
        _result = new IMMessageDraftEntity(_tmpChatId,_tmpAChatId,_tmpMid,_tmpAmid,_tmpSequence,_tmpSender,_tmpStatus,_tmpType,_tmpContent,_tmpExtra,_tmpCrateTime,_tmpSendTime,_tmpDisplayTime,_tmpIsHide_1,_tmpAction,_tmpIsRead,_tmpAtType);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Closes the cursor and releases the pooled query on every path, including when a read
      // throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<IMMessageDraftEntity> queryDraftMessages(final List<String> chatIds) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM im_message_draft where chatId in (");
    final int _inputSize = chatIds.size();
    // One placeholder per chatId. For example, two ids produce "in (?,?)", bound at indexes 1 and
    // 2 in list order.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    // The argument count equals the list size because the IN list holds the only parameters.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : chatIds) {
      if (_item == null) {
        // A null id in the list is bound as NULL. It matches no row, because IN never compares
        // equal to NULL.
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
      final int _cursorIndexOfAChatId = CursorUtil.getColumnIndexOrThrow(_cursor, "aChatId");
      final int _cursorIndexOfMid = CursorUtil.getColumnIndexOrThrow(_cursor, "mid");
      final int _cursorIndexOfAmid = CursorUtil.getColumnIndexOrThrow(_cursor, "amid");
      final int _cursorIndexOfSequence = CursorUtil.getColumnIndexOrThrow(_cursor, "sequence");
      final int _cursorIndexOfSender = CursorUtil.getColumnIndexOrThrow(_cursor, "sender");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final int _cursorIndexOfExtra = CursorUtil.getColumnIndexOrThrow(_cursor, "extra");
      final int _cursorIndexOfCrateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "crateTime");
      final int _cursorIndexOfSendTime = CursorUtil.getColumnIndexOrThrow(_cursor, "sendTime");
      final int _cursorIndexOfDisplayTime = CursorUtil.getColumnIndexOrThrow(_cursor, "displayTime");
      final int _cursorIndexOfIsHide = CursorUtil.getColumnIndexOrThrow(_cursor, "isHide");
      final int _cursorIndexOfAction = CursorUtil.getColumnIndexOrThrow(_cursor, "action");
      final int _cursorIndexOfIsRead = CursorUtil.getColumnIndexOrThrow(_cursor, "isRead");
      final int _cursorIndexOfAtType = CursorUtil.getColumnIndexOrThrow(_cursor, "atType");
      // Sized from the row count. Chats with no draft add nothing, so the result can be shorter
      // than chatIds, and its order is up to SQLite.
      final List<IMMessageDraftEntity> _result = new ArrayList<IMMessageDraftEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final IMMessageDraftEntity _item_1;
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
        final Integer _tmpIsHide;
        if (_cursor.isNull(_cursorIndexOfIsHide)) {
          _tmpIsHide = null;
        } else {
          _tmpIsHide = _cursor.getInt(_cursorIndexOfIsHide);
        }
        final Boolean _tmpIsHide_1;
        if (_tmpIsHide == null) {
          _tmpIsHide_1 = null;
        } else {
          // Any nonzero stored value becomes true; NULL stays null instead of being turned into
          // false.
          _tmpIsHide_1 = _tmpIsHide != 0;
        }
        final String _tmpAction;
        if (_cursor.isNull(_cursorIndexOfAction)) {
          _tmpAction = null;
        } else {
          _tmpAction = _cursor.getString(_cursorIndexOfAction);
        }
        final int _tmpIsRead;
        // isRead is read with getInt directly, the same way as in the single-row query.
        _tmpIsRead = _cursor.getInt(_cursorIndexOfIsRead);
        final Integer _tmpAtType;
        if (_cursor.isNull(_cursorIndexOfAtType)) {
          _tmpAtType = null;
        } else {
          _tmpAtType = _cursor.getInt(_cursorIndexOfAtType);
        }
        // One entity is built per row with the arguments in column order and added to the result.
        _item_1 = new IMMessageDraftEntity(_tmpChatId,_tmpAChatId,_tmpMid,_tmpAmid,_tmpSequence,_tmpSender,_tmpStatus,_tmpType,_tmpContent,_tmpExtra,_tmpCrateTime,_tmpSendTime,_tmpDisplayTime,_tmpIsHide_1,_tmpAction,_tmpIsRead,_tmpAtType);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<IMMessageDraftEntity> queryDraftMessages() {
    // Every column is listed with an alias, so the cursor positions are fixed from 0 (chatId) to
    // 16 (atType). The rows are therefore read by position, with no name lookup.
    final String _sql = "SELECT `im_message_draft`.`chatId` AS `chatId`, `im_message_draft`.`aChatId` AS `aChatId`, `im_message_draft`.`mid` AS `mid`, `im_message_draft`.`amid` AS `amid`, `im_message_draft`.`sequence` AS `sequence`, `im_message_draft`.`sender` AS `sender`, `im_message_draft`.`status` AS `status`, `im_message_draft`.`type` AS `type`, `im_message_draft`.`content` AS `content`, `im_message_draft`.`extra` AS `extra`, `im_message_draft`.`crateTime` AS `crateTime`, `im_message_draft`.`sendTime` AS `sendTime`, `im_message_draft`.`displayTime` AS `displayTime`, `im_message_draft`.`isHide` AS `isHide`, `im_message_draft`.`action` AS `action`, `im_message_draft`.`isRead` AS `isRead`, `im_message_draft`.`atType` AS `atType` FROM im_message_draft";
    // The query has no bound arguments, so the pool is asked for zero slots.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Returns every stored draft. With an empty table the list is empty, never null.
      final List<IMMessageDraftEntity> _result = new ArrayList<IMMessageDraftEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final IMMessageDraftEntity _item;
        final String _tmpChatId;
        // Position 0 is chatId, as fixed by the first alias in the SELECT.
        if (_cursor.isNull(0)) {
          _tmpChatId = null;
        } else {
          _tmpChatId = _cursor.getString(0);
        }
        final String _tmpAChatId;
        if (_cursor.isNull(1)) {
          _tmpAChatId = null;
        } else {
          _tmpAChatId = _cursor.getString(1);
        }
        final String _tmpMid;
        if (_cursor.isNull(2)) {
          _tmpMid = null;
        } else {
          _tmpMid = _cursor.getString(2);
        }
        final String _tmpAmid;
        if (_cursor.isNull(3)) {
          _tmpAmid = null;
        } else {
          _tmpAmid = _cursor.getString(3);
        }
        // Position 4 is sequence, which stays null when the stored value is NULL.
        final Long _tmpSequence;
        if (_cursor.isNull(4)) {
          _tmpSequence = null;
        } else {
          _tmpSequence = _cursor.getLong(4);
        }
        final String _tmpSender;
        if (_cursor.isNull(5)) {
          _tmpSender = null;
        } else {
          _tmpSender = _cursor.getString(5);
        }
        final Integer _tmpStatus;
        if (_cursor.isNull(6)) {
          _tmpStatus = null;
        } else {
          _tmpStatus = _cursor.getInt(6);
        }
        final Integer _tmpType;
        if (_cursor.isNull(7)) {
          _tmpType = null;
        } else {
          _tmpType = _cursor.getInt(7);
        }
        final String _tmpContent;
        if (_cursor.isNull(8)) {
          _tmpContent = null;
        } else {
          _tmpContent = _cursor.getString(8);
        }
        final String _tmpExtra;
        if (_cursor.isNull(9)) {
          _tmpExtra = null;
        } else {
          _tmpExtra = _cursor.getString(9);
        }
        final Long _tmpCrateTime;
        if (_cursor.isNull(10)) {
          _tmpCrateTime = null;
        } else {
          _tmpCrateTime = _cursor.getLong(10);
        }
        final Long _tmpSendTime;
        if (_cursor.isNull(11)) {
          _tmpSendTime = null;
        } else {
          _tmpSendTime = _cursor.getLong(11);
        }
        final Long _tmpDisplayTime;
        if (_cursor.isNull(12)) {
          _tmpDisplayTime = null;
        } else {
          _tmpDisplayTime = _cursor.getLong(12);
        }
        // Position 13 is isHide, read as an Integer so that NULL can be kept apart from 0.
        final Integer _tmpIsHide;
        if (_cursor.isNull(13)) {
          _tmpIsHide = null;
        } else {
          _tmpIsHide = _cursor.getInt(13);
        }
        final Boolean _tmpIsHide_1;
        if (_tmpIsHide == null) {
          _tmpIsHide_1 = null;
        } else {
          // For example, a stored 0 becomes false and a stored 1 becomes true.
          _tmpIsHide_1 = _tmpIsHide != 0;
        }
        final String _tmpAction;
        if (_cursor.isNull(14)) {
          _tmpAction = null;
        } else {
          _tmpAction = _cursor.getString(14);
        }
        final int _tmpIsRead;
        // Position 15 is isRead, read without a null check like the other reads.
        _tmpIsRead = _cursor.getInt(15);
        final Integer _tmpAtType;
        if (_cursor.isNull(16)) {
          _tmpAtType = null;
        } else {
          _tmpAtType = _cursor.getInt(16);
        }
        // The positional values are passed in the same order as the constructor calls in the other
        // two reads.
        _item = new IMMessageDraftEntity(_tmpChatId,_tmpAChatId,_tmpMid,_tmpAmid,_tmpSequence,_tmpSender,_tmpStatus,_tmpType,_tmpContent,_tmpExtra,_tmpCrateTime,_tmpSendTime,_tmpDisplayTime,_tmpIsHide_1,_tmpAction,_tmpIsRead,_tmpAtType);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor and the pooled query are freed whether or not the loop completes.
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
