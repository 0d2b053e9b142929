/*
 * Reads and writes rows of the im_message table through an Android Room database. It maps each row
 * to IMMessageEntity, to the smaller IMMaxMessageResult, or to plain lists, maps and counts.
 * Fixed-shape writes go through adapters and pooled SharedSQLiteStatement objects that the
 * constructor creates once. Queries and updates that take a variable-length IN list build their
 * SQL on each call and bind one placeholder per element, in iteration order. Every write runs
 * between beginTransaction and endTransaction, so a thrown exception rolls the change back, and
 * every read closes its cursor and releases its pooled query in a finally block. Many reads skip
 * rows whose delStatus has bit 0 set and rows whose type is 82; the methods that keep those rows
 * say so in their own comments.
 */
package com.im.sdk.db.dao;

import android.database.Cursor;

import com.im.sdk.db.model.IMMessageEntity;
import com.im.sdk.db.result.IMMaxMessageResult;
import com.im.sdk.db.result.IMMessageResult;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Implements InnerIMMessageDao against one RoomDatabase. All fields are final and set once in the
 * constructor, so the only state shared between calls is the database handle and the pooled
 * statements hanging off it. Queries that need a fresh argument count per call borrow a
 * RoomSQLiteQuery from Room's pool and hand it back before returning.
 */
public final class InnerIMMessageDao_Impl implements InnerIMMessageDao {
  /**
   * The database every adapter, statement and query in this class runs against. It supplies the
   * transaction calls and the compileStatement used for variable-length updates.
   */
  private final RoomDatabase __db;

  /**
   * Insert adapter whose SQL uses INSERT OR ABORT. Only insertMessage uses it, and a constraint
   * clash there surfaces as an exception instead of being skipped.
   */
  private final EntityInsertionAdapter<IMMessageEntity> __insertionAdapterOfIMMessageEntity;

  /**
   * Insert adapter with the same twenty columns and bindings as the one above, but using INSERT OR
   * IGNORE. insertMessages uses it so that one clashing row in a batch is dropped while the rest
   * are written.
   */
  private final EntityInsertionAdapter<IMMessageEntity> __insertionAdapterOfIMMessageEntity_1;

  /**
   * Update adapter that takes IMMessageResult values. It locates each row by id and rewrites only
   * its delStatus; updateMessageDel drives it for a whole list.
   */
  private final EntityDeletionOrUpdateAdapter<IMMessageResult> __updateAdapterOfIMMessageResultAsIMMessageEntity;

