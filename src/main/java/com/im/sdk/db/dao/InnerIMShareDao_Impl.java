/*
 * Persists the local pair of aUid and uid in im_share_me: insertMe writes one pair with
 * insert-or-replace, deleteAll empties the table, and the two getMe overloads read back one row,
 * either the first found or the one matching a given aUid. The constructor builds the insertion
 * adapter and the delete statement once against the shared RoomDatabase, and every method reuses
 * them. Reads map columns by name into a new IMShareMeModel and return null when no row is found.
 */
package com.im.sdk.db.dao;

import android.database.Cursor;
import androidx.annotation.NonNull;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import com.im.sdk.db.model.IMShareMeModel;
import java.util.Collections;
import java.util.List;

/**
 * Reads and writes the im_share_me table of the share database.
 */
public final class InnerIMShareDao_Impl implements InnerIMShareDao {
  private final RoomDatabase __db;

  /**
   * Binds aUid to the first placeholder and uid to the second; a null field is bound as SQL NULL
   * rather than skipped, so placeholder positions never shift.
   */
  private final EntityInsertionAdapter<IMShareMeModel> __insertionAdapterOfIMShareMeModel;

  /**
   * Compiled once and handed out through acquire and release, so repeated deleteAll calls reuse
   * one prepared statement.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public InnerIMShareDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfIMShareMeModel = new EntityInsertionAdapter<IMShareMeModel>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "INSERT OR REPLACE INTO `im_share_me` (`aUid`,`uid`) VALUES (?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement stmt,
          @NonNull final IMShareMeModel value) {
        if (value.getAUid() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getAUid());
        }
        if (value.getUid() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUid());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "delete from im_share_me";
        return _query;
      }
    };
  }

  // OR REPLACE: one row per uid.
  @Override
  public void insertMe(final IMShareMeModel model) {
    // Throws if the caller is inside a suspending Room transaction, where this blocking call could
    // not join that transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfIMShareMeModel.insert(model);
      // Marking success before endTransaction is what commits; if insert throws, endTransaction
      // runs without the mark and the write is rolled back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    int _argIndex = 1;
    try {
      __db.beginTransaction();
      try {
        // The affected-row count is discarded, so deleting from an already empty table is not an
        // error.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      // Released in the outer finally so the shared statement goes back for reuse even when the
      // transaction throws.
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public IMShareMeModel getMe() {
    // There is no ORDER BY, so when several rows exist SQLite decides which one comes back.
    final String _sql = "SELECT * FROM im_share_me limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // false asks for the cursor as-is rather than an in-memory copy, and null passes no
    // cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfAUid = CursorUtil.getColumnIndexOrThrow(_cursor, "aUid");
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final IMShareMeModel _result;
      // An empty table leaves moveToFirst false, which yields a null result rather than an empty
      // model.
      if (_cursor.moveToFirst()) {
        _result = new IMShareMeModel();
        final String _tmpAUid;
        if (_cursor.isNull(_cursorIndexOfAUid)) {
          _tmpAUid = null;
        } else {
          _tmpAUid = _cursor.getString(_cursorIndexOfAUid);
        }
        _result.setAUid(_tmpAUid);
        final String _tmpUid;
        if (_cursor.isNull(_cursorIndexOfUid)) {
          _tmpUid = null;
        } else {
          _tmpUid = _cursor.getString(_cursorIndexOfUid);
        }
        _result.setUid(_tmpUid);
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
  public IMShareMeModel getMe(final String auid) {
    // A null auid is bound as NULL, and aUid = NULL matches no row in SQL, so getMe(null) always
    // returns null.
    final String _sql = "SELECT * FROM im_share_me where aUid = ? limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (auid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, auid);
    }
    _argIndex++;
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfAUid = CursorUtil.getColumnIndexOrThrow(_cursor, "aUid");
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final IMShareMeModel _result;
      if (_cursor.moveToFirst()) {
        _result = new IMShareMeModel();
        final String _tmpAUid;
        if (_cursor.isNull(_cursorIndexOfAUid)) {
          _tmpAUid = null;
        } else {
          _tmpAUid = _cursor.getString(_cursorIndexOfAUid);
        }
        _result.setAUid(_tmpAUid);
        final String _tmpUid;
        if (_cursor.isNull(_cursorIndexOfUid)) {
          _tmpUid = null;
        } else {
          _tmpUid = _cursor.getString(_cursorIndexOfUid);
        }
        _result.setUid(_tmpUid);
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
   * No type converters are needed because both columns map to plain strings.
   */
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
