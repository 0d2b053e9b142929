/*
 * Maps Feed objects to and from rows of the SQLite table Feed through Room, with most lookups and
 * deletes limited to one insert_user value. The constructor builds one insertion, deletion and
 * update adapter plus two shared statements and keeps them in final fields. Write methods borrow
 * these inside a transaction that commits only after setTransactionSuccessful. Read methods bind
 * arguments into a pooled RoomSQLiteQuery, walk the cursor and copy all 32 columns into new Feed
 * objects field by field. The three list fields pass through StringListConverter,
 * FeedTagsConverter and FeedJobApplicationConverter as text on both the write side and the read
 * side, so the two sides must keep using the same converters.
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

import com.welvivia.tech.bossjobim.database.coverter.FeedJobApplicationConverter;
import com.welvivia.tech.bossjobim.database.coverter.FeedTagsConverter;
import com.welvivia.tech.bossjobim.database.coverter.StringListConverter;
import com.welvivia.tech.bossjobim.database.models.Feed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Apart from the database handle, every field is a reusable statement built once in the
 * constructor. Each public method therefore only borrows shared objects and keeps no per-call
 * state in the instance, and one instance can serve all calls against the database it was given.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class FeedDao_Impl implements FeedDao {
  // The database every adapter below is bound to. Its beginTransaction and endTransaction calls
  // wrap each write, and its connection runs each query through DBUtil.query.
  private final RoomDatabase __db;

  // Writes a whole Feed with INSERT OR REPLACE and backs insertOne. All 32 columns are bound on
  // every call, so a replaced row keeps nothing from its earlier version.
  private final EntityInsertionAdapter<Feed> __insertionAdapterOfFeed;

  // Deletes the row matched on id and insert_user. Only those two fields of the passed Feed are
  // read; every other field is ignored.
  private final EntityDeletionOrUpdateAdapter<Feed> __deletionAdapterOfFeed;

  // Rewrites every column of the row whose id and insert_user match the passed Feed, and backs
  // both update and updateAll.
  private final EntityDeletionOrUpdateAdapter<Feed> __updateAdapterOfFeed;

  // Deletes every row in the table regardless of insert_user, and backs clearTable.
  private final SharedSQLiteStatement __preparedStmtOfClearTable;

  // Statement behind deleteById: a parameterised UPDATE with id at index 1 and insert_user at
  // index 2.
  private final SharedSQLiteStatement __preparedStmtOfDeleteById;

  // Creates the adapter objects but does not compile any SQL. Each statement's text, taken from
  // its createQuery, is compiled when a method first acquires it, so constructing the DAO does no
  // database work. All five objects share the given database and must be used only with it.
  public FeedDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfFeed = new EntityInsertionAdapter<Feed>(__db) {
      @Override
      public String createQuery() {
        // The 32 columns are listed in the same order as the bind indexes 1 to 32 below; for
        // example, job_id is the 23rd column and is bound at 23. Adding a column means changing
        // this list, the placeholder count and the indexes together. OR REPLACE makes SQLite
        // delete an existing row that clashes on a unique key and then insert the new one, so the
        // insert does not fail on a duplicate key and no old column value survives.
        return "INSERT OR REPLACE INTO `Feed` (`id`,`insert_user`,`target_id`,`last_delete_position`,`last_message`,`last_message_id`,`last_message_position`,`last_message_kind_id`,`last_message_type_id`,`last_message_sender_id`,`last_message_is_read`,`avatar`,`is_delete`,`deleted_at`,`is_save`,`chat_id`,`badge`,`pin`,`user_id`,`role_id`,`last_updated_at`,`pinned_at`,`job_id`,`is_mute`,`name`,`first_name`,`last_name`,`name_display_order`,`unread_message_ids`,`tags`,`job_application`,`business_scene`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Called once per insert with the Feed being written. Each boxed field is checked for null
      // before binding. bindLong takes a primitive long, so passing a null Integer straight to it
      // would throw on unboxing, and the null check binds NULL instead.
      @Override
      public void bind(SupportSQLiteStatement stmt, Feed value) {
        // id and insert_user are bound first, at 1 and 2. These are the two columns the delete,
        // update and lookup statements match on, and a NULL in either makes the row unreachable by
        // them, because a comparison with NULL is never true.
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
        if (value.target_id == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.target_id);
        }
        if (value.last_delete_position == null) {
          stmt.bindNull(4);
        } else {
          // Integer fields are widened to long for bindLong. For example, a last_delete_position
          // of 7 is stored as the integer 7 and read back with getInt.
          stmt.bindLong(4, value.last_delete_position);
        }
        if (value.last_message == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.last_message);
        }
        if (value.last_message_id == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.last_message_id);
        }
        if (value.last_message_position == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.last_message_position);
        }
        if (value.last_message_kind_id == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.last_message_kind_id);
        }
        if (value.last_message_type_id == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, value.last_message_type_id);
        }
        if (value.last_message_sender_id == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.last_message_sender_id);
        }
        // SQLite has no boolean type, so last_message_is_read is stored as an integer: true
        // becomes 1, false becomes 0, and null stays NULL. The read methods turn it back by
        // testing for a value other than 0.
        final Integer _tmp;
        if (value.last_message_is_read == null) {
          _tmp = null;
        } else {
          _tmp = value.last_message_is_read ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, _tmp);
        }
        if (value.avatar == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.avatar);
        }
        if (value.is_delete == null) {
          stmt.bindNull(13);
        } else {
          // is_delete is written exactly as the Feed holds it. Inserting or updating a Feed whose
          // is_delete is 0 or null therefore overwrites a mark that deleteById set earlier; a full
          // write does not preserve the stored flag.
          stmt.bindLong(13, value.is_delete);
        }
        if (value.deleted_at == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.deleted_at);
        }
        if (value.is_save == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindLong(15, value.is_save);
        }
        if (value.chat_id == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.chat_id);
        }
        if (value.badge == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindLong(17, value.badge);
        }
        if (value.pin == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindLong(18, value.pin);
        }
        if (value.user_id == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.user_id);
        }
        if (value.role_id == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindLong(20, value.role_id);
        }
        if (value.last_updated_at == null) {
          stmt.bindNull(21);
        } else {
          // last_updated_at is stored as the text given. getAll and getFeedByIds sort on this
          // text, so its format decides the order of their results.
          stmt.bindString(21, value.last_updated_at);
        }
        if (value.pinned_at == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.pinned_at);
        }
        if (value.job_id == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindLong(23, value.job_id);
        }
        if (value.is_mute == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindLong(24, value.is_mute);
        }
        if (value.name == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.name);
        }
        if (value.first_name == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.first_name);
        }
        if (value.last_name == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.last_name);
        }
        if (value.name_display_order == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindLong(28, value.name_display_order);
        }
        // The unread id list is stored as one text value produced by StringListConverter. If the
        // converter returns null, the column is NULL. getUnReadMessageFeed compares this stored
        // text with '' and '[]', so what the converter writes for an empty list decides whether
        // such a row counts as unread.
        final String _tmp_1 = StringListConverter.fromArrayList(value.unread_message_ids);
        if (_tmp_1 == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindString(29, _tmp_1);
        }
        // Tags are stored as text through FeedTagsConverter, and a null result from the converter
        // gives NULL. The read methods reverse this with FeedTagsConverter.fromString, so the two
        // directions must agree on the text form.
        final String _tmp_2 = FeedTagsConverter.fromArrayList(value.tags);
        if (_tmp_2 == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindString(30, _tmp_2);
        }
        // job_application is stored as text through FeedJobApplicationConverter and read back
        // through the same class's fromString. A null result from the converter gives NULL.
        final String _tmp_3 = FeedJobApplicationConverter.fromArrayList(value.job_application);
        if (_tmp_3 == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindString(31, _tmp_3);
        }
        // business_scene is the last column, index 32. In the update adapter, the WHERE key begins
        // right after it at 33.
        if (value.business_scene == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindString(32, value.business_scene);
        }
      }
    };
    this.__deletionAdapterOfFeed = new EntityDeletionOrUpdateAdapter<Feed>(__db) {
      @Override
      public String createQuery() {
        // Only a row with both the same id and the same insert_user is removed, so a feed with the
        // same id stored for another insert_user stays. If either value is null, the bound NULL
        // makes the comparison unknown and nothing is deleted.
        return "DELETE FROM `Feed` WHERE `id` = ? AND `insert_user` = ?";
      }

      // Binds only the two key fields: id at index 1 and insert_user at index 2, in the order of
      // the WHERE clause above.
      @Override
      public void bind(SupportSQLiteStatement stmt, Feed value) {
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
    this.__updateAdapterOfFeed = new EntityDeletionOrUpdateAdapter<Feed>(__db) {
      @Override
      public String createQuery() {
        // There are 34 placeholders: indexes 1 to 32 set every column in the insert order, and 33
        // and 34 repeat id and insert_user for the WHERE clause. OR ABORT makes a constraint
        // violation fail the statement with an exception, which skips setTransactionSuccessful in
        // update and updateAll, so their transaction rolls back. A Feed that matches no row
        // changes nothing, raises no error and is not inserted.
        return "UPDATE OR ABORT `Feed` SET `id` = ?,`insert_user` = ?,`target_id` = ?,`last_delete_position` = ?,`last_message` = ?,`last_message_id` = ?,`last_message_position` = ?,`last_message_kind_id` = ?,`last_message_type_id` = ?,`last_message_sender_id` = ?,`last_message_is_read` = ?,`avatar` = ?,`is_delete` = ?,`deleted_at` = ?,`is_save` = ?,`chat_id` = ?,`badge` = ?,`pin` = ?,`user_id` = ?,`role_id` = ?,`last_updated_at` = ?,`pinned_at` = ?,`job_id` = ?,`is_mute` = ?,`name` = ?,`first_name` = ?,`last_name` = ?,`name_display_order` = ?,`unread_message_ids` = ?,`tags` = ?,`job_application` = ?,`business_scene` = ? WHERE `id` = ? AND `insert_user` = ?";
      }

      // Indexes 1 to 32 are bound exactly as in the insertion adapter, so both write paths store a
      // Feed the same way. When a column is added or changed, both bind methods must change in
      // step.
      @Override
      public void bind(SupportSQLiteStatement stmt, Feed value) {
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
        if (value.target_id == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.target_id);
        }
        if (value.last_delete_position == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.last_delete_position);
        }
        if (value.last_message == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.last_message);
        }
        if (value.last_message_id == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.last_message_id);
        }
        if (value.last_message_position == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.last_message_position);
        }
        if (value.last_message_kind_id == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.last_message_kind_id);
        }
        if (value.last_message_type_id == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, value.last_message_type_id);
        }
        if (value.last_message_sender_id == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.last_message_sender_id);
        }
        // Uses the same 1/0 encoding as the insert path, so a flag written by either path reads
        // back the same.
        final Integer _tmp;
        if (value.last_message_is_read == null) {
          _tmp = null;
        } else {
          _tmp = value.last_message_is_read ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, _tmp);
        }
        if (value.avatar == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.avatar);
        }
        if (value.is_delete == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, value.is_delete);
        }
        if (value.deleted_at == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.deleted_at);
        }
        if (value.is_save == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindLong(15, value.is_save);
        }
        if (value.chat_id == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.chat_id);
        }
        if (value.badge == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindLong(17, value.badge);
        }
        if (value.pin == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindLong(18, value.pin);
        }
        if (value.user_id == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.user_id);
        }
        if (value.role_id == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindLong(20, value.role_id);
        }
        if (value.last_updated_at == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.last_updated_at);
        }
        if (value.pinned_at == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.pinned_at);
        }
        if (value.job_id == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindLong(23, value.job_id);
        }
        if (value.is_mute == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindLong(24, value.is_mute);
        }
        if (value.name == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.name);
        }
        if (value.first_name == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.first_name);
        }
        if (value.last_name == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.last_name);
        }
        if (value.name_display_order == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindLong(28, value.name_display_order);
        }
        // Uses the same converter calls as the insert path. A Feed updated here and one inserted
        // through insertOne hold identical text in these three columns.
        final String _tmp_1 = StringListConverter.fromArrayList(value.unread_message_ids);
        if (_tmp_1 == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindString(29, _tmp_1);
        }
        final String _tmp_2 = FeedTagsConverter.fromArrayList(value.tags);
        if (_tmp_2 == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindString(30, _tmp_2);
        }
        final String _tmp_3 = FeedJobApplicationConverter.fromArrayList(value.job_application);
        if (_tmp_3 == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindString(31, _tmp_3);
        }
        if (value.business_scene == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindString(32, value.business_scene);
        }
        // The WHERE key is taken from the same Feed as the new values, so id and insert_user are
        // set to what they already are and the row's key never changes. To match a stored row, the
        // passed Feed must carry that row's id and insert_user; for example, id 'a' with
        // insert_user 'u1' updates only the row ('a','u1').
        if (value.id == null) {
          stmt.bindNull(33);
        } else {
          stmt.bindString(33, value.id);
        }
        if (value.insert_user == null) {
          stmt.bindNull(34);
        } else {
          stmt.bindString(34, value.insert_user);
        }
      }
    };
    // The query has no WHERE clause, so it empties the table for every insert_user at once, unlike
    // the other delete paths here, which are limited to one insert_user.
    this.__preparedStmtOfClearTable = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM Feed";
        return _query;
      }
    };
    // deleteById binds this statement with id at index 1 and insert_user at index 2.
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // This marks the row rather than removing it: it stays in the table with is_delete set to
        // 1, and every read method here still returns it. Only the given insert_user's row is
        // marked. `feed` names the same table as `Feed` because SQLite table names ignore case.
        final String _query = "UPDATE feed SET is_delete = 1 WHERE id=? and insert_user=?";
        return _query;
      }
    };
  }

  // Returns no classes because the three converters are only called as static methods in this
  // class, so no converter instances have to be supplied for this DAO.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Acquires the shared statement before the transaction and releases it in finally, after
  // endTransaction, so the statement is returned even if the delete throws. In that case
  // setTransactionSuccessful is skipped and endTransaction rolls the delete back, leaving the
  // table as it was.
  @Override
  public void clearTable() {
    // Room's check that this blocking call is not made inside a suspending transaction. It runs
    // before anything is acquired, so a failing check leaves no statement held and no transaction
    // open.
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearTable.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClearTable.release(_stmt);
    }
  }

  // handle binds the Feed's id and insert_user, runs the delete and returns the number of rows
  // removed. That count is dropped here, so a caller cannot tell whether a row existed. The work
  // runs in its own transaction and commits only if handle returns normally.
  @Override
  public void delete(final Feed feed) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfFeed.handle(feed);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Marks at most the rows matching both arguments and returns nothing, so a caller cannot tell
  // whether a row was found. A null id or insertUser is bound as NULL; because a comparison with
  // NULL is never true, nothing is marked in that case. The shared statement is released in
  // finally even when the update throws.
  @Override
  public void deleteById(final String id, final String insertUser) {
    __db.assertNotSuspendingTransaction();
    // The arguments are bound before the transaction begins. Binding touches no table, so only the
    // update itself needs to run inside the transaction.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
    int _argIndex = 1;
    if (id == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, id);
    }
    _argIndex = 2;
    if (insertUser == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, insertUser);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteById.release(_stmt);
    }
  }

  // Returns every row for insertUser, including rows marked by deleteById, sorted by
  // last_updated_at from highest to lowest. An unknown or null insertUser gives an empty list
  // rather than null, because insert_user = NULL matches nothing.
  @Override
  public List<Feed> getAll(final String insertUser) {
    // last_updated_at is a String field, so the descending sort compares text. Values in one
    // fixed-width format order as expected, but mixed widths do not: '9' comes before '10'. Rows
    // with a NULL last_updated_at come last, because SQLite treats NULL as smaller than any value.
    final String _sql = "select * from feed where insert_user=? order by last_updated_at desc";
    // Takes a pooled query object sized for one argument. It must be returned with release, which
    // the finally block does after the cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (insertUser == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, insertUser);
    }
    __db.assertNotSuspendingTransaction();
    // false requests the cursor as returned, without copying it into memory, and null means no
    // cancellation signal. The cursor therefore stays open on the database until the finally block
    // closes it.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up once by name rather than assumed from the SELECT * order,
      // so the mapping below does not depend on the table's physical column order. A missing
      // column throws IllegalArgumentException before any row is read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfInsertUser = CursorUtil.getColumnIndexOrThrow(_cursor, "insert_user");
      final int _cursorIndexOfTargetId = CursorUtil.getColumnIndexOrThrow(_cursor, "target_id");
      final int _cursorIndexOfLastDeletePosition = CursorUtil.getColumnIndexOrThrow(_cursor, "last_delete_position");
      final int _cursorIndexOfLastMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "last_message");
      final int _cursorIndexOfLastMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "last_message_id");
      final int _cursorIndexOfLastMessagePosition = CursorUtil.getColumnIndexOrThrow(_cursor, "last_message_position");
      final int _cursorIndexOfLastMessageKindId = CursorUtil.getColumnIndexOrThrow(_cursor, "last_message_kind_id");
      final int _cursorIndexOfLastMessageTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "last_message_type_id");
      final int _cursorIndexOfLastMessageSenderId = CursorUtil.getColumnIndexOrThrow(_cursor, "last_message_sender_id");
      final int _cursorIndexOfLastMessageIsRead = CursorUtil.getColumnIndexOrThrow(_cursor, "last_message_is_read");
      final int _cursorIndexOfAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar");
      final int _cursorIndexOfIsDelete = CursorUtil.getColumnIndexOrThrow(_cursor, "is_delete");
      final int _cursorIndexOfDeletedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted_at");
      final int _cursorIndexOfIsSave = CursorUtil.getColumnIndexOrThrow(_cursor, "is_save");
      final int _cursorIndexOfChatId = CursorUtil.getColumnIndexOrThrow(_cursor, "chat_id");
      final int _cursorIndexOfBadge = CursorUtil.getColumnIndexOrThrow(_cursor, "badge");
      final int _cursorIndexOfPin = CursorUtil.getColumnIndexOrThrow(_cursor, "pin");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfRoleId = CursorUtil.getColumnIndexOrThrow(_cursor, "role_id");
      final int _cursorIndexOfLastUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "last_updated_at");
      final int _cursorIndexOfPinnedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "pinned_at");
      final int _cursorIndexOfJobId = CursorUtil.getColumnIndexOrThrow(_cursor, "job_id");
      final int _cursorIndexOfIsMute = CursorUtil.getColumnIndexOrThrow(_cursor, "is_mute");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "first_name");
      final int _cursorIndexOfLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "last_name");
      final int _cursorIndexOfNameDisplayOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "name_display_order");
      final int _cursorIndexOfUnreadMessageIds = CursorUtil.getColumnIndexOrThrow(_cursor, "unread_message_ids");
      final int _cursorIndexOfTags = CursorUtil.getColumnIndexOrThrow(_cursor, "tags");
      final int _cursorIndexOfJobApplication = CursorUtil.getColumnIndexOrThrow(_cursor, "job_application");
      final int _cursorIndexOfBusinessScene = CursorUtil.getColumnIndexOrThrow(_cursor, "business_scene");
      // The list is sized from the cursor's row count. An empty result still yields an empty list,
      // never null.
      final List<Feed> _result = new ArrayList<Feed>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Feed _item;
        _item = new Feed();
        // Every column is tested with isNull before it is read, because getInt has no null result
        // and would hand back a number for a NULL column. The Feed fields are boxed types, and
        // this keeps a stored NULL as Java null.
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
        if (_cursor.isNull(_cursorIndexOfTargetId)) {
          _item.target_id = null;
        } else {
          _item.target_id = _cursor.getString(_cursorIndexOfTargetId);
        }
        if (_cursor.isNull(_cursorIndexOfLastDeletePosition)) {
          _item.last_delete_position = null;
        } else {
          // Integer columns are read with getInt into Integer fields. The write side binds these
          // same Integer fields with bindLong, so values stored through this class stay within int
          // range when read back.
          _item.last_delete_position = _cursor.getInt(_cursorIndexOfLastDeletePosition);
        }
        if (_cursor.isNull(_cursorIndexOfLastMessage)) {
          _item.last_message = null;
        } else {
          _item.last_message = _cursor.getString(_cursorIndexOfLastMessage);
        }
        if (_cursor.isNull(_cursorIndexOfLastMessageId)) {
          _item.last_message_id = null;
        } else {
          _item.last_message_id = _cursor.getString(_cursorIndexOfLastMessageId);
        }
        if (_cursor.isNull(_cursorIndexOfLastMessagePosition)) {
          _item.last_message_position = null;
        } else {
          _item.last_message_position = _cursor.getInt(_cursorIndexOfLastMessagePosition);
        }
        if (_cursor.isNull(_cursorIndexOfLastMessageKindId)) {
          _item.last_message_kind_id = null;
        } else {
          _item.last_message_kind_id = _cursor.getInt(_cursorIndexOfLastMessageKindId);
        }
        if (_cursor.isNull(_cursorIndexOfLastMessageTypeId)) {
          _item.last_message_type_id = null;
        } else {
          _item.last_message_type_id = _cursor.getInt(_cursorIndexOfLastMessageTypeId);
        }
        if (_cursor.isNull(_cursorIndexOfLastMessageSenderId)) {
          _item.last_message_sender_id = null;
        } else {
          _item.last_message_sender_id = _cursor.getString(_cursorIndexOfLastMessageSenderId);
        }
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfLastMessageIsRead)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfLastMessageIsRead);
        }
        // Turns the stored integer back into a Boolean: 0 gives false, any other number gives true
        // (2, for example, reads as true), and NULL gives null, matching the 1/0 encoding used by
        // both bind methods.
        _item.last_message_is_read = _tmp == null ? null : _tmp != 0;
        if (_cursor.isNull(_cursorIndexOfAvatar)) {
          _item.avatar = null;
        } else {
          _item.avatar = _cursor.getString(_cursorIndexOfAvatar);
        }
        if (_cursor.isNull(_cursorIndexOfIsDelete)) {
          _item.is_delete = null;
        } else {
          // Rows marked by deleteById arrive with is_delete 1. Any other value written by the
          // insert or update adapters comes back unchanged, so callers decide what each value
          // means.
          _item.is_delete = _cursor.getInt(_cursorIndexOfIsDelete);
        }
        if (_cursor.isNull(_cursorIndexOfDeletedAt)) {
          _item.deleted_at = null;
        } else {
          _item.deleted_at = _cursor.getString(_cursorIndexOfDeletedAt);
        }
        if (_cursor.isNull(_cursorIndexOfIsSave)) {
          _item.is_save = null;
        } else {
          _item.is_save = _cursor.getInt(_cursorIndexOfIsSave);
        }
        if (_cursor.isNull(_cursorIndexOfChatId)) {
          _item.chat_id = null;
        } else {
          _item.chat_id = _cursor.getString(_cursorIndexOfChatId);
        }
        if (_cursor.isNull(_cursorIndexOfBadge)) {
          _item.badge = null;
        } else {
          _item.badge = _cursor.getInt(_cursorIndexOfBadge);
        }
        if (_cursor.isNull(_cursorIndexOfPin)) {
          _item.pin = null;
        } else {
          _item.pin = _cursor.getInt(_cursorIndexOfPin);
        }
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _item.user_id = null;
        } else {
          _item.user_id = _cursor.getString(_cursorIndexOfUserId);
        }
        if (_cursor.isNull(_cursorIndexOfRoleId)) {
          _item.role_id = null;
        } else {
          _item.role_id = _cursor.getInt(_cursorIndexOfRoleId);
        }
        if (_cursor.isNull(_cursorIndexOfLastUpdatedAt)) {
          _item.last_updated_at = null;
        } else {
          _item.last_updated_at = _cursor.getString(_cursorIndexOfLastUpdatedAt);
        }
        if (_cursor.isNull(_cursorIndexOfPinnedAt)) {
          _item.pinned_at = null;
        } else {
          _item.pinned_at = _cursor.getString(_cursorIndexOfPinnedAt);
        }
        if (_cursor.isNull(_cursorIndexOfJobId)) {
          _item.job_id = null;
        } else {
          _item.job_id = _cursor.getInt(_cursorIndexOfJobId);
        }
        if (_cursor.isNull(_cursorIndexOfIsMute)) {
          _item.is_mute = null;
        } else {
          _item.is_mute = _cursor.getInt(_cursorIndexOfIsMute);
        }
        if (_cursor.isNull(_cursorIndexOfName)) {
          _item.name = null;
        } else {
          _item.name = _cursor.getString(_cursorIndexOfName);
        }
        if (_cursor.isNull(_cursorIndexOfFirstName)) {
          _item.first_name = null;
        } else {
          _item.first_name = _cursor.getString(_cursorIndexOfFirstName);
        }
        if (_cursor.isNull(_cursorIndexOfLastName)) {
          _item.last_name = null;
        } else {
          _item.last_name = _cursor.getString(_cursorIndexOfLastName);
        }
        if (_cursor.isNull(_cursorIndexOfNameDisplayOrder)) {
          _item.name_display_order = null;
        } else {
          _item.name_display_order = _cursor.getInt(_cursorIndexOfNameDisplayOrder);
        }
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfUnreadMessageIds)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfUnreadMessageIds);
        }
        // The raw text, or null for a NULL column, goes to StringListConverter.fromString. What
        // null or malformed text turns into is decided by that converter, not by this mapping.
        _item.unread_message_ids = StringListConverter.fromString(_tmp_1);
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfTags)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfTags);
        }
        // Tags come back through FeedTagsConverter.fromString, the reverse of the fromArrayList
        // call used by both bind methods.
        _item.tags = FeedTagsConverter.fromString(_tmp_2);
        final String _tmp_3;
        if (_cursor.isNull(_cursorIndexOfJobApplication)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getString(_cursorIndexOfJobApplication);
        }
        // job_application comes back through FeedJobApplicationConverter.fromString, the reverse
        // of the fromArrayList call used on the write side.
        _item.job_application = FeedJobApplicationConverter.fromString(_tmp_3);
        if (_cursor.isNull(_cursorIndexOfBusinessScene)) {
          _item.business_scene = null;
        } else {
          _item.business_scene = _cursor.getString(_cursorIndexOfBusinessScene);
        }
        // Rows are added in cursor order, which is the ORDER BY order of the query, so index 0
        // holds the highest last_updated_at.
        _result.add(_item);
      }
      return _result;
    } finally {
      // The finally block closes the cursor before releasing the query, and it runs even when a
      // column lookup or converter throws, so neither object is left open.
      _cursor.close();
      _statement.release();
    }
  }

  // Looks up one Feed by insertUser and chatId and returns null when nothing matches. The query
  // has no ORDER BY or LIMIT, so if several rows for that user share the chat_id, only the first
  // row SQLite yields is mapped, and which row that is not fixed.
  @Override
  public Feed getFeedByChatId(final String insertUser, final String chatId) {
    final String _sql = "select * from feed where insert_user=? and chat_id=?";
    // Two arguments: insertUser at index 1 and chatId at index 2, in the order of the WHERE
    // clause.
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
      final int _cursorIndexOfTargetId = CursorUtil.getColumnIndexOrThrow(_cursor, "target_id");
      final int _cursorIndexOfLastDeletePosition = CursorUtil.getColumnIndexOrThrow(_cursor, "last_delete_position");
      final int _cursorIndexOfLastMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "last_message");
      final int _cursorIndexOfLastMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "last_message_id");
      final int _cursorIndexOfLastMessagePosition = CursorUtil.getColumnIndexOrThrow(_cursor, "last_message_position");
      final int _cursorIndexOfLastMessageKindId = CursorUtil.getColumnIndexOrThrow(_cursor, "last_message_kind_id");
      final int _cursorIndexOfLastMessageTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "last_message_type_id");
      final int _cursorIndexOfLastMessageSenderId = CursorUtil.getColumnIndexOrThrow(_cursor, "last_message_sender_id");
      final int _cursorIndexOfLastMessageIsRead = CursorUtil.getColumnIndexOrThrow(_cursor, "last_message_is_read");
      final int _cursorIndexOfAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar");
      final int _cursorIndexOfIsDelete = CursorUtil.getColumnIndexOrThrow(_cursor, "is_delete");
      final int _cursorIndexOfDeletedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted_at");
      final int _cursorIndexOfIsSave = CursorUtil.getColumnIndexOrThrow(_cursor, "is_save");
      final int _cursorIndexOfChatId = CursorUtil.getColumnIndexOrThrow(_cursor, "chat_id");
      final int _cursorIndexOfBadge = CursorUtil.getColumnIndexOrThrow(_cursor, "badge");
      final int _cursorIndexOfPin = CursorUtil.getColumnIndexOrThrow(_cursor, "pin");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfRoleId = CursorUtil.getColumnIndexOrThrow(_cursor, "role_id");
      final int _cursorIndexOfLastUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "last_updated_at");
      final int _cursorIndexOfPinnedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "pinned_at");
      final int _cursorIndexOfJobId = CursorUtil.getColumnIndexOrThrow(_cursor, "job_id");
      final int _cursorIndexOfIsMute = CursorUtil.getColumnIndexOrThrow(_cursor, "is_mute");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "first_name");
      final int _cursorIndexOfLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "last_name");
      final int _cursorIndexOfNameDisplayOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "name_display_order");
      final int _cursorIndexOfUnreadMessageIds = CursorUtil.getColumnIndexOrThrow(_cursor, "unread_message_ids");
      final int _cursorIndexOfTags = CursorUtil.getColumnIndexOrThrow(_cursor, "tags");
      final int _cursorIndexOfJobApplication = CursorUtil.getColumnIndexOrThrow(_cursor, "job_application");
      final int _cursorIndexOfBusinessScene = CursorUtil.getColumnIndexOrThrow(_cursor, "business_scene");
      final Feed _result;
      // moveToFirst returns false on an empty cursor, which leads to the null result in the else
      // branch. A null chatId also ends there, because chat_id = NULL never matches.
      if(_cursor.moveToFirst()) {
        _result = new Feed();
        // The field mapping matches getAll column for column, including the isNull checks, the
        // Boolean test and the converter calls. A change to one copy must be made in all five read
        // methods.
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
        if (_cursor.isNull(_cursorIndexOfTargetId)) {
          _result.target_id = null;
        } else {
          _result.target_id = _cursor.getString(_cursorIndexOfTargetId);
        }
        if (_cursor.isNull(_cursorIndexOfLastDeletePosition)) {
          _result.last_delete_position = null;
        } else {
          _result.last_delete_position = _cursor.getInt(_cursorIndexOfLastDeletePosition);
        }
        if (_cursor.isNull(_cursorIndexOfLastMessage)) {
          _result.last_message = null;
        } else {
          _result.last_message = _cursor.getString(_cursorIndexOfLastMessage);
        }
        if (_cursor.isNull(_cursorIndexOfLastMessageId)) {
          _result.last_message_id = null;
        } else {
          _result.last_message_id = _cursor.getString(_cursorIndexOfLastMessageId);
        }
        if (_cursor.isNull(_cursorIndexOfLastMessagePosition)) {
          _result.last_message_position = null;
        } else {
          _result.last_message_position = _cursor.getInt(_cursorIndexOfLastMessagePosition);
        }
        if (_cursor.isNull(_cursorIndexOfLastMessageKindId)) {
          _result.last_message_kind_id = null;
        } else {
          _result.last_message_kind_id = _cursor.getInt(_cursorIndexOfLastMessageKindId);
        }
        if (_cursor.isNull(_cursorIndexOfLastMessageTypeId)) {
          _result.last_message_type_id = null;
        } else {
          _result.last_message_type_id = _cursor.getInt(_cursorIndexOfLastMessageTypeId);
        }
        if (_cursor.isNull(_cursorIndexOfLastMessageSenderId)) {
          _result.last_message_sender_id = null;
        } else {
          _result.last_message_sender_id = _cursor.getString(_cursorIndexOfLastMessageSenderId);
        }
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfLastMessageIsRead)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfLastMessageIsRead);
        }
        _result.last_message_is_read = _tmp == null ? null : _tmp != 0;
        if (_cursor.isNull(_cursorIndexOfAvatar)) {
          _result.avatar = null;
        } else {
          _result.avatar = _cursor.getString(_cursorIndexOfAvatar);
        }
        if (_cursor.isNull(_cursorIndexOfIsDelete)) {
          _result.is_delete = null;
        } else {
          _result.is_delete = _cursor.getInt(_cursorIndexOfIsDelete);
        }
        if (_cursor.isNull(_cursorIndexOfDeletedAt)) {
          _result.deleted_at = null;
        } else {
          _result.deleted_at = _cursor.getString(_cursorIndexOfDeletedAt);
        }
        if (_cursor.isNull(_cursorIndexOfIsSave)) {
          _result.is_save = null;
        } else {
          _result.is_save = _cursor.getInt(_cursorIndexOfIsSave);
        }
        if (_cursor.isNull(_cursorIndexOfChatId)) {
          _result.chat_id = null;
        } else {
          _result.chat_id = _cursor.getString(_cursorIndexOfChatId);
        }
        if (_cursor.isNull(_cursorIndexOfBadge)) {
          _result.badge = null;
        } else {
          _result.badge = _cursor.getInt(_cursorIndexOfBadge);
        }
        if (_cursor.isNull(_cursorIndexOfPin)) {
          _result.pin = null;
        } else {
          _result.pin = _cursor.getInt(_cursorIndexOfPin);
        }
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _result.user_id = null;
        } else {
          _result.user_id = _cursor.getString(_cursorIndexOfUserId);
        }
        if (_cursor.isNull(_cursorIndexOfRoleId)) {
          _result.role_id = null;
        } else {
          _result.role_id = _cursor.getInt(_cursorIndexOfRoleId);
        }
        if (_cursor.isNull(_cursorIndexOfLastUpdatedAt)) {
          _result.last_updated_at = null;
        } else {
          _result.last_updated_at = _cursor.getString(_cursorIndexOfLastUpdatedAt);
        }
        if (_cursor.isNull(_cursorIndexOfPinnedAt)) {
          _result.pinned_at = null;
        } else {
          _result.pinned_at = _cursor.getString(_cursorIndexOfPinnedAt);
        }
        if (_cursor.isNull(_cursorIndexOfJobId)) {
          _result.job_id = null;
        } else {
          _result.job_id = _cursor.getInt(_cursorIndexOfJobId);
        }
        if (_cursor.isNull(_cursorIndexOfIsMute)) {
          _result.is_mute = null;
        } else {
          _result.is_mute = _cursor.getInt(_cursorIndexOfIsMute);
        }
        if (_cursor.isNull(_cursorIndexOfName)) {
          _result.name = null;
        } else {
          _result.name = _cursor.getString(_cursorIndexOfName);
        }
        if (_cursor.isNull(_cursorIndexOfFirstName)) {
          _result.first_name = null;
        } else {
          _result.first_name = _cursor.getString(_cursorIndexOfFirstName);
        }
        if (_cursor.isNull(_cursorIndexOfLastName)) {
          _result.last_name = null;
        } else {
          _result.last_name = _cursor.getString(_cursorIndexOfLastName);
        }
        if (_cursor.isNull(_cursorIndexOfNameDisplayOrder)) {
          _result.name_display_order = null;
        } else {
          _result.name_display_order = _cursor.getInt(_cursorIndexOfNameDisplayOrder);
        }
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfUnreadMessageIds)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfUnreadMessageIds);
        }
        _result.unread_message_ids = StringListConverter.fromString(_tmp_1);
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfTags)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfTags);
        }
        _result.tags = FeedTagsConverter.fromString(_tmp_2);
        final String _tmp_3;
        if (_cursor.isNull(_cursorIndexOfJobApplication)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getString(_cursorIndexOfJobApplication);
        }
        _result.job_application = FeedJobApplicationConverter.fromString(_tmp_3);
        if (_cursor.isNull(_cursorIndexOfBusinessScene)) {
          _result.business_scene = null;
        } else {
          _result.business_scene = _cursor.getString(_cursorIndexOfBusinessScene);
        }
      } else {
        _result = null;
      }
      // Returns the filled Feed or null. The cursor and the pooled query are both freed before the
      // value reaches the caller.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Has the same shape as getFeedByChatId but matches on id, the column the delete and update
  // statements also pair with insert_user. It therefore finds the row those statements would act
  // on, or returns null when there is none.
  @Override
  public Feed getFeedById(final String insertUser, final String id) {
    final String _sql = "select * from feed where insert_user=? and id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (insertUser == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, insertUser);
    }
    // id goes at index 2, after insertUser at index 1, because insert_user comes first in the
    // WHERE clause.
    _argIndex = 2;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfInsertUser = CursorUtil.getColumnIndexOrThrow(_cursor, "insert_user");
      final int _cursorIndexOfTargetId = CursorUtil.getColumnIndexOrThrow(_cursor, "target_id");
      final int _cursorIndexOfLastDeletePosition = CursorUtil.getColumnIndexOrThrow(_cursor, "last_delete_position");
      final int _cursorIndexOfLastMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "last_message");
      final int _cursorIndexOfLastMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "last_message_id");
      final int _cursorIndexOfLastMessagePosition = CursorUtil.getColumnIndexOrThrow(_cursor, "last_message_position");
      final int _cursorIndexOfLastMessageKindId = CursorUtil.getColumnIndexOrThrow(_cursor, "last_message_kind_id");
      final int _cursorIndexOfLastMessageTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "last_message_type_id");
      final int _cursorIndexOfLastMessageSenderId = CursorUtil.getColumnIndexOrThrow(_cursor, "last_message_sender_id");
      final int _cursorIndexOfLastMessageIsRead = CursorUtil.getColumnIndexOrThrow(_cursor, "last_message_is_read");
      final int _cursorIndexOfAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar");
      final int _cursorIndexOfIsDelete = CursorUtil.getColumnIndexOrThrow(_cursor, "is_delete");
      final int _cursorIndexOfDeletedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted_at");
      final int _cursorIndexOfIsSave = CursorUtil.getColumnIndexOrThrow(_cursor, "is_save");
      final int _cursorIndexOfChatId = CursorUtil.getColumnIndexOrThrow(_cursor, "chat_id");
      final int _cursorIndexOfBadge = CursorUtil.getColumnIndexOrThrow(_cursor, "badge");
      final int _cursorIndexOfPin = CursorUtil.getColumnIndexOrThrow(_cursor, "pin");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfRoleId = CursorUtil.getColumnIndexOrThrow(_cursor, "role_id");
      final int _cursorIndexOfLastUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "last_updated_at");
      final int _cursorIndexOfPinnedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "pinned_at");
      final int _cursorIndexOfJobId = CursorUtil.getColumnIndexOrThrow(_cursor, "job_id");
      final int _cursorIndexOfIsMute = CursorUtil.getColumnIndexOrThrow(_cursor, "is_mute");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "first_name");
      final int _cursorIndexOfLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "last_name");
      final int _cursorIndexOfNameDisplayOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "name_display_order");
      final int _cursorIndexOfUnreadMessageIds = CursorUtil.getColumnIndexOrThrow(_cursor, "unread_message_ids");
      final int _cursorIndexOfTags = CursorUtil.getColumnIndexOrThrow(_cursor, "tags");
      final int _cursorIndexOfJobApplication = CursorUtil.getColumnIndexOrThrow(_cursor, "job_application");
      final int _cursorIndexOfBusinessScene = CursorUtil.getColumnIndexOrThrow(_cursor, "business_scene");
      final Feed _result;
      // An empty cursor gives null. A null id or insertUser gives null too, because a comparison
      // with NULL is never true.
      if(_cursor.moveToFirst()) {
        _result = new Feed();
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
        if (_cursor.isNull(_cursorIndexOfTargetId)) {
          _result.target_id = null;
        } else {
          _result.target_id = _cursor.getString(_cursorIndexOfTargetId);
        }
        if (_cursor.isNull(_cursorIndexOfLastDeletePosition)) {
          _result.last_delete_position = null;
        } else {
          _result.last_delete_position = _cursor.getInt(_cursorIndexOfLastDeletePosition);
        }
        if (_cursor.isNull(_cursorIndexOfLastMessage)) {
          _result.last_message = null;
        } else {
          _result.last_message = _cursor.getString(_cursorIndexOfLastMessage);
        }
        if (_cursor.isNull(_cursorIndexOfLastMessageId)) {
          _result.last_message_id = null;
        } else {
          _result.last_message_id = _cursor.getString(_cursorIndexOfLastMessageId);
        }
        if (_cursor.isNull(_cursorIndexOfLastMessagePosition)) {
          _result.last_message_position = null;
        } else {
          _result.last_message_position = _cursor.getInt(_cursorIndexOfLastMessagePosition);
        }
        if (_cursor.isNull(_cursorIndexOfLastMessageKindId)) {
          _result.last_message_kind_id = null;
        } else {
          _result.last_message_kind_id = _cursor.getInt(_cursorIndexOfLastMessageKindId);
        }
        if (_cursor.isNull(_cursorIndexOfLastMessageTypeId)) {
          _result.last_message_type_id = null;
        } else {
          _result.last_message_type_id = _cursor.getInt(_cursorIndexOfLastMessageTypeId);
        }
        if (_cursor.isNull(_cursorIndexOfLastMessageSenderId)) {
          _result.last_message_sender_id = null;
        } else {
          _result.last_message_sender_id = _cursor.getString(_cursorIndexOfLastMessageSenderId);
        }
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfLastMessageIsRead)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfLastMessageIsRead);
        }
        _result.last_message_is_read = _tmp == null ? null : _tmp != 0;
        if (_cursor.isNull(_cursorIndexOfAvatar)) {
          _result.avatar = null;
        } else {
          _result.avatar = _cursor.getString(_cursorIndexOfAvatar);
        }
        if (_cursor.isNull(_cursorIndexOfIsDelete)) {
          _result.is_delete = null;
        } else {
          _result.is_delete = _cursor.getInt(_cursorIndexOfIsDelete);
        }
        if (_cursor.isNull(_cursorIndexOfDeletedAt)) {
          _result.deleted_at = null;
        } else {
          _result.deleted_at = _cursor.getString(_cursorIndexOfDeletedAt);
        }
        if (_cursor.isNull(_cursorIndexOfIsSave)) {
          _result.is_save = null;
        } else {
          _result.is_save = _cursor.getInt(_cursorIndexOfIsSave);
        }
        if (_cursor.isNull(_cursorIndexOfChatId)) {
          _result.chat_id = null;
        } else {
          _result.chat_id = _cursor.getString(_cursorIndexOfChatId);
        }
        if (_cursor.isNull(_cursorIndexOfBadge)) {
          _result.badge = null;
        } else {
          _result.badge = _cursor.getInt(_cursorIndexOfBadge);
        }
        if (_cursor.isNull(_cursorIndexOfPin)) {
          _result.pin = null;
        } else {
          _result.pin = _cursor.getInt(_cursorIndexOfPin);
        }
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _result.user_id = null;
        } else {
          _result.user_id = _cursor.getString(_cursorIndexOfUserId);
        }
        if (_cursor.isNull(_cursorIndexOfRoleId)) {
          _result.role_id = null;
        } else {
          _result.role_id = _cursor.getInt(_cursorIndexOfRoleId);
        }
        if (_cursor.isNull(_cursorIndexOfLastUpdatedAt)) {
          _result.last_updated_at = null;
        } else {
          _result.last_updated_at = _cursor.getString(_cursorIndexOfLastUpdatedAt);
        }
        if (_cursor.isNull(_cursorIndexOfPinnedAt)) {
          _result.pinned_at = null;
        } else {
          _result.pinned_at = _cursor.getString(_cursorIndexOfPinnedAt);
        }
        if (_cursor.isNull(_cursorIndexOfJobId)) {
          _result.job_id = null;
        } else {
          _result.job_id = _cursor.getInt(_cursorIndexOfJobId);
        }
        if (_cursor.isNull(_cursorIndexOfIsMute)) {
          _result.is_mute = null;
        } else {
          _result.is_mute = _cursor.getInt(_cursorIndexOfIsMute);
        }
        if (_cursor.isNull(_cursorIndexOfName)) {
          _result.name = null;
        } else {
          _result.name = _cursor.getString(_cursorIndexOfName);
        }
        if (_cursor.isNull(_cursorIndexOfFirstName)) {
          _result.first_name = null;
        } else {
          _result.first_name = _cursor.getString(_cursorIndexOfFirstName);
        }
        if (_cursor.isNull(_cursorIndexOfLastName)) {
          _result.last_name = null;
        } else {
          _result.last_name = _cursor.getString(_cursorIndexOfLastName);
        }
        if (_cursor.isNull(_cursorIndexOfNameDisplayOrder)) {
          _result.name_display_order = null;
        } else {
          _result.name_display_order = _cursor.getInt(_cursorIndexOfNameDisplayOrder);
        }
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfUnreadMessageIds)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfUnreadMessageIds);
        }
        _result.unread_message_ids = StringListConverter.fromString(_tmp_1);
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfTags)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfTags);
        }
        _result.tags = FeedTagsConverter.fromString(_tmp_2);
        final String _tmp_3;
        if (_cursor.isNull(_cursorIndexOfJobApplication)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getString(_cursorIndexOfJobApplication);
        }
        _result.job_application = FeedJobApplicationConverter.fromString(_tmp_3);
        if (_cursor.isNull(_cursorIndexOfBusinessScene)) {
          _result.business_scene = null;
        } else {
          _result.business_scene = _cursor.getString(_cursorIndexOfBusinessScene);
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

  // Builds the SQL at call time because the IN list needs one placeholder per id. For ids
  // ['a','b','c'] the text ends with "in(?,?,?)" and the query takes 4 arguments: insertUser at 1,
  // 'a' at 2, 'b' at 3 and 'c' at 4.
  @Override
  public List<Feed> getFeedByIds(final String insertUser, final List<String> ids) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("select * from feed where insert_user=");
    _stringBuilder.append("?");
    _stringBuilder.append(" and id in(");
    // ids.size() is called directly, so a null list throws NullPointerException here, before any
    // query object is acquired.
    final int _inputSize = ids.size();
    // appendPlaceholders writes one question mark per id, separated by commas. With an empty list
    // it writes nothing, leaving "in()", which SQLite accepts and which matches no row, so the
    // method returns an empty list.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") ");
    // The result follows last_updated_at, not the order of ids. Rows for ids that do not exist are
    // absent, so the list can be shorter than ids.
    _stringBuilder.append(" order by last_updated_at desc");
    final String _sql = _stringBuilder.toString();
    // One argument for insertUser plus one per id. A very long ids list can exceed SQLite's limit
    // on bound parameters, and then the query fails instead of returning rows.
    final int _argCount = 1 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    if (insertUser == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, insertUser);
    }
    _argIndex = 2;
    // Ids are bound in list order starting at index 2, matching the placeholder order. A null
    // entry binds NULL, which matches no row. Duplicate ids still return each row once, because IN
    // only tests membership.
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
      final int _cursorIndexOfInsertUser = CursorUtil.getColumnIndexOrThrow(_cursor, "insert_user");
      final int _cursorIndexOfTargetId = CursorUtil.getColumnIndexOrThrow(_cursor, "target_id");
      final int _cursorIndexOfLastDeletePosition = CursorUtil.getColumnIndexOrThrow(_cursor, "last_delete_position");
      final int _cursorIndexOfLastMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "last_message");
      final int _cursorIndexOfLastMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "last_message_id");
      final int _cursorIndexOfLastMessagePosition = CursorUtil.getColumnIndexOrThrow(_cursor, "last_message_position");
      final int _cursorIndexOfLastMessageKindId = CursorUtil.getColumnIndexOrThrow(_cursor, "last_message_kind_id");
      final int _cursorIndexOfLastMessageTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "last_message_type_id");
      final int _cursorIndexOfLastMessageSenderId = CursorUtil.getColumnIndexOrThrow(_cursor, "last_message_sender_id");
      final int _cursorIndexOfLastMessageIsRead = CursorUtil.getColumnIndexOrThrow(_cursor, "last_message_is_read");
      final int _cursorIndexOfAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar");
      final int _cursorIndexOfIsDelete = CursorUtil.getColumnIndexOrThrow(_cursor, "is_delete");
      final int _cursorIndexOfDeletedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted_at");
      final int _cursorIndexOfIsSave = CursorUtil.getColumnIndexOrThrow(_cursor, "is_save");
      final int _cursorIndexOfChatId = CursorUtil.getColumnIndexOrThrow(_cursor, "chat_id");
      final int _cursorIndexOfBadge = CursorUtil.getColumnIndexOrThrow(_cursor, "badge");
      final int _cursorIndexOfPin = CursorUtil.getColumnIndexOrThrow(_cursor, "pin");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfRoleId = CursorUtil.getColumnIndexOrThrow(_cursor, "role_id");
      final int _cursorIndexOfLastUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "last_updated_at");
      final int _cursorIndexOfPinnedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "pinned_at");
      final int _cursorIndexOfJobId = CursorUtil.getColumnIndexOrThrow(_cursor, "job_id");
      final int _cursorIndexOfIsMute = CursorUtil.getColumnIndexOrThrow(_cursor, "is_mute");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "first_name");
      final int _cursorIndexOfLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "last_name");
      final int _cursorIndexOfNameDisplayOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "name_display_order");
      final int _cursorIndexOfUnreadMessageIds = CursorUtil.getColumnIndexOrThrow(_cursor, "unread_message_ids");
      final int _cursorIndexOfTags = CursorUtil.getColumnIndexOrThrow(_cursor, "tags");
      final int _cursorIndexOfJobApplication = CursorUtil.getColumnIndexOrThrow(_cursor, "job_application");
      final int _cursorIndexOfBusinessScene = CursorUtil.getColumnIndexOrThrow(_cursor, "business_scene");
      final List<Feed> _result = new ArrayList<Feed>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Feed _item_1;
        _item_1 = new Feed();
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
        if (_cursor.isNull(_cursorIndexOfTargetId)) {
          _item_1.target_id = null;
        } else {
          _item_1.target_id = _cursor.getString(_cursorIndexOfTargetId);
        }
        if (_cursor.isNull(_cursorIndexOfLastDeletePosition)) {
          _item_1.last_delete_position = null;
        } else {
          _item_1.last_delete_position = _cursor.getInt(_cursorIndexOfLastDeletePosition);
        }
        if (_cursor.isNull(_cursorIndexOfLastMessage)) {
          _item_1.last_message = null;
        } else {
          _item_1.last_message = _cursor.getString(_cursorIndexOfLastMessage);
        }
        if (_cursor.isNull(_cursorIndexOfLastMessageId)) {
          _item_1.last_message_id = null;
        } else {
          _item_1.last_message_id = _cursor.getString(_cursorIndexOfLastMessageId);
        }
        if (_cursor.isNull(_cursorIndexOfLastMessagePosition)) {
          _item_1.last_message_position = null;
        } else {
          _item_1.last_message_position = _cursor.getInt(_cursorIndexOfLastMessagePosition);
        }
        if (_cursor.isNull(_cursorIndexOfLastMessageKindId)) {
          _item_1.last_message_kind_id = null;
        } else {
          _item_1.last_message_kind_id = _cursor.getInt(_cursorIndexOfLastMessageKindId);
        }
        if (_cursor.isNull(_cursorIndexOfLastMessageTypeId)) {
          _item_1.last_message_type_id = null;
        } else {
          _item_1.last_message_type_id = _cursor.getInt(_cursorIndexOfLastMessageTypeId);
        }
        if (_cursor.isNull(_cursorIndexOfLastMessageSenderId)) {
          _item_1.last_message_sender_id = null;
        } else {
          _item_1.last_message_sender_id = _cursor.getString(_cursorIndexOfLastMessageSenderId);
        }
        final Integer _tmp_4;
        if (_cursor.isNull(_cursorIndexOfLastMessageIsRead)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getInt(_cursorIndexOfLastMessageIsRead);
        }
        // Same 0/non-zero/NULL decoding as in the other read methods, held in _tmp_4 here.
        _item_1.last_message_is_read = _tmp_4 == null ? null : _tmp_4 != 0;
        if (_cursor.isNull(_cursorIndexOfAvatar)) {
          _item_1.avatar = null;
        } else {
          _item_1.avatar = _cursor.getString(_cursorIndexOfAvatar);
        }
        if (_cursor.isNull(_cursorIndexOfIsDelete)) {
          _item_1.is_delete = null;
        } else {
          _item_1.is_delete = _cursor.getInt(_cursorIndexOfIsDelete);
        }
        if (_cursor.isNull(_cursorIndexOfDeletedAt)) {
          _item_1.deleted_at = null;
        } else {
          _item_1.deleted_at = _cursor.getString(_cursorIndexOfDeletedAt);
        }
        if (_cursor.isNull(_cursorIndexOfIsSave)) {
          _item_1.is_save = null;
        } else {
          _item_1.is_save = _cursor.getInt(_cursorIndexOfIsSave);
        }
        if (_cursor.isNull(_cursorIndexOfChatId)) {
          _item_1.chat_id = null;
        } else {
          _item_1.chat_id = _cursor.getString(_cursorIndexOfChatId);
        }
        if (_cursor.isNull(_cursorIndexOfBadge)) {
          _item_1.badge = null;
        } else {
          _item_1.badge = _cursor.getInt(_cursorIndexOfBadge);
        }
        if (_cursor.isNull(_cursorIndexOfPin)) {
          _item_1.pin = null;
        } else {
          _item_1.pin = _cursor.getInt(_cursorIndexOfPin);
        }
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _item_1.user_id = null;
        } else {
          _item_1.user_id = _cursor.getString(_cursorIndexOfUserId);
        }
        if (_cursor.isNull(_cursorIndexOfRoleId)) {
          _item_1.role_id = null;
        } else {
          _item_1.role_id = _cursor.getInt(_cursorIndexOfRoleId);
        }
        if (_cursor.isNull(_cursorIndexOfLastUpdatedAt)) {
          _item_1.last_updated_at = null;
        } else {
          _item_1.last_updated_at = _cursor.getString(_cursorIndexOfLastUpdatedAt);
        }
        if (_cursor.isNull(_cursorIndexOfPinnedAt)) {
          _item_1.pinned_at = null;
        } else {
          _item_1.pinned_at = _cursor.getString(_cursorIndexOfPinnedAt);
        }
        if (_cursor.isNull(_cursorIndexOfJobId)) {
          _item_1.job_id = null;
        } else {
          _item_1.job_id = _cursor.getInt(_cursorIndexOfJobId);
        }
        if (_cursor.isNull(_cursorIndexOfIsMute)) {
          _item_1.is_mute = null;
        } else {
          _item_1.is_mute = _cursor.getInt(_cursorIndexOfIsMute);
        }
        if (_cursor.isNull(_cursorIndexOfName)) {
          _item_1.name = null;
        } else {
          _item_1.name = _cursor.getString(_cursorIndexOfName);
        }
        if (_cursor.isNull(_cursorIndexOfFirstName)) {
          _item_1.first_name = null;
        } else {
          _item_1.first_name = _cursor.getString(_cursorIndexOfFirstName);
        }
        if (_cursor.isNull(_cursorIndexOfLastName)) {
          _item_1.last_name = null;
        } else {
          _item_1.last_name = _cursor.getString(_cursorIndexOfLastName);
        }
        if (_cursor.isNull(_cursorIndexOfNameDisplayOrder)) {
          _item_1.name_display_order = null;
        } else {
          _item_1.name_display_order = _cursor.getInt(_cursorIndexOfNameDisplayOrder);
        }
        final String _tmp_5;
        if (_cursor.isNull(_cursorIndexOfUnreadMessageIds)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getString(_cursorIndexOfUnreadMessageIds);
        }
        _item_1.unread_message_ids = StringListConverter.fromString(_tmp_5);
        final String _tmp_6;
        if (_cursor.isNull(_cursorIndexOfTags)) {
          _tmp_6 = null;
        } else {
          _tmp_6 = _cursor.getString(_cursorIndexOfTags);
        }
        _item_1.tags = FeedTagsConverter.fromString(_tmp_6);
        final String _tmp_7;
        if (_cursor.isNull(_cursorIndexOfJobApplication)) {
          _tmp_7 = null;
        } else {
          _tmp_7 = _cursor.getString(_cursorIndexOfJobApplication);
        }
        _item_1.job_application = FeedJobApplicationConverter.fromString(_tmp_7);
        if (_cursor.isNull(_cursorIndexOfBusinessScene)) {
          _item_1.business_scene = null;
        } else {
          _item_1.business_scene = _cursor.getString(_cursorIndexOfBusinessScene);
        }
        // Added in cursor order, which means the highest last_updated_at comes first, as in
        // getAll.
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns the rows for insertUser whose unread_message_ids holds something other than NULL, the
  // empty string or the text '[]'. The test compares stored text, so an empty list that
  // StringListConverter writes in any other form would still be returned here.
  @Override
  public List<Feed> getUnReadMessageFeed(final String insertUser) {
    // The parentheses keep the three unread tests together under the insert_user match. There is
    // no ORDER BY, so the order of the returned rows is whatever SQLite produces, and callers that
    // need an order must sort the list themselves.
    final String _sql = "select * from feed where insert_user=? and (unread_message_ids is not null and unread_message_ids !=''" + " and unread_message_ids != '[]') ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (insertUser == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, insertUser);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfInsertUser = CursorUtil.getColumnIndexOrThrow(_cursor, "insert_user");
      final int _cursorIndexOfTargetId = CursorUtil.getColumnIndexOrThrow(_cursor, "target_id");
      final int _cursorIndexOfLastDeletePosition = CursorUtil.getColumnIndexOrThrow(_cursor, "last_delete_position");
      final int _cursorIndexOfLastMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "last_message");
      final int _cursorIndexOfLastMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "last_message_id");
      final int _cursorIndexOfLastMessagePosition = CursorUtil.getColumnIndexOrThrow(_cursor, "last_message_position");
      final int _cursorIndexOfLastMessageKindId = CursorUtil.getColumnIndexOrThrow(_cursor, "last_message_kind_id");
      final int _cursorIndexOfLastMessageTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "last_message_type_id");
      final int _cursorIndexOfLastMessageSenderId = CursorUtil.getColumnIndexOrThrow(_cursor, "last_message_sender_id");
      final int _cursorIndexOfLastMessageIsRead = CursorUtil.getColumnIndexOrThrow(_cursor, "last_message_is_read");
      final int _cursorIndexOfAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar");
      final int _cursorIndexOfIsDelete = CursorUtil.getColumnIndexOrThrow(_cursor, "is_delete");
      final int _cursorIndexOfDeletedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted_at");
      final int _cursorIndexOfIsSave = CursorUtil.getColumnIndexOrThrow(_cursor, "is_save");
      final int _cursorIndexOfChatId = CursorUtil.getColumnIndexOrThrow(_cursor, "chat_id");
      final int _cursorIndexOfBadge = CursorUtil.getColumnIndexOrThrow(_cursor, "badge");
      final int _cursorIndexOfPin = CursorUtil.getColumnIndexOrThrow(_cursor, "pin");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfRoleId = CursorUtil.getColumnIndexOrThrow(_cursor, "role_id");
      final int _cursorIndexOfLastUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "last_updated_at");
      final int _cursorIndexOfPinnedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "pinned_at");
      final int _cursorIndexOfJobId = CursorUtil.getColumnIndexOrThrow(_cursor, "job_id");
      final int _cursorIndexOfIsMute = CursorUtil.getColumnIndexOrThrow(_cursor, "is_mute");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "first_name");
      final int _cursorIndexOfLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "last_name");
      final int _cursorIndexOfNameDisplayOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "name_display_order");
      final int _cursorIndexOfUnreadMessageIds = CursorUtil.getColumnIndexOrThrow(_cursor, "unread_message_ids");
      final int _cursorIndexOfTags = CursorUtil.getColumnIndexOrThrow(_cursor, "tags");
      final int _cursorIndexOfJobApplication = CursorUtil.getColumnIndexOrThrow(_cursor, "job_application");
      final int _cursorIndexOfBusinessScene = CursorUtil.getColumnIndexOrThrow(_cursor, "business_scene");
      final List<Feed> _result = new ArrayList<Feed>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Feed _item;
        _item = new Feed();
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
        if (_cursor.isNull(_cursorIndexOfTargetId)) {
          _item.target_id = null;
        } else {
          _item.target_id = _cursor.getString(_cursorIndexOfTargetId);
        }
        if (_cursor.isNull(_cursorIndexOfLastDeletePosition)) {
          _item.last_delete_position = null;
        } else {
          _item.last_delete_position = _cursor.getInt(_cursorIndexOfLastDeletePosition);
        }
        if (_cursor.isNull(_cursorIndexOfLastMessage)) {
          _item.last_message = null;
        } else {
          _item.last_message = _cursor.getString(_cursorIndexOfLastMessage);
        }
        if (_cursor.isNull(_cursorIndexOfLastMessageId)) {
          _item.last_message_id = null;
        } else {
          _item.last_message_id = _cursor.getString(_cursorIndexOfLastMessageId);
        }
        if (_cursor.isNull(_cursorIndexOfLastMessagePosition)) {
          _item.last_message_position = null;
        } else {
          _item.last_message_position = _cursor.getInt(_cursorIndexOfLastMessagePosition);
        }
        if (_cursor.isNull(_cursorIndexOfLastMessageKindId)) {
          _item.last_message_kind_id = null;
        } else {
          _item.last_message_kind_id = _cursor.getInt(_cursorIndexOfLastMessageKindId);
        }
        if (_cursor.isNull(_cursorIndexOfLastMessageTypeId)) {
          _item.last_message_type_id = null;
        } else {
          _item.last_message_type_id = _cursor.getInt(_cursorIndexOfLastMessageTypeId);
        }
        if (_cursor.isNull(_cursorIndexOfLastMessageSenderId)) {
          _item.last_message_sender_id = null;
        } else {
          _item.last_message_sender_id = _cursor.getString(_cursorIndexOfLastMessageSenderId);
        }
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfLastMessageIsRead)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfLastMessageIsRead);
        }
        _item.last_message_is_read = _tmp == null ? null : _tmp != 0;
        if (_cursor.isNull(_cursorIndexOfAvatar)) {
          _item.avatar = null;
        } else {
          _item.avatar = _cursor.getString(_cursorIndexOfAvatar);
        }
        if (_cursor.isNull(_cursorIndexOfIsDelete)) {
          _item.is_delete = null;
        } else {
          _item.is_delete = _cursor.getInt(_cursorIndexOfIsDelete);
        }
        if (_cursor.isNull(_cursorIndexOfDeletedAt)) {
          _item.deleted_at = null;
        } else {
          _item.deleted_at = _cursor.getString(_cursorIndexOfDeletedAt);
        }
        if (_cursor.isNull(_cursorIndexOfIsSave)) {
          _item.is_save = null;
        } else {
          _item.is_save = _cursor.getInt(_cursorIndexOfIsSave);
        }
        if (_cursor.isNull(_cursorIndexOfChatId)) {
          _item.chat_id = null;
        } else {
          _item.chat_id = _cursor.getString(_cursorIndexOfChatId);
        }
        if (_cursor.isNull(_cursorIndexOfBadge)) {
          _item.badge = null;
        } else {
          _item.badge = _cursor.getInt(_cursorIndexOfBadge);
        }
        if (_cursor.isNull(_cursorIndexOfPin)) {
          _item.pin = null;
        } else {
          _item.pin = _cursor.getInt(_cursorIndexOfPin);
        }
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _item.user_id = null;
        } else {
          _item.user_id = _cursor.getString(_cursorIndexOfUserId);
        }
        if (_cursor.isNull(_cursorIndexOfRoleId)) {
          _item.role_id = null;
        } else {
          _item.role_id = _cursor.getInt(_cursorIndexOfRoleId);
        }
        if (_cursor.isNull(_cursorIndexOfLastUpdatedAt)) {
          _item.last_updated_at = null;
        } else {
          _item.last_updated_at = _cursor.getString(_cursorIndexOfLastUpdatedAt);
        }
        if (_cursor.isNull(_cursorIndexOfPinnedAt)) {
          _item.pinned_at = null;
        } else {
          _item.pinned_at = _cursor.getString(_cursorIndexOfPinnedAt);
        }
        if (_cursor.isNull(_cursorIndexOfJobId)) {
          _item.job_id = null;
        } else {
          _item.job_id = _cursor.getInt(_cursorIndexOfJobId);
        }
        if (_cursor.isNull(_cursorIndexOfIsMute)) {
          _item.is_mute = null;
        } else {
          _item.is_mute = _cursor.getInt(_cursorIndexOfIsMute);
        }
        if (_cursor.isNull(_cursorIndexOfName)) {
          _item.name = null;
        } else {
          _item.name = _cursor.getString(_cursorIndexOfName);
        }
        if (_cursor.isNull(_cursorIndexOfFirstName)) {
          _item.first_name = null;
        } else {
          _item.first_name = _cursor.getString(_cursorIndexOfFirstName);
        }
        if (_cursor.isNull(_cursorIndexOfLastName)) {
          _item.last_name = null;
        } else {
          _item.last_name = _cursor.getString(_cursorIndexOfLastName);
        }
        if (_cursor.isNull(_cursorIndexOfNameDisplayOrder)) {
          _item.name_display_order = null;
        } else {
          _item.name_display_order = _cursor.getInt(_cursorIndexOfNameDisplayOrder);
        }
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfUnreadMessageIds)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfUnreadMessageIds);
        }
        // The stored text is known to be non-empty here, yet it still passes through the same null
        // check and converter as in the other read methods, so the resulting list depends entirely
        // on StringListConverter.
        _item.unread_message_ids = StringListConverter.fromString(_tmp_1);
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfTags)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfTags);
        }
        _item.tags = FeedTagsConverter.fromString(_tmp_2);
        final String _tmp_3;
        if (_cursor.isNull(_cursorIndexOfJobApplication)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getString(_cursorIndexOfJobApplication);
        }
        _item.job_application = FeedJobApplicationConverter.fromString(_tmp_3);
        if (_cursor.isNull(_cursorIndexOfBusinessScene)) {
          _item.business_scene = null;
        } else {
          _item.business_scene = _cursor.getString(_cursorIndexOfBusinessScene);
        }
        _result.add(_item);
      }
      // An empty list, not null, when no row for insertUser has unread ids.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Writes the whole Feed through the INSERT OR REPLACE adapter inside its own transaction. An
  // existing row with the same key is replaced, so this method also overwrites, including the
  // is_delete flag.
  @Override
  public void insertOne(final Feed feed) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfFeed.insert(feed);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Runs FeedDao's default insertOrUpdateAll inside one transaction and returns its list. If that
  // method throws, setTransactionSuccessful is skipped and endTransaction rolls back every write
  // it made. Transactions opened by DAO methods it calls nest inside this one, so their writes
  // become permanent only when this outer transaction ends successfully.
  @Override
  public List<Feed> insertOrUpdateAll(final List<Feed> feed) {
    __db.beginTransaction();
    try {
      List<Feed> _result = FeedDao.super.insertOrUpdateAll(feed);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Overwrites every column of the row matched by the Feed's id and insert_user. No match means no
  // change and no error, and the matched-row count from handle is dropped.
  @Override
  public void update(final Feed feed) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfFeed.handle(feed);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // handleMultiple binds and runs the update once per Feed, in list order. Because the whole loop
  // runs in one transaction, an abort on, say, the third Feed also undoes the first two. An empty
  // list runs no statement and commits an empty transaction.
  @Override
  public void updateAll(final List<Feed> feed) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfFeed.handleMultiple(feed);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