  /**
   * Pooled single-row statements, one per fixed update. Each method acquires one, binds its
   * arguments fresh on every call, runs it inside a transaction and releases it in finally so the
   * next call can reuse it.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateStatus;

  private final SharedSQLiteStatement __preparedStmtOfUpdateDelStatus;

  private final SharedSQLiteStatement __preparedStmtOfUpdateCreateTime;

  private final SharedSQLiteStatement __preparedStmtOfUpdateDisplayTime;

  private final SharedSQLiteStatement __preparedStmtOfUpdateSequence;

  private final SharedSQLiteStatement __preparedStmtOfUpdateMessageReadByChatId;

  private final SharedSQLiteStatement __preparedStmtOfUpdateMessageContent;

  private final SharedSQLiteStatement __preparedStmtOfUpdateAtMessageTranslate;

  private final SharedSQLiteStatement __preparedStmtOfUpdateTextMessageTranslate;

  private final SharedSQLiteStatement __preparedStmtOfUpdateCardMessageContent;

  /**
   * Wires every adapter and shared statement to the given database. No SQL is compiled here: each
   * createQuery below is only asked for its text when Room first needs a compiled statement.
   */
  public InnerIMMessageDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Adapter for single inserts. Its bind method fills the statement for one entity, and
    // insertAndReturnId then executes it and returns the new row id.
    this.__insertionAdapterOfIMMessageEntity = new EntityInsertionAdapter<IMMessageEntity>(__db) {
      @Override
      public String createQuery() {
        // The column list fixes the bind indexes used below: 1 is id and 20 is isLocalSend, so the
        // two must change together. nullif(?, 0) stores an id of 0 as NULL. If id is the table's
        // integer primary key, SQLite then assigns the next row id, and any nonzero id is stored
        // as given. OR ABORT makes a constraint violation throw and undo only this statement.
        return "INSERT OR ABORT INTO `im_message` (`id`,`mid`,`amid`,`sequence`,`chatId`,`aChatId`,`sender`,`status`,`type`,`content`,`extra`,`crateTime`,`sendTime`,`displayTime`,`delStatus`,`action`,`readStatus`,`atType`,`isBrowse`,`isLocalSend`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Copies the entity's twenty fields into the twenty placeholders in column order. No field
      // is transformed except isLocalSend, which is turned into an integer.
      @Override
      public void bind(SupportSQLiteStatement stmt, IMMessageEntity value) {
        // The id is bound without a null check. A value of 0 does not survive as 0, because the
        // SQL's nullif turns it into NULL.
        stmt.bindLong(1, value.getId());
        // Each nullable field binds SQL NULL when it is absent, not a default value. A missing mid
        // therefore stays NULL in the row, and the `mid = ?` lookups elsewhere never match it.
        if (value.getMid() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getMid());
        }
        if (value.getAmid() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getAmid());
        }
        // Sequence is numeric and nullable. A row stored with NULL here is skipped by sequence
        // comparisons such as `sequence < ?` and by the HAVING in queryMessageSequenceMap.
        if (value.getSequence() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getSequence());
        }
        if (value.getChatId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getChatId());
        }
        if (value.getAChatId() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getAChatId());
        }
        if (value.getSender() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getSender());
        }
        // Status and type are bound as longs. Later filters such as `type != 82` compare them as
        // numbers, so a NULL type never passes `type != 82`.
        if (value.getStatus() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getStatus());
        }
        if (value.getType() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, value.getType());
        }
        if (value.getContent() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getContent());
        }
        if (value.getExtra() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getExtra());
        }
        // The three time columns are bound the same way: a null time becomes NULL and is read back
        // as a null Long, never as 0.
        if (value.getCrateTime() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, value.getCrateTime());
        }
        if (value.getSendTime() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, value.getSendTime());
        }
        if (value.getDisplayTime() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindLong(14, value.getDisplayTime());
        }
        // delStatus is stored exactly as given. A NULL delStatus makes the `delStatus & 1 == 0`
        // filters used by most reads evaluate to NULL, so such a row is hidden from them.
        if (value.getDelStatus() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindLong(15, value.getDelStatus());
        }
        if (value.getAction() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getAction());
        }
        // readStatus is bound with no null branch. The read side likewise takes it with getInt and
        // no null check.
        stmt.bindLong(17, value.getReadStatus());
        if (value.getAtType() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindLong(18, value.getAtType());
        }
        // isBrowse is an integer value bound as is. It keeps whatever number the entity holds,
        // unlike isLocalSend below.
        if (value.isBrowse() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindLong(19, value.isBrowse());
        }
        // isLocalSend has three states: null binds NULL, true binds 1 and false binds 0. The read
        // side turns any nonzero integer back into true, so a stored 2 would also read as true.
        final Integer _tmp;
        if (value.isLocalSend() == null) {
          _tmp = null;
        } else {
          _tmp = value.isLocalSend() ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindLong(20, _tmp);
        }
      }
    };
    // Adapter for batch inserts. Its bindings are the same as the ABORT adapter's, field for
    // field.
    this.__insertionAdapterOfIMMessageEntity_1 = new EntityInsertionAdapter<IMMessageEntity>(__db) {
      @Override
      public String createQuery() {
        // Same columns and placeholders as the ABORT insert; only the conflict clause differs. A
        // row that would break a constraint, such as a duplicate key, is silently skipped and the
        // next row is tried. A change to the column list has to be made in both adapters and both
        // bind methods.
        return "INSERT OR IGNORE INTO `im_message` (`id`,`mid`,`amid`,`sequence`,`chatId`,`aChatId`,`sender`,`status`,`type`,`content`,`extra`,`crateTime`,`sendTime`,`displayTime`,`delStatus`,`action`,`readStatus`,`atType`,`isBrowse`,`isLocalSend`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Bind order mirrors the first adapter index for index. An edit to either must be copied to
      // the other, or the two insert paths will store different data.
      @Override
      public void bind(SupportSQLiteStatement stmt, IMMessageEntity value) {
        // As in the ABORT adapter, an id of 0 is left for nullif in the SQL to turn into NULL.
        stmt.bindLong(1, value.getId());
        if (value.getMid() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getMid());
        }
        if (value.getAmid() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getAmid());
        }
        if (value.getSequence() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getSequence());
        }
        if (value.getChatId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getChatId());
        }
        if (value.getAChatId() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getAChatId());
        }
        if (value.getSender() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getSender());
        }
        if (value.getStatus() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getStatus());
        }
        if (value.getType() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, value.getType());
        }
        if (value.getContent() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getContent());
        }
        if (value.getExtra() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getExtra());
        }
        if (value.getCrateTime() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, value.getCrateTime());
        }
        if (value.getSendTime() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, value.getSendTime());
        }
        if (value.getDisplayTime() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindLong(14, value.getDisplayTime());
        }
        if (value.getDelStatus() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindLong(15, value.getDelStatus());
        }
        if (value.getAction() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getAction());
        }
        // readStatus is written unconditionally here as well, so batch-inserted rows always carry
        // a numeric read state.
        stmt.bindLong(17, value.getReadStatus());
        if (value.getAtType() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindLong(18, value.getAtType());
        }
        if (value.isBrowse() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindLong(19, value.isBrowse());
        }
        // Same true→1, false→0, null→NULL mapping as the single-insert path, so a row reads back
        // the same whichever insert wrote it.
        final Integer _tmp;
        if (value.isLocalSend() == null) {
          _tmp = null;
        } else {
          _tmp = value.isLocalSend() ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindLong(20, _tmp);
        }
      }
    };
    // Update adapter that maps IMMessageResult onto existing rows. Each result selects one row by
    // id and supplies the new delStatus.
    this.__updateAdapterOfIMMessageResultAsIMMessageEntity = new EntityDeletionOrUpdateAdapter<IMMessageResult>(__db) {
      @Override
      public String createQuery() {
        // Placeholders 1 and 3 both receive the result's id. The WHERE picks the row, and the SET
        // rewrites id to the same value, so only delStatus really changes. An id that matches no
        // row changes nothing and raises no error, and OR ABORT throws on a constraint clash.
        return "UPDATE OR ABORT `im_message` SET `id` = ?,`delStatus` = ? WHERE `id` = ?";
      }

      // Fills the three placeholders from one result: id, then delStatus, then id again for the
      // WHERE clause.
      @Override
      public void bind(SupportSQLiteStatement stmt, IMMessageResult value) {
        stmt.bindLong(1, value.getId());
        // A null delStatus writes NULL. The `delStatus & 1 == 0` filters then hide the row,
        // because NULL & 1 is NULL and the comparison is not true.
        if (value.getDelStatus() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getDelStatus());
        }
        // The third placeholder is the WHERE key. It must be the same id as index 1, or the SET
        // would move the row to a different id.
        stmt.bindLong(3, value.getId());
      }
    };
    // Shared statement for updateStatus. It writes status on every row with the given mid, except
    // rows whose type is 82.
    this.__preparedStmtOfUpdateStatus = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // All rows sharing the mid are updated, not only the first. Rows of type 82 keep their old
        // status even when their mid matches.
        final String _query = "update im_message set status = ? Where mid = ? and type != 82";
        return _query;
      }
    };
    // Shared statement for updateDelStatus. It replaces the whole delStatus value rather than
    // setting or clearing one bit.
    this.__preparedStmtOfUpdateDelStatus = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Writing a value with bit 0 set, such as 1, hides matching rows from every read that
        // checks `delStatus & 1 == 0`. Writing 0 or 2 makes them visible to those reads again.
        final String _query = "update im_message set delStatus = ? Where mid = ? and type != 82";
        return _query;
      }
    };
    // Shared statement for updateCreateTime, which writes the crateTime column for one mid.
    this.__preparedStmtOfUpdateCreateTime = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // As with the status update, rows of type 82 are left out even when their mid matches.
        final String _query = "update im_message set crateTime = ? Where mid = ? and type != 82";
        return _query;
      }
    };
    // Shared statement for updateDisplayTime. The column it writes is the value
    // queryMessageDisplayTimeMap later reports per chat.
    this.__preparedStmtOfUpdateDisplayTime = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "update im_message set displayTime = ? Where mid = ? and type != 82";
        return _query;
      }
    };
    // Shared statement for updateSequence.
    this.__preparedStmtOfUpdateSequence = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Unlike its siblings, this statement has no type filter, so a type 82 row with the same
        // mid gets the new sequence too.
        final String _query = "update im_message set sequence = ? Where mid = ?";
        return _query;
      }
    };
    // Shared statement for updateMessageReadByChatId. It sets readStatus on a whole chat at once.
    this.__preparedStmtOfUpdateMessageReadByChatId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Matches by chatId, so every row of the chat except type 82 rows changes, including rows
        // whose delStatus marks them deleted.
        final String _query = "update im_message set readStatus = ? Where chatId = ? and type != 82";
        return _query;
      }
    };
    // Shared statement for updateMessageContent.
    this.__preparedStmtOfUpdateMessageContent = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Replaces content on every row with this mid, whatever its type or delStatus.
        final String _query = "update im_message set content = ? Where mid = ?";
        return _query;
      }
    };
    // Shared statement for updateAtMessageTranslate.
    this.__preparedStmtOfUpdateAtMessageTranslate = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Only rows whose type is 15 change. If the mid belongs to any other type, nothing is
        // written and no error follows.
        final String _query = "update im_message set content = ? Where mid = ? and type == 15";
        return _query;
      }
    };
    // Shared statement for updateTextMessageTranslate.
    this.__preparedStmtOfUpdateTextMessageTranslate = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Restricted to type 1 rows. The same mid with another type is left untouched.
        final String _query = "update im_message set content = ? Where mid = ? and type == 1";
        return _query;
      }
    };
    // Shared statement for updateCardMessageContent.
    this.__preparedStmtOfUpdateCardMessageContent = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Restricted to type 19 rows, the same pattern as the two translate updates above.
        final String _query = "update im_message set content = ? Where mid = ? and type == 19";
        return _query;
      }
    };
  }

  /**
   * Inserts one entity and returns the row id reported for the insert. Because of OR ABORT, a
   * conflicting row throws out of this method, the transaction is rolled back and nothing is
   * stored.
   */
  @Override
  public long insertMessage(final IMMessageEntity entity) {
    // Throws if called while a Room suspending transaction is active, so this blocking call never
    // runs inside a coroutine transaction.
    __db.assertNotSuspendingTransaction();
    // The transaction makes the insert all-or-nothing. It is also the pattern every write in this
    // class follows.
    __db.beginTransaction();
    try {
      // For an entity with id 0, nullif sends NULL, so the value returned here is the id the
      // database assigned. The caller needs this value to learn its new row's key.
      long _result = __insertionAdapterOfIMMessageEntity.insertAndReturnId(entity);
      // Marks the work as committed. If the insert throws, this line is never reached and
      // endTransaction rolls back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // Runs on both the success and the failure path. It commits when the transaction was marked
      // successful and rolls back otherwise.
      __db.endTransaction();
    }
  }

  /**
   * Inserts a list in one transaction through the IGNORE adapter. Rows that clash with a
   * constraint are skipped one by one, and no ids are returned. An empty list commits an empty
   * transaction.
   */
  @Override
  public void insertMessages(final List<IMMessageEntity> messageEntityList) {
    // Same blocking-call guard as every other method here.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // One compiled statement is rebound for each entity in turn. If anything throws, the whole
      // batch is rolled back, including rows already inserted.
      __insertionAdapterOfIMMessageEntity_1.insert(messageEntityList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Applies delStatus from each result to the row with the same id, all inside a single
   * transaction.
   */
  @Override
  public void updateMessageDel(final List<IMMessageResult> results) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Runs the UPDATE once per result. The total count of changed rows is returned by
      // handleMultiple but discarded, so callers cannot tell whether any id was missing.
      __updateAdapterOfIMMessageResultAsIMMessageEntity.handleMultiple(results);
      __db.setTransactionSuccessful();
    } finally {
      // A failure partway through rolls back every update from this call, not just the one that
      // failed.
      __db.endTransaction();
    }
  }

  /**
   * Sets status for every row with this mid, except type 82 rows. A null mid binds NULL, and `mid
   * = NULL` is never true, so nothing changes.
   */
  @Override
  public void updateStatus(final String mid, final int status) {
    __db.assertNotSuspendingTransaction();
    // Borrows the pooled statement. Its earlier bindings may still be present, which is why both
    // placeholders are bound on every call before running it.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateStatus.acquire();
    int _argIndex = 1;
    // Index 1 is the `status = ?` value and index 2 is the mid in the WHERE clause, matching the
    // order of the placeholders in the SQL.
    _stmt.bindLong(_argIndex, status);
    _argIndex = 2;
    if (mid == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, mid);
    }
    // Binding happens before the transaction opens; only the execution itself is covered by it.
    __db.beginTransaction();
    try {
      // Returns the number of changed rows, which is ignored. Zero matching rows is not treated as
      // an error.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Releasing in finally guarantees the pool gets the statement back even when execution
      // throws. It happens after endTransaction, so the statement is no longer in use.
      __preparedStmtOfUpdateStatus.release(_stmt);
    }
  }

  /**
   * Overwrites delStatus on every row with this mid, except type 82 rows. For example, a row with
   * delStatus 3 given 0 ends at 0, because no bit-wise merge takes place.
   */
  @Override
  public void updateDelStatus(final String mid, final int delStatus) {
    __db.assertNotSuspendingTransaction();
    // The pooled statement is rebound fresh on each call, for the same reason as in updateStatus.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateDelStatus.acquire();
    int _argIndex = 1;
    // delStatus is a primitive int, so this method can never write NULL into the column.
    _stmt.bindLong(_argIndex, delStatus);
    _argIndex = 2;
    if (mid == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, mid);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateDelStatus.release(_stmt);
    }
  }

  /**
   * Writes crateTime for every row with this mid, except type 82 rows. The long parameter means a
   * time can be set but never cleared to NULL.
   */
  @Override
  public void updateCreateTime(final String mid, final long crateTime) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateCreateTime.acquire();
    int _argIndex = 1;
    // Index 1 receives the time and index 2 the mid, in the order the placeholders appear in the
    // SQL.
    _stmt.bindLong(_argIndex, crateTime);
    _argIndex = 2;
    if (mid == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, mid);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateCreateTime.release(_stmt);
    }
  }

  /**
   * Writes displayTime for this mid, except on type 82 rows. That value is what
   * queryMessageDisplayTimeMap reports for a chat whose latest row has this mid.
   */
  @Override
  public void updateDisplayTime(final String mid, final long displayTime) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateDisplayTime.acquire();
    int _argIndex = 1;
    // The time is bound as a plain long, following the same order as the other single-value
    // updates.
    _stmt.bindLong(_argIndex, displayTime);
    _argIndex = 2;
    if (mid == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, mid);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateDisplayTime.release(_stmt);
    }
  }

  /**
   * Writes sequence for every row with this mid, including type 82 rows. Passing null clears the
   * column.
   */
  @Override
  public void updateSequence(final String mid, final Long sequence) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateSequence.acquire();
    int _argIndex = 1;
    // A null sequence binds NULL. The row then fails `sequence < ?` in queryMyMessagesByChatId,
    // and it sorts after all numbered rows in the DESC ordering of queryLocalChatSequence.
    if (sequence == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindLong(_argIndex, sequence);
    }
    _argIndex = 2;
    // Binds the mid at index 2. As in the other single-mid updates, a null mid matches nothing.
    if (mid == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, mid);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateSequence.release(_stmt);
    }
  }

  /**
   * Sets readStatus on every row of one chat, except type 82 rows. Rows whose delStatus marks them
   * deleted are changed as well.
   */
  @Override
  public void updateMessageReadByChatId(final String chatId, final int readStatus) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateMessageReadByChatId.acquire();
    int _argIndex = 1;
    // The read state is bound first because `readStatus = ?` precedes `chatId = ?` in the SQL.
    _stmt.bindLong(_argIndex, readStatus);
    _argIndex = 2;
    // A null chatId binds NULL, which matches no row, so the call then updates nothing.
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
      __preparedStmtOfUpdateMessageReadByChatId.release(_stmt);
    }
  }

  /**
   * Replaces content on every row with this mid, whatever its type. Passing null clears the
   * content.
   */
  @Override
  public void updateMessageContent(final String mid, final String content) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateMessageContent.acquire();
    int _argIndex = 1;
    // Content comes first in the bind order because the SET placeholder precedes the WHERE one.
    if (content == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, content);
    }
    _argIndex = 2;
    if (mid == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, mid);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateMessageContent.release(_stmt);
    }
  }

  /**
   * Marks the given mids as read by writing the constant 1 into readStatus. Type 82 rows are left
   * out. An empty set produces `mid in ()`, which SQLite treats as matching no row.
   */
  @Override
  public void updateMessageIsReadByMids(final Set<String> mids) {
    __db.assertNotSuspendingTransaction();
    // The SQL is assembled on each call because the number of placeholders equals the set size.
    // For three mids the text becomes `mid in (?,?,?)`.
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("update im_message set readStatus = 1 Where mid in (");
    final int _inputSize = mids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") and type != 82");
    final String _sql = _stringBuilder.toString();
    // Compiled directly rather than taken from a pool, since its text differs whenever the set
    // size differs.
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    // Placeholders are filled in the set's iteration order, starting at 1. Order does not matter
    // to an IN test.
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
      // All matching rows change in one statement inside one transaction, so a failure leaves
      // every row as it was.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Replaces content for this mid only when the row's type is 15. For any other type the call
   * silently does nothing.
   */
  @Override
  public void updateAtMessageTranslate(final String mid, final String content) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateAtMessageTranslate.acquire();
    int _argIndex = 1;
    // Content at index 1 and mid at index 2, the same order as the other content updates.
    if (content == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, content);
    }
    _argIndex = 2;
    if (mid == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, mid);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateAtMessageTranslate.release(_stmt);
    }
  }

  /**
   * Replaces content for this mid only on rows of type 1. Otherwise this is the same as
   * updateAtMessageTranslate.
   */
  @Override
  public void updateTextMessageTranslate(final String mid, final String content) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateTextMessageTranslate.acquire();
    int _argIndex = 1;
    // A null content writes NULL into the row, provided the type matches.
    if (content == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, content);
    }
    _argIndex = 2;
    if (mid == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, mid);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateTextMessageTranslate.release(_stmt);
    }
  }

  /**
   * Replaces content for this mid only on rows of type 19.
   */
  @Override
  public void updateCardMessageContent(final String mid, final String content) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateCardMessageContent.acquire();
    int _argIndex = 1;
    // Content is bound first and the mid second, as the SQL expects.
    if (content == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, content);
    }
    _argIndex = 2;
    if (mid == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, mid);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateCardMessageContent.release(_stmt);
    }
  }

  /**
   * Sets one status on every listed mid, except type 82 rows. The SQL is built per call to fit the
   * set size.
   */
  @Override
  public void updateMessageStatusByMids(final int status, final Set<String> mids) {
    __db.assertNotSuspendingTransaction();
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("update im_message set status = ");
    // The status placeholder is appended on its own so it always takes index 1.
    _stringBuilder.append("?");
    _stringBuilder.append(" Where mid in (");
    final int _inputSize = mids.size();
    // Adds one placeholder per mid after the status.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") and type != 82");
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    // With two mids, status goes to index 1 and the mids to indexes 2 and 3, which is why the loop
    // below starts at 2.
    _stmt.bindLong(_argIndex, status);
    _argIndex = 2;
    // The mids are bound in iteration order. A null element binds NULL and can match no row.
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
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns the id of the row with this mid, hiding deleted rows (bit 0 set) and type 82. Returns
   * null when no row matches. If several rows share the mid, the first one the cursor yields is
   * used, in no fixed order.
   */
  @Override
  public Long queryMessageIndexByMid(final String mid) {
    // The trailing space in the SQL is harmless. The bit test `delStatus & 1 == 0` binds as
    // `(delStatus & 1) == 0` because & has higher precedence than == in SQLite.
    final String _sql = "SELECT id FROM im_message where mid = ? and delStatus & 1 == 0 and type != 82 ";
    // Takes a query object with one argument slot from Room's pool. It must be released in
    // finally, or the pool loses it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (mid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, mid);
    }
    // Guards against running this blocking read inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    // false means the cursor is not copied into memory first, and null means no cancellation
    // signal is used.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final Long _result;
      // moveToFirst fails only when no row matched; that case returns null rather than throwing.
      if (_cursor.moveToFirst()) {
        final Long _tmp;
        // Checked for NULL even though an id is expected to be present, so the method returns null
        // and never 0 for a NULL column.
        if (_cursor.isNull(0)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(0);
        }
        _result = _tmp;
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed before the query object goes back to the pool. Both run in finally,
      // so an exception while reading still frees them.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Maps each requested chatId to the id of that chat's newest row, skipping deleted rows and type
   * 82. For example, chat a with ids 3, 7 and 9, where 9 has delStatus 1, maps a to 7. A chat with
   * no qualifying rows is absent from the map.
   */
  @Override
  public Map<String, Long> queryMessageIndexMap(final Set<String> chatIds) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Only chatId and id are selected, so the cursor carries two columns.
    _stringBuilder.append("SELECT chatId,id from im_message where chatId in (");
    final int _inputSize = chatIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    // GROUP BY chatId with HAVING id = max(id) keeps one row per chat. In SQLite a bare column
    // next to a max() aggregate takes its value from the row that holds the maximum, so id is the
    // largest id in each group.
    _stringBuilder.append(") and delStatus & 1 == 0 and type != 82 group by chatId having id = max(id)");
    final String _sql = _stringBuilder.toString();
    // The argument count is the set size. The `+ 0` adds no fixed placeholders beyond the list.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _inputSize + 0);
    int _argIndex = 1;
    // Each chatId fills the next placeholder, starting at 1.
    for (String _item : chatIds) {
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
      // Column positions are looked up by name. If either column were missing from the result,
      // this throws IllegalArgumentException before any row is read.
      final int _cursorIndexOfChatId = CursorUtil.getColumnIndexOrThrow(_cursor, "chatId");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      // A LinkedHashMap keeps the chats in the order the cursor returned them.
      final Map<String, Long> _result = new LinkedHashMap<String, Long>();
      while (_cursor.moveToNext()) {
        final String _key;
        if (_cursor.isNull(_cursorIndexOfChatId)) {
          _key = null;
        } else {
          _key = _cursor.getString(_cursorIndexOfChatId);
        }
        final Long _tmp_1;
        // A null id is always put, overwriting any earlier entry for that chat. A non-null id is
        // put only when the chat is not yet a key, so the first non-null id wins. With one row per
        // chat after GROUP BY, each key is normally seen once.
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmp_1 = null;
          _result.put(_key, _tmp_1);
        } else {
          final Long _tmp_2;
          if (_cursor.isNull(_cursorIndexOfId)) {
            _tmp_2 = null;
          } else {
            _tmp_2 = _cursor.getLong(_cursorIndexOfId);
          }
          _tmp_1 = _tmp_2;
          if (!_result.containsKey(_key)) {
            _result.put(_key, _tmp_1);
          }
        }
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Reports which of the given mids have at least one row, including deleted and type 82 rows.
   * Asking for a, b and c when only a and c are stored returns a and c in unspecified order. A mid
   * stored twice appears twice.
   */
  @Override
  public List<String> existMids(final List<String> mids) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT mid FROM im_message where mid in (");
    final int _inputSize = mids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    // No filters follow the IN list, unlike most reads here. Existence therefore counts deleted
    // and type 82 rows too.
    _stringBuilder.append(")");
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
      // getCount sizes the list up front, so adding rows never needs to grow it.
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _item_1;
        // Column 0 is read by position, since mid is the only selected column.
        if (_cursor.isNull(0)) {
          _item_1 = null;
        } else {
          _item_1 = _cursor.getString(0);
        }
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Maps each requested chatId to the displayTime of that chat's newest row, skipping deleted and
   * type 82 rows. A newest row with a NULL displayTime maps the chat to null, not to 0.
   */
  @Override
  public Map<String, Long> queryMessageDisplayTimeMap(final Set<String> chatIds) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * from im_message where chatId in (");
    final int _inputSize = chatIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    // Same grouping as queryMessageIndexMap: SQLite takes every bare column from the row holding
    // max(id), so displayTime belongs to that row.
    _stringBuilder.append(") and delStatus & 1 == 0 and type != 82 group by chatId having id = max(id)");
    final String _sql = _stringBuilder.toString();
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _inputSize + 0);
    int _argIndex = 1;
    for (String _item : chatIds) {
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
      // SELECT * returns every column, but only chatId and displayTime are looked up and read.
      final int _cursorIndexOfChatId = CursorUtil.getColumnIndexOrThrow(_cursor, "chatId");
      final int _cursorIndexOfDisplayTime = CursorUtil.getColumnIndexOrThrow(_cursor, "displayTime");
      final Map<String, Long> _result = new LinkedHashMap<String, Long>();
      while (_cursor.moveToNext()) {
        final String _key;
        if (_cursor.isNull(_cursorIndexOfChatId)) {
          _key = null;
        } else {
          _key = _cursor.getString(_cursorIndexOfChatId);
        }
        final Long _tmp_1;
        // A NULL displayTime is put as null straight away, replacing any earlier value for the
        // chat. A non-null time is put only if the chat has no entry yet.
        if (_cursor.isNull(_cursorIndexOfDisplayTime)) {
          _tmp_1 = null;
          _result.put(_key, _tmp_1);
        } else {
          final Long _tmp_2;
          if (_cursor.isNull(_cursorIndexOfDisplayTime)) {
            _tmp_2 = null;
          } else {
            _tmp_2 = _cursor.getLong(_cursorIndexOfDisplayTime);
          }
          _tmp_1 = _tmp_2;
          if (!_result.containsKey(_key)) {
            _result.put(_key, _tmp_1);
          }
        }
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the full entity of each requested chat's newest row, skipping deleted and type 82
   * rows. There is at most one entity per chat, in cursor order.
   */
  @Override
  public List<IMMessageEntity> queryMessageIndexByChatIds(final Set<String> chatIds) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * from im_message where chatId in (");
    final int _inputSize = chatIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    // The GROUP BY/HAVING pair picks the row with the largest id per chat, and SELECT * takes all
    // columns from that row.
    _stringBuilder.append(") and delStatus & 1 == 0 and type != 82 group by chatId having id = max(id)");
    final String _sql = _stringBuilder.toString();
    // One argument per chatId. A chatId with no qualifying rows simply yields no entity.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _inputSize + 0);
    int _argIndex = 1;
    for (String _item : chatIds) {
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
      // With SELECT *, column positions depend on the table layout, so each is found by name. A
      // table lacking any of the twenty columns makes this throw before any rows are read.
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
      // The list is presized from the cursor count, so it holds exactly the grouped rows.
      final List<IMMessageEntity> _result = new ArrayList<IMMessageEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final IMMessageEntity _item_1;
        final long _tmpId;
        // id is read without a null check because IMMessageEntity takes it as a primitive long.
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
        // readStatus is also read without a null check, matching the unconditional bind in the
        // insert adapters.
        final int _tmpReadStatus;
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
        // isLocalSend is read as an integer, then turned into a Boolean: NULL stays null, 0
        // becomes false and any other number becomes true.
        final Boolean _tmpIsLocalSend;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfIsLocalSend)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfIsLocalSend);
        }
        if (_tmp == null) {
          _tmpIsLocalSend = null;
        } else {
          _tmpIsLocalSend = _tmp != 0;
        }
        // The constructor arguments follow the column order. Any reordering of IMMessageEntity's
        // constructor parameters must be mirrored here and in every other read that builds an
        // entity.
        _item_1 = new IMMessageEntity(_tmpId,_tmpMid,_tmpAmid,_tmpSequence,_tmpChatId,_tmpAChatId,_tmpSender,_tmpStatus,_tmpType,_tmpContent,_tmpExtra,_tmpCrateTime,_tmpSendTime,_tmpDisplayTime,_tmpDelStatus,_tmpAction,_tmpReadStatus,_tmpAtType,_tmpIsBrowse,_tmpIsLocalSend);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Counts rows with a non-null id across the whole table, including deleted and type 82 rows.
   */
  @Override
  public long getMessageCount() {
    // count(id) skips NULL ids, unlike count(*).
    final String _sql = "SELECT count(id) from im_message";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final long _result;
      // An aggregate without GROUP BY always yields exactly one row, so this branch is the one
      // taken. The else branch only covers a cursor with no rows.
      if (_cursor.moveToFirst()) {
        _result = _cursor.getLong(0);
      } else {
        _result = 0L;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the smallest id in the table, or 0 when the table is empty. A caller cannot tell an
   * empty table from a row whose id really is 0.
   */
  @Override
  public long getStartMessageId() {
    // Ascending order with limit 1 gives the minimum id across every chat, with no delStatus or
    // type filter.
    final String _sql = "SELECT id from im_message order by id asc limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final long _result;
      if (_cursor.moveToFirst()) {
        _result = _cursor.getLong(0);
      } else {
        // The empty-table fallback is 0, whereas queryMessageMaxIndex returns null in the same
        // situation.
        _result = 0L;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the sequence of the row with this id. Null means either that no row has the id or that
   * its sequence is NULL, and the two cases cannot be told apart.
   */
  @Override
  public Long queryMessageSequenceByIndex(final Long id) {
    final String _sql = "SELECT sequence FROM im_message where id == ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id binds NULL, and `id == NULL` is never true, so the result is null.
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, id);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final Long _result;
      if (_cursor.moveToFirst()) {
        final Long _tmp;
        if (_cursor.isNull(0)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(0);
        }
        _result = _tmp;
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
   * Maps each requested chatId to the largest sequence among that chat's non-type-82 rows. Deleted
   * rows are included. For example, sequences 5, 9 and NULL give 9. A chat whose rows all have
   * NULL sequences is dropped entirely, because max() is then NULL and the HAVING test is not
   * true.
   */
  @Override
  public Map<String, Long> queryMessageSequenceMap(final Set<String> chatIds) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT chatId,sequence from im_message where chatId in (");
    final int _inputSize = chatIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    // There is no delStatus filter here, unlike queryMessageIndexMap. SQLite's bare-column rule
    // makes the selected sequence equal to the group's max.
    _stringBuilder.append(") and type != 82 group by chatId having sequence = max(sequence)");
    final String _sql = _stringBuilder.toString();
    // One argument slot per chatId.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _inputSize + 0);
    int _argIndex = 1;
    for (String _item : chatIds) {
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
      final int _cursorIndexOfSequence = CursorUtil.getColumnIndexOrThrow(_cursor, "sequence");
      final Map<String, Long> _result = new LinkedHashMap<String, Long>();
      while (_cursor.moveToNext()) {
        final String _key;
        if (_cursor.isNull(_cursorIndexOfChatId)) {
          _key = null;
        } else {
          _key = _cursor.getString(_cursorIndexOfChatId);
        }
        final Long _tmp_1;
        // A null sequence is stored as a null value and overwrites any earlier one. A numeric
        // sequence is kept only for the first row seen per chat.
        if (_cursor.isNull(_cursorIndexOfSequence)) {
          _tmp_1 = null;
          _result.put(_key, _tmp_1);
        } else {
          final Long _tmp_2;
          if (_cursor.isNull(_cursorIndexOfSequence)) {
            _tmp_2 = null;
          } else {
            _tmp_2 = _cursor.getLong(_cursorIndexOfSequence);
          }
          _tmp_1 = _tmp_2;
          if (!_result.containsKey(_key)) {
            _result.put(_key, _tmp_1);
          }
        }
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns id, mid and sequence for every row whose mid is listed, skipping deleted and type 82
   * rows. Despite the result type's name, the query applies no max(), so every qualifying row is
   * returned and none is picked.
   */
  @Override
  public List<IMMaxMessageResult> queryMaxMessages(final Set<String> mids) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // The select list fixes the column positions: id is 0, mid is 1 and sequence is 2.
    _stringBuilder.append("SELECT id, mid, sequence FROM im_message where mid in (");
    final int _inputSize = mids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    // The hidden-row filters follow the list, so deleted copies of a mid are not reported.
    _stringBuilder.append(") and delStatus & 1 == 0 and type != 82 ");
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
      // Positions are hard-coded because the SELECT names its columns explicitly. Reordering that
      // list requires changing these three indexes.
      final int _cursorIndexOfId = 0;
      final int _cursorIndexOfMid = 1;
      final int _cursorIndexOfSequence = 2;
      final List<IMMaxMessageResult> _result = new ArrayList<IMMaxMessageResult>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final IMMaxMessageResult _item_1;
        final long _tmpId;
        // id is read directly as a primitive long, matching the first constructor parameter of
        // IMMaxMessageResult.
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpMid;
        if (_cursor.isNull(_cursorIndexOfMid)) {
          _tmpMid = null;
        } else {
          _tmpMid = _cursor.getString(_cursorIndexOfMid);
        }
        final Long _tmpSequence;
        // A NULL sequence becomes null, so callers must handle rows that have no sequence yet.
        if (_cursor.isNull(_cursorIndexOfSequence)) {
          _tmpSequence = null;
        } else {
          _tmpSequence = _cursor.getLong(_cursorIndexOfSequence);
        }
        _item_1 = new IMMaxMessageResult(_tmpId,_tmpMid,_tmpSequence);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Maps the mid of each unread row to its chatId, across all chats. Rows with bit 0 of delStatus
   * set are skipped, as are rows whose type is in the given list. The query has no separate type
   * 82 filter.
   */
  @Override
  public Map<String, String> queryMessagesByUnRead(final List<Integer> types) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // readStatus = 0 is the unread test. With an empty types list, `type not in ()` is true in
    // SQLite, so no type is excluded, not even 82.
    _stringBuilder.append("SELECT mid,chatId from im_message where readStatus = 0 and delStatus & 1 == 0 and type not in (");
    final int _inputSize = types.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The argument count equals the number of types.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _inputSize + 0);
    int _argIndex = 1;
    // Types are bound as longs. A null element binds NULL, and `type not in (..., NULL)` is never
    // true, so the query then returns nothing.
    for (Integer _item : types) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfMid = CursorUtil.getColumnIndexOrThrow(_cursor, "mid");
      final int _cursorIndexOfChatId = CursorUtil.getColumnIndexOrThrow(_cursor, "chatId");
      // mid is the key, so each row adds one entry, unless its mid was already seen with a
      // non-null chatId.
      final Map<String, String> _result = new LinkedHashMap<String, String>();
      while (_cursor.moveToNext()) {
        final String _key;
        if (_cursor.isNull(_cursorIndexOfMid)) {
          _key = null;
        } else {
          _key = _cursor.getString(_cursorIndexOfMid);
        }
        final String _tmp_1;
        // A NULL chatId is put immediately as null and replaces any earlier entry for that mid. A
        // non-null chatId is put only if the mid is not yet a key.
        if (_cursor.isNull(_cursorIndexOfChatId)) {
          _tmp_1 = null;
          _result.put(_key, _tmp_1);
        } else {
          final String _tmp_2;
          if (_cursor.isNull(_cursorIndexOfChatId)) {
            _tmp_2 = null;
          } else {
            _tmp_2 = _cursor.getString(_cursorIndexOfChatId);
          }
          _tmp_1 = _tmp_2;
          if (!_result.containsKey(_key)) {
            _result.put(_key, _tmp_1);
          }
        }
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Like queryMessagesByUnRead, but limited to the given chats. It maps each unread, non-deleted
   * row's mid to its chatId, leaving out the given types.
   */
  @Override
  public Map<String, String> queryUnReadConversationMessages(final List<String> chatIds,
      final List<Integer> types) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // The chat list comes first in the SQL, so its placeholders take the low indexes.
    _stringBuilder.append("SELECT mid,chatId from im_message where readStatus = 0 and chatId in (");
    final int _inputSize = chatIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") and delStatus & 1 == 0 and type not in (");
    final int _inputSize_1 = types.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize_1);
    _stringBuilder.append(") ");
    final String _sql = _stringBuilder.toString();
    // Total slots are chats plus types. For example, 2 chats and 3 types give 5 slots.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _inputSize + 0  + _inputSize_1);
    int _argIndex = 1;
    // The chatIds fill indexes 1 to n, in list order.
    for (String _item : chatIds) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    // The types start right after the chats. With 2 chats, the first type goes to index 3, and the
    // last of 3 types to index 5.
    _argIndex = 1 + _inputSize;
    for (Integer _item_1 : types) {
      if (_item_1 == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item_1);
      }
      _argIndex++;
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfMid = CursorUtil.getColumnIndexOrThrow(_cursor, "mid");
      final int _cursorIndexOfChatId = CursorUtil.getColumnIndexOrThrow(_cursor, "chatId");
      final Map<String, String> _result = new LinkedHashMap<String, String>();
      while (_cursor.moveToNext()) {
        final String _key;
        if (_cursor.isNull(_cursorIndexOfMid)) {
          _key = null;
        } else {
          _key = _cursor.getString(_cursorIndexOfMid);
        }
        final String _tmp_2;
        // Same map rule as the other mid-to-chat reads: a null chatId overwrites, and a non-null
        // one is kept only on first sight.
        if (_cursor.isNull(_cursorIndexOfChatId)) {
          _tmp_2 = null;
          _result.put(_key, _tmp_2);
        } else {
          final String _tmp_3;
          if (_cursor.isNull(_cursorIndexOfChatId)) {
            _tmp_3 = null;
          } else {
            _tmp_3 = _cursor.getString(_cursorIndexOfChatId);
          }
          _tmp_2 = _tmp_3;
          if (!_result.containsKey(_key)) {
            _result.put(_key, _tmp_2);
          }
        }
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Same as queryUnReadConversationMessages, but it filters by a collection of mids instead of
   * chats. The result still maps mid to chatId.
   */
  @Override
  public Map<String, String> queryUnReadConversationMessagesByMids(final Collection<String> mids,
      final List<Integer> types) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // The mid list precedes the type list in the SQL and therefore in the bind order.
    _stringBuilder.append("SELECT mid,chatId from im_message where readStatus = 0 and mid in (");
    final int _inputSize = mids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") and delStatus & 1 == 0 and type not in (");
    final int _inputSize_1 = types.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize_1);
    _stringBuilder.append(") ");
    final String _sql = _stringBuilder.toString();
    // The slot count is mids plus types. A duplicated mid in the collection takes its own slot,
    // which does not change the result.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _inputSize + 0  + _inputSize_1);
    int _argIndex = 1;
    for (String _item : mids) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    // The types are bound from index 1 + n, after the mids.
    _argIndex = 1 + _inputSize;
    for (Integer _item_1 : types) {
      if (_item_1 == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item_1);
      }
      _argIndex++;
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfMid = CursorUtil.getColumnIndexOrThrow(_cursor, "mid");
      final int _cursorIndexOfChatId = CursorUtil.getColumnIndexOrThrow(_cursor, "chatId");
      final Map<String, String> _result = new LinkedHashMap<String, String>();
      while (_cursor.moveToNext()) {
        final String _key;
        if (_cursor.isNull(_cursorIndexOfMid)) {
          _key = null;
        } else {
          _key = _cursor.getString(_cursorIndexOfMid);
        }
        final String _tmp_1;
        // A null chatId replaces an earlier entry, and a non-null one fills the key only once.
        if (_cursor.isNull(_cursorIndexOfChatId)) {
          _tmp_1 = null;
          _result.put(_key, _tmp_1);
        } else {
          final String _tmp_2;
          if (_cursor.isNull(_cursorIndexOfChatId)) {
            _tmp_2 = null;
          } else {
            _tmp_2 = _cursor.getString(_cursorIndexOfChatId);
          }
          _tmp_1 = _tmp_2;
          if (!_result.containsKey(_key)) {
            _result.put(_key, _tmp_1);
          }
        }
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * For one chat, maps the mid of each unread, non-deleted row to its sender, leaving out the
   * given types.
   */
  @Override
  public Map<String, String> queryUnReadConversationMessagesByChatId(final String chatId,
      final List<Integer> types) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // The single chatId placeholder sits before the type list, so it always takes index 1.
    _stringBuilder.append("SELECT mid,sender from im_message where readStatus = 0 and chatId = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" and delStatus & 1 == 0 and type not in (");
    final int _inputSize = types.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The slot count is the types plus one for the chatId.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _inputSize + 1);
    int _argIndex = 1;
    if (chatId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, chatId);
    }
    // The types start at index 2, right after the chatId.
    _argIndex = 2;
    for (Integer _item : types) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Unlike its siblings, this read takes sender as the value column instead of chatId.
      final int _cursorIndexOfMid = CursorUtil.getColumnIndexOrThrow(_cursor, "mid");
      final int _cursorIndexOfSender = CursorUtil.getColumnIndexOrThrow(_cursor, "sender");
      final Map<String, String> _result = new LinkedHashMap<String, String>();
      while (_cursor.moveToNext()) {
        final String _key;
        if (_cursor.isNull(_cursorIndexOfMid)) {
          _key = null;
        } else {
          _key = _cursor.getString(_cursorIndexOfMid);
        }
        final String _tmp_1;
        // A null sender overwrites the mid's entry, and a non-null sender is kept only on first
        // sight.
        if (_cursor.isNull(_cursorIndexOfSender)) {
          _tmp_1 = null;
          _result.put(_key, _tmp_1);
        } else {
          final String _tmp_2;
          if (_cursor.isNull(_cursorIndexOfSender)) {
            _tmp_2 = null;
          } else {
            _tmp_2 = _cursor.getString(_cursorIndexOfSender);
          }
          _tmp_1 = _tmp_2;
          if (!_result.containsKey(_key)) {
            _result.put(_key, _tmp_1);
          }
        }
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Maps aChatId to sender for rows sent by any of the given senders, skipping deleted rows and
   * the given types. The result has one row per chatId.
   */
  @Override
  public Map<String, String> queryAchatIdBySender(final List<String> senders,
      final List<Integer> types) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT aChatId, sender from im_message where sender in (");
    final int _inputSize = senders.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") and delStatus & 1 == 0 and type not in (");
    final int _inputSize_1 = types.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize_1);
    // GROUP BY chatId has no aggregate here, so SQLite takes aChatId and sender from one
    // unspecified row of each group. Which message supplies them is not fixed.
    _stringBuilder.append(") group by chatId ");
    final String _sql = _stringBuilder.toString();
    // The slot count is senders plus types, with the senders bound first.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _inputSize + 0  + _inputSize_1);
    int _argIndex = 1;
    for (String _item : senders) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    // The types are bound from index 1 + number of senders.
    _argIndex = 1 + _inputSize;
    for (Integer _item_1 : types) {
      if (_item_1 == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item_1);
      }
      _argIndex++;
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfAChatId = CursorUtil.getColumnIndexOrThrow(_cursor, "aChatId");
      final int _cursorIndexOfSender = CursorUtil.getColumnIndexOrThrow(_cursor, "sender");
      // Keyed by aChatId. If two chats share an aChatId, the first non-null sender stays, unless a
      // later null sender overwrites it.
      final Map<String, String> _result = new LinkedHashMap<String, String>();
      while (_cursor.moveToNext()) {
        final String _key;
        if (_cursor.isNull(_cursorIndexOfAChatId)) {
          _key = null;
        } else {
          _key = _cursor.getString(_cursorIndexOfAChatId);
        }
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfSender)) {
          _tmp_1 = null;
          _result.put(_key, _tmp_1);
        } else {
          final String _tmp_2;
          if (_cursor.isNull(_cursorIndexOfSender)) {
            _tmp_2 = null;
          } else {
            _tmp_2 = _cursor.getString(_cursorIndexOfSender);
          }
          _tmp_1 = _tmp_2;
          if (!_result.containsKey(_key)) {
            _result.put(_key, _tmp_1);
          }
        }
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Lists the aChatId of those given chats that have a non-deleted row from this sender outside
   * the given types. There is one entry per matching chat, in unspecified order.
   */
  @Override
  public List<String> queryExistAchatIdsBySender(final String sender, final List<String> chatIds,
      final List<Integer> types) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // The placeholders run in the order chat list, then sender, then type list. The bind code
    // below follows exactly that order.
    _stringBuilder.append("SELECT aChatId from im_message where chatId in (");
    final int _inputSize = chatIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") and sender = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" and delStatus & 1 == 0 and type not in (");
    final int _inputSize_1 = types.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize_1);
    _stringBuilder.append(") group by chatId ");
    final String _sql = _stringBuilder.toString();
    // With 3 chats and 2 types there are 3 + 1 + 2 = 6 slots.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _inputSize + 1 + _inputSize_1);
    int _argIndex = 1;
    for (String _item : chatIds) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    // The sender goes right after the chats, at index n + 1. With 3 chats it is index 4.
    _argIndex = 1 + _inputSize;
    if (sender == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sender);
    }
    // The types begin at n + 2, after the sender. With 3 chats they start at index 5.
    _argIndex = 2 + _inputSize;
    for (Integer _item_1 : types) {
      if (_item_1 == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item_1);
      }
      _argIndex++;
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _item_2;
        if (_cursor.isNull(0)) {
          _item_2 = null;
        } else {
          _item_2 = _cursor.getString(0);
        }
        // Only column 0, aChatId, is read. A NULL aChatId adds a null entry to the list.
        _result.add(_item_2);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the first row with this mid that is not type 82, even when its delStatus marks it
   * deleted. Returns null when none exists.
   */
  @Override
  public IMMessageEntity queryRawMessage(final String mid) {
    // There is no delStatus test here, unlike queryMessagesByMid. This is what lets deleted rows
    // through.
    final String _sql = "SELECT * FROM im_message where mid = ? and type != 82 ";
    // One argument slot for the mid. The pooled query is released in finally like every other
    // read.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (mid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, mid);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Every column is located by name, so the lookup tolerates any column order in the table but
      // throws if one is missing.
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
      // Only the first row is mapped. If the mid is stored more than once, the remaining rows are
      // ignored, and which one comes first is not fixed.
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
        // readStatus is read unconditionally, as in every entity mapping in this class.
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
        // Restores the three-state isLocalSend: NULL becomes null, 0 becomes false and anything
        // else becomes true.
        final Boolean _tmpIsLocalSend;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfIsLocalSend)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfIsLocalSend);
        }
        if (_tmp == null) {
          _tmpIsLocalSend = null;
        } else {
          _tmpIsLocalSend = _tmp != 0;
        }
        _result = new IMMessageEntity(_tmpId,_tmpMid,_tmpAmid,_tmpSequence,_tmpChatId,_tmpAChatId,_tmpSender,_tmpStatus,_tmpType,_tmpContent,_tmpExtra,_tmpCrateTime,_tmpSendTime,_tmpDisplayTime,_tmpDelStatus,_tmpAction,_tmpReadStatus,_tmpAtType,_tmpIsBrowse,_tmpIsLocalSend);
      } else {
        // No row gives null, which lets callers tell a missing message from a present one.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the first visible row with this mid, meaning bit 0 of delStatus is clear and type is
   * not 82. Otherwise returns null.
   */
  @Override
  public IMMessageEntity queryMessagesByMid(final String mid) {
    // This filter set is the one most lookups here use to hide deleted rows and type 82 rows.
    final String _sql = "SELECT * FROM im_message where mid = ? and delStatus & 1 == 0 and type != 82 ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (mid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, mid);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are resolved by name before any row is read.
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
      // A second row with the same mid is never read.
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
        // readStatus is taken as a primitive int without a null check.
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
        // isLocalSend is decoded from an integer so the entity gets back the Boolean that the
        // insert adapters encoded.
        final Boolean _tmpIsLocalSend;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfIsLocalSend)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfIsLocalSend);
        }
        if (_tmp == null) {
          _tmpIsLocalSend = null;
        } else {
          _tmpIsLocalSend = _tmp != 0;
        }
        // Arguments are passed in column order to match IMMessageEntity's constructor.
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

  /**
   * Returns the first visible row whose amid matches, using the same hiding rules as
   * queryMessagesByMid. Returns null when none exists.
   */
  @Override
  public IMMessageEntity queryMessagesByAmid(final String amid) {
    // The lookup key is amid instead of mid. The delStatus and type filters are identical.
    final String _sql = "SELECT * FROM im_message where amid = ? and delStatus & 1 == 0 and type != 82";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null amid binds NULL and can never match, so the result is null.
    if (amid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, amid);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Each column index is resolved by name before any row is read.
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
      // Only the first matching row becomes the result, even if several share the amid.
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
        // readStatus is read without a null check.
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
        // A stored 0 gives false, NULL gives null and any other integer gives true.
        final Boolean _tmpIsLocalSend;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfIsLocalSend)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfIsLocalSend);
        }
        if (_tmp == null) {
          _tmpIsLocalSend = null;
        } else {
          _tmpIsLocalSend = _tmp != 0;
        }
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

  /**
   * Returns every row whose mid is listed and whose type is not 82, including deleted rows. It is
   * the list form of queryRawMessage.
   */
  @Override
  public List<IMMessageEntity> queryRawMessages(final Set<String> mids) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM im_message where mid in (");
    final int _inputSize = mids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    // Only the type filter is applied, so callers see deleted rows and must check delStatus
    // themselves.
    _stringBuilder.append(") and type != 82 ");
    final String _sql = _stringBuilder.toString();
    // One slot per mid. An empty set gives `in ()`, which returns an empty list.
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
      // All twenty columns are resolved by name once, then reused for every row.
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
      final List<IMMessageEntity> _result = new ArrayList<IMMessageEntity>(_cursor.getCount());
      // Rows come back in the database's unspecified order, not in the order of the set.
      while(_cursor.moveToNext()) {
        final IMMessageEntity _item_1;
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
        // readStatus is taken directly as an int.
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
        // The same Boolean decoding as the other entity reads.
        final Boolean _tmpIsLocalSend;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfIsLocalSend)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfIsLocalSend);
        }
        if (_tmp == null) {
          _tmpIsLocalSend = null;
        } else {
          _tmpIsLocalSend = _tmp != 0;
        }
        // One entity per row, with constructor arguments in column order.
        _item_1 = new IMMessageEntity(_tmpId,_tmpMid,_tmpAmid,_tmpSequence,_tmpChatId,_tmpAChatId,_tmpSender,_tmpStatus,_tmpType,_tmpContent,_tmpExtra,_tmpCrateTime,_tmpSendTime,_tmpDisplayTime,_tmpDelStatus,_tmpAction,_tmpReadStatus,_tmpAtType,_tmpIsBrowse,_tmpIsLocalSend);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns every visible row whose mid is listed: bit 0 of delStatus clear and type not 82. It is
   * the list form of queryMessagesByMid.
   */
  @Override
  public List<IMMessageEntity> queryMessagesByMids(final Set<String> mids) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // The double space in the SQL text has no effect on the query.
    _stringBuilder.append("SELECT *  FROM im_message where mid in (");
    final int _inputSize = mids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    // These are the usual hiding filters. Deleted rows are left out, whereas queryRawMessages
    // includes them.
    _stringBuilder.append(") and delStatus & 1 == 0 and type != 82 ");
    final String _sql = _stringBuilder.toString();
    // One argument per mid, bound from index 1 in iteration order.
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
      // Columns are resolved by name, so a missing column throws before any row is mapped.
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
      final List<IMMessageEntity> _result = new ArrayList<IMMessageEntity>(_cursor.getCount());
      // Each row becomes one entity. A mid stored twice yields two entities.
      while(_cursor.moveToNext()) {
        final IMMessageEntity _item_1;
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
        // readStatus is read as an int without a null check.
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
        // isLocalSend is converted from an integer back to a three-state Boolean.
        final Boolean _tmpIsLocalSend;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfIsLocalSend)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfIsLocalSend);
        }
        if (_tmp == null) {
          _tmpIsLocalSend = null;
        } else {
          _tmpIsLocalSend = _tmp != 0;
        }
        _item_1 = new IMMessageEntity(_tmpId,_tmpMid,_tmpAmid,_tmpSequence,_tmpChatId,_tmpAChatId,_tmpSender,_tmpStatus,_tmpType,_tmpContent,_tmpExtra,_tmpCrateTime,_tmpSendTime,_tmpDisplayTime,_tmpDelStatus,_tmpAction,_tmpReadStatus,_tmpAtType,_tmpIsBrowse,_tmpIsLocalSend);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns rows of one chat whose type is in the list, newest id first. Deleted rows are
   * included, and type 82 rows are returned if 82 is in the list.
   */
  @Override
  public List<IMMessageEntity> queryRawMessagesByType(final String chatId,
      final List<Integer> types) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // `chatId in (?)` with a single placeholder works like `chatId = ?`.
    _stringBuilder.append("SELECT * from im_message where chatId in (");
    _stringBuilder.append("?");
    _stringBuilder.append(")  and type in (");
    final int _inputSize = types.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    // `ORDER BY id desc` puts the highest id first. An empty types list gives `type in ()`, which
    // matches nothing.
    _stringBuilder.append(") ORDER BY id desc");
    final String _sql = _stringBuilder.toString();
    // The slot count is the types plus one for the chatId.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _inputSize + 1);
    int _argIndex = 1;
    if (chatId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, chatId);
    }
    // The types start at index 2, after the chatId.
    _argIndex = 2;
    for (Integer _item : types) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // All columns are resolved by name before reading.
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
      final List<IMMessageEntity> _result = new ArrayList<IMMessageEntity>(_cursor.getCount());
      // Rows arrive already sorted by id, descending.
      while(_cursor.moveToNext()) {
        final IMMessageEntity _item_1;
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
        // readStatus is read without a null check.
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
        // The usual integer-to-Boolean decoding, where nonzero means true.
        final Boolean _tmpIsLocalSend;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfIsLocalSend)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfIsLocalSend);
        }
        if (_tmp == null) {
          _tmpIsLocalSend = null;
        } else {
          _tmpIsLocalSend = _tmp != 0;
        }
        _item_1 = new IMMessageEntity(_tmpId,_tmpMid,_tmpAmid,_tmpSequence,_tmpChatId,_tmpAChatId,_tmpSender,_tmpStatus,_tmpType,_tmpContent,_tmpExtra,_tmpCrateTime,_tmpSendTime,_tmpDisplayTime,_tmpDelStatus,_tmpAction,_tmpReadStatus,_tmpAtType,_tmpIsBrowse,_tmpIsLocalSend);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Same as queryRawMessagesByType, except that rows with bit 0 of delStatus set are left out.
   * Results are newest first.
   */
  @Override
  public List<IMMessageEntity> queryMessagesByType(final String chatId, final List<Integer> types) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * from im_message where chatId in (");
    _stringBuilder.append("?");
    // The delStatus test is the only difference from queryRawMessagesByType. There is no separate
    // type 82 filter.
    _stringBuilder.append(") and delStatus & 1 == 0 and type in (");
    final int _inputSize = types.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") ORDER BY id desc");
    final String _sql = _stringBuilder.toString();
    // One slot for the chatId plus one per type.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _inputSize + 1);
    int _argIndex = 1;
    if (chatId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, chatId);
    }
    // The type placeholders start at index 2.
    _argIndex = 2;
    for (Integer _item : types) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Every column is looked up by name.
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
      final List<IMMessageEntity> _result = new ArrayList<IMMessageEntity>(_cursor.getCount());
      // The descending id order from the SQL is kept in the list.
      while(_cursor.moveToNext()) {
        final IMMessageEntity _item_1;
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
        // readStatus is taken unconditionally.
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
        // isLocalSend is decoded the same way as everywhere else in this class.
        final Boolean _tmpIsLocalSend;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfIsLocalSend)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfIsLocalSend);
        }
        if (_tmp == null) {
          _tmpIsLocalSend = null;
        } else {
          _tmpIsLocalSend = _tmp != 0;
        }
        _item_1 = new IMMessageEntity(_tmpId,_tmpMid,_tmpAmid,_tmpSequence,_tmpChatId,_tmpAChatId,_tmpSender,_tmpStatus,_tmpType,_tmpContent,_tmpExtra,_tmpCrateTime,_tmpSendTime,_tmpDisplayTime,_tmpDelStatus,_tmpAction,_tmpReadStatus,_tmpAtType,_tmpIsBrowse,_tmpIsLocalSend);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Soft-deletes by overwriting delStatus on every row whose mid is listed. Rows of any type,
   * including 82, are affected, and no row is removed. An empty set changes nothing.
   */
  @Override
  public void deleteMessagesByMids(final Set<String> mids, final int delStatus) {
    __db.assertNotSuspendingTransaction();
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // The new value replaces the whole column. Passing 1 hides the rows from reads that test bit
    // 0, and passing 0 shows them again.
    _stringBuilder.append("update im_message set delStatus = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" where mid in (");
    final int _inputSize = mids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // Compiled per call because the IN list length changes with the set.
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    // delStatus takes index 1, and the mids follow from index 2.
    _stmt.bindLong(_argIndex, delStatus);
    _argIndex = 2;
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
      // All rows change in one statement within one transaction.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Sets delStatus on every row of a chat except the listed mids. With an empty list every row of
   * the chat is affected, because `mid not in ()` is true in SQLite.
   */
  @Override
  public void deleteMessagesByChatId(final String chatId, final List<String> mids,
      final int delStatus) {
    __db.assertNotSuspendingTransaction();
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("update im_message set delStatus = ");
    _stringBuilder.append("?");
    // The order of placeholders is delStatus, chatId, then the excluded mids. The bind code below
    // follows it.
    _stringBuilder.append(" where chatId == ");
    _stringBuilder.append("?");
    // With a non-empty list, rows whose mid is NULL are left alone, since `NULL not in (...)` is
    // not true.
    _stringBuilder.append(" and mid not in (");
    final int _inputSize = mids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    // delStatus is bound at index 1.
    _stmt.bindLong(_argIndex, delStatus);
    _argIndex = 2;
    // The chatId is bound at index 2. A null chatId matches no row.
    if (chatId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, chatId);
    }
    // The excluded mids start at index 3.
    _argIndex = 3;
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
      // The update covers all types, including 82, and every row already marked deleted.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Like deleteMessagesByChatId, but only rows from this sender are touched. The listed mids are
   * still spared.
   */
  @Override
  public void deleteMyMessagesByChatId(final String chatId, final String sender,
      final List<String> mids, final int delStatus) {
    __db.assertNotSuspendingTransaction();
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // The placeholders run delStatus, chatId, sender, then the mid list. For example, with 2
    // excluded mids there are 5 slots.
    _stringBuilder.append("update im_message set delStatus = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" where chatId == ");
    _stringBuilder.append("?");
    _stringBuilder.append(" and sender == ");
    _stringBuilder.append("?");
    _stringBuilder.append(" and mid not in (");
    final int _inputSize = mids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, delStatus);
    _argIndex = 2;
    if (chatId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, chatId);
    }
    // The sender takes index 3. A null sender matches no row, so nothing is updated.
    _argIndex = 3;
    if (sender == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, sender);
    }
    // The excluded mids begin at index 4.
    _argIndex = 4;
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
      // One statement and one transaction, so either every matching row changes or none does.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Overwrites delStatus on every row of every listed chat, with no type or sender filter and no
   * excluded mids.
   */
  @Override
  public void clearMessagesByChatIds(final List<String> chatIds, final int delStatus) {
    __db.assertNotSuspendingTransaction();
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("update im_message set delStatus = ");
    _stringBuilder.append("?");
    // An empty chat list gives `in ()`, so nothing changes.
    _stringBuilder.append(" where chatId in (");
    final int _inputSize = chatIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    // delStatus is bound at index 1, and the chatIds follow from index 2.
    _stmt.bindLong(_argIndex, delStatus);
    _argIndex = 2;
    for (String _item : chatIds) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    __db.beginTransaction();
    try {
      // Executed inside the transaction, so a failure leaves every chat unchanged.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Pages forward through one chat. It returns up to pageSize visible rows with ids strictly
   * greater than lastIndex, in ascending id order. For example, lastIndex 100 and pageSize 20
   * returns ids from 101 upward, skipping hidden rows.
   */
  @Override
  public List<IMMessageEntity> loadMoreMessagesFromBottom(final String chatId, final long lastIndex,
      final int pageSize) {
    // `id > ?` excludes the anchor row itself. loadMoreMessagesFromBottomHaveMe is the inclusive
    // variant.
    final String _sql = "SELECT * FROM im_message where id > ? and chatId = ? and delStatus & 1 == 0 and type != 82 ORDER BY id LIMIT ?";
    // Three fixed slots: the anchor id, the chatId and the limit.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, lastIndex);
    _argIndex = 2;
    if (chatId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, chatId);
    }
    _argIndex = 3;
    // The limit is bound as a number. A pageSize of 0 returns an empty list, and SQLite treats a
    // negative LIMIT as no limit.
    _statement.bindLong(_argIndex, pageSize);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are resolved by name before the rows are read.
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
      final List<IMMessageEntity> _result = new ArrayList<IMMessageEntity>(_cursor.getCount());
      // Rows come in ascending id order, oldest first.
      while(_cursor.moveToNext()) {
        final IMMessageEntity _item;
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
        // readStatus is read as a plain int.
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
        // isLocalSend is decoded from its integer form.
        final Boolean _tmpIsLocalSend;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfIsLocalSend)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfIsLocalSend);
        }
        if (_tmp == null) {
          _tmpIsLocalSend = null;
        } else {
          _tmpIsLocalSend = _tmp != 0;
        }
        _item = new IMMessageEntity(_tmpId,_tmpMid,_tmpAmid,_tmpSequence,_tmpChatId,_tmpAChatId,_tmpSender,_tmpStatus,_tmpType,_tmpContent,_tmpExtra,_tmpCrateTime,_tmpSendTime,_tmpDisplayTime,_tmpDelStatus,_tmpAction,_tmpReadStatus,_tmpAtType,_tmpIsBrowse,_tmpIsLocalSend);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Pages backward through one chat. It returns up to pageSize visible rows with ids below
   * lastIndex, newest first. For example, lastIndex 100 and pageSize 3, with id 98 deleted, yields
   * 99, 97 and 96, and a caller wanting oldest-first order has to reverse it.
   */
  @Override
  public List<IMMessageEntity> loadMoreMessagesFromTop(final String chatId, final long lastIndex,
      final int pageSize) {
    // `ORDER BY id Desc LIMIT ?` takes the rows just before the anchor, not the oldest ones in the
    // chat.
    final String _sql = "SELECT * FROM im_message where id < ? and chatId = ? and delStatus & 1 == 0 and type != 82 ORDER BY id Desc LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    // The anchor id is bound at index 1.
    _statement.bindLong(_argIndex, lastIndex);
    _argIndex = 2;
    if (chatId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, chatId);
    }
    _argIndex = 3;
    // pageSize fills the LIMIT placeholder at index 3.
    _statement.bindLong(_argIndex, pageSize);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are looked up by name.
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
      final List<IMMessageEntity> _result = new ArrayList<IMMessageEntity>(_cursor.getCount());
      // The list keeps the descending order produced by the query.
      while(_cursor.moveToNext()) {
        final IMMessageEntity _item;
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
        // readStatus is read without a null check.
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
        // NULL becomes null, 0 becomes false, and any other integer becomes true.
        final Boolean _tmpIsLocalSend;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfIsLocalSend)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfIsLocalSend);
        }
        if (_tmp == null) {
          _tmpIsLocalSend = null;
        } else {
          _tmpIsLocalSend = _tmp != 0;
        }
        _item = new IMMessageEntity(_tmpId,_tmpMid,_tmpAmid,_tmpSequence,_tmpChatId,_tmpAChatId,_tmpSender,_tmpStatus,_tmpType,_tmpContent,_tmpExtra,_tmpCrateTime,_tmpSendTime,_tmpDisplayTime,_tmpDelStatus,_tmpAction,_tmpReadStatus,_tmpAtType,_tmpIsBrowse,_tmpIsLocalSend);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns up to limit rows starting at id, in ascending order, across the whole table. There is
   * no chat, delStatus or type filter, so deleted and type 82 rows are included.
   */
  @Override
  public List<IMMessageEntity> loadMoreMessagesFromStart(final long id, final int limit) {
    // `id >= ?` includes the starting row. Pairing this with getStartMessageId walks the table
    // from its first row.
    final String _sql = "SELECT * FROM im_message where id >= ? ORDER BY id LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    _argIndex = 2;
    // limit is bound at index 2. A negative value lifts the cap in SQLite.
    _statement.bindLong(_argIndex, limit);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are resolved by name because the query uses SELECT *.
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
      final List<IMMessageEntity> _result = new ArrayList<IMMessageEntity>(_cursor.getCount());
      // Each row is mapped in ascending id order.
      while(_cursor.moveToNext()) {
        final IMMessageEntity _item;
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
        // readStatus is read unconditionally.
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
        // Converts isLocalSend from an integer to a Boolean.
        final Boolean _tmpIsLocalSend;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfIsLocalSend)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfIsLocalSend);
        }
        if (_tmp == null) {
          _tmpIsLocalSend = null;
        } else {
          _tmpIsLocalSend = _tmp != 0;
        }
        _item = new IMMessageEntity(_tmpId,_tmpMid,_tmpAmid,_tmpSequence,_tmpChatId,_tmpAChatId,_tmpSender,_tmpStatus,_tmpType,_tmpContent,_tmpExtra,_tmpCrateTime,_tmpSendTime,_tmpDisplayTime,_tmpDelStatus,_tmpAction,_tmpReadStatus,_tmpAtType,_tmpIsBrowse,_tmpIsLocalSend);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Same as loadMoreMessagesFromBottom, except that the row with id lastIndex is included if it is
   * visible. For example, lastIndex 100 and pageSize 20 can start at 100 itself.
   */
  @Override
  public List<IMMessageEntity> loadMoreMessagesFromBottomHaveMe(final String chatId,
      final long lastIndex, final int pageSize) {
    // `id >= ?` is the only difference from loadMoreMessagesFromBottom.
    final String _sql = "SELECT * FROM im_message where id >= ? and chatId = ? and delStatus & 1 == 0 and type != 82 ORDER BY id LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    // The anchor is bound at index 1, the chatId at 2 and the page size at 3.
    _statement.bindLong(_argIndex, lastIndex);
    _argIndex = 2;
    if (chatId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, chatId);
    }
    _argIndex = 3;
    _statement.bindLong(_argIndex, pageSize);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are looked up by name.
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
      final List<IMMessageEntity> _result = new ArrayList<IMMessageEntity>(_cursor.getCount());
      // Rows arrive in ascending id order, starting at the anchor.
      while(_cursor.moveToNext()) {
        final IMMessageEntity _item;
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
        // readStatus is taken as an int.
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
        // isLocalSend is decoded from its stored integer.
        final Boolean _tmpIsLocalSend;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfIsLocalSend)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfIsLocalSend);
        }
        if (_tmp == null) {
          _tmpIsLocalSend = null;
        } else {
          _tmpIsLocalSend = _tmp != 0;
        }
        _item = new IMMessageEntity(_tmpId,_tmpMid,_tmpAmid,_tmpSequence,_tmpChatId,_tmpAChatId,_tmpSender,_tmpStatus,_tmpType,_tmpContent,_tmpExtra,_tmpCrateTime,_tmpSendTime,_tmpDisplayTime,_tmpDelStatus,_tmpAction,_tmpReadStatus,_tmpAtType,_tmpIsBrowse,_tmpIsLocalSend);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the largest id in the table, or null when the table is empty. Deleted and type 82 rows
   * count.
   */
  @Override
  public Long queryMessageMaxIndex() {
    // Descending order with limit 1 yields the maximum id across all chats.
    final String _sql = "SELECT id FROM im_message order by id desc limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final Long _result;
      if (_cursor.moveToFirst()) {
        final Long _tmp;
        if (_cursor.isNull(0)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(0);
        }
        _result = _tmp;
      } else {
        // The empty-table result is null here, while getStartMessageId returns 0.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns every visible row with the given status across all chats, in unspecified order.
   */
  @Override
  public List<IMMessageEntity> queryMessagesByStatus(final int status) {
    // The usual hiding filters apply: bit 0 of delStatus clear and type not 82.
    final String _sql = "SELECT * from im_message where status = ? and delStatus & 1 == 0 and type != 82 ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // status is a primitive int, so this cannot look up rows whose status is NULL.
    _statement.bindLong(_argIndex, status);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are resolved by name.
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
      final List<IMMessageEntity> _result = new ArrayList<IMMessageEntity>(_cursor.getCount());
      // One entity is built per matching row.
      while(_cursor.moveToNext()) {
        final IMMessageEntity _item;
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
        // readStatus is read without a null check.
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
        // isLocalSend is decoded the same way as elsewhere.
        final Boolean _tmpIsLocalSend;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfIsLocalSend)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfIsLocalSend);
        }
        if (_tmp == null) {
          _tmpIsLocalSend = null;
        } else {
          _tmpIsLocalSend = _tmp != 0;
        }
        _item = new IMMessageEntity(_tmpId,_tmpMid,_tmpAmid,_tmpSequence,_tmpChatId,_tmpAChatId,_tmpSender,_tmpStatus,_tmpType,_tmpContent,_tmpExtra,_tmpCrateTime,_tmpSendTime,_tmpDisplayTime,_tmpDelStatus,_tmpAction,_tmpReadStatus,_tmpAtType,_tmpIsBrowse,_tmpIsLocalSend);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the visible rows that this sender wrote in one chat with a sequence below lastIndex.
   * The parameter is compared with sequence, not with id. No ORDER BY is given, so the order is
   * unspecified, and rows with a NULL sequence never match.
   */
  @Override
  public List<IMMessageEntity> queryMyMessagesByChatId(final String chatId, final String sender,
      final long lastIndex) {
    // `sequence < ?` takes the value bound at index 3, even though the parameter name suggests an
    // id.
    final String _sql = "SELECT * FROM im_message where chatId == ? and sender == ? and delStatus & 1 == 0 and type != 82 and sequence < ? ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    // The chatId is bound at index 1. A null chatId gives an empty list.
    if (chatId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, chatId);
    }
    _argIndex = 2;
    // The sender is bound at index 2. A null sender likewise matches no row.
    if (sender == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sender);
    }
    _argIndex = 3;
    _statement.bindLong(_argIndex, lastIndex);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are looked up by name.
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
      final List<IMMessageEntity> _result = new ArrayList<IMMessageEntity>(_cursor.getCount());
      // Rows are mapped in whatever order SQLite returns them.
      while(_cursor.moveToNext()) {
        final IMMessageEntity _item;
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
        // readStatus is read as a plain int.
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
        // isLocalSend is converted back into a Boolean.
        final Boolean _tmpIsLocalSend;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfIsLocalSend)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfIsLocalSend);
        }
        if (_tmp == null) {
          _tmpIsLocalSend = null;
        } else {
          _tmpIsLocalSend = _tmp != 0;
        }
        _item = new IMMessageEntity(_tmpId,_tmpMid,_tmpAmid,_tmpSequence,_tmpChatId,_tmpAChatId,_tmpSender,_tmpStatus,_tmpType,_tmpContent,_tmpExtra,_tmpCrateTime,_tmpSendTime,_tmpDisplayTime,_tmpDelStatus,_tmpAction,_tmpReadStatus,_tmpAtType,_tmpIsBrowse,_tmpIsLocalSend);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns a list holding at most one entity: the row with the highest sequence in the whole
   * table, among rows whose delStatus bit 0 is clear. Type 82 rows are not excluded. An empty
   * table gives an empty list.
   */
  @Override
  public List<IMMessageEntity> queryLocalSequence() {
    // The SELECT lists all twenty columns with aliases in table order, which is what lets the
    // indexes below be fixed. In SQLite, DESC ordering puts NULL sequences last, so a row without
    // a sequence is returned only when no row has one.
    final String _sql = "SELECT `im_message`.`id` AS `id`, `im_message`.`mid` AS `mid`, `im_message`.`amid` AS `amid`, `im_message`.`sequence` AS `sequence`, `im_message`.`chatId` AS `chatId`, `im_message`.`aChatId` AS `aChatId`, `im_message`.`sender` AS `sender`, `im_message`.`status` AS `status`, `im_message`.`type` AS `type`, `im_message`.`content` AS `content`, `im_message`.`extra` AS `extra`, `im_message`.`crateTime` AS `crateTime`, `im_message`.`sendTime` AS `sendTime`, `im_message`.`displayTime` AS `displayTime`, `im_message`.`delStatus` AS `delStatus`, `im_message`.`action` AS `action`, `im_message`.`readStatus` AS `readStatus`, `im_message`.`atType` AS `atType`, `im_message`.`isBrowse` AS `isBrowse`, `im_message`.`isLocalSend` AS `isLocalSend` FROM im_message where delStatus & 1 == 0 ORDER BY sequence DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // The hard-coded positions 0 to 19 depend on the column order in the SELECT above. Changing
      // one requires changing the other.
      final int _cursorIndexOfId = 0;
      final int _cursorIndexOfMid = 1;
      final int _cursorIndexOfAmid = 2;
      final int _cursorIndexOfSequence = 3;
      final int _cursorIndexOfChatId = 4;
      final int _cursorIndexOfAChatId = 5;
      final int _cursorIndexOfSender = 6;
      final int _cursorIndexOfStatus = 7;
      final int _cursorIndexOfType = 8;
      final int _cursorIndexOfContent = 9;
      final int _cursorIndexOfExtra = 10;
      final int _cursorIndexOfCrateTime = 11;
      final int _cursorIndexOfSendTime = 12;
      final int _cursorIndexOfDisplayTime = 13;
      final int _cursorIndexOfDelStatus = 14;
      final int _cursorIndexOfAction = 15;
      final int _cursorIndexOfReadStatus = 16;
      final int _cursorIndexOfAtType = 17;
      final int _cursorIndexOfIsBrowse = 18;
      final int _cursorIndexOfIsLocalSend = 19;
      // The list is sized from the cursor count, which is 0 or 1 here.
      final List<IMMessageEntity> _result = new ArrayList<IMMessageEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final IMMessageEntity _item;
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
        // readStatus is read at fixed position 16 without a null check.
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
        // isLocalSend is read at position 19 and decoded to null, false or true.
        final Boolean _tmpIsLocalSend;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfIsLocalSend)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfIsLocalSend);
        }
        if (_tmp == null) {
          _tmpIsLocalSend = null;
        } else {
          _tmpIsLocalSend = _tmp != 0;
        }
        // Arguments are passed in the same column order as the fixed indexes.
        _item = new IMMessageEntity(_tmpId,_tmpMid,_tmpAmid,_tmpSequence,_tmpChatId,_tmpAChatId,_tmpSender,_tmpStatus,_tmpType,_tmpContent,_tmpExtra,_tmpCrateTime,_tmpSendTime,_tmpDisplayTime,_tmpDelStatus,_tmpAction,_tmpReadStatus,_tmpAtType,_tmpIsBrowse,_tmpIsLocalSend);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the largest sequence among rows whose mid is listed, including deleted and type 82
   * rows. Returns null when no mid matches, and also when every matched sequence is NULL.
   */
  @Override
  public Long queryMaxSequence(final List<String> mids) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT sequence FROM im_message where mid in (");
    final int _inputSize = mids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    // In DESC ordering NULL sequences sort last, so the first row carries the highest numeric
    // sequence whenever one exists.
    _stringBuilder.append(") order by sequence desc limit 1");
    final String _sql = _stringBuilder.toString();
    // One slot per mid. An empty list gives `in ()` and therefore a null result.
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
      final Long _result;
      if (_cursor.moveToFirst()) {
        final Long _tmp;
        // A NULL top value comes back as null, just like the no-row case.
        if (_cursor.isNull(0)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(0);
        }
        _result = _tmp;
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
   * Returns every row of type 19 or type 6 from all chats that passes the delStatus conditions in
   * the WHERE clause, in unspecified order.
   */
  @Override
  public List<IMMessageEntity> getEnableMessages() {
    // The explicit aliased column list fixes column positions 0 to 19, which the constants below
    // rely on.
    final String _sql = "SELECT `im_message`.`id` AS `id`, `im_message`.`mid` AS `mid`, `im_message`.`amid` AS `amid`, `im_message`.`sequence` AS `sequence`, `im_message`.`chatId` AS `chatId`, `im_message`.`aChatId` AS `aChatId`, `im_message`.`sender` AS `sender`, `im_message`.`status` AS `status`, `im_message`.`type` AS `type`, `im_message`.`content` AS `content`, `im_message`.`extra` AS `extra`, `im_message`.`crateTime` AS `crateTime`, `im_message`.`sendTime` AS `sendTime`, `im_message`.`displayTime` AS `displayTime`, `im_message`.`delStatus` AS `delStatus`, `im_message`.`action` AS `action`, `im_message`.`readStatus` AS `readStatus`, `im_message`.`atType` AS `atType`, `im_message`.`isBrowse` AS `isBrowse`, `im_message`.`isLocalSend` AS `isLocalSend` FROM im_message where (type = 19 or type = 6) and delStatus & (62 & ~delStatus) == 0 and delStatus & 1 == 0 and type != 82";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Positions are hard-coded and must follow the order of the SELECT list.
      final int _cursorIndexOfId = 0;
      final int _cursorIndexOfMid = 1;
      final int _cursorIndexOfAmid = 2;
      final int _cursorIndexOfSequence = 3;
      final int _cursorIndexOfChatId = 4;
      final int _cursorIndexOfAChatId = 5;
      final int _cursorIndexOfSender = 6;
      final int _cursorIndexOfStatus = 7;
      final int _cursorIndexOfType = 8;
      final int _cursorIndexOfContent = 9;
      final int _cursorIndexOfExtra = 10;
      final int _cursorIndexOfCrateTime = 11;
      final int _cursorIndexOfSendTime = 12;
      final int _cursorIndexOfDisplayTime = 13;
      final int _cursorIndexOfDelStatus = 14;
      final int _cursorIndexOfAction = 15;
      final int _cursorIndexOfReadStatus = 16;
      final int _cursorIndexOfAtType = 17;
      final int _cursorIndexOfIsBrowse = 18;
      final int _cursorIndexOfIsLocalSend = 19;
      // The list is presized to the number of matching rows.
      final List<IMMessageEntity> _result = new ArrayList<IMMessageEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final IMMessageEntity _item;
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
        // readStatus is read at fixed position 16.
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
        // isLocalSend is read at position 19 and decoded as nonzero for true.
        final Boolean _tmpIsLocalSend;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfIsLocalSend)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfIsLocalSend);
        }
        if (_tmp == null) {
          _tmpIsLocalSend = null;
        } else {
          _tmpIsLocalSend = _tmp != 0;
        }
        _item = new IMMessageEntity(_tmpId,_tmpMid,_tmpAmid,_tmpSequence,_tmpChatId,_tmpAChatId,_tmpSender,_tmpStatus,_tmpType,_tmpContent,_tmpExtra,_tmpCrateTime,_tmpSendTime,_tmpDisplayTime,_tmpDelStatus,_tmpAction,_tmpReadStatus,_tmpAtType,_tmpIsBrowse,_tmpIsLocalSend);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns every visible row of one chat, meaning bit 0 of delStatus is clear and type is not 82.
   * No ORDER BY is given, so callers cannot rely on the order.
   */
  @Override
  public List<IMMessageEntity> queryAllMessagesByChatId(final String chatId) {
    // `==` and `=` mean the same in SQLite, so this chatId test matches the other chat queries.
    final String _sql = "SELECT * FROM im_message where chatId == ? and delStatus & 1 == 0 and type != 82 ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null chatId matches nothing and yields an empty list.
    if (chatId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, chatId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Each column is resolved by name.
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
      final List<IMMessageEntity> _result = new ArrayList<IMMessageEntity>(_cursor.getCount());
      // One entity per row, in database order.
      while(_cursor.moveToNext()) {
        final IMMessageEntity _item;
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
        // readStatus is read directly.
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
        // isLocalSend is decoded from an integer.
        final Boolean _tmpIsLocalSend;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfIsLocalSend)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfIsLocalSend);
        }
        if (_tmp == null) {
          _tmpIsLocalSend = null;
        } else {
          _tmpIsLocalSend = _tmp != 0;
        }
        _item = new IMMessageEntity(_tmpId,_tmpMid,_tmpAmid,_tmpSequence,_tmpChatId,_tmpAChatId,_tmpSender,_tmpStatus,_tmpType,_tmpContent,_tmpExtra,_tmpCrateTime,_tmpSendTime,_tmpDisplayTime,_tmpDelStatus,_tmpAction,_tmpReadStatus,_tmpAtType,_tmpIsBrowse,_tmpIsLocalSend);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Counts unread, visible rows in one chat whose atType is in the given list. For example, with
   * atTypes [1, 2] the count covers unread rows whose atType is 1 or 2.
   */
  @Override
  public Integer queryAtMessagesByChatId(final String chatId, final List<Integer> atTypes) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // count(*) without GROUP BY always returns exactly one row. A chat with no such rows gives 0,
    // not null.
    _stringBuilder.append("SELECT count(*) from im_message where readStatus = 0 and chatId = ");
    _stringBuilder.append("?");
    // An empty atTypes list gives `atType in ()`, so the count is 0.
    _stringBuilder.append(" and atType in (");
    final int _inputSize = atTypes.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") and delStatus & 1 == 0 and type != 82");
    final String _sql = _stringBuilder.toString();
    // The slot count is the atTypes plus one for the chatId, which is bound first.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _inputSize + 1);
    int _argIndex = 1;
    if (chatId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, chatId);
    }
    // The atType values start at index 2. Rows with a NULL atType never match.
    _argIndex = 2;
    for (Integer _item : atTypes) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final Integer _result;
      if (_cursor.moveToFirst()) {
        final Integer _tmp;
        if (_cursor.isNull(0)) {
          _tmp = null;
        } else {
          // The count is read as an int. In practice the null branches are not reached, because
          // count(*) always yields a number.
          _tmp = _cursor.getInt(0);
        }
        _result = _tmp;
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
   * Returns the row with the highest sequence in one chat, excluding type 82 but including deleted
   * rows. Returns null when the chat has no rows.
   */
  @Override
  public IMMessageEntity queryLocalChatSequence(final String chatId) {
    // There is no delStatus filter, so a deleted row can be the one returned. NULL sequences sort
    // last under DESC.
    final String _sql = "SELECT * FROM im_message where chatId == ? and type != 82 ORDER BY sequence DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null chatId matches nothing, so the result is null.
    if (chatId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, chatId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are resolved by name.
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
      // Only the first row is mapped, and LIMIT 1 ensures there is at most one.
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
        // readStatus is read without a null check.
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
        // isLocalSend is decoded from its integer form.
        final Boolean _tmpIsLocalSend;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfIsLocalSend)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfIsLocalSend);
        }
        if (_tmp == null) {
          _tmpIsLocalSend = null;
        } else {
          _tmpIsLocalSend = _tmp != 0;
        }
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

  /**
   * Returns the largest id of a visible row in one chat whose mid is not listed, or null when none
   * is left. For example, if the newest id 50 has a listed mid, the next visible id below it is
   * returned.
   */
  @Override
  public Long queryMaxIndexByChatId(final String chatId, final List<String> mids) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT id FROM im_message where chatId = ");
    _stringBuilder.append("?");
    // Rows with a NULL mid fail `mid not in (...)` when the list is non-empty, so they can never
    // be the answer. With an empty list, every visible row of the chat qualifies.
    _stringBuilder.append(" and mid not in (");
    final int _inputSize = mids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") and delStatus & 1 == 0 and type != 82 ORDER BY id desc limit 1");
    final String _sql = _stringBuilder.toString();
    // The slot count is the mids plus one. The chatId takes index 1 and the mids follow.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _inputSize + 1);
    int _argIndex = 1;
    if (chatId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, chatId);
    }
    // The excluded mids start at index 2.
    _argIndex = 2;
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
      final Long _result;
      if (_cursor.moveToFirst()) {
        final Long _tmp;
        // A NULL id would come back as null, the same value as the no-row case.
        if (_cursor.isNull(0)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(0);
        }
        _result = _tmp;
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
   * Returns the mid of the newest visible row in one chat whose mid is not listed, or null. It
   * picks the same row as queryMaxIndexByChatId but reports its mid instead of its id.
   */
  @Override
  public String queryMaxMessageMidByChatId(final String chatId, final List<String> mids) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Here the mid list comes before the chatId in the SQL, the opposite of queryMaxIndexByChatId,
    // so the bind order is reversed too.
    _stringBuilder.append("SELECT mid from im_message where mid not in (");
    final int _inputSize = mids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") and chatId = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" and delStatus & 1 == 0 and type != 82  ORDER BY id desc limit 1 ");
    final String _sql = _stringBuilder.toString();
    // There are n slots for the mids plus one for the chatId.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _inputSize + 1);
    int _argIndex = 1;
    // The mids take indexes 1 to n.
    for (String _item : mids) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    // The chatId comes last, at index n + 1. With 2 mids that is index 3.
    _argIndex = 1 + _inputSize;
    if (chatId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, chatId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final String _result;
      if (_cursor.moveToFirst()) {
        // The string is read straight into the result, with NULL mapped to null.
        if (_cursor.isNull(0)) {
          _result = null;
        } else {
          _result = _cursor.getString(0);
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
   * Returns the id of a row with exactly this sequence, searching all chats, deleted rows and type
   * 82 rows. If several rows share the sequence, the one returned is unspecified. Returns null
   * when none match.
   */
  @Override
  public Long queryMessageIndexBySequence(final Long sequence) {
    // There is no chatId in the filter, so equal sequences in different chats compete for the
    // single answer.
    final String _sql = "SELECT id FROM im_message where sequence == ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null sequence binds NULL. `sequence == NULL` is never true, so the result is null.
    if (sequence == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, sequence);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final Long _result;
      if (_cursor.moveToFirst()) {
        final Long _tmp;
        if (_cursor.isNull(0)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(0);
        }
        _result = _tmp;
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
   * Returns the nearest visible row before id in one chat, meaning the largest id below it, or
   * null. For example, with id 40 and rows 35, 38 and 39 where 39 is deleted, row 38 is returned.
   */
  @Override
  public IMMessageEntity queryMessageLimit(final Long id, final String chatId) {
    // `id <? ... ORDER BY id desc limit 1` picks the closest older row, not the oldest one.
    final String _sql = "SELECT * from im_message where id <? and chatId = ? and delStatus & 1 == 0 and type != 82  ORDER BY id desc limit 1 ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null id binds NULL, and `id < NULL` is never true, so the result is null.
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, id);
    }
    // The chatId is bound at index 2.
    _argIndex = 2;
    if (chatId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, chatId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are looked up by name.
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
      // At most one row is mapped, because of LIMIT 1.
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
        // readStatus is read as a plain int.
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
        // isLocalSend is decoded from an integer back into a Boolean.
        final Boolean _tmpIsLocalSend;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfIsLocalSend)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfIsLocalSend);
        }
        if (_tmp == null) {
          _tmpIsLocalSend = null;
        } else {
          _tmpIsLocalSend = _tmp != 0;
        }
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

  /**
   * Returns every row whose mid is listed and whose type is not 82, including deleted rows. It is
   * the same as queryRawMessages, but takes a List.
   */
  @Override
  public List<IMMessageEntity> queryMessagesByMidsIncludeDel(final List<String> mids) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM im_message where mid in (");
    final int _inputSize = mids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    // Only the type filter applies, so deleted rows come back and callers must inspect delStatus
    // themselves.
    _stringBuilder.append(") and type != 82");
    final String _sql = _stringBuilder.toString();
    // One slot per mid. A mid listed twice takes two slots and still matches its rows only once.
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
      // Each column is resolved by name.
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
      final List<IMMessageEntity> _result = new ArrayList<IMMessageEntity>(_cursor.getCount());
      // Rows are mapped in the order the database returns them.
      while(_cursor.moveToNext()) {
        final IMMessageEntity _item_1;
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
        // readStatus is read without a null check.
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
        // NULL becomes null, 0 becomes false, and anything else becomes true.
        final Boolean _tmpIsLocalSend;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfIsLocalSend)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfIsLocalSend);
        }
        if (_tmp == null) {
          _tmpIsLocalSend = null;
        } else {
          _tmpIsLocalSend = _tmp != 0;
        }
        _item_1 = new IMMessageEntity(_tmpId,_tmpMid,_tmpAmid,_tmpSequence,_tmpChatId,_tmpAChatId,_tmpSender,_tmpStatus,_tmpType,_tmpContent,_tmpExtra,_tmpCrateTime,_tmpSendTime,_tmpDisplayTime,_tmpDelStatus,_tmpAction,_tmpReadStatus,_tmpAtType,_tmpIsBrowse,_tmpIsLocalSend);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Reports that this DAO needs no type converters. The only non-primitive mapping, isLocalSend
   * between Boolean and integer, is done inline in the bind and read code above.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
