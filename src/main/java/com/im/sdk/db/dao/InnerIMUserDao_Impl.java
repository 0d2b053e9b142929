/*
 * Maintains im_user rows keyed by uid through four write paths and three reads. insertUserList
 * replaces whole rows, upsertAvatarResult and upsertNameResult insert a user or, when the uid
 * already exists, overwrite only their own columns, and updateUserAvatar changes the avatar of an
 * existing row and never creates one. queryUser, queryUserList and queryExistUserList return full
 * IMUserEntity rows, while queryExistUidList returns only the matching uids. The adapters and the
 * avatar statement are created once in the constructor against the shared database and reused by
 * every call.
 */
package com.im.sdk.db.dao;

import android.database.Cursor;
import androidx.annotation.NonNull;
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
import com.im.sdk.db.model.IMUserEntity;
import com.im.sdk.db.result.IMUserAvatarResult;
import com.im.sdk.db.result.IMUserNameResult;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Reads and writes the im_user table. Every write runs in its own transaction; every read closes
 * its cursor and releases its statement in a finally block.
 */
public final class InnerIMUserDao_Impl implements InnerIMUserDao {
  /**
   * Shared by every adapter and query; each public method first calls
   * assertNotSuspendingTransaction on it.
   */
  private final RoomDatabase __db;

  /**
   * Used only by insertUserList; OR REPLACE removes the conflicting row and writes all five
   * columns, so nulls in the new entity wipe stored values. Example: a stored user with name "Ann"
   * re-inserted with a null name ends with name NULL.
   */
  private final EntityInsertionAdapter<IMUserEntity> __insertionAdapterOfIMUserEntity;

  /**
   * Tries the plain INSERT below first and, when it fails on a unique-constraint conflict, runs
   * the UPDATE instead; name and name3 appear in neither statement, so an existing user keeps
   * them.
   */
  private final EntityUpsertionAdapter<IMUserAvatarResult> __upsertionAdapterOfIMUserAvatarResultAsIMUserEntity;

  /**
   * Same insert-then-update scheme as the avatar adapter but for aUid, name and name3, so an
   * existing user keeps its avatar.
   */
  private final EntityUpsertionAdapter<IMUserNameResult> __upsertionAdapterOfIMUserNameResultAsIMUserEntity;

  private final SharedSQLiteStatement __preparedStmtOfUpdateUserAvatar;

