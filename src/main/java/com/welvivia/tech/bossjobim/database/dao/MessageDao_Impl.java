/*
 * Maps Message objects to and from the Message table of a Room database, using one database handle
 * plus reusable insert, update and fixed-SQL statements that the constructor builds. A read binds
 * its arguments into a pooled query and runs it. It resolves every column index by name once, then
 * copies each row into a new Message: NULL columns become null fields, and the two list columns
 * are rebuilt through StringListConverter. Single-row reads return null when nothing matches. Each
 * write runs inside a database transaction that is marked successful only after the statement
 * finishes, so a throw rolls it back, and every pooled statement or query is released in a finally
 * block. Every read filters by insert_user, while clearTable, updateAllUnSendMessage and
 * updateMessageByClientMsgId change rows whatever their insert_user.
 */
package com.welvivia.tech.bossjobim.database.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.welvivia.tech.bossjobim.database.coverter.StringListConverter;
import com.welvivia.tech.bossjobim.database.models.Message;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Implements MessageDao against the RoomDatabase given to the constructor. The only state kept
 * between calls is the set of adapters and shared statements, so each method call is
 * self-contained apart from the compiled statements it borrows.
 */
public final class MessageDao_Impl implements MessageDao {
  /**
   * All adapters and shared statements below are created against this same database, so the
   * transactions opened here and the statements they run belong to one connection pool.
   */
  private final RoomDatabase __db;

  /**
   * Holds the INSERT OR IGNORE statement and the binding of all eighteen Message fields into it;
   * insertMessage is the method here that uses it.
   */
  private final EntityInsertionAdapter<Message> __insertionAdapterOfMessage;

  /**
   * Holds the full-row UPDATE keyed by id and insert_user; update(Message) drives it through
   * handle, which binds and executes in one call.
   */
  private final EntityDeletionOrUpdateAdapter<Message> __updateAdapterOfMessage;

  /**
   * Parameterless statement that moves send_state 0 rows to 2; reused on each call to
   * updateAllUnSendMessage rather than recompiled.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateAllUnSendMessage;

  /**
   * Three-argument statement that rewrites send_state for one client_msg_id and insert_user pair;
   * borrowed and returned on each updateMessageSendState call.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateMessageSendState;

  /**
   * Sixteen-argument statement that overwrites most columns of rows found by client_msg_id;
   * borrowed by updateMessageByClientMsgId.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateMessageByClientMsgId;

  /**
   * Parameterless DELETE that empties the whole table; borrowed by clearTable.
   */
  private final SharedSQLiteStatement __preparedStmtOfClearTable;

