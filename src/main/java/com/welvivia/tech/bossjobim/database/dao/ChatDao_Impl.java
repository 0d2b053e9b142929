/*
 * Implements ChatDao on a RoomDatabase: the constructor prepares one insert, one update and one
 * delete adapter plus a reusable clear statement, and each write method wraps its work in a
 * transaction that commits only if setTransactionSuccessful is reached. The three read methods
 * bind their arguments into a pooled RoomSQLiteQuery, resolve column indexes by name once, then
 * copy each cursor row field by field into a new Chat, keeping SQL NULL as null. Every method
 * first asserts it is not inside a suspending transaction, and every cursor and pooled statement
 * is released in a finally block.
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

import com.welvivia.tech.bossjobim.database.models.Chat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * All fields are final and set only in the constructor, so the prepared statements are built once
 * and reused by every call on this instance.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ChatDao_Impl implements ChatDao {
  // The database all methods run on; it also supplies the begin, mark and end transaction calls
  // the write methods bracket their work with.
  private final RoomDatabase __db;

  // Writes whole Chat rows with INSERT OR REPLACE; used only by insertAll.
  private final EntityInsertionAdapter<Chat> __insertionAdapterOfChat;

  // Deletes by the id and insert_user pair; used only by delete.
  private final EntityDeletionOrUpdateAdapter<Chat> __deletionAdapterOfChat;

  // Rewrites all eleven columns of the row matched by id and insert_user; used by update and
  // updateAll.
  private final EntityDeletionOrUpdateAdapter<Chat> __updateAdapterOfChat;

  // Reusable DELETE statement for clearTable, acquired and released once per call.
  private final SharedSQLiteStatement __preparedStmtOfClearTable;

  public ChatDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The column order in this query fixes placeholder positions 1 to 11, which bind below must
    // follow exactly.
    this.__insertionAdapterOfChat = new EntityInsertionAdapter<Chat>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `Chat` (`id`,`insert_user`,`init_role_id`,`status_id`,`job_application_id`,`receiver_id`,`last_updated_at`,`created_at`,`max_position`,`deleted_at`,`sender_id`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Each field that is null becomes SQL NULL; integer fields are widened with bindLong and the
      // rest are bound as text.
      @Override
      public void bind(SupportSQLiteStatement stmt, Chat value) {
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
        if (value.init_role_id == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.init_role_id);
        }
        if (value.status_id == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.status_id);
        }
        if (value.job_application_id == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.job_application_id);
        }
        if (value.receiver_id == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.receiver_id);
        }
        if (value.last_updated_at == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.last_updated_at);
        }
        if (value.created_at == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.created_at);
        }
        if (value.max_position == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, value.max_position);
        }
        if (value.deleted_at == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.deleted_at);
        }
        if (value.sender_id == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.sender_id);
        }
      }
    };
    // Only the two key columns are bound, so the other fields of the passed Chat have no effect on
    // which row is removed.
    this.__deletionAdapterOfChat = new EntityDeletionOrUpdateAdapter<Chat>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `Chat` WHERE `id` = ? AND `insert_user` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Chat value) {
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
      }
    };
    // The WHERE clause uses the same Chat's id and insert_user, so the key columns are set to
    // their current values; OR ABORT makes a constraint failure undo this statement and throw.
    this.__updateAdapterOfChat = new EntityDeletionOrUpdateAdapter<Chat>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `Chat` SET `id` = ?,`insert_user` = ?,`init_role_id` = ?,`status_id` = ?,`job_application_id` = ?,`receiver_id` = ?,`last_updated_at` = ?,`created_at` = ?,`max_position` = ?,`deleted_at` = ?,`sender_id` = ? WHERE `id` = ? AND `insert_user` = ?";
      }

      // Positions 1 to 11 bind the new values in SET order; positions 12 and 13 bind id and
      // insert_user again for the WHERE clause.
      @Override
      public void bind(SupportSQLiteStatement stmt, Chat value) {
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
        if (value.init_role_id == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.init_role_id);
        }
        if (value.status_id == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.status_id);
        }
        if (value.job_application_id == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.job_application_id);
        }
        if (value.receiver_id == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.receiver_id);
        }
        if (value.last_updated_at == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.last_updated_at);
        }
        if (value.created_at == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.created_at);
        }
        if (value.max_position == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, value.max_position);
        }
        if (value.deleted_at == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.deleted_at);
        }
        if (value.sender_id == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.sender_id);
        }
        // For example a Chat with id "c1" and insert_user "u1" binds "c1" at both 1 and 12 and
        // "u1" at both 2 and 13.
        if (value.id == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.id);
        }
        if (value.insert_user == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.insert_user);
        }
      }
    };
    // acquire hands out the compiled statement and release returns it, so clearTable does not
    // recompile the SQL on each call.
    this.__preparedStmtOfClearTable = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM Chat";
        return _query;
      }
    };
  }

  // No type converter classes are needed, because every Chat column is read and written as a plain
  // string or integer.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void clearTable() {
    // Throws if the caller is inside a suspending transaction, where this blocking call must not
    // run.
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearTable.acquire();
    // The statement is acquired before the transaction and released after endTransaction, so it is
    // returned whether the delete succeeds or throws.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      // Without this mark, endTransaction rolls the delete back.
      __db.setTransactionSuccessful();
    } finally {
      // Commits if marked successful, otherwise rolls back, for example when executeUpdateDelete
      // throws.
      __db.endTransaction();
      __preparedStmtOfClearTable.release(_stmt);
    }
  }

  @Override
  public void delete(Chat chat) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Removes the row matching the chat's id and insert_user; when no row matches, nothing is
      // deleted and no error is raised.
      __deletionAdapterOfChat.handle(chat);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Chat> getAll(String insertUser) {
    // Pooled query with one argument slot; argument indexes start at 1.
    final String _sql = "select * from chat where insert_user=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null user binds NULL, and insert_user=NULL is never true in SQL, so the list then comes
    // back empty.
    if (insertUser == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, insertUser);
    }
    __db.assertNotSuspendingTransaction();
    // false skips copying the cursor into memory and null passes no cancellation signal; the rows
    // are read from the open cursor below.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Indexes are resolved by column name once, so a column missing from the result throws
      // before any row is read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfInsertUser = CursorUtil.getColumnIndexOrThrow(_cursor, "insert_user");
      final int _cursorIndexOfInitRoleId = CursorUtil.getColumnIndexOrThrow(_cursor, "init_role_id");
      final int _cursorIndexOfStatusId = CursorUtil.getColumnIndexOrThrow(_cursor, "status_id");
      final int _cursorIndexOfJobApplicationId = CursorUtil.getColumnIndexOrThrow(_cursor, "job_application_id");
      final int _cursorIndexOfReceiverId = CursorUtil.getColumnIndexOrThrow(_cursor, "receiver_id");
      final int _cursorIndexOfLastUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "last_updated_at");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
      final int _cursorIndexOfMaxPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "max_position");
      final int _cursorIndexOfDeletedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted_at");
      final int _cursorIndexOfSenderId = CursorUtil.getColumnIndexOrThrow(_cursor, "sender_id");
      // Capacity is preset to the row count; when nothing matches the list is empty, never null.
      final List<Chat> _result = new ArrayList<Chat>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Chat _item;
        // One fresh Chat per row; the integer fields are filled from getInt but can also hold
        // null, so they are boxed.
        _item = new Chat();
        // isNull is checked before each getter so that a stored NULL stays null instead of being
        // read as 0 or an empty value.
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
        if (_cursor.isNull(_cursorIndexOfInitRoleId)) {
          _item.init_role_id = null;
        } else {
          _item.init_role_id = _cursor.getInt(_cursorIndexOfInitRoleId);
        }
        if (_cursor.isNull(_cursorIndexOfStatusId)) {
          _item.status_id = null;
        } else {
          _item.status_id = _cursor.getInt(_cursorIndexOfStatusId);
        }
        if (_cursor.isNull(_cursorIndexOfJobApplicationId)) {
          _item.job_application_id = null;
        } else {
          _item.job_application_id = _cursor.getInt(_cursorIndexOfJobApplicationId);
        }
        if (_cursor.isNull(_cursorIndexOfReceiverId)) {
          _item.receiver_id = null;
        } else {
          _item.receiver_id = _cursor.getString(_cursorIndexOfReceiverId);
        }
        if (_cursor.isNull(_cursorIndexOfLastUpdatedAt)) {
          _item.last_updated_at = null;
        } else {
          _item.last_updated_at = _cursor.getString(_cursorIndexOfLastUpdatedAt);
        }
        if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
          _item.created_at = null;
        } else {
          _item.created_at = _cursor.getString(_cursorIndexOfCreatedAt);
        }
        if (_cursor.isNull(_cursorIndexOfMaxPosition)) {
          _item.max_position = null;
        } else {
          _item.max_position = _cursor.getInt(_cursorIndexOfMaxPosition);
        }
        if (_cursor.isNull(_cursorIndexOfDeletedAt)) {
          _item.deleted_at = null;
        } else {
          _item.deleted_at = _cursor.getString(_cursorIndexOfDeletedAt);
        }
        if (_cursor.isNull(_cursorIndexOfSenderId)) {
          _item.sender_id = null;
        } else {
          _item.sender_id = _cursor.getString(_cursorIndexOfSenderId);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and returning the pooled statement happen even if mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Chat getChatById(String insertUser, String chatId) {
    final String _sql = "select * from chat where insert_user=? and id=?";
    // Two slots, bound as insert_user then id in the order of the question marks.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (insertUser == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, insertUser);
    }
    _argIndex = 2;
    if (chatId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, chatId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfInsertUser = CursorUtil.getColumnIndexOrThrow(_cursor, "insert_user");
      final int _cursorIndexOfInitRoleId = CursorUtil.getColumnIndexOrThrow(_cursor, "init_role_id");
      final int _cursorIndexOfStatusId = CursorUtil.getColumnIndexOrThrow(_cursor, "status_id");
      final int _cursorIndexOfJobApplicationId = CursorUtil.getColumnIndexOrThrow(_cursor, "job_application_id");
      final int _cursorIndexOfReceiverId = CursorUtil.getColumnIndexOrThrow(_cursor, "receiver_id");
      final int _cursorIndexOfLastUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "last_updated_at");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
      final int _cursorIndexOfMaxPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "max_position");
      final int _cursorIndexOfDeletedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted_at");
      final int _cursorIndexOfSenderId = CursorUtil.getColumnIndexOrThrow(_cursor, "sender_id");
      final Chat _result;
      // Only the first row is read; if the pair matches nothing the method returns null, which
      // callers must handle.
      if(_cursor.moveToFirst()) {
        _result = new Chat();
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
        if (_cursor.isNull(_cursorIndexOfInitRoleId)) {
          _result.init_role_id = null;
        } else {
          _result.init_role_id = _cursor.getInt(_cursorIndexOfInitRoleId);
        }
        if (_cursor.isNull(_cursorIndexOfStatusId)) {
          _result.status_id = null;
        } else {
          _result.status_id = _cursor.getInt(_cursorIndexOfStatusId);
        }
        if (_cursor.isNull(_cursorIndexOfJobApplicationId)) {
          _result.job_application_id = null;
        } else {
          _result.job_application_id = _cursor.getInt(_cursorIndexOfJobApplicationId);
        }
        if (_cursor.isNull(_cursorIndexOfReceiverId)) {
          _result.receiver_id = null;
        } else {
          _result.receiver_id = _cursor.getString(_cursorIndexOfReceiverId);
        }
        if (_cursor.isNull(_cursorIndexOfLastUpdatedAt)) {
          _result.last_updated_at = null;
        } else {
          _result.last_updated_at = _cursor.getString(_cursorIndexOfLastUpdatedAt);
        }
        if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
          _result.created_at = null;
        } else {
          _result.created_at = _cursor.getString(_cursorIndexOfCreatedAt);
        }
        if (_cursor.isNull(_cursorIndexOfMaxPosition)) {
          _result.max_position = null;
        } else {
          _result.max_position = _cursor.getInt(_cursorIndexOfMaxPosition);
        }
        if (_cursor.isNull(_cursorIndexOfDeletedAt)) {
          _result.deleted_at = null;
        } else {
          _result.deleted_at = _cursor.getString(_cursorIndexOfDeletedAt);
        }
        if (_cursor.isNull(_cursorIndexOfSenderId)) {
          _result.sender_id = null;
        } else {
          _result.sender_id = _cursor.getString(_cursorIndexOfSenderId);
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
  public List<Chat> getChatByIds(String insertUser, List<String> chatIdList) {
    // The IN list length changes per call, so the SQL is built here with one placeholder per id
    // instead of being prepared once.
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("select * from chat where insert_user=");
    _stringBuilder.append("?");
    _stringBuilder.append(" and id in(");
    // chatIdList must not be null because size is called on it directly; an empty list produces
    // in(), which SQLite treats as matching nothing.
    final int _inputSize = chatIdList.size();
    // For three ids this appends ?,?,? so the clause reads id in(?,?,?).
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")  order by last_updated_at desc");
    final String _sql = _stringBuilder.toString();
    // One slot for insert_user plus one per id; three ids make four slots, bound at indexes 1 to
    // 4.
    final int _argCount = 1 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    if (insertUser == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, insertUser);
    }
    _argIndex = 2;
    // Ids are bound in list order starting at index 2, right after insert_user; a repeated id
    // still matches its row only once.
    for (String _item : chatIdList) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfInsertUser = CursorUtil.getColumnIndexOrThrow(_cursor, "insert_user");
      final int _cursorIndexOfInitRoleId = CursorUtil.getColumnIndexOrThrow(_cursor, "init_role_id");
      final int _cursorIndexOfStatusId = CursorUtil.getColumnIndexOrThrow(_cursor, "status_id");
      final int _cursorIndexOfJobApplicationId = CursorUtil.getColumnIndexOrThrow(_cursor, "job_application_id");
      final int _cursorIndexOfReceiverId = CursorUtil.getColumnIndexOrThrow(_cursor, "receiver_id");
      final int _cursorIndexOfLastUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "last_updated_at");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
      final int _cursorIndexOfMaxPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "max_position");
      final int _cursorIndexOfDeletedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted_at");
      final int _cursorIndexOfSenderId = CursorUtil.getColumnIndexOrThrow(_cursor, "sender_id");
      final List<Chat> _result = new ArrayList<Chat>(_cursor.getCount());
      // Rows arrive newest first per the ORDER BY, not in chatIdList order, and the result keeps
      // that order.
      while(_cursor.moveToNext()) {
        final Chat _item_1;
        _item_1 = new Chat();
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
        if (_cursor.isNull(_cursorIndexOfInitRoleId)) {
          _item_1.init_role_id = null;
        } else {
          _item_1.init_role_id = _cursor.getInt(_cursorIndexOfInitRoleId);
        }
        if (_cursor.isNull(_cursorIndexOfStatusId)) {
          _item_1.status_id = null;
        } else {
          _item_1.status_id = _cursor.getInt(_cursorIndexOfStatusId);
        }
        if (_cursor.isNull(_cursorIndexOfJobApplicationId)) {
          _item_1.job_application_id = null;
        } else {
          _item_1.job_application_id = _cursor.getInt(_cursorIndexOfJobApplicationId);
        }
        if (_cursor.isNull(_cursorIndexOfReceiverId)) {
          _item_1.receiver_id = null;
        } else {
          _item_1.receiver_id = _cursor.getString(_cursorIndexOfReceiverId);
        }
        if (_cursor.isNull(_cursorIndexOfLastUpdatedAt)) {
          _item_1.last_updated_at = null;
        } else {
          _item_1.last_updated_at = _cursor.getString(_cursorIndexOfLastUpdatedAt);
        }
        if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
          _item_1.created_at = null;
        } else {
          _item_1.created_at = _cursor.getString(_cursorIndexOfCreatedAt);
        }
        if (_cursor.isNull(_cursorIndexOfMaxPosition)) {
          _item_1.max_position = null;
        } else {
          _item_1.max_position = _cursor.getInt(_cursorIndexOfMaxPosition);
        }
        if (_cursor.isNull(_cursorIndexOfDeletedAt)) {
          _item_1.deleted_at = null;
        } else {
          _item_1.deleted_at = _cursor.getString(_cursorIndexOfDeletedAt);
        }
        if (_cursor.isNull(_cursorIndexOfSenderId)) {
          _item_1.sender_id = null;
        } else {
          _item_1.sender_id = _cursor.getString(_cursorIndexOfSenderId);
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
  public void insertAll(List<Chat> list) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The adapter runs one statement per element inside this single transaction, so if any
      // element throws, the whole batch is rolled back.
      __insertionAdapterOfChat.insert(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(Chat chat) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // A chat whose id and insert_user match no stored row changes nothing; update never inserts.
      __updateAdapterOfChat.handle(chat);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateAll(List<Chat> list) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All updates share one transaction, so a failure on any element also rolls back the ones
      // already applied.
      __updateAdapterOfChat.handleMultiple(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