  public InnerIMUserDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfIMUserEntity = new EntityInsertionAdapter<IMUserEntity>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "INSERT OR REPLACE INTO `im_user` (`uid`,`aUid`,`avatar`,`name`,`name3`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement stmt,
          @NonNull final IMUserEntity value) {
        if (value.getUid() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUid());
        }
        if (value.getAUid() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getAUid());
        }
        if (value.getAvatar() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getAvatar());
        }
        if (value.getName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getName());
        }
        if (value.getName3() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getName3());
        }
      }
    };
    this.__upsertionAdapterOfIMUserAvatarResultAsIMUserEntity = new EntityUpsertionAdapter<IMUserAvatarResult>(new EntityInsertionAdapter<IMUserAvatarResult>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Plain INSERT without OR REPLACE, so an existing uid raises a constraint error, which is
        // the signal the upsert adapter uses to switch to UPDATE.
        return "INSERT INTO `im_user` (`uid`,`aUid`,`avatar`) VALUES (?,?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement stmt,
          @NonNull final IMUserAvatarResult value) {
        if (value.getUid() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUid());
        }
        if (value.getAUid() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getAUid());
        }
        if (value.getAvatar() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getAvatar());
        }
      }
    }, new EntityDeletionOrUpdateAdapter<IMUserAvatarResult>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // uid is set to the same value used in the WHERE clause, so the key is rewritten to
        // itself; aUid and avatar are overwritten even when null.
        return "UPDATE `im_user` SET `uid` = ?,`aUid` = ?,`avatar` = ? WHERE `uid` = ?";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement stmt,
          @NonNull final IMUserAvatarResult value) {
        if (value.getUid() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUid());
        }
        if (value.getAUid() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getAUid());
        }
        if (value.getAvatar() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getAvatar());
        }
        // The fourth placeholder is the WHERE key; a null uid binds NULL, which matches no row, so
        // the update changes nothing.
        if (value.getUid() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getUid());
        }
      }
    });
    this.__upsertionAdapterOfIMUserNameResultAsIMUserEntity = new EntityUpsertionAdapter<IMUserNameResult>(new EntityInsertionAdapter<IMUserNameResult>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "INSERT INTO `im_user` (`uid`,`aUid`,`name`,`name3`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement stmt,
          @NonNull final IMUserNameResult value) {
        if (value.getUid() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUid());
        }
        if (value.getAUid() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getAUid());
        }
        if (value.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getName());
        }
        if (value.getName3() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getName3());
        }
      }
    }, new EntityDeletionOrUpdateAdapter<IMUserNameResult>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // As with the avatar update, uid is rewritten to itself and the last placeholder selects
        // the row; aUid, name and name3 become whatever the result holds, including null.
        return "UPDATE `im_user` SET `uid` = ?,`aUid` = ?,`name` = ?,`name3` = ? WHERE `uid` = ?";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement stmt,
          @NonNull final IMUserNameResult value) {
        if (value.getUid() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUid());
        }
        if (value.getAUid() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getAUid());
        }
        if (value.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getName());
        }
        if (value.getName3() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getName3());
        }
        if (value.getUid() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getUid());
        }
      }
    });
    // Touches only avatar; if no row has the uid, zero rows change and no user is created, unlike
    // upsertAvatarResult.
    this.__preparedStmtOfUpdateUserAvatar = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "update im_user set avatar = ? where uid = ?";
        return _query;
      }
    };
  }

  // Users whose uid is in the list; uids not stored are simply absent.
  @Override
  public List<IMUserEntity> queryExistUserList(final List<String> uids) {
    // Builds one placeholder per uid: ["u1","u2","u3"] gives "uid in (?,?,?)". The list must be
    // non-null since size() is called on it, and its length is bounded by SQLite's host-parameter
    // limit, past which the query fails.
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM im_user where uid in (");
    final int _inputSize = uids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _inputSize + 0);
    int _argIndex = 1;
    for (String _item : uids) {
      // A null entry binds NULL, which IN never matches, so it adds a placeholder but no row.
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
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfAUid = CursorUtil.getColumnIndexOrThrow(_cursor, "aUid");
      final int _cursorIndexOfAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfName3 = CursorUtil.getColumnIndexOrThrow(_cursor, "name3");
      // Rows come back in SQLite's order, not the input order, one per stored user: input
      // ["u1","u1","u9"] with only u1 stored yields a single entity.
      final List<IMUserEntity> _result = new ArrayList<IMUserEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final IMUserEntity _item;
        final String _tmpUid;
        if (_cursor.isNull(_cursorIndexOfUid)) {
          _tmpUid = null;
        } else {
          _tmpUid = _cursor.getString(_cursorIndexOfUid);
        }
        final String _tmpAUid;
        if (_cursor.isNull(_cursorIndexOfAUid)) {
          _tmpAUid = null;
        } else {
          _tmpAUid = _cursor.getString(_cursorIndexOfAUid);
        }
        final String _tmpAvatar;
        if (_cursor.isNull(_cursorIndexOfAvatar)) {
          _tmpAvatar = null;
        } else {
          _tmpAvatar = _cursor.getString(_cursorIndexOfAvatar);
        }
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final String _tmpName3;
        if (_cursor.isNull(_cursorIndexOfName3)) {
          _tmpName3 = null;
        } else {
          _tmpName3 = _cursor.getString(_cursorIndexOfName3);
        }
        // Each row becomes a new entity through the five-argument constructor, in column order
        // uid, aUid, avatar, name, name3.
        _item = new IMUserEntity(_tmpUid,_tmpAUid,_tmpAvatar,_tmpName,_tmpName3);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Same rows as queryExistUserList.
  @Override
  public List<IMUserEntity> queryUserList(final List<String> uids) {
    // The SQL, binding and mapping match queryExistUserList step for step, so a change to one has
    // to be mirrored in the other to keep them returning the same rows.
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM im_user where uid in (");
    final int _inputSize = uids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _inputSize + 0);
    int _argIndex = 1;
    for (String _item : uids) {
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
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfAUid = CursorUtil.getColumnIndexOrThrow(_cursor, "aUid");
      final int _cursorIndexOfAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfName3 = CursorUtil.getColumnIndexOrThrow(_cursor, "name3");
      // Sized from the cursor's row count so the list does not grow while it is filled.
      final List<IMUserEntity> _result = new ArrayList<IMUserEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final IMUserEntity _item;
        final String _tmpUid;
        if (_cursor.isNull(_cursorIndexOfUid)) {
          _tmpUid = null;
        } else {
          _tmpUid = _cursor.getString(_cursorIndexOfUid);
        }
        final String _tmpAUid;
        if (_cursor.isNull(_cursorIndexOfAUid)) {
          _tmpAUid = null;
        } else {
          _tmpAUid = _cursor.getString(_cursorIndexOfAUid);
        }
        final String _tmpAvatar;
        if (_cursor.isNull(_cursorIndexOfAvatar)) {
          _tmpAvatar = null;
        } else {
          _tmpAvatar = _cursor.getString(_cursorIndexOfAvatar);
        }
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final String _tmpName3;
        if (_cursor.isNull(_cursorIndexOfName3)) {
          _tmpName3 = null;
        } else {
          _tmpName3 = _cursor.getString(_cursorIndexOfName3);
        }
        _item = new IMUserEntity(_tmpUid,_tmpAUid,_tmpAvatar,_tmpName,_tmpName3);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // OR REPLACE: a stored user with the same uid is overwritten.
  @Override
  public void insertUserList(final List<IMUserEntity> list) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list runs in one transaction, so if any row throws, none of the batch is kept.
      __insertionAdapterOfIMUserEntity.insert(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public IMUserEntity queryUser(final String uid) {
    // Only the first row is mapped; no matching uid, or a null uid (uid = NULL matches nothing),
    // gives null.
    final String _sql = "SELECT * FROM im_user where uid = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (uid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uid);
    }
    _argIndex++;
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfAUid = CursorUtil.getColumnIndexOrThrow(_cursor, "aUid");
      final int _cursorIndexOfAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfName3 = CursorUtil.getColumnIndexOrThrow(_cursor, "name3");
      final IMUserEntity _result;
      if (_cursor.moveToFirst()) {
        final String _tmpUid;
        if (_cursor.isNull(_cursorIndexOfUid)) {
          _tmpUid = null;
        } else {
          _tmpUid = _cursor.getString(_cursorIndexOfUid);
        }
        final String _tmpAUid;
        if (_cursor.isNull(_cursorIndexOfAUid)) {
          _tmpAUid = null;
        } else {
          _tmpAUid = _cursor.getString(_cursorIndexOfAUid);
        }
        final String _tmpAvatar;
        if (_cursor.isNull(_cursorIndexOfAvatar)) {
          _tmpAvatar = null;
        } else {
          _tmpAvatar = _cursor.getString(_cursorIndexOfAvatar);
        }
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final String _tmpName3;
        if (_cursor.isNull(_cursorIndexOfName3)) {
          _tmpName3 = null;
        } else {
          _tmpName3 = _cursor.getString(_cursorIndexOfName3);
        }
        _result = new IMUserEntity(_tmpUid,_tmpAUid,_tmpAvatar,_tmpName,_tmpName3);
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
  public List<String> queryExistUidList(final List<String> uids) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Selects only uid, read from column index 0, so the input uids absent from the result are
    // those with no stored row: input ["u1","u9"] with only u1 stored returns ["u1"].
    _stringBuilder.append("SELECT uid FROM im_user where uid in (");
    final int _inputSize = uids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _inputSize + 0);
    int _argIndex = 1;
    for (String _item : uids) {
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
      _statement.release();
    }
  }

  // Inserts new users; for stored ones only aUid and avatar are written.
  @Override
  public void upsertAvatarResult(final List<IMUserAvatarResult> list) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Each element goes through insert-then-update on its own, but all inside this transaction,
      // so a failure other than a uniqueness conflict rolls back the whole batch.
      __upsertionAdapterOfIMUserAvatarResultAsIMUserEntity.upsert(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateUserAvatar(final String avatar, final String uid) {
    __db.assertNotSuspendingTransaction();
    // Acquired before binding and released in the outer finally below, so the shared statement is
    // returned even when the update throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateUserAvatar.acquire();
    int _argIndex = 1;
    if (avatar == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, avatar);
    }
    _argIndex++;
    if (uid == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, uid);
    }
    _argIndex++;
    try {
      __db.beginTransaction();
      try {
        // The row count is ignored, so a missing uid passes without any signal to the caller.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfUpdateUserAvatar.release(_stmt);
    }
  }

  // Inserts new users; for stored ones only aUid, name and name3 are written.
  @Override
  public void upsertNameResult(final List<IMUserNameResult> list) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Same transaction scope as upsertAvatarResult: the partial name writes for the whole list
      // commit together or not at all.
      __upsertionAdapterOfIMUserNameResultAsIMUserEntity.upsert(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * No converters are needed because every im_user column maps to a string.
   */
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