  /**
   * Only creates the adapter and statement holders here; each compiles its SQL from createQuery
   * when first acquired, so a malformed SQL string surfaces at the first call that uses it, not at
   * construction.
   */
  public MessageDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMessage = new EntityInsertionAdapter<Message>(__db) {
      @Override
      public String createQuery() {
        // OR IGNORE makes SQLite skip, without raising an error, a row that would break a
        // constraint such as a unique key, so inserting a message that is already stored leaves
        // the old row untouched. The eighteen placeholders are numbered left to right, and bind
        // below must fill them in exactly this column order.
        return "INSERT OR IGNORE INTO `Message` (`id`,`insert_user`,`hide_ids_str`,`message_type_id`,`send_at`,`deleted_at`,`content`,`sender_id`,`chat_id`,`message_kind_id`,`edited_at`,`position`,`hide_ids`,`reader_ids`,`send_state`,`client_msg_id`,`time_stamp`,`operation`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Message value) {
        if (value.id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.id);
        }
        if (value.insert_user == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.insert_user);
        }
        // hide_ids_str is bound as given at position 3, independently of the hide_ids list bound
        // at 13; nothing here derives one from the other, so the two columns agree only when the
        // caller keeps them in step.
        if (value.hide_ids_str == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.hide_ids_str);
        }
        // Integer fields go through bindLong, widening the int, so SQLite stores them as INTEGER
        // values; the readers later read them back with getInt.
        if (value.message_type_id == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.message_type_id);
        }
        if (value.send_at == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.send_at);
        }
        if (value.deleted_at == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.deleted_at);
        }
        if (value.content == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.content);
        }
        if (value.sender_id == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.sender_id);
        }
        if (value.chat_id == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.chat_id);
        }
        if (value.message_kind_id == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, value.message_kind_id);
        }
        if (value.edited_at == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.edited_at);
        }
        // position is the value the paging and latest-message queries order and filter by, so a
        // Message inserted with a null position drops out of every position range query.
        if (value.position == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, value.position);
        }
        // hide_ids is stored as whatever single string StringListConverter.fromArrayList returns;
        // when the converter returns null the column is written as NULL, which
        // getFormerLatestMessage treats as not hidden.
        final String _tmp;
        _tmp = StringListConverter.fromArrayList(value.hide_ids);
        if (_tmp == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, _tmp);
        }
        // reader_ids follows the same converter path as hide_ids, bound at 14; the readers rebuild
        // it with StringListConverter.fromString.
        final String _tmp_1;
        _tmp_1 = StringListConverter.fromArrayList(value.reader_ids);
        if (_tmp_1 == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, _tmp_1);
        }
        // send_state drives updateAllUnSendMessage (which only touches 0) and
        // getFormerLatestMessage (which skips 0 and NULL), so the value written here decides
        // whether a row takes part in those.
        if (value.send_state == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindLong(15, value.send_state);
        }
        // client_msg_id is the match key for findMessageByClientMsgId and for both client-id
        // update statements, so rows inserted with a null client_msg_id can never be found or
        // updated through those paths.
        if (value.client_msg_id == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.client_msg_id);
        }
        // time_stamp is the one Long field, bound as a 64-bit integer; it serves as the second
        // sort key after position in the ordered chat queries.
        if (value.time_stamp == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindLong(17, value.time_stamp);
        }
        if (value.operation == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.operation);
        }
      }
    };
    this.__updateAdapterOfMessage = new EntityDeletionOrUpdateAdapter<Message>(__db) {
      @Override
      public String createQuery() {
        // UPDATE OR ABORT undoes just this statement and throws if a new value breaks a
        // constraint. All eighteen columns, id and insert_user included, are overwritten. The row
        // is found by the object's own id and insert_user, bound again at 19 and 20, so a Message
        // whose pair is not already stored updates nothing.
        return "UPDATE OR ABORT `Message` SET `id` = ?,`insert_user` = ?,`hide_ids_str` = ?,`message_type_id` = ?,`send_at` = ?,`deleted_at` = ?,`content` = ?,`sender_id` = ?,`chat_id` = ?,`message_kind_id` = ?,`edited_at` = ?,`position` = ?,`hide_ids` = ?,`reader_ids` = ?,`send_state` = ?,`client_msg_id` = ?,`time_stamp` = ?,`operation` = ? WHERE `id` = ? AND `insert_user` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Message value) {
        if (value.id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.id);
        }
        if (value.insert_user == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.insert_user);
        }
        if (value.hide_ids_str == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.hide_ids_str);
        }
        if (value.message_type_id == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.message_type_id);
        }
        if (value.send_at == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.send_at);
        }
        if (value.deleted_at == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.deleted_at);
        }
        if (value.content == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.content);
        }
        if (value.sender_id == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.sender_id);
        }
        if (value.chat_id == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.chat_id);
        }
        if (value.message_kind_id == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, value.message_kind_id);
        }
        if (value.edited_at == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.edited_at);
        }
        if (value.position == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, value.position);
        }
        // The converter is called again here rather than reusing the insert adapter's result,
        // because the two adapters bind independently of each other for each Message passed in.
        final String _tmp;
        _tmp = StringListConverter.fromArrayList(value.hide_ids);
        if (_tmp == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, _tmp);
        }
        final String _tmp_1;
        _tmp_1 = StringListConverter.fromArrayList(value.reader_ids);
        if (_tmp_1 == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, _tmp_1);
        }
        if (value.send_state == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindLong(15, value.send_state);
        }
        if (value.client_msg_id == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.client_msg_id);
        }
        if (value.time_stamp == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindLong(17, value.time_stamp);
        }
        if (value.operation == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.operation);
        }
        // The WHERE pair reuses the same fields as the SET pair, so this update can never move a
        // row to a different id or insert_user; changing either on the object makes the update
        // match no row instead.
        if (value.id == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.id);
        }
        if (value.insert_user == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.insert_user);
        }
      }
    };
    this.__preparedStmtOfUpdateAllUnSendMessage = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Changes every row with send_state 0 to 2 across all insert_user values in one statement;
        // rows whose send_state is NULL stay as they are because NULL = 0 is not true in SQL.
        final String _query = "UPDATE Message SET send_state = 2 where send_state = 0";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateMessageSendState = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Placeholder order is send_state, then client_msg_id, then insert_user;
        // updateMessageSendState binds in this SQL order regardless of the order of its own
        // parameters.
        final String _query = "UPDATE Message SET send_state = ? WHERE client_msg_id = ? and insert_user= ? ";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateMessageByClientMsgId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Sets fifteen columns, id and insert_user among them, and matches only on client_msg_id.
        // Every row carrying that client_msg_id, whatever its insert_user, receives the same
        // values, while time_stamp, operation and client_msg_id itself keep what they stored.
        final String _query = "UPDATE Message SET id = ?, insert_user = ?, hide_ids_str = ? ,message_type_id = ? ,send_at = ?, deleted_at = ? ,content = ?, sender_id = ? ,chat_id = ? ,message_kind_id = ? ,edited_at = ? ,position = ? ,hide_ids = ? ,reader_ids = ? ,send_state = ? WHERE client_msg_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfClearTable = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every row for every insert_user; the table and its schema remain, so later
        // inserts work without any setup.
        final String _query = "DELETE FROM Message";
        return _query;
      }
    };
  }

  /**
   * Lists no converter classes the database must supply for this DAO; StringListConverter is
   * reached only through the static calls in this class.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void clearTable() {
    // Throws if the calling thread is inside a suspending (coroutine) Room transaction, where a
    // blocking call such as this one is not allowed.
    __db.assertNotSuspendingTransaction();
    // The shared statement is acquired before the transaction opens and released only after it
    // ends, in finally, so the pooled statement goes back even when execution throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearTable.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      // Success is marked only after executeUpdateDelete returns, so an exception skips this line
      // and endTransaction rolls the delete back, leaving the table as it was.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Release comes after endTransaction so the statement is not handed to another caller while
      // this transaction might still be finishing with it.
      __preparedStmtOfClearTable.release(_stmt);
    }
  }

  @Override
  public Message findMessageByClientMsgId(String clientMsgId, String insertUser) {
    final String _sql = "SELECT * FROM Message WHERE client_msg_id = ? and insert_user =? LIMIT 1";
    // Takes a query object from Room's pool, sized for two arguments. It must go back through
    // release, which the finally block does, and must not be used after that.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null argument is bound as NULL, and because NULL = NULL is not true in SQL, a null
    // clientMsgId or insertUser finds no row and the method returns null.
    if (clientMsgId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, clientMsgId);
    }
    _argIndex = 2;
    if (insertUser == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, insertUser);
    }
    __db.assertNotSuspendingTransaction();
    // The false flag asks for no copied cursor and the null gives no cancellation signal, so the
    // query runs on this thread to the end and the cursor it returns must be closed by this
    // method.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before any row is read, because SELECT *
      // follows the table's own column order. A missing column throws IllegalArgumentException
      // rather than reading a wrong slot.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfInsertUser = CursorUtil.getColumnIndexOrThrow(_cursor, "insert_user");
      final int _cursorIndexOfHideIdsStr = CursorUtil.getColumnIndexOrThrow(_cursor, "hide_ids_str");
      final int _cursorIndexOfMessageTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "message_type_id");
      final int _cursorIndexOfSendAt = CursorUtil.getColumnIndexOrThrow(_cursor, "send_at");
      final int _cursorIndexOfDeletedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted_at");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final int _cursorIndexOfSenderId = CursorUtil.getColumnIndexOrThrow(_cursor, "sender_id");
      final int _cursorIndexOfChatId = CursorUtil.getColumnIndexOrThrow(_cursor, "chat_id");
      final int _cursorIndexOfMessageKindId = CursorUtil.getColumnIndexOrThrow(_cursor, "message_kind_id");
      final int _cursorIndexOfEditedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "edited_at");
      final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
      final int _cursorIndexOfHideIds = CursorUtil.getColumnIndexOrThrow(_cursor, "hide_ids");
      final int _cursorIndexOfReaderIds = CursorUtil.getColumnIndexOrThrow(_cursor, "reader_ids");
      final int _cursorIndexOfSendState = CursorUtil.getColumnIndexOrThrow(_cursor, "send_state");
      final int _cursorIndexOfClientMsgId = CursorUtil.getColumnIndexOrThrow(_cursor, "client_msg_id");
      final int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "time_stamp");
      final int _cursorIndexOfOperation = CursorUtil.getColumnIndexOrThrow(_cursor, "operation");
      // _result is final and assigned on both branches of the if, so every path out of the try
      // returns either a fully populated Message or null.
      final Message _result;
      // moveToFirst is false on an empty result, which leads to the null return below; otherwise
      // only the first row is read.
      if(_cursor.moveToFirst()) {
        _result = new Message();
        // Each column is tested with isNull first, because getString or getInt on a NULL column
        // does not hand back a Java null, and the boxed fields would lose the difference between
        // NULL and a real value.
        if (_cursor.isNull(_cursorIndexOfId)) {
          _result.id = null;
        } else {
          _result.id = _cursor.getString(_cursorIndexOfId);
        }
        if (_cursor.isNull(_cursorIndexOfInsertUser)) {
          _result.insert_user = null;
        } else {
          _result.insert_user = _cursor.getString(_cursorIndexOfInsertUser);
        }
        if (_cursor.isNull(_cursorIndexOfHideIdsStr)) {
          _result.hide_ids_str = null;
        } else {
          _result.hide_ids_str = _cursor.getString(_cursorIndexOfHideIdsStr);
        }
        if (_cursor.isNull(_cursorIndexOfMessageTypeId)) {
          _result.message_type_id = null;
        } else {
          // message_type_id, message_kind_id, position and send_state are read with getInt
          // although written with bindLong, so stored values are expected to fit in an int.
          _result.message_type_id = _cursor.getInt(_cursorIndexOfMessageTypeId);
        }
        if (_cursor.isNull(_cursorIndexOfSendAt)) {
          _result.send_at = null;
        } else {
          _result.send_at = _cursor.getString(_cursorIndexOfSendAt);
        }
        if (_cursor.isNull(_cursorIndexOfDeletedAt)) {
          _result.deleted_at = null;
        } else {
          _result.deleted_at = _cursor.getString(_cursorIndexOfDeletedAt);
        }
        if (_cursor.isNull(_cursorIndexOfContent)) {
          _result.content = null;
        } else {
          _result.content = _cursor.getString(_cursorIndexOfContent);
        }
        if (_cursor.isNull(_cursorIndexOfSenderId)) {
          _result.sender_id = null;
        } else {
          _result.sender_id = _cursor.getString(_cursorIndexOfSenderId);
        }
        if (_cursor.isNull(_cursorIndexOfChatId)) {
          _result.chat_id = null;
        } else {
          _result.chat_id = _cursor.getString(_cursorIndexOfChatId);
        }
        if (_cursor.isNull(_cursorIndexOfMessageKindId)) {
          _result.message_kind_id = null;
        } else {
          _result.message_kind_id = _cursor.getInt(_cursorIndexOfMessageKindId);
        }
        if (_cursor.isNull(_cursorIndexOfEditedAt)) {
          _result.edited_at = null;
        } else {
          _result.edited_at = _cursor.getString(_cursorIndexOfEditedAt);
        }
        if (_cursor.isNull(_cursorIndexOfPosition)) {
          _result.position = null;
        } else {
          _result.position = _cursor.getInt(_cursorIndexOfPosition);
        }
        // Each list column is read as a raw string, null when the column is NULL, and handed to
        // StringListConverter.fromString; whatever that returns, null included, becomes the field.
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfHideIds)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfHideIds);
        }
        _result.hide_ids = StringListConverter.fromString(_tmp);
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfReaderIds)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfReaderIds);
        }
        _result.reader_ids = StringListConverter.fromString(_tmp_1);
        // send_state stays null when the column is NULL, which lets callers tell a row that never
        // had a state from one whose state is 0.
        if (_cursor.isNull(_cursorIndexOfSendState)) {
          _result.send_state = null;
        } else {
          _result.send_state = _cursor.getInt(_cursorIndexOfSendState);
        }
        if (_cursor.isNull(_cursorIndexOfClientMsgId)) {
          _result.client_msg_id = null;
        } else {
          _result.client_msg_id = _cursor.getString(_cursorIndexOfClientMsgId);
        }
        if (_cursor.isNull(_cursorIndexOfTimeStamp)) {
          _result.time_stamp = null;
        } else {
          // time_stamp is the single column read with getLong, matching the Long field and the
          // bindLong used when it was written.
          _result.time_stamp = _cursor.getLong(_cursorIndexOfTimeStamp);
        }
        if (_cursor.isNull(_cursorIndexOfOperation)) {
          _result.operation = null;
        } else {
          _result.operation = _cursor.getString(_cursorIndexOfOperation);
        }
      } else {
        // An empty cursor ends here with null; callers must check for null before using the
        // result.
        _result = null;
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the query happen in finally, so neither leaks if mapping
      // throws. The returned Message holds only copied values and stays usable after the cursor is
      // closed.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Message findMessageByMsgId(String id, String insertUser) {
    final String _sql = "SELECT * FROM Message WHERE id = ? and insert_user =? LIMIT 1";
    // A fresh pooled query is taken for every call, so concurrent lookups do not share bindings.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    _argIndex = 2;
    if (insertUser == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, insertUser);
    }
    // The transaction guard comes after binding but before the query runs, so a misuse is reported
    // before any database work starts.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfInsertUser = CursorUtil.getColumnIndexOrThrow(_cursor, "insert_user");
      final int _cursorIndexOfHideIdsStr = CursorUtil.getColumnIndexOrThrow(_cursor, "hide_ids_str");
      final int _cursorIndexOfMessageTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "message_type_id");
      final int _cursorIndexOfSendAt = CursorUtil.getColumnIndexOrThrow(_cursor, "send_at");
      final int _cursorIndexOfDeletedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted_at");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final int _cursorIndexOfSenderId = CursorUtil.getColumnIndexOrThrow(_cursor, "sender_id");
      final int _cursorIndexOfChatId = CursorUtil.getColumnIndexOrThrow(_cursor, "chat_id");
      final int _cursorIndexOfMessageKindId = CursorUtil.getColumnIndexOrThrow(_cursor, "message_kind_id");
      final int _cursorIndexOfEditedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "edited_at");
      final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
      final int _cursorIndexOfHideIds = CursorUtil.getColumnIndexOrThrow(_cursor, "hide_ids");
      final int _cursorIndexOfReaderIds = CursorUtil.getColumnIndexOrThrow(_cursor, "reader_ids");
      final int _cursorIndexOfSendState = CursorUtil.getColumnIndexOrThrow(_cursor, "send_state");
      final int _cursorIndexOfClientMsgId = CursorUtil.getColumnIndexOrThrow(_cursor, "client_msg_id");
      final int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "time_stamp");
      final int _cursorIndexOfOperation = CursorUtil.getColumnIndexOrThrow(_cursor, "operation");
      final Message _result;
      // Only the first row matters here; with LIMIT 1 in the SQL there is never a second row to
      // skip.
      if(_cursor.moveToFirst()) {
        _result = new Message();
        if (_cursor.isNull(_cursorIndexOfId)) {
          _result.id = null;
        } else {
          _result.id = _cursor.getString(_cursorIndexOfId);
        }
        if (_cursor.isNull(_cursorIndexOfInsertUser)) {
          _result.insert_user = null;
        } else {
          _result.insert_user = _cursor.getString(_cursorIndexOfInsertUser);
        }
        if (_cursor.isNull(_cursorIndexOfHideIdsStr)) {
          _result.hide_ids_str = null;
        } else {
          _result.hide_ids_str = _cursor.getString(_cursorIndexOfHideIdsStr);
        }
        if (_cursor.isNull(_cursorIndexOfMessageTypeId)) {
          _result.message_type_id = null;
        } else {
          _result.message_type_id = _cursor.getInt(_cursorIndexOfMessageTypeId);
        }
        if (_cursor.isNull(_cursorIndexOfSendAt)) {
          _result.send_at = null;
        } else {
          _result.send_at = _cursor.getString(_cursorIndexOfSendAt);
        }
        if (_cursor.isNull(_cursorIndexOfDeletedAt)) {
          _result.deleted_at = null;
        } else {
          _result.deleted_at = _cursor.getString(_cursorIndexOfDeletedAt);
        }
        if (_cursor.isNull(_cursorIndexOfContent)) {
          _result.content = null;
        } else {
          _result.content = _cursor.getString(_cursorIndexOfContent);
        }
        if (_cursor.isNull(_cursorIndexOfSenderId)) {
          _result.sender_id = null;
        } else {
          _result.sender_id = _cursor.getString(_cursorIndexOfSenderId);
        }
        if (_cursor.isNull(_cursorIndexOfChatId)) {
          _result.chat_id = null;
        } else {
          _result.chat_id = _cursor.getString(_cursorIndexOfChatId);
        }
        if (_cursor.isNull(_cursorIndexOfMessageKindId)) {
          _result.message_kind_id = null;
        } else {
          _result.message_kind_id = _cursor.getInt(_cursorIndexOfMessageKindId);
        }
        if (_cursor.isNull(_cursorIndexOfEditedAt)) {
          _result.edited_at = null;
        } else {
          _result.edited_at = _cursor.getString(_cursorIndexOfEditedAt);
        }
        if (_cursor.isNull(_cursorIndexOfPosition)) {
          _result.position = null;
        } else {
          _result.position = _cursor.getInt(_cursorIndexOfPosition);
        }
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfHideIds)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfHideIds);
        }
        _result.hide_ids = StringListConverter.fromString(_tmp);
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfReaderIds)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfReaderIds);
        }
        _result.reader_ids = StringListConverter.fromString(_tmp_1);
        if (_cursor.isNull(_cursorIndexOfSendState)) {
          _result.send_state = null;
        } else {
          _result.send_state = _cursor.getInt(_cursorIndexOfSendState);
        }
        if (_cursor.isNull(_cursorIndexOfClientMsgId)) {
          _result.client_msg_id = null;
        } else {
          _result.client_msg_id = _cursor.getString(_cursorIndexOfClientMsgId);
        }
        if (_cursor.isNull(_cursorIndexOfTimeStamp)) {
          _result.time_stamp = null;
        } else {
          _result.time_stamp = _cursor.getLong(_cursorIndexOfTimeStamp);
        }
        if (_cursor.isNull(_cursorIndexOfOperation)) {
          _result.operation = null;
        } else {
          _result.operation = _cursor.getString(_cursorIndexOfOperation);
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

  @Override
  public List<Message> getAll(String user_id) {
    final String _sql = "select * from message where insert_user=?";
    // One argument, so the pooled query is sized for a single binding at index 1.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null user_id binds NULL and matches nothing, so the method then returns an empty list
    // rather than every row.
    if (user_id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, user_id);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfInsertUser = CursorUtil.getColumnIndexOrThrow(_cursor, "insert_user");
      final int _cursorIndexOfHideIdsStr = CursorUtil.getColumnIndexOrThrow(_cursor, "hide_ids_str");
      final int _cursorIndexOfMessageTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "message_type_id");
      final int _cursorIndexOfSendAt = CursorUtil.getColumnIndexOrThrow(_cursor, "send_at");
      final int _cursorIndexOfDeletedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted_at");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final int _cursorIndexOfSenderId = CursorUtil.getColumnIndexOrThrow(_cursor, "sender_id");
      final int _cursorIndexOfChatId = CursorUtil.getColumnIndexOrThrow(_cursor, "chat_id");
      final int _cursorIndexOfMessageKindId = CursorUtil.getColumnIndexOrThrow(_cursor, "message_kind_id");
      final int _cursorIndexOfEditedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "edited_at");
      final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
      final int _cursorIndexOfHideIds = CursorUtil.getColumnIndexOrThrow(_cursor, "hide_ids");
      final int _cursorIndexOfReaderIds = CursorUtil.getColumnIndexOrThrow(_cursor, "reader_ids");
      final int _cursorIndexOfSendState = CursorUtil.getColumnIndexOrThrow(_cursor, "send_state");
      final int _cursorIndexOfClientMsgId = CursorUtil.getColumnIndexOrThrow(_cursor, "client_msg_id");
      final int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "time_stamp");
      final int _cursorIndexOfOperation = CursorUtil.getColumnIndexOrThrow(_cursor, "operation");
      // The list is pre-sized with the cursor's row count so adding rows does not have to grow it.
      final List<Message> _result = new ArrayList<Message>(_cursor.getCount());
      // moveToNext starts before the first row, so the loop visits each row exactly once and runs
      // zero times on an empty result.
      while(_cursor.moveToNext()) {
        final Message _item;
        // A fresh Message is created for each row and none is reused, so the list entries are
        // independent objects.
        _item = new Message();
        if (_cursor.isNull(_cursorIndexOfId)) {
          _item.id = null;
        } else {
          _item.id = _cursor.getString(_cursorIndexOfId);
        }
        if (_cursor.isNull(_cursorIndexOfInsertUser)) {
          _item.insert_user = null;
        } else {
          _item.insert_user = _cursor.getString(_cursorIndexOfInsertUser);
        }
        if (_cursor.isNull(_cursorIndexOfHideIdsStr)) {
          _item.hide_ids_str = null;
        } else {
          _item.hide_ids_str = _cursor.getString(_cursorIndexOfHideIdsStr);
        }
        if (_cursor.isNull(_cursorIndexOfMessageTypeId)) {
          _item.message_type_id = null;
        } else {
          _item.message_type_id = _cursor.getInt(_cursorIndexOfMessageTypeId);
        }
        if (_cursor.isNull(_cursorIndexOfSendAt)) {
          _item.send_at = null;
        } else {
          _item.send_at = _cursor.getString(_cursorIndexOfSendAt);
        }
        if (_cursor.isNull(_cursorIndexOfDeletedAt)) {
          _item.deleted_at = null;
        } else {
          _item.deleted_at = _cursor.getString(_cursorIndexOfDeletedAt);
        }
        if (_cursor.isNull(_cursorIndexOfContent)) {
          _item.content = null;
        } else {
          _item.content = _cursor.getString(_cursorIndexOfContent);
        }
        if (_cursor.isNull(_cursorIndexOfSenderId)) {
          _item.sender_id = null;
        } else {
          _item.sender_id = _cursor.getString(_cursorIndexOfSenderId);
        }
        if (_cursor.isNull(_cursorIndexOfChatId)) {
          _item.chat_id = null;
        } else {
          _item.chat_id = _cursor.getString(_cursorIndexOfChatId);
        }
        if (_cursor.isNull(_cursorIndexOfMessageKindId)) {
          _item.message_kind_id = null;
        } else {
          _item.message_kind_id = _cursor.getInt(_cursorIndexOfMessageKindId);
        }
        if (_cursor.isNull(_cursorIndexOfEditedAt)) {
          _item.edited_at = null;
        } else {
          _item.edited_at = _cursor.getString(_cursorIndexOfEditedAt);
        }
        if (_cursor.isNull(_cursorIndexOfPosition)) {
          _item.position = null;
        } else {
          _item.position = _cursor.getInt(_cursorIndexOfPosition);
        }
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfHideIds)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfHideIds);
        }
        _item.hide_ids = StringListConverter.fromString(_tmp);
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfReaderIds)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfReaderIds);
        }
        _item.reader_ids = StringListConverter.fromString(_tmp_1);
        if (_cursor.isNull(_cursorIndexOfSendState)) {
          _item.send_state = null;
        } else {
          _item.send_state = _cursor.getInt(_cursorIndexOfSendState);
        }
        if (_cursor.isNull(_cursorIndexOfClientMsgId)) {
          _item.client_msg_id = null;
        } else {
          _item.client_msg_id = _cursor.getString(_cursorIndexOfClientMsgId);
        }
        if (_cursor.isNull(_cursorIndexOfTimeStamp)) {
          _item.time_stamp = null;
        } else {
          _item.time_stamp = _cursor.getLong(_cursorIndexOfTimeStamp);
        }
        if (_cursor.isNull(_cursorIndexOfOperation)) {
          _item.operation = null;
        } else {
          _item.operation = _cursor.getString(_cursorIndexOfOperation);
        }
        // Rows are appended in cursor order, which for this query is whatever order SQLite
        // produced.
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Message> getChatMessageAll(String user_id, String chat_id) {
    final String _sql = "select * from message where insert_user=? and chat_id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (user_id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, user_id);
    }
    _argIndex = 2;
    if (chat_id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, chat_id);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfInsertUser = CursorUtil.getColumnIndexOrThrow(_cursor, "insert_user");
      final int _cursorIndexOfHideIdsStr = CursorUtil.getColumnIndexOrThrow(_cursor, "hide_ids_str");
      final int _cursorIndexOfMessageTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "message_type_id");
      final int _cursorIndexOfSendAt = CursorUtil.getColumnIndexOrThrow(_cursor, "send_at");
      final int _cursorIndexOfDeletedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted_at");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final int _cursorIndexOfSenderId = CursorUtil.getColumnIndexOrThrow(_cursor, "sender_id");
      final int _cursorIndexOfChatId = CursorUtil.getColumnIndexOrThrow(_cursor, "chat_id");
      final int _cursorIndexOfMessageKindId = CursorUtil.getColumnIndexOrThrow(_cursor, "message_kind_id");
      final int _cursorIndexOfEditedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "edited_at");
      final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
      final int _cursorIndexOfHideIds = CursorUtil.getColumnIndexOrThrow(_cursor, "hide_ids");
      final int _cursorIndexOfReaderIds = CursorUtil.getColumnIndexOrThrow(_cursor, "reader_ids");
      final int _cursorIndexOfSendState = CursorUtil.getColumnIndexOrThrow(_cursor, "send_state");
      final int _cursorIndexOfClientMsgId = CursorUtil.getColumnIndexOrThrow(_cursor, "client_msg_id");
      final int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "time_stamp");
      final int _cursorIndexOfOperation = CursorUtil.getColumnIndexOrThrow(_cursor, "operation");
      // The list is sized from getCount before the loop, as in getAll, because the whole filtered
      // result is returned.
      final List<Message> _result = new ArrayList<Message>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Message _item;
        _item = new Message();
        if (_cursor.isNull(_cursorIndexOfId)) {
          _item.id = null;
        } else {
          _item.id = _cursor.getString(_cursorIndexOfId);
        }
        if (_cursor.isNull(_cursorIndexOfInsertUser)) {
          _item.insert_user = null;
        } else {
          _item.insert_user = _cursor.getString(_cursorIndexOfInsertUser);
        }
        if (_cursor.isNull(_cursorIndexOfHideIdsStr)) {
          _item.hide_ids_str = null;
        } else {
          _item.hide_ids_str = _cursor.getString(_cursorIndexOfHideIdsStr);
        }
        if (_cursor.isNull(_cursorIndexOfMessageTypeId)) {
          _item.message_type_id = null;
        } else {
          _item.message_type_id = _cursor.getInt(_cursorIndexOfMessageTypeId);
        }
        if (_cursor.isNull(_cursorIndexOfSendAt)) {
          _item.send_at = null;
        } else {
          _item.send_at = _cursor.getString(_cursorIndexOfSendAt);
        }
        if (_cursor.isNull(_cursorIndexOfDeletedAt)) {
          _item.deleted_at = null;
        } else {
          _item.deleted_at = _cursor.getString(_cursorIndexOfDeletedAt);
        }
        if (_cursor.isNull(_cursorIndexOfContent)) {
          _item.content = null;
        } else {
          _item.content = _cursor.getString(_cursorIndexOfContent);
        }
        if (_cursor.isNull(_cursorIndexOfSenderId)) {
          _item.sender_id = null;
        } else {
          _item.sender_id = _cursor.getString(_cursorIndexOfSenderId);
        }
        if (_cursor.isNull(_cursorIndexOfChatId)) {
          _item.chat_id = null;
        } else {
          _item.chat_id = _cursor.getString(_cursorIndexOfChatId);
        }
        if (_cursor.isNull(_cursorIndexOfMessageKindId)) {
          _item.message_kind_id = null;
        } else {
          _item.message_kind_id = _cursor.getInt(_cursorIndexOfMessageKindId);
        }
        if (_cursor.isNull(_cursorIndexOfEditedAt)) {
          _item.edited_at = null;
        } else {
          _item.edited_at = _cursor.getString(_cursorIndexOfEditedAt);
        }
        if (_cursor.isNull(_cursorIndexOfPosition)) {
          _item.position = null;
        } else {
          _item.position = _cursor.getInt(_cursorIndexOfPosition);
        }
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfHideIds)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfHideIds);
        }
        _item.hide_ids = StringListConverter.fromString(_tmp);
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfReaderIds)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfReaderIds);
        }
        _item.reader_ids = StringListConverter.fromString(_tmp_1);
        if (_cursor.isNull(_cursorIndexOfSendState)) {
          _item.send_state = null;
        } else {
          _item.send_state = _cursor.getInt(_cursorIndexOfSendState);
        }
        if (_cursor.isNull(_cursorIndexOfClientMsgId)) {
          _item.client_msg_id = null;
        } else {
          _item.client_msg_id = _cursor.getString(_cursorIndexOfClientMsgId);
        }
        if (_cursor.isNull(_cursorIndexOfTimeStamp)) {
          _item.time_stamp = null;
        } else {
          _item.time_stamp = _cursor.getLong(_cursorIndexOfTimeStamp);
        }
        if (_cursor.isNull(_cursorIndexOfOperation)) {
          _item.operation = null;
        } else {
          _item.operation = _cursor.getString(_cursorIndexOfOperation);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Message> getChatMessageFormer(String insert_user, String chat_id, int position, int count) {
    // Results are sorted by position descending, then time_stamp descending within one position;
    // rows with a NULL position never satisfy the range and are left out.
    final String _sql = "select * from message where insert_user=? and chat_id=?  and position<? and position>=? order by position desc,time_stamp desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    if (insert_user == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, insert_user);
    }
    _argIndex = 2;
    if (chat_id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, chat_id);
    }
    _argIndex = 3;
    // position and count are primitive ints, so they are always bound as integers and can never be
    // NULL here.
    _statement.bindLong(_argIndex, position);
    _argIndex = 4;
    // The lower bound takes placeholder 4 because it is the second position test in the SQL text;
    // swapping the two bindLong calls would invert the range and return nothing.
    _statement.bindLong(_argIndex, count);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfInsertUser = CursorUtil.getColumnIndexOrThrow(_cursor, "insert_user");
      final int _cursorIndexOfHideIdsStr = CursorUtil.getColumnIndexOrThrow(_cursor, "hide_ids_str");
      final int _cursorIndexOfMessageTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "message_type_id");
      final int _cursorIndexOfSendAt = CursorUtil.getColumnIndexOrThrow(_cursor, "send_at");
      final int _cursorIndexOfDeletedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted_at");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final int _cursorIndexOfSenderId = CursorUtil.getColumnIndexOrThrow(_cursor, "sender_id");
      final int _cursorIndexOfChatId = CursorUtil.getColumnIndexOrThrow(_cursor, "chat_id");
      final int _cursorIndexOfMessageKindId = CursorUtil.getColumnIndexOrThrow(_cursor, "message_kind_id");
      final int _cursorIndexOfEditedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "edited_at");
      final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
      final int _cursorIndexOfHideIds = CursorUtil.getColumnIndexOrThrow(_cursor, "hide_ids");
      final int _cursorIndexOfReaderIds = CursorUtil.getColumnIndexOrThrow(_cursor, "reader_ids");
      final int _cursorIndexOfSendState = CursorUtil.getColumnIndexOrThrow(_cursor, "send_state");
      final int _cursorIndexOfClientMsgId = CursorUtil.getColumnIndexOrThrow(_cursor, "client_msg_id");
      final int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "time_stamp");
      final int _cursorIndexOfOperation = CursorUtil.getColumnIndexOrThrow(_cursor, "operation");
      // Several rows can share one position, so the list can hold more entries than the width of
      // the position range.
      final List<Message> _result = new ArrayList<Message>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Message _item;
        _item = new Message();
        if (_cursor.isNull(_cursorIndexOfId)) {
          _item.id = null;
        } else {
          _item.id = _cursor.getString(_cursorIndexOfId);
        }
        if (_cursor.isNull(_cursorIndexOfInsertUser)) {
          _item.insert_user = null;
        } else {
          _item.insert_user = _cursor.getString(_cursorIndexOfInsertUser);
        }
        if (_cursor.isNull(_cursorIndexOfHideIdsStr)) {
          _item.hide_ids_str = null;
        } else {
          _item.hide_ids_str = _cursor.getString(_cursorIndexOfHideIdsStr);
        }
        if (_cursor.isNull(_cursorIndexOfMessageTypeId)) {
          _item.message_type_id = null;
        } else {
          _item.message_type_id = _cursor.getInt(_cursorIndexOfMessageTypeId);
        }
        if (_cursor.isNull(_cursorIndexOfSendAt)) {
          _item.send_at = null;
        } else {
          _item.send_at = _cursor.getString(_cursorIndexOfSendAt);
        }
        if (_cursor.isNull(_cursorIndexOfDeletedAt)) {
          _item.deleted_at = null;
        } else {
          _item.deleted_at = _cursor.getString(_cursorIndexOfDeletedAt);
        }
        if (_cursor.isNull(_cursorIndexOfContent)) {
          _item.content = null;
        } else {
          _item.content = _cursor.getString(_cursorIndexOfContent);
        }
        if (_cursor.isNull(_cursorIndexOfSenderId)) {
          _item.sender_id = null;
        } else {
          _item.sender_id = _cursor.getString(_cursorIndexOfSenderId);
        }
        if (_cursor.isNull(_cursorIndexOfChatId)) {
          _item.chat_id = null;
        } else {
          _item.chat_id = _cursor.getString(_cursorIndexOfChatId);
        }
        if (_cursor.isNull(_cursorIndexOfMessageKindId)) {
          _item.message_kind_id = null;
        } else {
          _item.message_kind_id = _cursor.getInt(_cursorIndexOfMessageKindId);
        }
        if (_cursor.isNull(_cursorIndexOfEditedAt)) {
          _item.edited_at = null;
        } else {
          _item.edited_at = _cursor.getString(_cursorIndexOfEditedAt);
        }
        if (_cursor.isNull(_cursorIndexOfPosition)) {
          _item.position = null;
        } else {
          _item.position = _cursor.getInt(_cursorIndexOfPosition);
        }
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfHideIds)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfHideIds);
        }
        _item.hide_ids = StringListConverter.fromString(_tmp);
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfReaderIds)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfReaderIds);
        }
        _item.reader_ids = StringListConverter.fromString(_tmp_1);
        if (_cursor.isNull(_cursorIndexOfSendState)) {
          _item.send_state = null;
        } else {
          _item.send_state = _cursor.getInt(_cursorIndexOfSendState);
        }
        if (_cursor.isNull(_cursorIndexOfClientMsgId)) {
          _item.client_msg_id = null;
        } else {
          _item.client_msg_id = _cursor.getString(_cursorIndexOfClientMsgId);
        }
        if (_cursor.isNull(_cursorIndexOfTimeStamp)) {
          _item.time_stamp = null;
        } else {
          _item.time_stamp = _cursor.getLong(_cursorIndexOfTimeStamp);
        }
        if (_cursor.isNull(_cursorIndexOfOperation)) {
          _item.operation = null;
        } else {
          _item.operation = _cursor.getString(_cursorIndexOfOperation);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Message getChatMessageLatest(String insert_user, String chat_id) {
    final String _sql = "select * from message where insert_user=? and chat_id=? order by position desc,time_stamp desc limit 1";
    // Two arguments; the single-row result comes from limit 1 after sorting, not from any
    // uniqueness in the table.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (insert_user == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, insert_user);
    }
    _argIndex = 2;
    if (chat_id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, chat_id);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfInsertUser = CursorUtil.getColumnIndexOrThrow(_cursor, "insert_user");
      final int _cursorIndexOfHideIdsStr = CursorUtil.getColumnIndexOrThrow(_cursor, "hide_ids_str");
      final int _cursorIndexOfMessageTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "message_type_id");
      final int _cursorIndexOfSendAt = CursorUtil.getColumnIndexOrThrow(_cursor, "send_at");
      final int _cursorIndexOfDeletedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted_at");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final int _cursorIndexOfSenderId = CursorUtil.getColumnIndexOrThrow(_cursor, "sender_id");
      final int _cursorIndexOfChatId = CursorUtil.getColumnIndexOrThrow(_cursor, "chat_id");
      final int _cursorIndexOfMessageKindId = CursorUtil.getColumnIndexOrThrow(_cursor, "message_kind_id");
      final int _cursorIndexOfEditedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "edited_at");
      final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
      final int _cursorIndexOfHideIds = CursorUtil.getColumnIndexOrThrow(_cursor, "hide_ids");
      final int _cursorIndexOfReaderIds = CursorUtil.getColumnIndexOrThrow(_cursor, "reader_ids");
      final int _cursorIndexOfSendState = CursorUtil.getColumnIndexOrThrow(_cursor, "send_state");
      final int _cursorIndexOfClientMsgId = CursorUtil.getColumnIndexOrThrow(_cursor, "client_msg_id");
      final int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "time_stamp");
      final int _cursorIndexOfOperation = CursorUtil.getColumnIndexOrThrow(_cursor, "operation");
      final Message _result;
      // With the descending sort, the first row after moveToFirst is the newest by position and
      // then by time_stamp.
      if(_cursor.moveToFirst()) {
        _result = new Message();
        if (_cursor.isNull(_cursorIndexOfId)) {
          _result.id = null;
        } else {
          _result.id = _cursor.getString(_cursorIndexOfId);
        }
        if (_cursor.isNull(_cursorIndexOfInsertUser)) {
          _result.insert_user = null;
        } else {
          _result.insert_user = _cursor.getString(_cursorIndexOfInsertUser);
        }
        if (_cursor.isNull(_cursorIndexOfHideIdsStr)) {
          _result.hide_ids_str = null;
        } else {
          _result.hide_ids_str = _cursor.getString(_cursorIndexOfHideIdsStr);
        }
        if (_cursor.isNull(_cursorIndexOfMessageTypeId)) {
          _result.message_type_id = null;
        } else {
          _result.message_type_id = _cursor.getInt(_cursorIndexOfMessageTypeId);
        }
        if (_cursor.isNull(_cursorIndexOfSendAt)) {
          _result.send_at = null;
        } else {
          _result.send_at = _cursor.getString(_cursorIndexOfSendAt);
        }
        if (_cursor.isNull(_cursorIndexOfDeletedAt)) {
          _result.deleted_at = null;
        } else {
          _result.deleted_at = _cursor.getString(_cursorIndexOfDeletedAt);
        }
        if (_cursor.isNull(_cursorIndexOfContent)) {
          _result.content = null;
        } else {
          _result.content = _cursor.getString(_cursorIndexOfContent);
        }
        if (_cursor.isNull(_cursorIndexOfSenderId)) {
          _result.sender_id = null;
        } else {
          _result.sender_id = _cursor.getString(_cursorIndexOfSenderId);
        }
        if (_cursor.isNull(_cursorIndexOfChatId)) {
          _result.chat_id = null;
        } else {
          _result.chat_id = _cursor.getString(_cursorIndexOfChatId);
        }
        if (_cursor.isNull(_cursorIndexOfMessageKindId)) {
          _result.message_kind_id = null;
        } else {
          _result.message_kind_id = _cursor.getInt(_cursorIndexOfMessageKindId);
        }
        if (_cursor.isNull(_cursorIndexOfEditedAt)) {
          _result.edited_at = null;
        } else {
          _result.edited_at = _cursor.getString(_cursorIndexOfEditedAt);
        }
        if (_cursor.isNull(_cursorIndexOfPosition)) {
          _result.position = null;
        } else {
          _result.position = _cursor.getInt(_cursorIndexOfPosition);
        }
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfHideIds)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfHideIds);
        }
        _result.hide_ids = StringListConverter.fromString(_tmp);
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfReaderIds)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfReaderIds);
        }
        _result.reader_ids = StringListConverter.fromString(_tmp_1);
        if (_cursor.isNull(_cursorIndexOfSendState)) {
          _result.send_state = null;
        } else {
          _result.send_state = _cursor.getInt(_cursorIndexOfSendState);
        }
        if (_cursor.isNull(_cursorIndexOfClientMsgId)) {
          _result.client_msg_id = null;
        } else {
          _result.client_msg_id = _cursor.getString(_cursorIndexOfClientMsgId);
        }
        if (_cursor.isNull(_cursorIndexOfTimeStamp)) {
          _result.time_stamp = null;
        } else {
          _result.time_stamp = _cursor.getLong(_cursorIndexOfTimeStamp);
        }
        if (_cursor.isNull(_cursorIndexOfOperation)) {
          _result.operation = null;
        } else {
          _result.operation = _cursor.getString(_cursorIndexOfOperation);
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

  @Override
  public List<Message> getChatMessageLatest(String insert_user, String chat_id, int count) {
    final String _sql = "select * from message where insert_user=? and chat_id=? and position=? order by position desc,time_stamp desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (insert_user == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, insert_user);
    }
    _argIndex = 2;
    if (chat_id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, chat_id);
    }
    _argIndex = 3;
    // count fills the position=? placeholder, the third argument in the SQL text.
    _statement.bindLong(_argIndex, count);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfInsertUser = CursorUtil.getColumnIndexOrThrow(_cursor, "insert_user");
      final int _cursorIndexOfHideIdsStr = CursorUtil.getColumnIndexOrThrow(_cursor, "hide_ids_str");
      final int _cursorIndexOfMessageTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "message_type_id");
      final int _cursorIndexOfSendAt = CursorUtil.getColumnIndexOrThrow(_cursor, "send_at");
      final int _cursorIndexOfDeletedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted_at");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final int _cursorIndexOfSenderId = CursorUtil.getColumnIndexOrThrow(_cursor, "sender_id");
      final int _cursorIndexOfChatId = CursorUtil.getColumnIndexOrThrow(_cursor, "chat_id");
      final int _cursorIndexOfMessageKindId = CursorUtil.getColumnIndexOrThrow(_cursor, "message_kind_id");
      final int _cursorIndexOfEditedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "edited_at");
      final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
      final int _cursorIndexOfHideIds = CursorUtil.getColumnIndexOrThrow(_cursor, "hide_ids");
      final int _cursorIndexOfReaderIds = CursorUtil.getColumnIndexOrThrow(_cursor, "reader_ids");
      final int _cursorIndexOfSendState = CursorUtil.getColumnIndexOrThrow(_cursor, "send_state");
      final int _cursorIndexOfClientMsgId = CursorUtil.getColumnIndexOrThrow(_cursor, "client_msg_id");
      final int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "time_stamp");
      final int _cursorIndexOfOperation = CursorUtil.getColumnIndexOrThrow(_cursor, "operation");
      // The result can be empty when no row of the chat sits at that exact position; it is never
      // null.
      final List<Message> _result = new ArrayList<Message>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Message _item;
        _item = new Message();
        if (_cursor.isNull(_cursorIndexOfId)) {
          _item.id = null;
        } else {
          _item.id = _cursor.getString(_cursorIndexOfId);
        }
        if (_cursor.isNull(_cursorIndexOfInsertUser)) {
          _item.insert_user = null;
        } else {
          _item.insert_user = _cursor.getString(_cursorIndexOfInsertUser);
        }
        if (_cursor.isNull(_cursorIndexOfHideIdsStr)) {
          _item.hide_ids_str = null;
        } else {
          _item.hide_ids_str = _cursor.getString(_cursorIndexOfHideIdsStr);
        }
        if (_cursor.isNull(_cursorIndexOfMessageTypeId)) {
          _item.message_type_id = null;
        } else {
          _item.message_type_id = _cursor.getInt(_cursorIndexOfMessageTypeId);
        }
        if (_cursor.isNull(_cursorIndexOfSendAt)) {
          _item.send_at = null;
        } else {
          _item.send_at = _cursor.getString(_cursorIndexOfSendAt);
        }
        if (_cursor.isNull(_cursorIndexOfDeletedAt)) {
          _item.deleted_at = null;
        } else {
          _item.deleted_at = _cursor.getString(_cursorIndexOfDeletedAt);
        }
        if (_cursor.isNull(_cursorIndexOfContent)) {
          _item.content = null;
        } else {
          _item.content = _cursor.getString(_cursorIndexOfContent);
        }
        if (_cursor.isNull(_cursorIndexOfSenderId)) {
          _item.sender_id = null;
        } else {
          _item.sender_id = _cursor.getString(_cursorIndexOfSenderId);
        }
        if (_cursor.isNull(_cursorIndexOfChatId)) {
          _item.chat_id = null;
        } else {
          _item.chat_id = _cursor.getString(_cursorIndexOfChatId);
        }
        if (_cursor.isNull(_cursorIndexOfMessageKindId)) {
          _item.message_kind_id = null;
        } else {
          _item.message_kind_id = _cursor.getInt(_cursorIndexOfMessageKindId);
        }
        if (_cursor.isNull(_cursorIndexOfEditedAt)) {
          _item.edited_at = null;
        } else {
          _item.edited_at = _cursor.getString(_cursorIndexOfEditedAt);
        }
        if (_cursor.isNull(_cursorIndexOfPosition)) {
          _item.position = null;
        } else {
          _item.position = _cursor.getInt(_cursorIndexOfPosition);
        }
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfHideIds)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfHideIds);
        }
        _item.hide_ids = StringListConverter.fromString(_tmp);
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfReaderIds)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfReaderIds);
        }
        _item.reader_ids = StringListConverter.fromString(_tmp_1);
        if (_cursor.isNull(_cursorIndexOfSendState)) {
          _item.send_state = null;
        } else {
          _item.send_state = _cursor.getInt(_cursorIndexOfSendState);
        }
        if (_cursor.isNull(_cursorIndexOfClientMsgId)) {
          _item.client_msg_id = null;
        } else {
          _item.client_msg_id = _cursor.getString(_cursorIndexOfClientMsgId);
        }
        if (_cursor.isNull(_cursorIndexOfTimeStamp)) {
          _item.time_stamp = null;
        } else {
          _item.time_stamp = _cursor.getLong(_cursorIndexOfTimeStamp);
        }
        if (_cursor.isNull(_cursorIndexOfOperation)) {
          _item.operation = null;
        } else {
          _item.operation = _cursor.getString(_cursorIndexOfOperation);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Message getMessageByChatIdAndMessageID(String insert_user, String chat_id, String msg_id) {
    final String _sql = "select * from message where insert_user=? and chat_id=? and id=? limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (insert_user == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, insert_user);
    }
    _argIndex = 2;
    if (chat_id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, chat_id);
    }
    // msg_id binds to the id column, not to client_msg_id; a client-side id passed here finds
    // nothing unless the two happen to be equal.
    _argIndex = 3;
    if (msg_id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, msg_id);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfInsertUser = CursorUtil.getColumnIndexOrThrow(_cursor, "insert_user");
      final int _cursorIndexOfHideIdsStr = CursorUtil.getColumnIndexOrThrow(_cursor, "hide_ids_str");
      final int _cursorIndexOfMessageTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "message_type_id");
      final int _cursorIndexOfSendAt = CursorUtil.getColumnIndexOrThrow(_cursor, "send_at");
      final int _cursorIndexOfDeletedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted_at");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final int _cursorIndexOfSenderId = CursorUtil.getColumnIndexOrThrow(_cursor, "sender_id");
      final int _cursorIndexOfChatId = CursorUtil.getColumnIndexOrThrow(_cursor, "chat_id");
      final int _cursorIndexOfMessageKindId = CursorUtil.getColumnIndexOrThrow(_cursor, "message_kind_id");
      final int _cursorIndexOfEditedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "edited_at");
      final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
      final int _cursorIndexOfHideIds = CursorUtil.getColumnIndexOrThrow(_cursor, "hide_ids");
      final int _cursorIndexOfReaderIds = CursorUtil.getColumnIndexOrThrow(_cursor, "reader_ids");
      final int _cursorIndexOfSendState = CursorUtil.getColumnIndexOrThrow(_cursor, "send_state");
      final int _cursorIndexOfClientMsgId = CursorUtil.getColumnIndexOrThrow(_cursor, "client_msg_id");
      final int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "time_stamp");
      final int _cursorIndexOfOperation = CursorUtil.getColumnIndexOrThrow(_cursor, "operation");
      final Message _result;
      if(_cursor.moveToFirst()) {
        _result = new Message();
        if (_cursor.isNull(_cursorIndexOfId)) {
          _result.id = null;
        } else {
          _result.id = _cursor.getString(_cursorIndexOfId);
        }
        if (_cursor.isNull(_cursorIndexOfInsertUser)) {
          _result.insert_user = null;
        } else {
          _result.insert_user = _cursor.getString(_cursorIndexOfInsertUser);
        }
        if (_cursor.isNull(_cursorIndexOfHideIdsStr)) {
          _result.hide_ids_str = null;
        } else {
          _result.hide_ids_str = _cursor.getString(_cursorIndexOfHideIdsStr);
        }
        if (_cursor.isNull(_cursorIndexOfMessageTypeId)) {
          _result.message_type_id = null;
        } else {
          _result.message_type_id = _cursor.getInt(_cursorIndexOfMessageTypeId);
        }
        if (_cursor.isNull(_cursorIndexOfSendAt)) {
          _result.send_at = null;
        } else {
          _result.send_at = _cursor.getString(_cursorIndexOfSendAt);
        }
        if (_cursor.isNull(_cursorIndexOfDeletedAt)) {
          _result.deleted_at = null;
        } else {
          _result.deleted_at = _cursor.getString(_cursorIndexOfDeletedAt);
        }
        if (_cursor.isNull(_cursorIndexOfContent)) {
          _result.content = null;
        } else {
          _result.content = _cursor.getString(_cursorIndexOfContent);
        }
        if (_cursor.isNull(_cursorIndexOfSenderId)) {
          _result.sender_id = null;
        } else {
          _result.sender_id = _cursor.getString(_cursorIndexOfSenderId);
        }
        if (_cursor.isNull(_cursorIndexOfChatId)) {
          _result.chat_id = null;
        } else {
          _result.chat_id = _cursor.getString(_cursorIndexOfChatId);
        }
        if (_cursor.isNull(_cursorIndexOfMessageKindId)) {
          _result.message_kind_id = null;
        } else {
          _result.message_kind_id = _cursor.getInt(_cursorIndexOfMessageKindId);
        }
        if (_cursor.isNull(_cursorIndexOfEditedAt)) {
          _result.edited_at = null;
        } else {
          _result.edited_at = _cursor.getString(_cursorIndexOfEditedAt);
        }
        if (_cursor.isNull(_cursorIndexOfPosition)) {
          _result.position = null;
        } else {
          _result.position = _cursor.getInt(_cursorIndexOfPosition);
        }
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfHideIds)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfHideIds);
        }
        _result.hide_ids = StringListConverter.fromString(_tmp);
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfReaderIds)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfReaderIds);
        }
        _result.reader_ids = StringListConverter.fromString(_tmp_1);
        if (_cursor.isNull(_cursorIndexOfSendState)) {
          _result.send_state = null;
        } else {
          _result.send_state = _cursor.getInt(_cursorIndexOfSendState);
        }
        if (_cursor.isNull(_cursorIndexOfClientMsgId)) {
          _result.client_msg_id = null;
        } else {
          _result.client_msg_id = _cursor.getString(_cursorIndexOfClientMsgId);
        }
        if (_cursor.isNull(_cursorIndexOfTimeStamp)) {
          _result.time_stamp = null;
        } else {
          _result.time_stamp = _cursor.getLong(_cursorIndexOfTimeStamp);
        }
        if (_cursor.isNull(_cursorIndexOfOperation)) {
          _result.operation = null;
        } else {
          _result.operation = _cursor.getString(_cursorIndexOfOperation);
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

  @Override
  public Message getMessageByMessageID(String insert_user, String msg_id) {
    final String _sql = "select * from message where insert_user=?  and id=? limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (insert_user == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, insert_user);
    }
    _argIndex = 2;
    if (msg_id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, msg_id);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfInsertUser = CursorUtil.getColumnIndexOrThrow(_cursor, "insert_user");
      final int _cursorIndexOfHideIdsStr = CursorUtil.getColumnIndexOrThrow(_cursor, "hide_ids_str");
      final int _cursorIndexOfMessageTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "message_type_id");
      final int _cursorIndexOfSendAt = CursorUtil.getColumnIndexOrThrow(_cursor, "send_at");
      final int _cursorIndexOfDeletedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted_at");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final int _cursorIndexOfSenderId = CursorUtil.getColumnIndexOrThrow(_cursor, "sender_id");
      final int _cursorIndexOfChatId = CursorUtil.getColumnIndexOrThrow(_cursor, "chat_id");
      final int _cursorIndexOfMessageKindId = CursorUtil.getColumnIndexOrThrow(_cursor, "message_kind_id");
      final int _cursorIndexOfEditedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "edited_at");
      final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
      final int _cursorIndexOfHideIds = CursorUtil.getColumnIndexOrThrow(_cursor, "hide_ids");
      final int _cursorIndexOfReaderIds = CursorUtil.getColumnIndexOrThrow(_cursor, "reader_ids");
      final int _cursorIndexOfSendState = CursorUtil.getColumnIndexOrThrow(_cursor, "send_state");
      final int _cursorIndexOfClientMsgId = CursorUtil.getColumnIndexOrThrow(_cursor, "client_msg_id");
      final int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "time_stamp");
      final int _cursorIndexOfOperation = CursorUtil.getColumnIndexOrThrow(_cursor, "operation");
      final Message _result;
      if(_cursor.moveToFirst()) {
        _result = new Message();
        if (_cursor.isNull(_cursorIndexOfId)) {
          _result.id = null;
        } else {
          _result.id = _cursor.getString(_cursorIndexOfId);
        }
        if (_cursor.isNull(_cursorIndexOfInsertUser)) {
          _result.insert_user = null;
        } else {
          _result.insert_user = _cursor.getString(_cursorIndexOfInsertUser);
        }
        if (_cursor.isNull(_cursorIndexOfHideIdsStr)) {
          _result.hide_ids_str = null;
        } else {
          _result.hide_ids_str = _cursor.getString(_cursorIndexOfHideIdsStr);
        }
        if (_cursor.isNull(_cursorIndexOfMessageTypeId)) {
          _result.message_type_id = null;
        } else {
          _result.message_type_id = _cursor.getInt(_cursorIndexOfMessageTypeId);
        }
        if (_cursor.isNull(_cursorIndexOfSendAt)) {
          _result.send_at = null;
        } else {
          _result.send_at = _cursor.getString(_cursorIndexOfSendAt);
        }
        if (_cursor.isNull(_cursorIndexOfDeletedAt)) {
          _result.deleted_at = null;
        } else {
          _result.deleted_at = _cursor.getString(_cursorIndexOfDeletedAt);
        }
        if (_cursor.isNull(_cursorIndexOfContent)) {
          _result.content = null;
        } else {
          _result.content = _cursor.getString(_cursorIndexOfContent);
        }
        if (_cursor.isNull(_cursorIndexOfSenderId)) {
          _result.sender_id = null;
        } else {
          _result.sender_id = _cursor.getString(_cursorIndexOfSenderId);
        }
        if (_cursor.isNull(_cursorIndexOfChatId)) {
          _result.chat_id = null;
        } else {
          _result.chat_id = _cursor.getString(_cursorIndexOfChatId);
        }
        if (_cursor.isNull(_cursorIndexOfMessageKindId)) {
          _result.message_kind_id = null;
        } else {
          _result.message_kind_id = _cursor.getInt(_cursorIndexOfMessageKindId);
        }
        if (_cursor.isNull(_cursorIndexOfEditedAt)) {
          _result.edited_at = null;
        } else {
          _result.edited_at = _cursor.getString(_cursorIndexOfEditedAt);
        }
        if (_cursor.isNull(_cursorIndexOfPosition)) {
          _result.position = null;
        } else {
          _result.position = _cursor.getInt(_cursorIndexOfPosition);
        }
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfHideIds)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfHideIds);
        }
        _result.hide_ids = StringListConverter.fromString(_tmp);
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfReaderIds)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfReaderIds);
        }
        _result.reader_ids = StringListConverter.fromString(_tmp_1);
        if (_cursor.isNull(_cursorIndexOfSendState)) {
          _result.send_state = null;
        } else {
          _result.send_state = _cursor.getInt(_cursorIndexOfSendState);
        }
        if (_cursor.isNull(_cursorIndexOfClientMsgId)) {
          _result.client_msg_id = null;
        } else {
          _result.client_msg_id = _cursor.getString(_cursorIndexOfClientMsgId);
        }
        if (_cursor.isNull(_cursorIndexOfTimeStamp)) {
          _result.time_stamp = null;
        } else {
          _result.time_stamp = _cursor.getLong(_cursorIndexOfTimeStamp);
        }
        if (_cursor.isNull(_cursorIndexOfOperation)) {
          _result.operation = null;
        } else {
          _result.operation = _cursor.getString(_cursorIndexOfOperation);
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

  @Override
  public List<Message> getMessageByMessageIDS(String insert_user, String chat_id, List<String> msg_ids) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("select * from message where insert_user=");
    _stringBuilder.append("?");
    _stringBuilder.append(" and chat_id=");
    _stringBuilder.append("?");
    _stringBuilder.append(" and id in(");
    // msg_ids must not be null, since size() is called on it. An empty list produces 'id in()',
    // which SQLite accepts as an empty set, so the result is then an empty list.
    final int _inputSize = msg_ids.size();
    // appendPlaceholders writes one question mark per id, separated by commas; for example three
    // ids give 'in(?,?,?)'.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // Two fixed arguments plus one per id: three ids make five arguments, bound at positions 1 to
    // 5.
    final int _argCount = 2 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    if (insert_user == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, insert_user);
    }
    _argIndex = 2;
    if (chat_id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, chat_id);
    }
    _argIndex = 3;
    // Ids bind from position 3 onward in list order, matching the placeholders. A null id binds
    // NULL and matches no row, and duplicate ids do not duplicate rows because IN only tests
    // membership.
    for (String _item : msg_ids) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    __db.assertNotSuspendingTransaction();
    // The query is run only after every id is bound; binding fewer values than placeholders would
    // leave the rest NULL.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfInsertUser = CursorUtil.getColumnIndexOrThrow(_cursor, "insert_user");
      final int _cursorIndexOfHideIdsStr = CursorUtil.getColumnIndexOrThrow(_cursor, "hide_ids_str");
      final int _cursorIndexOfMessageTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "message_type_id");
      final int _cursorIndexOfSendAt = CursorUtil.getColumnIndexOrThrow(_cursor, "send_at");
      final int _cursorIndexOfDeletedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted_at");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final int _cursorIndexOfSenderId = CursorUtil.getColumnIndexOrThrow(_cursor, "sender_id");
      final int _cursorIndexOfChatId = CursorUtil.getColumnIndexOrThrow(_cursor, "chat_id");
      final int _cursorIndexOfMessageKindId = CursorUtil.getColumnIndexOrThrow(_cursor, "message_kind_id");
      final int _cursorIndexOfEditedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "edited_at");
      final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
      final int _cursorIndexOfHideIds = CursorUtil.getColumnIndexOrThrow(_cursor, "hide_ids");
      final int _cursorIndexOfReaderIds = CursorUtil.getColumnIndexOrThrow(_cursor, "reader_ids");
      final int _cursorIndexOfSendState = CursorUtil.getColumnIndexOrThrow(_cursor, "send_state");
      final int _cursorIndexOfClientMsgId = CursorUtil.getColumnIndexOrThrow(_cursor, "client_msg_id");
      final int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "time_stamp");
      final int _cursorIndexOfOperation = CursorUtil.getColumnIndexOrThrow(_cursor, "operation");
      // The rows come back in SQLite's order, not in the order of msg_ids, and ids with no stored
      // row are simply absent from the list.
      final List<Message> _result = new ArrayList<Message>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Message _item_1;
        _item_1 = new Message();
        if (_cursor.isNull(_cursorIndexOfId)) {
          _item_1.id = null;
        } else {
          _item_1.id = _cursor.getString(_cursorIndexOfId);
        }
        if (_cursor.isNull(_cursorIndexOfInsertUser)) {
          _item_1.insert_user = null;
        } else {
          _item_1.insert_user = _cursor.getString(_cursorIndexOfInsertUser);
        }
        if (_cursor.isNull(_cursorIndexOfHideIdsStr)) {
          _item_1.hide_ids_str = null;
        } else {
          _item_1.hide_ids_str = _cursor.getString(_cursorIndexOfHideIdsStr);
        }
        if (_cursor.isNull(_cursorIndexOfMessageTypeId)) {
          _item_1.message_type_id = null;
        } else {
          _item_1.message_type_id = _cursor.getInt(_cursorIndexOfMessageTypeId);
        }
        if (_cursor.isNull(_cursorIndexOfSendAt)) {
          _item_1.send_at = null;
        } else {
          _item_1.send_at = _cursor.getString(_cursorIndexOfSendAt);
        }
        if (_cursor.isNull(_cursorIndexOfDeletedAt)) {
          _item_1.deleted_at = null;
        } else {
          _item_1.deleted_at = _cursor.getString(_cursorIndexOfDeletedAt);
        }
        if (_cursor.isNull(_cursorIndexOfContent)) {
          _item_1.content = null;
        } else {
          _item_1.content = _cursor.getString(_cursorIndexOfContent);
        }
        if (_cursor.isNull(_cursorIndexOfSenderId)) {
          _item_1.sender_id = null;
        } else {
          _item_1.sender_id = _cursor.getString(_cursorIndexOfSenderId);
        }
        if (_cursor.isNull(_cursorIndexOfChatId)) {
          _item_1.chat_id = null;
        } else {
          _item_1.chat_id = _cursor.getString(_cursorIndexOfChatId);
        }
        if (_cursor.isNull(_cursorIndexOfMessageKindId)) {
          _item_1.message_kind_id = null;
        } else {
          _item_1.message_kind_id = _cursor.getInt(_cursorIndexOfMessageKindId);
        }
        if (_cursor.isNull(_cursorIndexOfEditedAt)) {
          _item_1.edited_at = null;
        } else {
          _item_1.edited_at = _cursor.getString(_cursorIndexOfEditedAt);
        }
        if (_cursor.isNull(_cursorIndexOfPosition)) {
          _item_1.position = null;
        } else {
          _item_1.position = _cursor.getInt(_cursorIndexOfPosition);
        }
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfHideIds)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfHideIds);
        }
        _item_1.hide_ids = StringListConverter.fromString(_tmp_1);
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfReaderIds)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfReaderIds);
        }
        _item_1.reader_ids = StringListConverter.fromString(_tmp_2);
        if (_cursor.isNull(_cursorIndexOfSendState)) {
          _item_1.send_state = null;
        } else {
          _item_1.send_state = _cursor.getInt(_cursorIndexOfSendState);
        }
        if (_cursor.isNull(_cursorIndexOfClientMsgId)) {
          _item_1.client_msg_id = null;
        } else {
          _item_1.client_msg_id = _cursor.getString(_cursorIndexOfClientMsgId);
        }
        if (_cursor.isNull(_cursorIndexOfTimeStamp)) {
          _item_1.time_stamp = null;
        } else {
          _item_1.time_stamp = _cursor.getLong(_cursorIndexOfTimeStamp);
        }
        if (_cursor.isNull(_cursorIndexOfOperation)) {
          _item_1.operation = null;
        } else {
          _item_1.operation = _cursor.getString(_cursorIndexOfOperation);
        }
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Message getFormerLatestMessage(String insert_user, String chat_id, String insert_user_hide_ids) {
    // 'hide_ids is null' is needed because NOT LIKE on a NULL column yields NULL, which would drop
    // the row. send_state != 0 likewise drops rows whose send_state is NULL. There is no
    // time_stamp tie-breaker here, so among rows sharing the top position the one returned is not
    // fixed.
    final String _sql = "select * from message where insert_user=? and chat_id=? and send_state != 0 and (hide_ids is null or hide_ids not like ?) order by position desc limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (insert_user == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, insert_user);
    }
    _argIndex = 2;
    if (chat_id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, chat_id);
    }
    _argIndex = 3;
    // A null pattern binds NULL, making NOT LIKE NULL unknown for every row, so only rows whose
    // hide_ids column is NULL can qualify.
    if (insert_user_hide_ids == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, insert_user_hide_ids);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfInsertUser = CursorUtil.getColumnIndexOrThrow(_cursor, "insert_user");
      final int _cursorIndexOfHideIdsStr = CursorUtil.getColumnIndexOrThrow(_cursor, "hide_ids_str");
      final int _cursorIndexOfMessageTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "message_type_id");
      final int _cursorIndexOfSendAt = CursorUtil.getColumnIndexOrThrow(_cursor, "send_at");
      final int _cursorIndexOfDeletedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted_at");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final int _cursorIndexOfSenderId = CursorUtil.getColumnIndexOrThrow(_cursor, "sender_id");
      final int _cursorIndexOfChatId = CursorUtil.getColumnIndexOrThrow(_cursor, "chat_id");
      final int _cursorIndexOfMessageKindId = CursorUtil.getColumnIndexOrThrow(_cursor, "message_kind_id");
      final int _cursorIndexOfEditedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "edited_at");
      final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
      final int _cursorIndexOfHideIds = CursorUtil.getColumnIndexOrThrow(_cursor, "hide_ids");
      final int _cursorIndexOfReaderIds = CursorUtil.getColumnIndexOrThrow(_cursor, "reader_ids");
      final int _cursorIndexOfSendState = CursorUtil.getColumnIndexOrThrow(_cursor, "send_state");
      final int _cursorIndexOfClientMsgId = CursorUtil.getColumnIndexOrThrow(_cursor, "client_msg_id");
      final int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "time_stamp");
      final int _cursorIndexOfOperation = CursorUtil.getColumnIndexOrThrow(_cursor, "operation");
      final Message _result;
      // No qualifying row, for example when every message in the chat has send_state 0, leads to a
      // null return.
      if(_cursor.moveToFirst()) {
        _result = new Message();
        if (_cursor.isNull(_cursorIndexOfId)) {
          _result.id = null;
        } else {
          _result.id = _cursor.getString(_cursorIndexOfId);
        }
        if (_cursor.isNull(_cursorIndexOfInsertUser)) {
          _result.insert_user = null;
        } else {
          _result.insert_user = _cursor.getString(_cursorIndexOfInsertUser);
        }
        if (_cursor.isNull(_cursorIndexOfHideIdsStr)) {
          _result.hide_ids_str = null;
        } else {
          _result.hide_ids_str = _cursor.getString(_cursorIndexOfHideIdsStr);
        }
        if (_cursor.isNull(_cursorIndexOfMessageTypeId)) {
          _result.message_type_id = null;
        } else {
          _result.message_type_id = _cursor.getInt(_cursorIndexOfMessageTypeId);
        }
        if (_cursor.isNull(_cursorIndexOfSendAt)) {
          _result.send_at = null;
        } else {
          _result.send_at = _cursor.getString(_cursorIndexOfSendAt);
        }
        if (_cursor.isNull(_cursorIndexOfDeletedAt)) {
          _result.deleted_at = null;
        } else {
          _result.deleted_at = _cursor.getString(_cursorIndexOfDeletedAt);
        }
        if (_cursor.isNull(_cursorIndexOfContent)) {
          _result.content = null;
        } else {
          _result.content = _cursor.getString(_cursorIndexOfContent);
        }
        if (_cursor.isNull(_cursorIndexOfSenderId)) {
          _result.sender_id = null;
        } else {
          _result.sender_id = _cursor.getString(_cursorIndexOfSenderId);
        }
        if (_cursor.isNull(_cursorIndexOfChatId)) {
          _result.chat_id = null;
        } else {
          _result.chat_id = _cursor.getString(_cursorIndexOfChatId);
        }
        if (_cursor.isNull(_cursorIndexOfMessageKindId)) {
          _result.message_kind_id = null;
        } else {
          _result.message_kind_id = _cursor.getInt(_cursorIndexOfMessageKindId);
        }
        if (_cursor.isNull(_cursorIndexOfEditedAt)) {
          _result.edited_at = null;
        } else {
          _result.edited_at = _cursor.getString(_cursorIndexOfEditedAt);
        }
        if (_cursor.isNull(_cursorIndexOfPosition)) {
          _result.position = null;
        } else {
          _result.position = _cursor.getInt(_cursorIndexOfPosition);
        }
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfHideIds)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfHideIds);
        }
        _result.hide_ids = StringListConverter.fromString(_tmp);
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfReaderIds)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfReaderIds);
        }
        _result.reader_ids = StringListConverter.fromString(_tmp_1);
        if (_cursor.isNull(_cursorIndexOfSendState)) {
          _result.send_state = null;
        } else {
          _result.send_state = _cursor.getInt(_cursorIndexOfSendState);
        }
        if (_cursor.isNull(_cursorIndexOfClientMsgId)) {
          _result.client_msg_id = null;
        } else {
          _result.client_msg_id = _cursor.getString(_cursorIndexOfClientMsgId);
        }
        if (_cursor.isNull(_cursorIndexOfTimeStamp)) {
          _result.time_stamp = null;
        } else {
          _result.time_stamp = _cursor.getLong(_cursorIndexOfTimeStamp);
        }
        if (_cursor.isNull(_cursorIndexOfOperation)) {
          _result.operation = null;
        } else {
          _result.operation = _cursor.getString(_cursorIndexOfOperation);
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

  @Override
  public long insertMessage(Message message) {
    __db.assertNotSuspendingTransaction();
    // The insert runs inside its own transaction; when called from inside insertOrUpdateAll or
    // insertPreMessage it nests into their outer transaction instead of committing on its own.
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfMessage.insertAndReturnId(message);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public  List<Message> insertOrUpdateAll(final List<Message> messages) {
    // beginTransaction comes before try so that endTransaction in finally only runs once a
    // transaction has actually been opened.
    __db.beginTransaction();
    try {
      // MessageDao.super selects the interface's default body; calling insertOrUpdateAll here
      // would recurse into this override without end.
      List<Message> _result = MessageDao.super.insertOrUpdateAll(messages);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public  void insertPreMessage(final Message message) {
    __db.beginTransaction();
    try {
      MessageDao.super.insertPreMessage(message);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(Message message) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfMessage.handle(message);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateAllUnSendMessage() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateAllUnSendMessage.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateAllUnSendMessage.release(_stmt);
    }
  }

  @Override
  public void updateMessageByClientMsgId(String msg_id, String insert_user, String hide_ids_str,
      Integer message_type_id, String send_at, String deleted_at, String content, String sender_id,
      String chat_id, Integer message_kind_id, String edited_at, Integer position,
      List<String> hide_ids, List<String> reader_ids, Integer send_state, String client_msg_id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateMessageByClientMsgId.acquire();
    int _argIndex = 1;
    if (msg_id == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, msg_id);
    }
    _argIndex = 2;
    if (insert_user == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, insert_user);
    }
    _argIndex = 3;
    if (hide_ids_str == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, hide_ids_str);
    }
    _argIndex = 4;
    if (message_type_id == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindLong(_argIndex, message_type_id);
    }
    _argIndex = 5;
    if (send_at == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, send_at);
    }
    _argIndex = 6;
    if (deleted_at == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, deleted_at);
    }
    _argIndex = 7;
    if (content == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, content);
    }
    _argIndex = 8;
    if (sender_id == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, sender_id);
    }
    _argIndex = 9;
    if (chat_id == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, chat_id);
    }
    _argIndex = 10;
    if (message_kind_id == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindLong(_argIndex, message_kind_id);
    }
    _argIndex = 11;
    if (edited_at == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, edited_at);
    }
    _argIndex = 12;
    if (position == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindLong(_argIndex, position);
    }
    _argIndex = 13;
    final String _tmp;
    // The list arguments go through the same converter as the entity adapters, so rows written
    // here read back through fromString like any other row.
    _tmp = StringListConverter.fromArrayList(hide_ids);
    if (_tmp == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, _tmp);
    }
    _argIndex = 14;
    final String _tmp_1;
    _tmp_1 = StringListConverter.fromArrayList(reader_ids);
    if (_tmp_1 == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, _tmp_1);
    }
    _argIndex = 15;
    if (send_state == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindLong(_argIndex, send_state);
    }
    _argIndex = 16;
    // Position 16 is the WHERE key; a null client_msg_id binds NULL and updates no row.
    if (client_msg_id == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, client_msg_id);
    }
    // Every placeholder is rebound on each call before the transaction opens, so values from the
    // previous use of the shared statement never carry into this one.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateMessageByClientMsgId.release(_stmt);
    }
  }

  @Override
  public void updateMessageSendState(String insert_user, String client_msg_id, Integer send_state) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateMessageSendState.acquire();
    int _argIndex = 1;
    if (send_state == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindLong(_argIndex, send_state);
    }
    _argIndex = 2;
    if (client_msg_id == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, client_msg_id);
    }
    _argIndex = 3;
    if (insert_user == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, insert_user);
    }
    __db.beginTransaction();
    try {
      // Rows with no match for the client_msg_id and insert_user pair are left alone and no error
      // is raised; the changed-row count is not returned.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateMessageSendState.release(_stmt);
    }
  }
}
