/*
 * Keeps conversation records in the im_conversation SQLite table through Room and turns each DAO
 * call into one SQL statement or one batch of statements. Write methods bind each nullable field
 * by position, calling bindNull for a null value, and run inside a begin,
 * setTransactionSuccessful, endTransaction block, so a thrown exception rolls the change back.
 * Fixed-shape writes borrow a pooled statement from a SharedSQLiteStatement and hand it back
 * afterwards. Calls that take an id collection build their IN (...) list at call time, with one
 * placeholder per element. Reads bind into a pooled RoomSQLiteQuery, copy each cursor row into an
 * IMConversationEntity, a String, an Integer or a map, and close the cursor and release the query
 * in a finally block. Every adapter and statement holder is built once in the constructor and
 * shared by all calls, and every update matches rows on chatId.
 */
package com.im.sdk.db.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;

import com.im.sdk.db.model.IMConversationEntity;
import com.im.sdk.db.result.IMConversationAvatarResult;
import com.im.sdk.db.result.IMConversationBasicInfoResult;
import com.im.sdk.db.result.IMConversationMessageIndexResult;
import com.im.sdk.db.result.IMConversationMessageResult;
import com.im.sdk.db.result.IMConversationNameResult;
import com.im.sdk.db.result.IMConversationResult;
import com.im.sdk.view.vo.IMConversationMarkerResult;
import com.im.sdk.view.vo.IMConversationSubNameResult;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.EntityUpsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Every field is final and set once in the constructor. Apart from the database handle, each field
 * is an adapter or a statement holder that a method borrows and hands back, so the instance keeps
 * no state of its own between calls.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class InnerIMConversationDao_Impl implements InnerIMConversationDao {
  // Database handle used by every method. Write methods open and end their transactions on it, and
  // read methods run their cursors through it.
  private final RoomDatabase __db;

  // Insert adapter with INSERT OR IGNORE. If a row with the same key already exists, it stays as
  // it is and the new values are dropped without an error. Used by insert and
  // insertGroupConversation.
  private final EntityInsertionAdapter<IMConversationEntity> __insertionAdapterOfIMConversationEntity;

  // Same 23-column insert as the adapter above, but with INSERT OR REPLACE. An existing row with
  // the same key is removed and written again in full, so any field that is null in the entity
  // becomes NULL in the table. Used only by insertOrReplaceGroupConversations.
  private final EntityInsertionAdapter<IMConversationEntity> __insertionAdapterOfIMConversationEntity_1;

  // Updates chatId, aChatId, name and avatar on rows that already exist. A chatId with no row is
  // skipped, not created. Used by updateConversationBasicInfoList; upsertConversationBasicInfo is
  // the variant that also inserts.
  private final EntityDeletionOrUpdateAdapter<IMConversationBasicInfoResult> __updateAdapterOfIMConversationBasicInfoResultAsIMConversationEntity;

  // Update adapter for the message columns timeStamp, lastMid, lastMessageIndex, maxMessageIndex
  // and maxMessageSequence. It writes whatever the result object holds, nulls included, and does
  // not compare against the stored values.
  private final EntityDeletionOrUpdateAdapter<IMConversationMessageResult> __updateAdapterOfIMConversationMessageResultAsIMConversationEntity;

  // Overwrites only maxMessageIndex and maxMessageSequence. It has no comparison, unlike the
  // statement behind updateMaxMessageSeq, so a smaller value passed here replaces a larger stored
  // one.
  private final EntityDeletionOrUpdateAdapter<IMConversationMessageIndexResult> __updateAdapterOfIMConversationMessageIndexResultAsIMConversationEntity;

  // Statement holder for updateTop. It writes isTop and topTime and leaves tseq unchanged and
  // unchecked.
  private final SharedSQLiteStatement __preparedStmtOfUpdateTop;

  // Statement holder for updateTopSeq. It moves tseq forward only when the stored value is not
  // greater than the new one, or is NULL.
  private final SharedSQLiteStatement __preparedStmtOfUpdateTopSeq;

  // Statement holder for updateTopAndSequence. It puts the top flag, top time and tseq under the
  // same tseq guard as updateTopSeq, so all three columns change together or none does.
  private final SharedSQLiteStatement __preparedStmtOfUpdateTopAndSequence;

  // Single-row mute update. updateMutes covers a set of ids and builds its SQL on each call,
  // because the number of placeholders depends on the set size.
  private final SharedSQLiteStatement __preparedStmtOfUpdateMute;

  // Statement holder for updateName. It overwrites name with whatever is passed, NULL included.
  private final SharedSQLiteStatement __preparedStmtOfUpdateName;

  // Statement holder for updateGroupAvatar. It matches on chatId alone and changes only the avatar
  // column.
  private final SharedSQLiteStatement __preparedStmtOfUpdateGroupAvatar;

  // Statement holder for updateFolder, which writes avatar, name, content and onlyTwo of one row
  // in a single statement.
  private final SharedSQLiteStatement __preparedStmtOfUpdateFolder;

  // Statement holder for updateLastMessageIndex, which always writes lastMessageIndex and
  // hideSequence as a pair.
  private final SharedSQLiteStatement __preparedStmtOfUpdateLastMessageIndex;

  // Statement holder for updateMaxMessageSeq. Its strict less-than guard means it can only raise
  // maxMessageSequence, never lower it.
  private final SharedSQLiteStatement __preparedStmtOfUpdateMaxMessageSeq;

  // Statement holder for updateLastMessageMid, which replaces lastMid and both max counters with
  // no guard at all.
  private final SharedSQLiteStatement __preparedStmtOfUpdateLastMessageMid;

  // Statement holder for updateConversationTimeStamp. The timeStamp it writes is the value that
  // loadMoreConversations, both queryConversationIds forms and queryConversations filter and sort
  // by.
  private final SharedSQLiteStatement __preparedStmtOfUpdateConversationTimeStamp;

  // Upsert pair for IMConversationResult. It tries an insert of nine columns first and, on a key
  // conflict, updates the same nine columns of the row matched by chatId.
  private final EntityUpsertionAdapter<IMConversationResult> __upsertionAdapterOfIMConversationResultAsIMConversationEntity;

  // Upsert pair for chatId, aChatId, name and avatar. It writes the same columns as the basic-info
  // update adapter, but a chatId with no row gets a new row instead of being skipped.
  private final EntityUpsertionAdapter<IMConversationBasicInfoResult> __upsertionAdapterOfIMConversationBasicInfoResultAsIMConversationEntity;

  // Upsert pair that writes chatId, aChatId and name only. Avatar, marker, subName and every
  // message or top column of an existing row stay as they were.
  private final EntityUpsertionAdapter<IMConversationNameResult> __upsertionAdapterOfIMConversationNameResultAsIMConversationEntity;

  // Upsert pair that writes chatId, aChatId and avatar only, leaving name and all other columns of
  // an existing row unchanged.
  private final EntityUpsertionAdapter<IMConversationAvatarResult> __upsertionAdapterOfIMConversationAvatarResultAsIMConversationEntity;

  // Upsert pair for the marker column, alongside chatId and aChatId.
  private final EntityUpsertionAdapter<IMConversationMarkerResult> __upsertionAdapterOfIMConversationMarkerResultAsIMConversationEntity;

  // Upsert pair for the subName column, alongside chatId and aChatId.
  private final EntityUpsertionAdapter<IMConversationSubNameResult> __upsertionAdapterOfIMConversationSubNameResultAsIMConversationEntity;

  // Builds every adapter and statement holder against the given database. Only the SQL text and
  // the bind code are set up here. Room compiles each statement the first time it is acquired, so
  // creating this object runs no SQL.
  public InnerIMConversationDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    // Full-row insert with INSERT OR IGNORE. Its bind method must supply values in exactly the
    // column order of the query: position 1 is chatId and position 23 is tseq.
    this.__insertionAdapterOfIMConversationEntity = new EntityInsertionAdapter<IMConversationEntity>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // The column list and the placeholders both number 23. Adding a column means changing the
        // list, the placeholders and the bind positions together; otherwise values land in the
        // wrong columns.
        return "INSERT OR IGNORE INTO `im_conversation` (`chatId`,`aChatId`,`uid`,`name`,`avatar`,`marker`,`subName`,`type`,`content`,`isMute`,`isTop`,`topTime`,`timeStamp`,`lastMid`,`lastMessageIndex`,`hideSequence`,`isExistInGroup`,`lastBrowseIndex`,`initCount`,`onlyTwo`,`maxMessageIndex`,`maxMessageSequence`,`tseq`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Binds one entity for each execution. Each value is tested for null first, because
      // bindString and bindLong accept no null and unboxing a null Integer or Long would throw;
      // bindNull stores SQL NULL instead.
      @Override
      public void bind(@NonNull final SupportSQLiteStatement stmt,
          @NonNull final IMConversationEntity value) {
        // chatId is bound first. The update adapters and every read method match rows on this
        // value.
        if (value.getChatId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getChatId());
        }
        if (value.getAChatId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getAChatId());
        }
        if (value.getUid() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getUid());
        }
        if (value.getName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getName());
        }
        if (value.getAvatar() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getAvatar());
        }
        if (value.getMarker() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getMarker());
        }
        if (value.getSubName() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getSubName());
        }
        // type is an Integer. bindLong widens it to a 64-bit value, and the read methods turn it
        // back into an Integer with getInt.
        if (value.getType() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getType());
        }
        if (value.getContent() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getContent());
        }
        // isMute, isTop and isExistInGroup are stored as plain integers, not booleans, so any int
        // value is written unchanged. queryUnMuteConversationLastMids and querySingleChatIds
        // compare columns of this kind against 1.
        if (value.isMute() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, value.isMute());
        }
        if (value.isTop() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, value.isTop());
        }
        if (value.getTopTime() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, value.getTopTime());
        }
        if (value.getTimeStamp() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, value.getTimeStamp());
        }
        if (value.getLastMid() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getLastMid());
        }
        if (value.getLastMessageIndex() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindLong(15, value.getLastMessageIndex());
        }
        if (value.getHideSequence() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindLong(16, value.getHideSequence());
        }
        if (value.isExistInGroup() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindLong(17, value.isExistInGroup());
        }
        if (value.getLastBrowseIndex() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindLong(18, value.getLastBrowseIndex());
        }
        if (value.getInitCount() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindLong(19, value.getInitCount());
        }
        if (value.getOnlyTwo() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindLong(20, value.getOnlyTwo());
        }
        if (value.getMaxMessageIndex() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindLong(21, value.getMaxMessageIndex());
        }
        if (value.getMaxMessageSequence() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindLong(22, value.getMaxMessageSequence());
        }
        // tseq is the last column. The guarded statements behind updateTopSeq and
        // updateTopAndSequence compare against it.
        if (value.getTseq() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindLong(23, value.getTseq());
        }
      }
    };
    // Binding is identical to the ignore adapter above; only the conflict clause in the SQL
    // differs.
    this.__insertionAdapterOfIMConversationEntity_1 = new EntityInsertionAdapter<IMConversationEntity>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // With OR REPLACE the old row is deleted before the new one is written, so any field the
        // entity leaves null is cleared rather than kept. Example: a stored row with tseq 7,
        // replaced by an entity whose tseq is null, ends up with tseq NULL, and a later
        // updateTopSeq call with any value can then write it.
        return "INSERT OR REPLACE INTO `im_conversation` (`chatId`,`aChatId`,`uid`,`name`,`avatar`,`marker`,`subName`,`type`,`content`,`isMute`,`isTop`,`topTime`,`timeStamp`,`lastMid`,`lastMessageIndex`,`hideSequence`,`isExistInGroup`,`lastBrowseIndex`,`initCount`,`onlyTwo`,`maxMessageIndex`,`maxMessageSequence`,`tseq`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement stmt,
          @NonNull final IMConversationEntity value) {
        if (value.getChatId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getChatId());
        }
        if (value.getAChatId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getAChatId());
        }
        if (value.getUid() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getUid());
        }
        if (value.getName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getName());
        }
        if (value.getAvatar() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getAvatar());
        }
        if (value.getMarker() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getMarker());
        }
        if (value.getSubName() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getSubName());
        }
        if (value.getType() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getType());
        }
        if (value.getContent() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getContent());
        }
        if (value.isMute() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, value.isMute());
        }
        if (value.isTop() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, value.isTop());
        }
        if (value.getTopTime() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, value.getTopTime());
        }
        if (value.getTimeStamp() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, value.getTimeStamp());
        }
        if (value.getLastMid() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getLastMid());
        }
        if (value.getLastMessageIndex() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindLong(15, value.getLastMessageIndex());
        }
        if (value.getHideSequence() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindLong(16, value.getHideSequence());
        }
        if (value.isExistInGroup() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindLong(17, value.isExistInGroup());
        }
        if (value.getLastBrowseIndex() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindLong(18, value.getLastBrowseIndex());
        }
        if (value.getInitCount() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindLong(19, value.getInitCount());
        }
        if (value.getOnlyTwo() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindLong(20, value.getOnlyTwo());
        }
        if (value.getMaxMessageIndex() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindLong(21, value.getMaxMessageIndex());
        }
        if (value.getMaxMessageSequence() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindLong(22, value.getMaxMessageSequence());
        }
        if (value.getTseq() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindLong(23, value.getTseq());
        }
      }
    };
    // Basic-info update adapter. It uses five placeholders: four for the SET columns and one for
    // the WHERE key.
    this.__updateAdapterOfIMConversationBasicInfoResultAsIMConversationEntity = new EntityDeletionOrUpdateAdapter<IMConversationBasicInfoResult>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // UPDATE OR ABORT stops the statement on a constraint error. Setting chatId to the same
        // value the row is matched by leaves the key where it was.
        return "UPDATE OR ABORT `im_conversation` SET `chatId` = ?,`aChatId` = ?,`name` = ?,`avatar` = ? WHERE `chatId` = ?";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement stmt,
          @NonNull final IMConversationBasicInfoResult value) {
        if (value.getChatId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getChatId());
        }
        if (value.getAChatId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getAChatId());
        }
        if (value.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getName());
        }
        if (value.getAvatar() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getAvatar());
        }
        // Parameter 5 is the WHERE key and calls getChatId again. A null chatId binds NULL here,
        // and chatId = NULL matches no row, so that element updates nothing.
        if (value.getChatId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getChatId());
        }
      }
    };
    // Message-state update adapter with eight parameters: seven SET values and then the key.
    this.__updateAdapterOfIMConversationMessageResultAsIMConversationEntity = new EntityDeletionOrUpdateAdapter<IMConversationMessageResult>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // All five message columns are written exactly as given. Example: a result whose lastMid
        // is null clears the stored lastMid, and a maxMessageSequence of 3 replaces a stored 9.
        return "UPDATE OR ABORT `im_conversation` SET `chatId` = ?,`aChatId` = ?,`timeStamp` = ?,`lastMid` = ?,`lastMessageIndex` = ?,`maxMessageIndex` = ?,`maxMessageSequence` = ? WHERE `chatId` = ?";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement stmt,
          @NonNull final IMConversationMessageResult value) {
        if (value.getChatId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getChatId());
        }
        if (value.getAChatId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getAChatId());
        }
        if (value.getTimeStamp() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getTimeStamp());
        }
        if (value.getLastMid() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getLastMid());
        }
        if (value.getLastMessageIndex() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getLastMessageIndex());
        }
        if (value.getMaxMessageIndex() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getMaxMessageIndex());
        }
        if (value.getMaxMessageSequence() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.getMaxMessageSequence());
        }
        // The key goes last, at position 8, to fill the single WHERE placeholder.
        if (value.getChatId() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getChatId());
        }
      }
    };
    // Adapter behind updateConversationMessageIndexAndSequence. It is keyed by chatId and never
    // inserts.
    this.__updateAdapterOfIMConversationMessageIndexResultAsIMConversationEntity = new EntityDeletionOrUpdateAdapter<IMConversationMessageIndexResult>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Four parameters in order: chatId, maxMessageIndex, maxMessageSequence, then chatId again
        // for the WHERE clause.
        return "UPDATE OR ABORT `im_conversation` SET `chatId` = ?,`maxMessageIndex` = ?,`maxMessageSequence` = ? WHERE `chatId` = ?";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement stmt,
          @NonNull final IMConversationMessageIndexResult value) {
        if (value.getChatId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getChatId());
        }
        if (value.getMaxMessageIndex() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getMaxMessageIndex());
        }
        if (value.getMaxMessageSequence() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getMaxMessageSequence());
        }
        // WHERE key. An element whose chatId has no row changes nothing and does not stop the rest
        // of the batch.
        if (value.getChatId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getChatId());
        }
      }
    };
    // Holder for the updateTop statement. The SQL is compiled on the first acquire and reused
    // after that for as long as each caller releases it.
    this.__preparedStmtOfUpdateTop = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Three parameters in order isTop, topTime, chatId; updateTop binds them in exactly that
        // order.
        final String _query = "update im_conversation set isTop = ?, topTime = ? Where chatId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateTopSeq = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // tseq appears twice, once as the new value and once as the guard bound. Example: stored 5
        // and new 7 gives 5 <= 7, so tseq becomes 7; stored 9 and new 7 fails the test and the row
        // is kept; a stored NULL is always overwritten. A null argument makes tseq <= NULL
        // unknown, so only rows whose tseq is already NULL match.
        final String _query = "update im_conversation set tseq = ? Where chatId = ? and (tseq <= ? or tseq is null)";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateTopAndSequence = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Five parameters: isTop, topTime, tseq, chatId and tseq again. Example: with stored tseq
        // 4, a call carrying tseq 4 updates all three columns because the test is <=, while a call
        // carrying tseq 3 changes nothing, not even isTop.
        final String _query = "update im_conversation set isTop = ?, topTime = ?, tseq = ? Where chatId = ? and (tseq <= ?  or tseq is null)";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateMute = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Two parameters, isMute then chatId, with no guard on the current value.
        final String _query = "update im_conversation set isMute = ? Where chatId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateName = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Two parameters, name then chatId. No other column is touched.
        final String _query = "update im_conversation set name = ? Where chatId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateGroupAvatar = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Only avatar changes; name and every other column keep their values.
        final String _query = "update im_conversation set avatar = ? Where chatId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateFolder = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Five parameters in order avatar, name, content, onlyTwo, chatId. updateFolder binds
        // onlyTwo as a plain number.
        final String _query = "update im_conversation set avatar = ?,name = ?,content = ?,onlyTwo = ? Where chatId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateLastMessageIndex = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // lastMessageIndex and hideSequence are always written as a pair, even when one of them is
        // null.
        final String _query = "update im_conversation set lastMessageIndex = ?, hideSequence = ? Where chatId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateMaxMessageSeq = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Strict less-than guard. Example: stored 10 and new 11 updates; stored 10 and new 10
        // leaves the row unchanged; stored NULL always takes the new value. A null argument
        // matches only rows that are already NULL, and sets them to NULL again.
        final String _query = "update im_conversation set maxMessageSequence = ? Where chatId = ? and (maxMessageSequence < ? or maxMessageSequence is null)";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateLastMessageMid = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // No guard here: every matching row takes the three values as passed, even a
        // maxMessageSequence smaller than the stored one.
        final String _query = "update im_conversation set lastMid = ?, maxMessageIndex = ?, maxMessageSequence = ?  Where chatId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateConversationTimeStamp = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Two parameters, timeStamp then chatId. The new value replaces the old one whether it is
        // larger or smaller.
        final String _query = "update im_conversation set timeStamp = ? Where chatId = ?";
        return _query;
      }
    };
    // Upsert pair for IMConversationResult. The first adapter inserts; the second updates the same
    // columns when that insert hits a conflict on the key.
    this.__upsertionAdapterOfIMConversationResultAsIMConversationEntity = new EntityUpsertionAdapter<IMConversationResult>(new EntityInsertionAdapter<IMConversationResult>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Plain INSERT with no conflict clause, so a duplicate key raises a constraint exception.
        // EntityUpsertionAdapter catches that unique-constraint failure and runs the update
        // adapter on the same object instead. On a new row, columns outside these nine take the
        // table's defaults.
        return "INSERT INTO `im_conversation` (`chatId`,`aChatId`,`isMute`,`isTop`,`topTime`,`tseq`,`hideSequence`,`onlyTwo`,`type`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement stmt,
          @NonNull final IMConversationResult value) {
        if (value.getChatId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getChatId());
        }
        if (value.getAChatId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getAChatId());
        }
        if (value.isMute() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.isMute());
        }
        if (value.isTop() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.isTop());
        }
        if (value.getTopTime() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getTopTime());
        }
        // tseq is written unconditionally here, bypassing the guard used by updateTopSeq, whether
        // the row is new or updated.
        if (value.getTseq() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getTseq());
        }
        if (value.getHideSequence() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.getHideSequence());
        }
        if (value.getOnlyTwo() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getOnlyTwo());
        }
        if (value.getType() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, value.getType());
        }
      }
    }, new EntityDeletionOrUpdateAdapter<IMConversationResult>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Update half of the upsert. It writes the same nine columns keyed by chatId and leaves
        // name, avatar, lastMid, timeStamp and the other unlisted columns of an existing row
        // untouched.
        return "UPDATE `im_conversation` SET `chatId` = ?,`aChatId` = ?,`isMute` = ?,`isTop` = ?,`topTime` = ?,`tseq` = ?,`hideSequence` = ?,`onlyTwo` = ?,`type` = ? WHERE `chatId` = ?";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement stmt,
          @NonNull final IMConversationResult value) {
        if (value.getChatId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getChatId());
        }
        if (value.getAChatId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getAChatId());
        }
        if (value.isMute() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.isMute());
        }
        if (value.isTop() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.isTop());
        }
        if (value.getTopTime() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getTopTime());
        }
        if (value.getTseq() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getTseq());
        }
        if (value.getHideSequence() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.getHideSequence());
        }
        if (value.getOnlyTwo() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getOnlyTwo());
        }
        if (value.getType() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, value.getType());
        }
        // Position 10 is the WHERE key; the nine positions before it follow the same order as the
        // insert.
        if (value.getChatId() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getChatId());
        }
      }
    });
    // Upsert pair for chatId, aChatId, name and avatar, used by upsertConversationBasicInfo.
    this.__upsertionAdapterOfIMConversationBasicInfoResultAsIMConversationEntity = new EntityUpsertionAdapter<IMConversationBasicInfoResult>(new EntityInsertionAdapter<IMConversationBasicInfoResult>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Only four columns on insert. A new row keeps every message, top and mute field at its
        // table default until some other update writes it.
        return "INSERT INTO `im_conversation` (`chatId`,`aChatId`,`name`,`avatar`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement stmt,
          @NonNull final IMConversationBasicInfoResult value) {
        if (value.getChatId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getChatId());
        }
        if (value.getAChatId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getAChatId());
        }
        if (value.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getName());
        }
        if (value.getAvatar() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getAvatar());
        }
      }
    }, new EntityDeletionOrUpdateAdapter<IMConversationBasicInfoResult>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // On conflict, name and avatar are overwritten with the values given, nulls included. A
        // null here makes the row show up in queryNotCompleteConversationIds.
        return "UPDATE `im_conversation` SET `chatId` = ?,`aChatId` = ?,`name` = ?,`avatar` = ? WHERE `chatId` = ?";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement stmt,
          @NonNull final IMConversationBasicInfoResult value) {
        if (value.getChatId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getChatId());
        }
        if (value.getAChatId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getAChatId());
        }
        if (value.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getName());
        }
        if (value.getAvatar() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getAvatar());
        }
        if (value.getChatId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getChatId());
        }
      }
    });
    // Upsert pair that writes name without touching avatar, used by upsertName.
    this.__upsertionAdapterOfIMConversationNameResultAsIMConversationEntity = new EntityUpsertionAdapter<IMConversationNameResult>(new EntityInsertionAdapter<IMConversationNameResult>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Three-column insert for a name-only result.
        return "INSERT INTO `im_conversation` (`chatId`,`aChatId`,`name`) VALUES (?,?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement stmt,
          @NonNull final IMConversationNameResult value) {
        if (value.getChatId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getChatId());
        }
        if (value.getAChatId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getAChatId());
        }
        if (value.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getName());
        }
      }
    }, new EntityDeletionOrUpdateAdapter<IMConversationNameResult>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Update half: aChatId and name change, and avatar and the rest stay as stored.
        return "UPDATE `im_conversation` SET `chatId` = ?,`aChatId` = ?,`name` = ? WHERE `chatId` = ?";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement stmt,
          @NonNull final IMConversationNameResult value) {
        if (value.getChatId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getChatId());
        }
        if (value.getAChatId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getAChatId());
        }
        if (value.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getName());
        }
        if (value.getChatId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getChatId());
        }
      }
    });
    // Upsert pair that writes avatar without touching name, used by upsertAvatar.
    this.__upsertionAdapterOfIMConversationAvatarResultAsIMConversationEntity = new EntityUpsertionAdapter<IMConversationAvatarResult>(new EntityInsertionAdapter<IMConversationAvatarResult>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Three-column insert for an avatar-only result.
        return "INSERT INTO `im_conversation` (`chatId`,`aChatId`,`avatar`) VALUES (?,?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement stmt,
          @NonNull final IMConversationAvatarResult value) {
        if (value.getChatId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getChatId());
        }
        if (value.getAChatId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getAChatId());
        }
        if (value.getAvatar() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getAvatar());
        }
      }
    }, new EntityDeletionOrUpdateAdapter<IMConversationAvatarResult>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Update half: aChatId and avatar change, and every other column is left alone.
        return "UPDATE `im_conversation` SET `chatId` = ?,`aChatId` = ?,`avatar` = ? WHERE `chatId` = ?";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement stmt,
          @NonNull final IMConversationAvatarResult value) {
        if (value.getChatId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getChatId());
        }
        if (value.getAChatId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getAChatId());
        }
        if (value.getAvatar() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getAvatar());
        }
        if (value.getChatId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getChatId());
        }
      }
    });
    // Upsert pair for marker, used by updateConversationMarker.
    this.__upsertionAdapterOfIMConversationMarkerResultAsIMConversationEntity = new EntityUpsertionAdapter<IMConversationMarkerResult>(new EntityInsertionAdapter<IMConversationMarkerResult>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // A new row written here has only chatId, aChatId and marker set.
        return "INSERT INTO `im_conversation` (`chatId`,`aChatId`,`marker`) VALUES (?,?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement stmt,
          @NonNull final IMConversationMarkerResult value) {
        if (value.getChatId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getChatId());
        }
        if (value.getAChatId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getAChatId());
        }
        if (value.getMarker() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getMarker());
        }
      }
    }, new EntityDeletionOrUpdateAdapter<IMConversationMarkerResult>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Update half: aChatId and marker are overwritten on the existing row.
        return "UPDATE `im_conversation` SET `chatId` = ?,`aChatId` = ?,`marker` = ? WHERE `chatId` = ?";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement stmt,
          @NonNull final IMConversationMarkerResult value) {
        if (value.getChatId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getChatId());
        }
        if (value.getAChatId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getAChatId());
        }
        if (value.getMarker() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getMarker());
        }
        if (value.getChatId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getChatId());
        }
      }
    });
    // Upsert pair for subName, used by updateConversationSubName.
    this.__upsertionAdapterOfIMConversationSubNameResultAsIMConversationEntity = new EntityUpsertionAdapter<IMConversationSubNameResult>(new EntityInsertionAdapter<IMConversationSubNameResult>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // A new row written here has only chatId, aChatId and subName set.
        return "INSERT INTO `im_conversation` (`chatId`,`aChatId`,`subName`) VALUES (?,?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement stmt,
          @NonNull final IMConversationSubNameResult value) {
        if (value.getChatId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getChatId());
        }
        if (value.getAChatId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getAChatId());
        }
        if (value.getSubName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getSubName());
        }
      }
    }, new EntityDeletionOrUpdateAdapter<IMConversationSubNameResult>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Update half: aChatId and subName are overwritten on the existing row.
        return "UPDATE `im_conversation` SET `chatId` = ?,`aChatId` = ?,`subName` = ? WHERE `chatId` = ?";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement stmt,
          @NonNull final IMConversationSubNameResult value) {
        if (value.getChatId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getChatId());
        }
        if (value.getAChatId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getAChatId());
        }
        if (value.getSubName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getSubName());
        }
        if (value.getChatId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getChatId());
        }
      }
    });
  }

  // Deletes every row whose chatId is in the set, using one statement inside a transaction. Either
  // all matching rows go or, if the statement throws, none do.
  @Override
  public void clearConversationByChatIds(final Set<String> chatIds) {
    // Fails at once if called inside a coroutine-based Room transaction, where this blocking form
    // must not run.
    __db.assertNotSuspendingTransaction();
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("delete from im_conversation where chatId in (");
    // The placeholder count follows the set size. Example: three ids give in (?,?,?). An empty set
    // gives in (), which SQLite accepts as matching no row, so nothing is deleted.
    final int _inputSize = chatIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The SQL text changes with the set size, so the statement is compiled here on each call
    // instead of coming from a shared holder. Each id takes one bound parameter, so the set size
    // is capped by SQLite's per-statement parameter limit.
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    // Binds in the set's iteration order starting at 1; the order does not affect an IN test. A
    // null element binds NULL, which never equals a stored chatId.
    for (String _item : chatIds) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    // The transaction opens only after binding, so a failure while building the statement leaves
    // no transaction open.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      // endTransaction in finally commits only if setTransactionSuccessful ran. If
      // executeUpdateDelete throws, the delete is rolled back.
      __db.endTransaction();
    }
  }

  // Inserts a batch with INSERT OR IGNORE in one transaction and returns one row id per entity, in
  // list order.
  @Override
  public List<Long> insert(final List<IMConversationEntity> conversations) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // A row skipped because its key already exists comes back as -1. Example: inserting [A, B]
      // while A is stored returns [-1, new id of B]. The positive ids can be passed to
      // queryConversationChatIds to get back the chatIds that were actually new.
      final List<Long> _result = __insertionAdapterOfIMConversationEntity.insertAndReturnIdsList(conversations);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Single-entity form of the ignore insert. An existing row with the same key is kept as is, and
  // no row id is returned.
  @Override
  public void insertGroupConversation(final IMConversationEntity entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The insert runs in its own transaction, so a failure leaves the table exactly as before.
      __insertionAdapterOfIMConversationEntity.insert(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Writes the list with INSERT OR REPLACE in one transaction. Either every entity is written or,
  // on an exception, none is.
  @Override
  public void insertOrReplaceGroupConversations(final List<IMConversationEntity> conversations) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Each entity fully replaces any stored row with its key. Columns it leaves null are
      // cleared, including tseq and the message counters.
      __insertionAdapterOfIMConversationEntity_1.insert(conversations);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Updates name, avatar and aChatId of rows that are already present. Unknown chatIds are
  // skipped, not inserted; compare upsertConversationBasicInfo.
  @Override
  public void updateConversationBasicInfoList(
      final List<IMConversationBasicInfoResult> conversation) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handleMultiple runs the update once per element with the same compiled statement. The
      // affected-row count it returns is discarded, so the caller cannot tell how many chatIds
      // matched.
      __updateAdapterOfIMConversationBasicInfoResultAsIMConversationEntity.handleMultiple(conversation);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Writes message state for each listed conversation in one transaction, with no comparison
  // against stored values.
  @Override
  public void updateConversationMessageList(final List<IMConversationMessageResult> conversation) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // If any element throws, setTransactionSuccessful is skipped, and endTransaction rolls back
      // every element already written.
      __updateAdapterOfIMConversationMessageResultAsIMConversationEntity.handleMultiple(conversation);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Overwrites maxMessageIndex and maxMessageSequence for each element without comparing them to
  // the stored values. updateMaxMessageSeq is the guarded alternative for the sequence.
  @Override
  public void updateConversationMessageIndexAndSequence(
      final List<IMConversationMessageIndexResult> conversation) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list is one transaction; an element whose chatId has no row is skipped silently.
      __updateAdapterOfIMConversationMessageIndexResultAsIMConversationEntity.handleMultiple(conversation);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Sets isTop and topTime on one conversation without checking tseq, so it can undo a change that
  // updateTopAndSequence made under a higher tseq.
  @Override
  public void updateTop(final String chatId, final Integer isTop, final Long topTime) {
    __db.assertNotSuspendingTransaction();
    // Borrows the shared compiled statement. While it is borrowed and not yet released, another
    // acquire gets a freshly compiled copy instead.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateTop.acquire();
    int _argIndex = 1;
    // A null isTop binds SQL NULL rather than 0.
    if (isTop == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindLong(_argIndex, isTop);
    }
    _argIndex = 2;
    if (topTime == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindLong(_argIndex, topTime);
    }
    _argIndex = 3;
    if (chatId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, chatId);
    }
    // The statement is fully bound before the transaction starts, so only the execute step runs
    // inside it.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // The release runs after endTransaction and also on failure, returning the statement so the
      // next call can reuse it.
      __preparedStmtOfUpdateTop.release(_stmt);
    }
  }

  // Raises tseq on one conversation. The same tseq argument is bound twice, as the new value and
  // as the bound the stored value must not exceed.
  @Override
  public void updateTopSeq(final String chatId, final Long tseq) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateTopSeq.acquire();
    int _argIndex = 1;
    if (tseq == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindLong(_argIndex, tseq);
    }
    _argIndex = 2;
    if (chatId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, chatId);
    }
    // Position 3 is the guard bound and holds the same value as position 1, so the number written
    // is the number compared.
    _argIndex = 3;
    if (tseq == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindLong(_argIndex, tseq);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateTopSeq.release(_stmt);
    }
  }

  // Applies a top change only when its tseq is at least the stored one. A call carrying a smaller
  // tseq than the stored value is dropped, leaving isTop and topTime as they were.
  @Override
  public void updateTopAndSequence(final String chatId, final Integer isTop, final Long topTime,
      final Long tseq) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateTopAndSequence.acquire();
    int _argIndex = 1;
    if (isTop == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindLong(_argIndex, isTop);
    }
    _argIndex = 2;
    if (topTime == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindLong(_argIndex, topTime);
    }
    _argIndex = 3;
    if (tseq == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindLong(_argIndex, tseq);
    }
    _argIndex = 4;
    if (chatId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, chatId);
    }
    // Position 5 repeats tseq for the guard. With tseq null, the row changes only if its stored
    // tseq is also NULL.
    _argIndex = 5;
    if (tseq == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindLong(_argIndex, tseq);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateTopAndSequence.release(_stmt);
    }
  }

  // Sets isMute on one conversation. queryConversationMuteByChatId reads the same column back, and
  // queryUnMuteConversationLastMids filters on it.
  @Override
  public void updateMute(final String chatId, final Integer isMute) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateMute.acquire();
    int _argIndex = 1;
    if (isMute == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindLong(_argIndex, isMute);
    }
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
      __preparedStmtOfUpdateMute.release(_stmt);
    }
  }

  // Sets one isMute value on every conversation in the set, with a single statement inside a
  // transaction.
  @Override
  public void updateMutes(final Set<String> chatIds, final Integer isMute) {
    __db.assertNotSuspendingTransaction();
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("update im_conversation set isMute = ");
    // isMute takes placeholder 1, so the ids start at placeholder 2. Example: three ids produce
    // set isMute = ? Where chatId in (?,?,?), with the ids at positions 2, 3 and 4.
    _stringBuilder.append("?");
    _stringBuilder.append(" Where chatId in (");
    final int _inputSize = chatIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    if (isMute == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindLong(_argIndex, isMute);
    }
    // Ids bind from position 2 in the set's iteration order. An empty set yields in (), which
    // updates nothing.
    _argIndex = 2;
    for (String _item : chatIds) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Overwrites the name of one conversation. Passing null clears it, after which the row shows up
  // in queryNotCompleteConversationIds.
  @Override
  public void updateName(final String chatId, final String name) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateName.acquire();
    int _argIndex = 1;
    if (name == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, name);
    }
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
      __preparedStmtOfUpdateName.release(_stmt);
    }
  }

  // Overwrites the avatar of one conversation. As with updateName, null clears it and makes the
  // row count as incomplete.
  @Override
  public void updateGroupAvatar(final String chatId, final String avatar) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateGroupAvatar.acquire();
    int _argIndex = 1;
    if (avatar == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, avatar);
    }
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
      __preparedStmtOfUpdateGroupAvatar.release(_stmt);
    }
  }

  // Writes avatar, name, content and onlyTwo of one conversation in one statement. A null string
  // argument clears that column.
  @Override
  public void updateFolder(final String chatId, final String avatar, final String name,
      final String content, final int onlyTwo) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateFolder.acquire();
    int _argIndex = 1;
    if (avatar == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, avatar);
    }
    _argIndex = 2;
    if (name == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, name);
    }
    _argIndex = 3;
    if (content == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, content);
    }
    _argIndex = 4;
    // onlyTwo is a primitive int, so it is always bound as a number and this method can never
    // store it as NULL. querySingleChatIds selects rows where it equals 1.
    _stmt.bindLong(_argIndex, onlyTwo);
    _argIndex = 5;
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
      __preparedStmtOfUpdateFolder.release(_stmt);
    }
  }

  // Sets lastMessageIndex and hideSequence on one conversation, replacing both even when one
  // argument is null.
  @Override
  public void updateLastMessageIndex(final String chatId, final Long lastMessageIndex,
      final Long hideSequence) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateLastMessageIndex.acquire();
    int _argIndex = 1;
    if (lastMessageIndex == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindLong(_argIndex, lastMessageIndex);
    }
    _argIndex = 2;
    if (hideSequence == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindLong(_argIndex, hideSequence);
    }
    _argIndex = 3;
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
      __preparedStmtOfUpdateLastMessageIndex.release(_stmt);
    }
  }

  // Raises maxMessageSequence only. A smaller or equal value has no effect, so repeated or
  // out-of-order calls cannot lower it.
  @Override
  public void updateMaxMessageSeq(final String chatId, final Long maxMessageSequence) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateMaxMessageSeq.acquire();
    int _argIndex = 1;
    if (maxMessageSequence == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindLong(_argIndex, maxMessageSequence);
    }
    _argIndex = 2;
    if (chatId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, chatId);
    }
    // The third parameter is the guard bound and repeats the new value. Example: with stored 20,
    // passing 15 binds 15 twice and 20 < 15 fails, so the row keeps 20.
    _argIndex = 3;
    if (maxMessageSequence == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindLong(_argIndex, maxMessageSequence);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateMaxMessageSeq.release(_stmt);
    }
  }

  // Replaces lastMid, maxMessageIndex and maxMessageSequence together on one conversation,
  // whatever their stored values are.
  @Override
  public void updateLastMessageMid(final String chatId, final String lastMid,
      final Long maxMessageIndex, final Long maxMessageSequence) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateLastMessageMid.acquire();
    int _argIndex = 1;
    if (lastMid == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, lastMid);
    }
    _argIndex = 2;
    if (maxMessageIndex == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindLong(_argIndex, maxMessageIndex);
    }
    _argIndex = 3;
    if (maxMessageSequence == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindLong(_argIndex, maxMessageSequence);
    }
    _argIndex = 4;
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
      __preparedStmtOfUpdateLastMessageMid.release(_stmt);
    }
  }

  // Writes one lastMid value onto every listed conversation in one statement. The other message
  // columns are not touched.
  @Override
  public void updateLastMessageMids(final List<String> chatIds, final String groupCountMid) {
    __db.assertNotSuspendingTransaction();
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("update im_conversation set lastMid = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" Where chatId in (");
    final int _inputSize = chatIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    if (groupCountMid == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, groupCountMid);
    }
    // Ids bind from position 2, after the shared lastMid. A duplicate id in the list just binds
    // the same value twice; the row is still updated once.
    _argIndex = 2;
    for (String _item : chatIds) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Sets timeStamp on one conversation. This is the value the time-window reads and the paging
  // read filter and sort by.
  @Override
  public void updateConversationTimeStamp(final String chatId, final Long timeStamp) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateConversationTimeStamp.acquire();
    int _argIndex = 1;
    if (timeStamp == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindLong(_argIndex, timeStamp);
    }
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
      __preparedStmtOfUpdateConversationTimeStamp.release(_stmt);
    }
  }

  // Upserts each IMConversationResult in one transaction. A new chatId gets a row with nine
  // columns filled; an existing one has those nine columns overwritten.
  @Override
  public void updateConversationInfoList(final List<IMConversationResult> conversations) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // If any element fails for a reason other than a key conflict, the exception leaves the
      // transaction unmarked, and every earlier element is rolled back as well.
      __upsertionAdapterOfIMConversationResultAsIMConversationEntity.upsert(conversations);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Upserts name and avatar. Unlike updateConversationBasicInfoList, a chatId with no row gets a
  // new row.
  @Override
  public void upsertConversationBasicInfo(
      final List<IMConversationBasicInfoResult> basicInfoResult) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Runs insert-then-update for each element in turn inside the one transaction opened above.
      __upsertionAdapterOfIMConversationBasicInfoResultAsIMConversationEntity.upsert(basicInfoResult);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Upserts names. Each element writes chatId, aChatId and name only, so a new row has no avatar
  // and is reported by queryNotCompleteConversationIds until one is written.
  @Override
  public void upsertName(final List<IMConversationNameResult> nameResults) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __upsertionAdapterOfIMConversationNameResultAsIMConversationEntity.upsert(nameResults);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Upserts avatars. Name and the other columns of existing rows are unchanged, and a new row has
  // no name yet.
  @Override
  public void upsertAvatar(final List<IMConversationAvatarResult> avatarResults) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __upsertionAdapterOfIMConversationAvatarResultAsIMConversationEntity.upsert(avatarResults);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Upserts markers. A marker for a chatId with no row creates a row with only chatId, aChatId and
  // marker set.
  @Override
  public void updateConversationMarker(final List<IMConversationMarkerResult> markerResults) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __upsertionAdapterOfIMConversationMarkerResultAsIMConversationEntity.upsert(markerResults);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Upserts subNames. A subName for a chatId with no row creates a row with only chatId, aChatId
  // and subName set.
  @Override
  public void updateConversationSubName(final List<IMConversationSubNameResult> subNameResults) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __upsertionAdapterOfIMConversationSubNameResultAsIMConversationEntity.upsert(subNameResults);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Maps SQLite row ids, such as the positive values returned by insert, back to chatIds.
  @Override
  public List<String> queryConversationChatIds(final List<Long> rowIds) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("select chatId from im_conversation where rowId in (");
    final int _inputSize = rowIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // One argument per row id; the pooled query object is sized to hold exactly that many
    // bindings.
    final int _argCount = 0 + _inputSize;
    // RoomSQLiteQuery.acquire takes a query object from a shared pool, and the release in the
    // finally block returns it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // A -1 from an ignored insert binds normally and matches no row. The output follows cursor
    // order, not input order, and an id with no row produces no entry.
    for (Long _item : rowIds) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex ++;
    }
    // The check runs after binding but before the cursor opens, so misuse fails before any read.
    __db.assertNotSuspendingTransaction();
    // With maybeCopy false the live cursor is returned; it is read to the end and closed before
    // the method returns.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // getCount presizes the list. An empty result gives an empty list, never null.
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while(_cursor.moveToNext()) {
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
      _cursor.close();
      // The query object goes back to the pool only after the cursor is closed, and also when
      // reading throws.
      _statement.release();
    }
  }

  // Pages backwards through conversations whose topTime is 0 or NULL, returning at most count rows
  // with timeStamp strictly below the given one, newest first.
  @Override
  public List<IMConversationEntity> loadMoreConversations(final Long timeStamp, final int count) {
    // Rows whose topTime is 0 or NULL are exactly the ones queryAllTopConversations leaves out.
    // Example: stored timeStamps 300, 200 and 100 with arguments 250 and 1 return only the 200
    // row, and the next page passes 200. Because the test is strict, a row sharing that boundary
    // timeStamp is not returned on the next page.
    final String _sql = "SELECT * FROM im_conversation where timeStamp < ? and (topTime = 0 or topTime is null) ORDER BY timeStamp DESC LIMIT ?";
    final int _argCount = 2;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // A null timeStamp makes timeStamp < NULL unknown for every row, so the page is empty.
    if (timeStamp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, timeStamp);
    }
    _argIndex = 2;
    // count is bound as the LIMIT. SQLite treats a negative limit as no limit, and a limit of 0
    // returns no rows.
    _statement.bindLong(_argIndex, count);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // select * columns are looked up by name, so the physical column order of the table does not
      // matter here. A missing column throws IllegalArgumentException before any row is read.
      final int _cursorIndexOfChatId = CursorUtil.getColumnIndexOrThrow(_cursor, "chatId");
      final int _cursorIndexOfAChatId = CursorUtil.getColumnIndexOrThrow(_cursor, "aChatId");
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar");
      final int _cursorIndexOfMarker = CursorUtil.getColumnIndexOrThrow(_cursor, "marker");
      final int _cursorIndexOfSubName = CursorUtil.getColumnIndexOrThrow(_cursor, "subName");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final int _cursorIndexOfIsMute = CursorUtil.getColumnIndexOrThrow(_cursor, "isMute");
      final int _cursorIndexOfIsTop = CursorUtil.getColumnIndexOrThrow(_cursor, "isTop");
      final int _cursorIndexOfTopTime = CursorUtil.getColumnIndexOrThrow(_cursor, "topTime");
      final int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timeStamp");
      final int _cursorIndexOfLastMid = CursorUtil.getColumnIndexOrThrow(_cursor, "lastMid");
      final int _cursorIndexOfLastMessageIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "lastMessageIndex");
      final int _cursorIndexOfHideSequence = CursorUtil.getColumnIndexOrThrow(_cursor, "hideSequence");
      final int _cursorIndexOfIsExistInGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "isExistInGroup");
      final int _cursorIndexOfLastBrowseIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "lastBrowseIndex");
      final int _cursorIndexOfInitCount = CursorUtil.getColumnIndexOrThrow(_cursor, "initCount");
      final int _cursorIndexOfOnlyTwo = CursorUtil.getColumnIndexOrThrow(_cursor, "onlyTwo");
      final int _cursorIndexOfMaxMessageIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "maxMessageIndex");
      final int _cursorIndexOfMaxMessageSequence = CursorUtil.getColumnIndexOrThrow(_cursor, "maxMessageSequence");
      final int _cursorIndexOfTseq = CursorUtil.getColumnIndexOrThrow(_cursor, "tseq");
      final List<IMConversationEntity> _result = new ArrayList<IMConversationEntity>(_cursor.getCount());
      // Each row is copied field by field into a new entity. Every column is nullable, so each
      // read checks isNull first to keep NULL distinct from 0 or an empty value.
      while(_cursor.moveToNext()) {
        final IMConversationEntity _item;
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
        final String _tmpUid;
        if (_cursor.isNull(_cursorIndexOfUid)) {
          _tmpUid = null;
        } else {
          _tmpUid = _cursor.getString(_cursorIndexOfUid);
        }
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final String _tmpAvatar;
        if (_cursor.isNull(_cursorIndexOfAvatar)) {
          _tmpAvatar = null;
        } else {
          _tmpAvatar = _cursor.getString(_cursorIndexOfAvatar);
        }
        final String _tmpMarker;
        if (_cursor.isNull(_cursorIndexOfMarker)) {
          _tmpMarker = null;
        } else {
          _tmpMarker = _cursor.getString(_cursorIndexOfMarker);
        }
        final String _tmpSubName;
        if (_cursor.isNull(_cursorIndexOfSubName)) {
          _tmpSubName = null;
        } else {
          _tmpSubName = _cursor.getString(_cursorIndexOfSubName);
        }
        final Integer _tmpType;
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmpType = null;
        } else {
          // INTEGER columns mapped to Integer use getInt; the timestamp, index and sequence
          // columns use getLong, which keeps the full 64 bits.
          _tmpType = _cursor.getInt(_cursorIndexOfType);
        }
        final String _tmpContent;
        if (_cursor.isNull(_cursorIndexOfContent)) {
          _tmpContent = null;
        } else {
          _tmpContent = _cursor.getString(_cursorIndexOfContent);
        }
        final Integer _tmpIsMute;
        if (_cursor.isNull(_cursorIndexOfIsMute)) {
          _tmpIsMute = null;
        } else {
          _tmpIsMute = _cursor.getInt(_cursorIndexOfIsMute);
        }
        final Integer _tmpIsTop;
        if (_cursor.isNull(_cursorIndexOfIsTop)) {
          _tmpIsTop = null;
        } else {
          _tmpIsTop = _cursor.getInt(_cursorIndexOfIsTop);
        }
        final Long _tmpTopTime;
        if (_cursor.isNull(_cursorIndexOfTopTime)) {
          _tmpTopTime = null;
        } else {
          _tmpTopTime = _cursor.getLong(_cursorIndexOfTopTime);
        }
        final Long _tmpTimeStamp;
        if (_cursor.isNull(_cursorIndexOfTimeStamp)) {
          _tmpTimeStamp = null;
        } else {
          _tmpTimeStamp = _cursor.getLong(_cursorIndexOfTimeStamp);
        }
        final String _tmpLastMid;
        if (_cursor.isNull(_cursorIndexOfLastMid)) {
          _tmpLastMid = null;
        } else {
          _tmpLastMid = _cursor.getString(_cursorIndexOfLastMid);
        }
        final Long _tmpLastMessageIndex;
        if (_cursor.isNull(_cursorIndexOfLastMessageIndex)) {
          _tmpLastMessageIndex = null;
        } else {
          _tmpLastMessageIndex = _cursor.getLong(_cursorIndexOfLastMessageIndex);
        }
        final Long _tmpHideSequence;
        if (_cursor.isNull(_cursorIndexOfHideSequence)) {
          _tmpHideSequence = null;
        } else {
          _tmpHideSequence = _cursor.getLong(_cursorIndexOfHideSequence);
        }
        final Integer _tmpIsExistInGroup;
        if (_cursor.isNull(_cursorIndexOfIsExistInGroup)) {
          _tmpIsExistInGroup = null;
        } else {
          _tmpIsExistInGroup = _cursor.getInt(_cursorIndexOfIsExistInGroup);
        }
        final Long _tmpLastBrowseIndex;
        if (_cursor.isNull(_cursorIndexOfLastBrowseIndex)) {
          _tmpLastBrowseIndex = null;
        } else {
          _tmpLastBrowseIndex = _cursor.getLong(_cursorIndexOfLastBrowseIndex);
        }
        final Integer _tmpInitCount;
        if (_cursor.isNull(_cursorIndexOfInitCount)) {
          _tmpInitCount = null;
        } else {
          _tmpInitCount = _cursor.getInt(_cursorIndexOfInitCount);
        }
        final Integer _tmpOnlyTwo;
        if (_cursor.isNull(_cursorIndexOfOnlyTwo)) {
          _tmpOnlyTwo = null;
        } else {
          _tmpOnlyTwo = _cursor.getInt(_cursorIndexOfOnlyTwo);
        }
        final Long _tmpMaxMessageIndex;
        if (_cursor.isNull(_cursorIndexOfMaxMessageIndex)) {
          _tmpMaxMessageIndex = null;
        } else {
          _tmpMaxMessageIndex = _cursor.getLong(_cursorIndexOfMaxMessageIndex);
        }
        final Long _tmpMaxMessageSequence;
        if (_cursor.isNull(_cursorIndexOfMaxMessageSequence)) {
          _tmpMaxMessageSequence = null;
        } else {
          _tmpMaxMessageSequence = _cursor.getLong(_cursorIndexOfMaxMessageSequence);
        }
        final Long _tmpTseq;
        if (_cursor.isNull(_cursorIndexOfTseq)) {
          _tmpTseq = null;
        } else {
          _tmpTseq = _cursor.getLong(_cursorIndexOfTseq);
        }
        // The constructor arguments follow the table's 23-column order. Swapping two arguments of
        // the same type would still compile and would silently mix the fields.
        _item = new IMConversationEntity(_tmpChatId,_tmpAChatId,_tmpUid,_tmpName,_tmpAvatar,_tmpMarker,_tmpSubName,_tmpType,_tmpContent,_tmpIsMute,_tmpIsTop,_tmpTopTime,_tmpTimeStamp,_tmpLastMid,_tmpLastMessageIndex,_tmpHideSequence,_tmpIsExistInGroup,_tmpLastBrowseIndex,_tmpInitCount,_tmpOnlyTwo,_tmpMaxMessageIndex,_tmpMaxMessageSequence,_tmpTseq);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // The cursor is closed before the query object goes back to the pool, including when copying
      // a row throws.
      _statement.release();
    }
  }

  // Returns the conversations whose topTime is neither 0 nor NULL, largest topTime first, as full
  // entities.
  @Override
  public List<IMConversationEntity> queryAllTopConversations() {
    // topTime != 0 also excludes rows whose topTime is NULL, because a comparison with NULL is
    // never true. The columns are listed with aliases in a fixed order, which is why the indices
    // below are constants instead of lookups.
    final String _sql = "select `im_conversation`.`chatId` AS `chatId`, `im_conversation`.`aChatId` AS `aChatId`, `im_conversation`.`uid` AS `uid`, `im_conversation`.`name` AS `name`, `im_conversation`.`avatar` AS `avatar`, `im_conversation`.`marker` AS `marker`, `im_conversation`.`subName` AS `subName`, `im_conversation`.`type` AS `type`, `im_conversation`.`content` AS `content`, `im_conversation`.`isMute` AS `isMute`, `im_conversation`.`isTop` AS `isTop`, `im_conversation`.`topTime` AS `topTime`, `im_conversation`.`timeStamp` AS `timeStamp`, `im_conversation`.`lastMid` AS `lastMid`, `im_conversation`.`lastMessageIndex` AS `lastMessageIndex`, `im_conversation`.`hideSequence` AS `hideSequence`, `im_conversation`.`isExistInGroup` AS `isExistInGroup`, `im_conversation`.`lastBrowseIndex` AS `lastBrowseIndex`, `im_conversation`.`initCount` AS `initCount`, `im_conversation`.`onlyTwo` AS `onlyTwo`, `im_conversation`.`maxMessageIndex` AS `maxMessageIndex`, `im_conversation`.`maxMessageSequence` AS `maxMessageSequence`, `im_conversation`.`tseq` AS `tseq` from im_conversation where topTime != 0 ORDER BY topTime desc";
    final int _argCount = 0;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Positional indices 0 to 22 match the select list. Reordering the select without
      // renumbering these would read values into the wrong fields.
      final int _cursorIndexOfChatId = 0;
      final int _cursorIndexOfAChatId = 1;
      final int _cursorIndexOfUid = 2;
      final int _cursorIndexOfName = 3;
      final int _cursorIndexOfAvatar = 4;
      final int _cursorIndexOfMarker = 5;
      final int _cursorIndexOfSubName = 6;
      final int _cursorIndexOfType = 7;
      final int _cursorIndexOfContent = 8;
      final int _cursorIndexOfIsMute = 9;
      final int _cursorIndexOfIsTop = 10;
      final int _cursorIndexOfTopTime = 11;
      final int _cursorIndexOfTimeStamp = 12;
      final int _cursorIndexOfLastMid = 13;
      final int _cursorIndexOfLastMessageIndex = 14;
      final int _cursorIndexOfHideSequence = 15;
      final int _cursorIndexOfIsExistInGroup = 16;
      final int _cursorIndexOfLastBrowseIndex = 17;
      final int _cursorIndexOfInitCount = 18;
      final int _cursorIndexOfOnlyTwo = 19;
      final int _cursorIndexOfMaxMessageIndex = 20;
      final int _cursorIndexOfMaxMessageSequence = 21;
      final int _cursorIndexOfTseq = 22;
      final List<IMConversationEntity> _result = new ArrayList<IMConversationEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final IMConversationEntity _item;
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
        final String _tmpUid;
        if (_cursor.isNull(_cursorIndexOfUid)) {
          _tmpUid = null;
        } else {
          _tmpUid = _cursor.getString(_cursorIndexOfUid);
        }
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final String _tmpAvatar;
        if (_cursor.isNull(_cursorIndexOfAvatar)) {
          _tmpAvatar = null;
        } else {
          _tmpAvatar = _cursor.getString(_cursorIndexOfAvatar);
        }
        final String _tmpMarker;
        if (_cursor.isNull(_cursorIndexOfMarker)) {
          _tmpMarker = null;
        } else {
          _tmpMarker = _cursor.getString(_cursorIndexOfMarker);
        }
        final String _tmpSubName;
        if (_cursor.isNull(_cursorIndexOfSubName)) {
          _tmpSubName = null;
        } else {
          _tmpSubName = _cursor.getString(_cursorIndexOfSubName);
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
        final Integer _tmpIsMute;
        if (_cursor.isNull(_cursorIndexOfIsMute)) {
          _tmpIsMute = null;
        } else {
          _tmpIsMute = _cursor.getInt(_cursorIndexOfIsMute);
        }
        final Integer _tmpIsTop;
        if (_cursor.isNull(_cursorIndexOfIsTop)) {
          _tmpIsTop = null;
        } else {
          _tmpIsTop = _cursor.getInt(_cursorIndexOfIsTop);
        }
        final Long _tmpTopTime;
        if (_cursor.isNull(_cursorIndexOfTopTime)) {
          _tmpTopTime = null;
        } else {
          _tmpTopTime = _cursor.getLong(_cursorIndexOfTopTime);
        }
        final Long _tmpTimeStamp;
        if (_cursor.isNull(_cursorIndexOfTimeStamp)) {
          _tmpTimeStamp = null;
        } else {
          _tmpTimeStamp = _cursor.getLong(_cursorIndexOfTimeStamp);
        }
        final String _tmpLastMid;
        if (_cursor.isNull(_cursorIndexOfLastMid)) {
          _tmpLastMid = null;
        } else {
          _tmpLastMid = _cursor.getString(_cursorIndexOfLastMid);
        }
        final Long _tmpLastMessageIndex;
        if (_cursor.isNull(_cursorIndexOfLastMessageIndex)) {
          _tmpLastMessageIndex = null;
        } else {
          _tmpLastMessageIndex = _cursor.getLong(_cursorIndexOfLastMessageIndex);
        }
        final Long _tmpHideSequence;
        if (_cursor.isNull(_cursorIndexOfHideSequence)) {
          _tmpHideSequence = null;
        } else {
          _tmpHideSequence = _cursor.getLong(_cursorIndexOfHideSequence);
        }
        final Integer _tmpIsExistInGroup;
        if (_cursor.isNull(_cursorIndexOfIsExistInGroup)) {
          _tmpIsExistInGroup = null;
        } else {
          _tmpIsExistInGroup = _cursor.getInt(_cursorIndexOfIsExistInGroup);
        }
        final Long _tmpLastBrowseIndex;
        if (_cursor.isNull(_cursorIndexOfLastBrowseIndex)) {
          _tmpLastBrowseIndex = null;
        } else {
          _tmpLastBrowseIndex = _cursor.getLong(_cursorIndexOfLastBrowseIndex);
        }
        final Integer _tmpInitCount;
        if (_cursor.isNull(_cursorIndexOfInitCount)) {
          _tmpInitCount = null;
        } else {
          _tmpInitCount = _cursor.getInt(_cursorIndexOfInitCount);
        }
        final Integer _tmpOnlyTwo;
        if (_cursor.isNull(_cursorIndexOfOnlyTwo)) {
          _tmpOnlyTwo = null;
        } else {
          _tmpOnlyTwo = _cursor.getInt(_cursorIndexOfOnlyTwo);
        }
        final Long _tmpMaxMessageIndex;
        if (_cursor.isNull(_cursorIndexOfMaxMessageIndex)) {
          _tmpMaxMessageIndex = null;
        } else {
          _tmpMaxMessageIndex = _cursor.getLong(_cursorIndexOfMaxMessageIndex);
        }
        final Long _tmpMaxMessageSequence;
        if (_cursor.isNull(_cursorIndexOfMaxMessageSequence)) {
          _tmpMaxMessageSequence = null;
        } else {
          _tmpMaxMessageSequence = _cursor.getLong(_cursorIndexOfMaxMessageSequence);
        }
        final Long _tmpTseq;
        if (_cursor.isNull(_cursorIndexOfTseq)) {
          _tmpTseq = null;
        } else {
          _tmpTseq = _cursor.getLong(_cursorIndexOfTseq);
        }
        // Built the same way as in loadMoreConversations, so pinned and unpinned pages come back
        // as the same full entity shape.
        _item = new IMConversationEntity(_tmpChatId,_tmpAChatId,_tmpUid,_tmpName,_tmpAvatar,_tmpMarker,_tmpSubName,_tmpType,_tmpContent,_tmpIsMute,_tmpIsTop,_tmpTopTime,_tmpTimeStamp,_tmpLastMid,_tmpLastMessageIndex,_tmpHideSequence,_tmpIsExistInGroup,_tmpLastBrowseIndex,_tmpInitCount,_tmpOnlyTwo,_tmpMaxMessageIndex,_tmpMaxMessageSequence,_tmpTseq);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Loads one full conversation by chatId, or returns null when no row matches.
  @Override
  public IMConversationEntity queryConversation(final String chatId) {
    final String _sql = "select * from im_conversation where chatId = ?";
    final int _argCount = 1;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // A null chatId binds NULL, and chatId = NULL matches nothing, so the method returns null.
    if (chatId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, chatId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfChatId = CursorUtil.getColumnIndexOrThrow(_cursor, "chatId");
      final int _cursorIndexOfAChatId = CursorUtil.getColumnIndexOrThrow(_cursor, "aChatId");
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar");
      final int _cursorIndexOfMarker = CursorUtil.getColumnIndexOrThrow(_cursor, "marker");
      final int _cursorIndexOfSubName = CursorUtil.getColumnIndexOrThrow(_cursor, "subName");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final int _cursorIndexOfIsMute = CursorUtil.getColumnIndexOrThrow(_cursor, "isMute");
      final int _cursorIndexOfIsTop = CursorUtil.getColumnIndexOrThrow(_cursor, "isTop");
      final int _cursorIndexOfTopTime = CursorUtil.getColumnIndexOrThrow(_cursor, "topTime");
      final int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timeStamp");
      final int _cursorIndexOfLastMid = CursorUtil.getColumnIndexOrThrow(_cursor, "lastMid");
      final int _cursorIndexOfLastMessageIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "lastMessageIndex");
      final int _cursorIndexOfHideSequence = CursorUtil.getColumnIndexOrThrow(_cursor, "hideSequence");
      final int _cursorIndexOfIsExistInGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "isExistInGroup");
      final int _cursorIndexOfLastBrowseIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "lastBrowseIndex");
      final int _cursorIndexOfInitCount = CursorUtil.getColumnIndexOrThrow(_cursor, "initCount");
      final int _cursorIndexOfOnlyTwo = CursorUtil.getColumnIndexOrThrow(_cursor, "onlyTwo");
      final int _cursorIndexOfMaxMessageIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "maxMessageIndex");
      final int _cursorIndexOfMaxMessageSequence = CursorUtil.getColumnIndexOrThrow(_cursor, "maxMessageSequence");
      final int _cursorIndexOfTseq = CursorUtil.getColumnIndexOrThrow(_cursor, "tseq");
      final IMConversationEntity _result;
      // Only the first row is read. All updates here match on chatId as the row key, so at most
      // one row is read back for a given id.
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
        final String _tmpUid;
        if (_cursor.isNull(_cursorIndexOfUid)) {
          _tmpUid = null;
        } else {
          _tmpUid = _cursor.getString(_cursorIndexOfUid);
        }
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final String _tmpAvatar;
        if (_cursor.isNull(_cursorIndexOfAvatar)) {
          _tmpAvatar = null;
        } else {
          _tmpAvatar = _cursor.getString(_cursorIndexOfAvatar);
        }
        final String _tmpMarker;
        if (_cursor.isNull(_cursorIndexOfMarker)) {
          _tmpMarker = null;
        } else {
          _tmpMarker = _cursor.getString(_cursorIndexOfMarker);
        }
        final String _tmpSubName;
        if (_cursor.isNull(_cursorIndexOfSubName)) {
          _tmpSubName = null;
        } else {
          _tmpSubName = _cursor.getString(_cursorIndexOfSubName);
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
        final Integer _tmpIsMute;
        if (_cursor.isNull(_cursorIndexOfIsMute)) {
          _tmpIsMute = null;
        } else {
          _tmpIsMute = _cursor.getInt(_cursorIndexOfIsMute);
        }
        final Integer _tmpIsTop;
        if (_cursor.isNull(_cursorIndexOfIsTop)) {
          _tmpIsTop = null;
        } else {
          _tmpIsTop = _cursor.getInt(_cursorIndexOfIsTop);
        }
        final Long _tmpTopTime;
        if (_cursor.isNull(_cursorIndexOfTopTime)) {
          _tmpTopTime = null;
        } else {
          _tmpTopTime = _cursor.getLong(_cursorIndexOfTopTime);
        }
        final Long _tmpTimeStamp;
        if (_cursor.isNull(_cursorIndexOfTimeStamp)) {
          _tmpTimeStamp = null;
        } else {
          _tmpTimeStamp = _cursor.getLong(_cursorIndexOfTimeStamp);
        }
        final String _tmpLastMid;
        if (_cursor.isNull(_cursorIndexOfLastMid)) {
          _tmpLastMid = null;
        } else {
          _tmpLastMid = _cursor.getString(_cursorIndexOfLastMid);
        }
        final Long _tmpLastMessageIndex;
        if (_cursor.isNull(_cursorIndexOfLastMessageIndex)) {
          _tmpLastMessageIndex = null;
        } else {
          _tmpLastMessageIndex = _cursor.getLong(_cursorIndexOfLastMessageIndex);
        }
        final Long _tmpHideSequence;
        if (_cursor.isNull(_cursorIndexOfHideSequence)) {
          _tmpHideSequence = null;
        } else {
          _tmpHideSequence = _cursor.getLong(_cursorIndexOfHideSequence);
        }
        final Integer _tmpIsExistInGroup;
        if (_cursor.isNull(_cursorIndexOfIsExistInGroup)) {
          _tmpIsExistInGroup = null;
        } else {
          _tmpIsExistInGroup = _cursor.getInt(_cursorIndexOfIsExistInGroup);
        }
        final Long _tmpLastBrowseIndex;
        if (_cursor.isNull(_cursorIndexOfLastBrowseIndex)) {
          _tmpLastBrowseIndex = null;
        } else {
          _tmpLastBrowseIndex = _cursor.getLong(_cursorIndexOfLastBrowseIndex);
        }
        final Integer _tmpInitCount;
        if (_cursor.isNull(_cursorIndexOfInitCount)) {
          _tmpInitCount = null;
        } else {
          _tmpInitCount = _cursor.getInt(_cursorIndexOfInitCount);
        }
        final Integer _tmpOnlyTwo;
        if (_cursor.isNull(_cursorIndexOfOnlyTwo)) {
          _tmpOnlyTwo = null;
        } else {
          _tmpOnlyTwo = _cursor.getInt(_cursorIndexOfOnlyTwo);
        }
        final Long _tmpMaxMessageIndex;
        if (_cursor.isNull(_cursorIndexOfMaxMessageIndex)) {
          _tmpMaxMessageIndex = null;
        } else {
          _tmpMaxMessageIndex = _cursor.getLong(_cursorIndexOfMaxMessageIndex);
        }
        final Long _tmpMaxMessageSequence;
        if (_cursor.isNull(_cursorIndexOfMaxMessageSequence)) {
          _tmpMaxMessageSequence = null;
        } else {
          _tmpMaxMessageSequence = _cursor.getLong(_cursorIndexOfMaxMessageSequence);
        }
        final Long _tmpTseq;
        if (_cursor.isNull(_cursorIndexOfTseq)) {
          _tmpTseq = null;
        } else {
          _tmpTseq = _cursor.getLong(_cursorIndexOfTseq);
        }
        _result = new IMConversationEntity(_tmpChatId,_tmpAChatId,_tmpUid,_tmpName,_tmpAvatar,_tmpMarker,_tmpSubName,_tmpType,_tmpContent,_tmpIsMute,_tmpIsTop,_tmpTopTime,_tmpTimeStamp,_tmpLastMid,_tmpLastMessageIndex,_tmpHideSequence,_tmpIsExistInGroup,_tmpLastBrowseIndex,_tmpInitCount,_tmpOnlyTwo,_tmpMaxMessageIndex,_tmpMaxMessageSequence,_tmpTseq);
      } else {
        // With no row the result is null rather than an empty entity, so callers have to check for
        // it.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns the chatIds of rows whose aChatId is not among the given values.
  @Override
  public List<String> queryNotInAChatIds(final List<String> chatIds) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // For a non-empty list, rows with a NULL aChatId never pass, and if any bound value is null
    // the NOT IN test is never true, so nothing is returned. An empty list gives not in (), which
    // SQLite treats as true, so every chatId is returned.
    _stringBuilder.append("select chatId from im_conversation where aChatId not in (");
    final int _inputSize = chatIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : chatIds) {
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
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while(_cursor.moveToNext()) {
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
      _cursor.close();
      _statement.release();
    }
  }

  // Filters the input ids down to those that already have a row. Example: input [A, B, C] with
  // only A and C stored returns A and C, in cursor order rather than input order.
  @Override
  public List<String> queryExistConversationIds(final List<String> chatIds) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("select chatId from im_conversation where chatId in (");
    final int _inputSize = chatIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : chatIds) {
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
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while(_cursor.moveToNext()) {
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
      _cursor.close();
      _statement.release();
    }
  }

  // Returns the listed ids whose row has a NULL name or a NULL avatar.
  @Override
  public List<String> queryNotCompleteConversationIds(final List<String> chatIds) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("select chatId from im_conversation where chatId in (");
    final int _inputSize = chatIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    // Only SQL NULL counts as missing. Ids with no row at all are not returned, because the IN
    // test must also hold. Example: A with a name but no avatar is returned; B with both is not;
    // an unknown C is not.
    _stringBuilder.append(") and (name is null or avatar is null)");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : chatIds) {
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
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while(_cursor.moveToNext()) {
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
      _cursor.close();
      _statement.release();
    }
  }

  // Returns the listed ids whose onlyTwo column equals 1. updateFolder and the conversation-result
  // upsert are the writes here that set that column.
  @Override
  public List<String> querySingleChatIds(final List<String> chatIds) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("select chatId from im_conversation where chatId in (");
    final int _inputSize = chatIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    // Rows whose onlyTwo is NULL or any value other than 1 are left out.
    _stringBuilder.append(") and onlyTwo = 1");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : chatIds) {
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
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while(_cursor.moveToNext()) {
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
      _cursor.close();
      _statement.release();
    }
  }

  // Returns the onlyTwo value for one chatId. Null means either that there is no row or that the
  // column is NULL; the two cases cannot be told apart.
  @Override
  public Integer queryConversationTypeByChatId(final String chatId) {
    final String _sql = "select onlyTwo from im_conversation Where chatId = ?";
    final int _argCount = 1;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    if (chatId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, chatId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final Integer _result;
      if (_cursor.moveToFirst()) {
        if (_cursor.isNull(0)) {
          _result = null;
        } else {
          _result = _cursor.getInt(0);
        }
      } else {
        // A missing row also gives null, the same answer as a stored NULL.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns isMute for one chatId, with the same rule: null for a missing row or a NULL column.
  @Override
  public Integer queryConversationMuteByChatId(final String chatId) {
    // Reads the column that updateMute and updateMutes write.
    final String _sql = "select isMute from im_conversation Where chatId = ?";
    final int _argCount = 1;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    if (chatId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, chatId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final Integer _result;
      if (_cursor.moveToFirst()) {
        if (_cursor.isNull(0)) {
          _result = null;
        } else {
          _result = _cursor.getInt(0);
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

  // Returns the chatIds whose timeStamp is strictly greater than the argument, newest first.
  @Override
  public List<String> queryConversationIds(final Long suggestTimeStamp) {
    // Example: with stored 100, 200 and 300 and argument 200, only the 300 row is returned. A null
    // argument matches no row, and rows with a NULL timeStamp never appear.
    final String _sql = "select chatId from im_conversation where timeStamp > ? ORDER BY timeStamp DESC";
    final int _argCount = 1;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    if (suggestTimeStamp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, suggestTimeStamp);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while(_cursor.moveToNext()) {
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
      _statement.release();
    }
  }

  // Returns the chatIds whose timeStamp lies strictly between the two bounds, newest first.
  @Override
  public List<String> queryConversationIds(final Long suggestTimeWhile,
      final Long globalTimeStamp) {
    // Both bounds are exclusive. Example: bounds 100 and 300 return a row at 200 but not rows at
    // 100 or 300. If either bound is null, the list is empty.
    final String _sql = "select chatId from im_conversation where timeStamp > ? and timeStamp < ? ORDER BY timeStamp DESC";
    final int _argCount = 2;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    if (suggestTimeWhile == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, suggestTimeWhile);
    }
    _argIndex = 2;
    if (globalTimeStamp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, globalTimeStamp);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while(_cursor.moveToNext()) {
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
      _statement.release();
    }
  }

  // Maps chatIds to aChatIds. The result has one entry per matching row, possibly null, and
  // carries no chatId, so it cannot be lined up with the input by position.
  @Override
  public List<String> queryAChatIds(final List<String> chatIds) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Ids with no row add nothing, so the result can be shorter than the input.
    _stringBuilder.append("select aChatId from im_conversation where chatId in (");
    final int _inputSize = chatIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : chatIds) {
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
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while(_cursor.moveToNext()) {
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
      _cursor.close();
      _statement.release();
    }
  }

  // Returns the aChatId of every row, nulls included, in no defined order.
  @Override
  public List<String> queryAChatIds() {
    final String _sql = "select aChatId from im_conversation";
    final int _argCount = 0;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while(_cursor.moveToNext()) {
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
      _statement.release();
    }
  }

  // Returns every chatId in the table, in no defined order. An empty table gives an empty list.
  @Override
  public List<String> queryAllChatIds() {
    final String _sql = "select chatId from im_conversation";
    final int _argCount = 0;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while(_cursor.moveToNext()) {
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
      _statement.release();
    }
  }

  // Same SQL and same result as queryAllChatIds.
  @Override
  public List<String> queryChatIds() {
    final String _sql = "select chatId from im_conversation";
    final int _argCount = 0;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while(_cursor.moveToNext()) {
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
      _statement.release();
    }
  }

  // Returns each distinct chatId once; group by collapses duplicates, and a NULL chatId forms a
  // single group.
  @Override
  public List<String> queryChatIdsGroupByChatId() {
    // No ORDER BY is given, so callers should not depend on the order of the list.
    final String _sql = "SELECT chatId from im_conversation group by chatId";
    final int _argCount = 0;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while(_cursor.moveToNext()) {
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
      _statement.release();
    }
  }

  // Builds a chatId to lastMid map covering the conversations that pass the mute filter below.
  @Override
  public Map<String, String> queryUnMuteConversationLastMids() {
    // isMute != 1 drops rows where isMute is NULL as well as rows where it is 1. Values such as 0
    // or 2 pass.
    final String _sql = "select chatId,lastMid from im_conversation Where isMute != 1";
    final int _argCount = 0;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfChatId = CursorUtil.getColumnIndexOrThrow(_cursor, "chatId");
      final int _cursorIndexOfLastMid = CursorUtil.getColumnIndexOrThrow(_cursor, "lastMid");
      // LinkedHashMap keeps keys in cursor order and accepts a null key, so a row with a NULL
      // chatId is stored under null.
      final Map<String, String> _result = new LinkedHashMap<String, String>();
      while(_cursor.moveToNext()) {
        final String _tmpKey;
        if (_cursor.isNull(_cursorIndexOfChatId)) {
          _tmpKey = null;
        } else {
          _tmpKey = _cursor.getString(_cursorIndexOfChatId);
        }
        // A null lastMid always overwrites; otherwise the first value per chatId is kept.
        if (_cursor.isNull(_cursorIndexOfLastMid)) {
          _result.put(_tmpKey,null);
        } else {
          // In this branch lastMid is known to be non-null, so the value is always the stored
          // string.
          final String _tmpValue_1 = _cursor.isNull(_cursorIndexOfLastMid) ? null : _cursor.getString(_cursorIndexOfLastMid);
          // Example: rows (A, m1) then (A, m2) give A to m1; rows (A, m1) then (A, NULL) give A to
          // null; rows (A, NULL) then (A, m1) leave A at null because the key is already present.
          if (!_result.containsKey(_tmpKey)) {
            _result.put(_tmpKey, _tmpValue_1);
          }
        }
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns full rows inside an open timeStamp window, newest first. It uses the same filter as
  // the two-bound queryConversationIds but gives entities instead of ids.
  @Override
  public List<IMConversationEntity> queryConversations(final Long lowTimeStamp, final Long highTimeStamp) {
    // Both bounds are exclusive, and a null bound yields an empty list. Columns are found by name
    // below because of select *.
    final String _sql = "select * from im_conversation where timeStamp > ? and timeStamp < ? ORDER BY timeStamp DESC";
    final int _argCount = 2;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    if (lowTimeStamp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, lowTimeStamp);
    }
    _argIndex = 2;
    if (highTimeStamp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, highTimeStamp);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfChatId = CursorUtil.getColumnIndexOrThrow(_cursor, "chatId");
      final int _cursorIndexOfAChatId = CursorUtil.getColumnIndexOrThrow(_cursor, "aChatId");
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar");
      final int _cursorIndexOfMarker = CursorUtil.getColumnIndexOrThrow(_cursor, "marker");
      final int _cursorIndexOfSubName = CursorUtil.getColumnIndexOrThrow(_cursor, "subName");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final int _cursorIndexOfIsMute = CursorUtil.getColumnIndexOrThrow(_cursor, "isMute");
      final int _cursorIndexOfIsTop = CursorUtil.getColumnIndexOrThrow(_cursor, "isTop");
      final int _cursorIndexOfTopTime = CursorUtil.getColumnIndexOrThrow(_cursor, "topTime");
      final int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timeStamp");
      final int _cursorIndexOfLastMid = CursorUtil.getColumnIndexOrThrow(_cursor, "lastMid");
      final int _cursorIndexOfLastMessageIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "lastMessageIndex");
      final int _cursorIndexOfHideSequence = CursorUtil.getColumnIndexOrThrow(_cursor, "hideSequence");
      final int _cursorIndexOfIsExistInGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "isExistInGroup");
      final int _cursorIndexOfLastBrowseIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "lastBrowseIndex");
      final int _cursorIndexOfInitCount = CursorUtil.getColumnIndexOrThrow(_cursor, "initCount");
      final int _cursorIndexOfOnlyTwo = CursorUtil.getColumnIndexOrThrow(_cursor, "onlyTwo");
      final int _cursorIndexOfMaxMessageIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "maxMessageIndex");
      final int _cursorIndexOfMaxMessageSequence = CursorUtil.getColumnIndexOrThrow(_cursor, "maxMessageSequence");
      final int _cursorIndexOfTseq = CursorUtil.getColumnIndexOrThrow(_cursor, "tseq");
      final List<IMConversationEntity> _result = new ArrayList<IMConversationEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final IMConversationEntity _item;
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
        final String _tmpUid;
        if (_cursor.isNull(_cursorIndexOfUid)) {
          _tmpUid = null;
        } else {
          _tmpUid = _cursor.getString(_cursorIndexOfUid);
        }
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final String _tmpAvatar;
        if (_cursor.isNull(_cursorIndexOfAvatar)) {
          _tmpAvatar = null;
        } else {
          _tmpAvatar = _cursor.getString(_cursorIndexOfAvatar);
        }
        final String _tmpMarker;
        if (_cursor.isNull(_cursorIndexOfMarker)) {
          _tmpMarker = null;
        } else {
          _tmpMarker = _cursor.getString(_cursorIndexOfMarker);
        }
        final String _tmpSubName;
        if (_cursor.isNull(_cursorIndexOfSubName)) {
          _tmpSubName = null;
        } else {
          _tmpSubName = _cursor.getString(_cursorIndexOfSubName);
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
        final Integer _tmpIsMute;
        if (_cursor.isNull(_cursorIndexOfIsMute)) {
          _tmpIsMute = null;
        } else {
          _tmpIsMute = _cursor.getInt(_cursorIndexOfIsMute);
        }
        final Integer _tmpIsTop;
        if (_cursor.isNull(_cursorIndexOfIsTop)) {
          _tmpIsTop = null;
        } else {
          _tmpIsTop = _cursor.getInt(_cursorIndexOfIsTop);
        }
        final Long _tmpTopTime;
        if (_cursor.isNull(_cursorIndexOfTopTime)) {
          _tmpTopTime = null;
        } else {
          _tmpTopTime = _cursor.getLong(_cursorIndexOfTopTime);
        }
        final Long _tmpTimeStamp;
        if (_cursor.isNull(_cursorIndexOfTimeStamp)) {
          _tmpTimeStamp = null;
        } else {
          _tmpTimeStamp = _cursor.getLong(_cursorIndexOfTimeStamp);
        }
        final String _tmpLastMid;
        if (_cursor.isNull(_cursorIndexOfLastMid)) {
          _tmpLastMid = null;
        } else {
          _tmpLastMid = _cursor.getString(_cursorIndexOfLastMid);
        }
        final Long _tmpLastMessageIndex;
        if (_cursor.isNull(_cursorIndexOfLastMessageIndex)) {
          _tmpLastMessageIndex = null;
        } else {
          _tmpLastMessageIndex = _cursor.getLong(_cursorIndexOfLastMessageIndex);
        }
        final Long _tmpHideSequence;
        if (_cursor.isNull(_cursorIndexOfHideSequence)) {
          _tmpHideSequence = null;
        } else {
          _tmpHideSequence = _cursor.getLong(_cursorIndexOfHideSequence);
        }
        final Integer _tmpIsExistInGroup;
        if (_cursor.isNull(_cursorIndexOfIsExistInGroup)) {
          _tmpIsExistInGroup = null;
        } else {
          _tmpIsExistInGroup = _cursor.getInt(_cursorIndexOfIsExistInGroup);
        }
        final Long _tmpLastBrowseIndex;
        if (_cursor.isNull(_cursorIndexOfLastBrowseIndex)) {
          _tmpLastBrowseIndex = null;
        } else {
          _tmpLastBrowseIndex = _cursor.getLong(_cursorIndexOfLastBrowseIndex);
        }
        final Integer _tmpInitCount;
        if (_cursor.isNull(_cursorIndexOfInitCount)) {
          _tmpInitCount = null;
        } else {
          _tmpInitCount = _cursor.getInt(_cursorIndexOfInitCount);
        }
        final Integer _tmpOnlyTwo;
        if (_cursor.isNull(_cursorIndexOfOnlyTwo)) {
          _tmpOnlyTwo = null;
        } else {
          _tmpOnlyTwo = _cursor.getInt(_cursorIndexOfOnlyTwo);
        }
        final Long _tmpMaxMessageIndex;
        if (_cursor.isNull(_cursorIndexOfMaxMessageIndex)) {
          _tmpMaxMessageIndex = null;
        } else {
          _tmpMaxMessageIndex = _cursor.getLong(_cursorIndexOfMaxMessageIndex);
        }
        final Long _tmpMaxMessageSequence;
        if (_cursor.isNull(_cursorIndexOfMaxMessageSequence)) {
          _tmpMaxMessageSequence = null;
        } else {
          _tmpMaxMessageSequence = _cursor.getLong(_cursorIndexOfMaxMessageSequence);
        }
        final Long _tmpTseq;
        if (_cursor.isNull(_cursorIndexOfTseq)) {
          _tmpTseq = null;
        } else {
          _tmpTseq = _cursor.getLong(_cursorIndexOfTseq);
        }
        _item = new IMConversationEntity(_tmpChatId,_tmpAChatId,_tmpUid,_tmpName,_tmpAvatar,_tmpMarker,_tmpSubName,_tmpType,_tmpContent,_tmpIsMute,_tmpIsTop,_tmpTopTime,_tmpTimeStamp,_tmpLastMid,_tmpLastMessageIndex,_tmpHideSequence,_tmpIsExistInGroup,_tmpLastBrowseIndex,_tmpInitCount,_tmpOnlyTwo,_tmpMaxMessageIndex,_tmpMaxMessageSequence,_tmpTseq);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Loads only the seven columns used for ordering the listed conversations: ids, type, topTime,
  // timeStamp, hideSequence and lastMessageIndex.
  @Override
  public List<IMConversationEntity> queryConversationSortList(final List<String> chatIds) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Only these seven columns are selected, so the indices below are fixed at 0 to 6 instead of
    // being looked up.
    _stringBuilder.append("select chatId,aChatId,type,topTime,timeStamp,hideSequence,lastMessageIndex from im_conversation where chatId in (");
    final int _inputSize = chatIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : chatIds) {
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
      final int _cursorIndexOfChatId = 0;
      final int _cursorIndexOfAChatId = 1;
      final int _cursorIndexOfType = 2;
      final int _cursorIndexOfTopTime = 3;
      final int _cursorIndexOfTimeStamp = 4;
      final int _cursorIndexOfHideSequence = 5;
      final int _cursorIndexOfLastMessageIndex = 6;
      final List<IMConversationEntity> _result = new ArrayList<IMConversationEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final IMConversationEntity _item_1;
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
        final Integer _tmpType;
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmpType = null;
        } else {
          _tmpType = _cursor.getInt(_cursorIndexOfType);
        }
        final Long _tmpTopTime;
        if (_cursor.isNull(_cursorIndexOfTopTime)) {
          _tmpTopTime = null;
        } else {
          _tmpTopTime = _cursor.getLong(_cursorIndexOfTopTime);
        }
        final Long _tmpTimeStamp;
        if (_cursor.isNull(_cursorIndexOfTimeStamp)) {
          _tmpTimeStamp = null;
        } else {
          _tmpTimeStamp = _cursor.getLong(_cursorIndexOfTimeStamp);
        }
        final Long _tmpHideSequence;
        if (_cursor.isNull(_cursorIndexOfHideSequence)) {
          _tmpHideSequence = null;
        } else {
          _tmpHideSequence = _cursor.getLong(_cursorIndexOfHideSequence);
        }
        final Long _tmpLastMessageIndex;
        if (_cursor.isNull(_cursorIndexOfLastMessageIndex)) {
          _tmpLastMessageIndex = null;
        } else {
          _tmpLastMessageIndex = _cursor.getLong(_cursorIndexOfLastMessageIndex);
        }
        // Every other field of the returned entity is null, including name, isMute, lastMid and
        // tseq. Code that needs those fields has to use a full read such as queryConversationList.
        _item_1 = new IMConversationEntity(_tmpChatId,_tmpAChatId,null,null,null,null,null,_tmpType,null,null,null,_tmpTopTime,_tmpTimeStamp,null,_tmpLastMessageIndex,_tmpHideSequence,null,null,null,null,null,null,null);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Same partial-entity load as the list form, but for every row and in no defined order.
  @Override
  public List<IMConversationEntity> queryConversationSortList() {
    final String _sql = "select chatId,aChatId,type,topTime,timeStamp,hideSequence,lastMessageIndex from im_conversation";
    final int _argCount = 0;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfChatId = 0;
      final int _cursorIndexOfAChatId = 1;
      final int _cursorIndexOfType = 2;
      final int _cursorIndexOfTopTime = 3;
      final int _cursorIndexOfTimeStamp = 4;
      final int _cursorIndexOfHideSequence = 5;
      final int _cursorIndexOfLastMessageIndex = 6;
      final List<IMConversationEntity> _result = new ArrayList<IMConversationEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final IMConversationEntity _item;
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
        final Integer _tmpType;
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmpType = null;
        } else {
          _tmpType = _cursor.getInt(_cursorIndexOfType);
        }
        final Long _tmpTopTime;
        if (_cursor.isNull(_cursorIndexOfTopTime)) {
          _tmpTopTime = null;
        } else {
          _tmpTopTime = _cursor.getLong(_cursorIndexOfTopTime);
        }
        final Long _tmpTimeStamp;
        if (_cursor.isNull(_cursorIndexOfTimeStamp)) {
          _tmpTimeStamp = null;
        } else {
          _tmpTimeStamp = _cursor.getLong(_cursorIndexOfTimeStamp);
        }
        final Long _tmpHideSequence;
        if (_cursor.isNull(_cursorIndexOfHideSequence)) {
          _tmpHideSequence = null;
        } else {
          _tmpHideSequence = _cursor.getLong(_cursorIndexOfHideSequence);
        }
        final Long _tmpLastMessageIndex;
        if (_cursor.isNull(_cursorIndexOfLastMessageIndex)) {
          _tmpLastMessageIndex = null;
        } else {
          _tmpLastMessageIndex = _cursor.getLong(_cursorIndexOfLastMessageIndex);
        }
        _item = new IMConversationEntity(_tmpChatId,_tmpAChatId,null,null,null,null,null,_tmpType,null,null,null,_tmpTopTime,_tmpTimeStamp,null,_tmpLastMessageIndex,_tmpHideSequence,null,null,null,null,null,null,null);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Loads full rows for a set of chatIds, largest timeStamp first. SQLite sorts NULL below any
  // number, so rows with a NULL timeStamp come last under DESC.
  @Override
  public List<IMConversationEntity> queryConversationList(final Set<String> chatIds) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("select * from im_conversation where chatId in (");
    final int _inputSize = chatIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    // The ORDER BY follows the IN list, so the placeholder count decides where it lands in the
    // text. An empty set gives in () and an empty result.
    _stringBuilder.append(") ORDER BY timeStamp desc");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : chatIds) {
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
      final int _cursorIndexOfChatId = CursorUtil.getColumnIndexOrThrow(_cursor, "chatId");
      final int _cursorIndexOfAChatId = CursorUtil.getColumnIndexOrThrow(_cursor, "aChatId");
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar");
      final int _cursorIndexOfMarker = CursorUtil.getColumnIndexOrThrow(_cursor, "marker");
      final int _cursorIndexOfSubName = CursorUtil.getColumnIndexOrThrow(_cursor, "subName");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final int _cursorIndexOfIsMute = CursorUtil.getColumnIndexOrThrow(_cursor, "isMute");
      final int _cursorIndexOfIsTop = CursorUtil.getColumnIndexOrThrow(_cursor, "isTop");
      final int _cursorIndexOfTopTime = CursorUtil.getColumnIndexOrThrow(_cursor, "topTime");
      final int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timeStamp");
      final int _cursorIndexOfLastMid = CursorUtil.getColumnIndexOrThrow(_cursor, "lastMid");
      final int _cursorIndexOfLastMessageIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "lastMessageIndex");
      final int _cursorIndexOfHideSequence = CursorUtil.getColumnIndexOrThrow(_cursor, "hideSequence");
      final int _cursorIndexOfIsExistInGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "isExistInGroup");
      final int _cursorIndexOfLastBrowseIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "lastBrowseIndex");
      final int _cursorIndexOfInitCount = CursorUtil.getColumnIndexOrThrow(_cursor, "initCount");
      final int _cursorIndexOfOnlyTwo = CursorUtil.getColumnIndexOrThrow(_cursor, "onlyTwo");
      final int _cursorIndexOfMaxMessageIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "maxMessageIndex");
      final int _cursorIndexOfMaxMessageSequence = CursorUtil.getColumnIndexOrThrow(_cursor, "maxMessageSequence");
      final int _cursorIndexOfTseq = CursorUtil.getColumnIndexOrThrow(_cursor, "tseq");
      final List<IMConversationEntity> _result = new ArrayList<IMConversationEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final IMConversationEntity _item_1;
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
        final String _tmpUid;
        if (_cursor.isNull(_cursorIndexOfUid)) {
          _tmpUid = null;
        } else {
          _tmpUid = _cursor.getString(_cursorIndexOfUid);
        }
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final String _tmpAvatar;
        if (_cursor.isNull(_cursorIndexOfAvatar)) {
          _tmpAvatar = null;
        } else {
          _tmpAvatar = _cursor.getString(_cursorIndexOfAvatar);
        }
        final String _tmpMarker;
        if (_cursor.isNull(_cursorIndexOfMarker)) {
          _tmpMarker = null;
        } else {
          _tmpMarker = _cursor.getString(_cursorIndexOfMarker);
        }
        final String _tmpSubName;
        if (_cursor.isNull(_cursorIndexOfSubName)) {
          _tmpSubName = null;
        } else {
          _tmpSubName = _cursor.getString(_cursorIndexOfSubName);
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
        final Integer _tmpIsMute;
        if (_cursor.isNull(_cursorIndexOfIsMute)) {
          _tmpIsMute = null;
        } else {
          _tmpIsMute = _cursor.getInt(_cursorIndexOfIsMute);
        }
        final Integer _tmpIsTop;
        if (_cursor.isNull(_cursorIndexOfIsTop)) {
          _tmpIsTop = null;
        } else {
          _tmpIsTop = _cursor.getInt(_cursorIndexOfIsTop);
        }
        final Long _tmpTopTime;
        if (_cursor.isNull(_cursorIndexOfTopTime)) {
          _tmpTopTime = null;
        } else {
          _tmpTopTime = _cursor.getLong(_cursorIndexOfTopTime);
        }
        final Long _tmpTimeStamp;
        if (_cursor.isNull(_cursorIndexOfTimeStamp)) {
          _tmpTimeStamp = null;
        } else {
          _tmpTimeStamp = _cursor.getLong(_cursorIndexOfTimeStamp);
        }
        final String _tmpLastMid;
        if (_cursor.isNull(_cursorIndexOfLastMid)) {
          _tmpLastMid = null;
        } else {
          _tmpLastMid = _cursor.getString(_cursorIndexOfLastMid);
        }
        final Long _tmpLastMessageIndex;
        if (_cursor.isNull(_cursorIndexOfLastMessageIndex)) {
          _tmpLastMessageIndex = null;
        } else {
          _tmpLastMessageIndex = _cursor.getLong(_cursorIndexOfLastMessageIndex);
        }
        final Long _tmpHideSequence;
        if (_cursor.isNull(_cursorIndexOfHideSequence)) {
          _tmpHideSequence = null;
        } else {
          _tmpHideSequence = _cursor.getLong(_cursorIndexOfHideSequence);
        }
        final Integer _tmpIsExistInGroup;
        if (_cursor.isNull(_cursorIndexOfIsExistInGroup)) {
          _tmpIsExistInGroup = null;
        } else {
          _tmpIsExistInGroup = _cursor.getInt(_cursorIndexOfIsExistInGroup);
        }
        final Long _tmpLastBrowseIndex;
        if (_cursor.isNull(_cursorIndexOfLastBrowseIndex)) {
          _tmpLastBrowseIndex = null;
        } else {
          _tmpLastBrowseIndex = _cursor.getLong(_cursorIndexOfLastBrowseIndex);
        }
        final Integer _tmpInitCount;
        if (_cursor.isNull(_cursorIndexOfInitCount)) {
          _tmpInitCount = null;
        } else {
          _tmpInitCount = _cursor.getInt(_cursorIndexOfInitCount);
        }
        final Integer _tmpOnlyTwo;
        if (_cursor.isNull(_cursorIndexOfOnlyTwo)) {
          _tmpOnlyTwo = null;
        } else {
          _tmpOnlyTwo = _cursor.getInt(_cursorIndexOfOnlyTwo);
        }
        final Long _tmpMaxMessageIndex;
        if (_cursor.isNull(_cursorIndexOfMaxMessageIndex)) {
          _tmpMaxMessageIndex = null;
        } else {
          _tmpMaxMessageIndex = _cursor.getLong(_cursorIndexOfMaxMessageIndex);
        }
        final Long _tmpMaxMessageSequence;
        if (_cursor.isNull(_cursorIndexOfMaxMessageSequence)) {
          _tmpMaxMessageSequence = null;
        } else {
          _tmpMaxMessageSequence = _cursor.getLong(_cursorIndexOfMaxMessageSequence);
        }
        final Long _tmpTseq;
        if (_cursor.isNull(_cursorIndexOfTseq)) {
          _tmpTseq = null;
        } else {
          _tmpTseq = _cursor.getLong(_cursorIndexOfTseq);
        }
        _item_1 = new IMConversationEntity(_tmpChatId,_tmpAChatId,_tmpUid,_tmpName,_tmpAvatar,_tmpMarker,_tmpSubName,_tmpType,_tmpContent,_tmpIsMute,_tmpIsTop,_tmpTopTime,_tmpTimeStamp,_tmpLastMid,_tmpLastMessageIndex,_tmpHideSequence,_tmpIsExistInGroup,_tmpLastBrowseIndex,_tmpInitCount,_tmpOnlyTwo,_tmpMaxMessageIndex,_tmpMaxMessageSequence,_tmpTseq);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Loads every conversation as a full entity, with no filter and no ordering.
  @Override
  public List<IMConversationEntity> queryConversations() {
    // Explicit aliased select list read through fixed indices 0 to 22, the same mapping as
    // queryAllTopConversations but without the topTime filter.
    final String _sql = "select `im_conversation`.`chatId` AS `chatId`, `im_conversation`.`aChatId` AS `aChatId`, `im_conversation`.`uid` AS `uid`, `im_conversation`.`name` AS `name`, `im_conversation`.`avatar` AS `avatar`, `im_conversation`.`marker` AS `marker`, `im_conversation`.`subName` AS `subName`, `im_conversation`.`type` AS `type`, `im_conversation`.`content` AS `content`, `im_conversation`.`isMute` AS `isMute`, `im_conversation`.`isTop` AS `isTop`, `im_conversation`.`topTime` AS `topTime`, `im_conversation`.`timeStamp` AS `timeStamp`, `im_conversation`.`lastMid` AS `lastMid`, `im_conversation`.`lastMessageIndex` AS `lastMessageIndex`, `im_conversation`.`hideSequence` AS `hideSequence`, `im_conversation`.`isExistInGroup` AS `isExistInGroup`, `im_conversation`.`lastBrowseIndex` AS `lastBrowseIndex`, `im_conversation`.`initCount` AS `initCount`, `im_conversation`.`onlyTwo` AS `onlyTwo`, `im_conversation`.`maxMessageIndex` AS `maxMessageIndex`, `im_conversation`.`maxMessageSequence` AS `maxMessageSequence`, `im_conversation`.`tseq` AS `tseq` from im_conversation";
    final int _argCount = 0;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfChatId = 0;
      final int _cursorIndexOfAChatId = 1;
      final int _cursorIndexOfUid = 2;
      final int _cursorIndexOfName = 3;
      final int _cursorIndexOfAvatar = 4;
      final int _cursorIndexOfMarker = 5;
      final int _cursorIndexOfSubName = 6;
      final int _cursorIndexOfType = 7;
      final int _cursorIndexOfContent = 8;
      final int _cursorIndexOfIsMute = 9;
      final int _cursorIndexOfIsTop = 10;
      final int _cursorIndexOfTopTime = 11;
      final int _cursorIndexOfTimeStamp = 12;
      final int _cursorIndexOfLastMid = 13;
      final int _cursorIndexOfLastMessageIndex = 14;
      final int _cursorIndexOfHideSequence = 15;
      final int _cursorIndexOfIsExistInGroup = 16;
      final int _cursorIndexOfLastBrowseIndex = 17;
      final int _cursorIndexOfInitCount = 18;
      final int _cursorIndexOfOnlyTwo = 19;
      final int _cursorIndexOfMaxMessageIndex = 20;
      final int _cursorIndexOfMaxMessageSequence = 21;
      final int _cursorIndexOfTseq = 22;
      final List<IMConversationEntity> _result = new ArrayList<IMConversationEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final IMConversationEntity _item;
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
        final String _tmpUid;
        if (_cursor.isNull(_cursorIndexOfUid)) {
          _tmpUid = null;
        } else {
          _tmpUid = _cursor.getString(_cursorIndexOfUid);
        }
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final String _tmpAvatar;
        if (_cursor.isNull(_cursorIndexOfAvatar)) {
          _tmpAvatar = null;
        } else {
          _tmpAvatar = _cursor.getString(_cursorIndexOfAvatar);
        }
        final String _tmpMarker;
        if (_cursor.isNull(_cursorIndexOfMarker)) {
          _tmpMarker = null;
        } else {
          _tmpMarker = _cursor.getString(_cursorIndexOfMarker);
        }
        final String _tmpSubName;
        if (_cursor.isNull(_cursorIndexOfSubName)) {
          _tmpSubName = null;
        } else {
          _tmpSubName = _cursor.getString(_cursorIndexOfSubName);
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
        final Integer _tmpIsMute;
        if (_cursor.isNull(_cursorIndexOfIsMute)) {
          _tmpIsMute = null;
        } else {
          _tmpIsMute = _cursor.getInt(_cursorIndexOfIsMute);
        }
        final Integer _tmpIsTop;
        if (_cursor.isNull(_cursorIndexOfIsTop)) {
          _tmpIsTop = null;
        } else {
          _tmpIsTop = _cursor.getInt(_cursorIndexOfIsTop);
        }
        final Long _tmpTopTime;
        if (_cursor.isNull(_cursorIndexOfTopTime)) {
          _tmpTopTime = null;
        } else {
          _tmpTopTime = _cursor.getLong(_cursorIndexOfTopTime);
        }
        final Long _tmpTimeStamp;
        if (_cursor.isNull(_cursorIndexOfTimeStamp)) {
          _tmpTimeStamp = null;
        } else {
          _tmpTimeStamp = _cursor.getLong(_cursorIndexOfTimeStamp);
        }
        final String _tmpLastMid;
        if (_cursor.isNull(_cursorIndexOfLastMid)) {
          _tmpLastMid = null;
        } else {
          _tmpLastMid = _cursor.getString(_cursorIndexOfLastMid);
        }
        final Long _tmpLastMessageIndex;
        if (_cursor.isNull(_cursorIndexOfLastMessageIndex)) {
          _tmpLastMessageIndex = null;
        } else {
          _tmpLastMessageIndex = _cursor.getLong(_cursorIndexOfLastMessageIndex);
        }
        final Long _tmpHideSequence;
        if (_cursor.isNull(_cursorIndexOfHideSequence)) {
          _tmpHideSequence = null;
        } else {
          _tmpHideSequence = _cursor.getLong(_cursorIndexOfHideSequence);
        }
        final Integer _tmpIsExistInGroup;
        if (_cursor.isNull(_cursorIndexOfIsExistInGroup)) {
          _tmpIsExistInGroup = null;
        } else {
          _tmpIsExistInGroup = _cursor.getInt(_cursorIndexOfIsExistInGroup);
        }
        final Long _tmpLastBrowseIndex;
        if (_cursor.isNull(_cursorIndexOfLastBrowseIndex)) {
          _tmpLastBrowseIndex = null;
        } else {
          _tmpLastBrowseIndex = _cursor.getLong(_cursorIndexOfLastBrowseIndex);
        }
        final Integer _tmpInitCount;
        if (_cursor.isNull(_cursorIndexOfInitCount)) {
          _tmpInitCount = null;
        } else {
          _tmpInitCount = _cursor.getInt(_cursorIndexOfInitCount);
        }
        final Integer _tmpOnlyTwo;
        if (_cursor.isNull(_cursorIndexOfOnlyTwo)) {
          _tmpOnlyTwo = null;
        } else {
          _tmpOnlyTwo = _cursor.getInt(_cursorIndexOfOnlyTwo);
        }
        final Long _tmpMaxMessageIndex;
        if (_cursor.isNull(_cursorIndexOfMaxMessageIndex)) {
          _tmpMaxMessageIndex = null;
        } else {
          _tmpMaxMessageIndex = _cursor.getLong(_cursorIndexOfMaxMessageIndex);
        }
        final Long _tmpMaxMessageSequence;
        if (_cursor.isNull(_cursorIndexOfMaxMessageSequence)) {
          _tmpMaxMessageSequence = null;
        } else {
          _tmpMaxMessageSequence = _cursor.getLong(_cursorIndexOfMaxMessageSequence);
        }
        final Long _tmpTseq;
        if (_cursor.isNull(_cursorIndexOfTseq)) {
          _tmpTseq = null;
        } else {
          _tmpTseq = _cursor.getLong(_cursorIndexOfTseq);
        }
        _item = new IMConversationEntity(_tmpChatId,_tmpAChatId,_tmpUid,_tmpName,_tmpAvatar,_tmpMarker,_tmpSubName,_tmpType,_tmpContent,_tmpIsMute,_tmpIsTop,_tmpTopTime,_tmpTimeStamp,_tmpLastMid,_tmpLastMessageIndex,_tmpHideSequence,_tmpIsExistInGroup,_tmpLastBrowseIndex,_tmpInitCount,_tmpOnlyTwo,_tmpMaxMessageIndex,_tmpMaxMessageSequence,_tmpTseq);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Reports that no type converters are needed, since every column maps directly to a String,
  // Integer or Long.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
